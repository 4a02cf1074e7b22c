package com.telvizo.genepanel.utility;

import java.awt.Frame;

public class GenePanelUtility {
    /** The open frame with the given name, or null if there is none. */
    public static Frame getDialogOwnerFrame(String name) {
        for (Frame frame : Frame.getFrames()) {
            // Frame.getFrames also lists disposed frames, hence the displayable check. A null name
            // throws.
            if (frame.isDisplayable() && name.equals(frame.getName())) {
                return frame;
            }
        }
        return null;
    }
}
