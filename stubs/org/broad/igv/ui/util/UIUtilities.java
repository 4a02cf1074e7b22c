// Stand-in for IGV: runs code on the event thread.
package org.broad.igv.ui.util;

import javax.swing.SwingUtilities;

public class UIUtilities {
    public static void invokeOnEventThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
