// Stand-in for IGV: tooltip frames (the stand-in opens none).
package org.broad.igv.ui;

public class TooltipTextFrame {
    public static void closeActiveTooltipTextFrames() {
    }
}
