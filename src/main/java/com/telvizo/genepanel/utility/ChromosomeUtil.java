/*
 * Builds the 24 chromosome names, numbered ones first, in a fresh array per call.
 */
package com.telvizo.genepanel.utility;

public class ChromosomeUtil {
    /** chr1 to chr22, chrX and chrY. */
    public static String[] getChrNames() {
        String[] names = new String[24];
        for (int i = 0; i < 24; i++) {
            // For i = 22, substring(0, 1) gives "X"; for i = 23, substring(1, 2) gives "Y".
            names[i] = "chr" + (i < 22 ? String.valueOf(i + 1) : "XY".substring(i - 22, i - 21));
        }
        return names;
    }
}
