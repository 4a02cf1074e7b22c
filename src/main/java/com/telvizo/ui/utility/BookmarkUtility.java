/*
 * Formats a location as the chr:start-stop text that bookmark menu items show.
 */
package com.telvizo.ui.utility;

public class BookmarkUtility {
    /** A location as "chr1:100-200". */
    public static String createChrStartStopString(String chr, int start, int stop) {
        return chr + ":" + start + "-" + stop;
    }
}
