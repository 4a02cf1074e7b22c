// Stand-in for IGV: the one reference frame.
package org.broad.igv.ui.panel;

public class FrameManager {
    private static final ReferenceFrame defaultFrame = new ReferenceFrame();

    public static ReferenceFrame getDefaultFrame() {
        return defaultFrame;
    }
}
