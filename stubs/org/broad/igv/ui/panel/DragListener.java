// Stand-in for IGV: told when a drag across a track panel ends.
package org.broad.igv.ui.panel;

public interface DragListener {
    void dragStopped(DragEvent event);
}
