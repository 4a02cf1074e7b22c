// Stand-in for IGV: wait cursor tokens (the stand-in shows no wait cursor).
package org.broad.igv.ui;

public class WaitCursorManager {
    public static class CursorToken {
    }

    public static CursorToken showWaitCursor() {
        return new CursorToken();
    }

    public static void removeWaitCursor(CursorToken token) {
    }
}
