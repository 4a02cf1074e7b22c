// Stand-in for IGV: tells its listeners that a drag has stopped.
package org.broad.igv.ui.panel;

import java.util.ArrayList;
import java.util.List;

public class DragEventManager {
    private static final DragEventManager instance = new DragEventManager();
    private final List<DragListener> listeners = new ArrayList<>();

    public static DragEventManager getInstance() {
        return instance;
    }

    public void addDragListener(DragListener listener) {
        listeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        listeners.remove(listener);
    }

    public void dragStopped(DragEvent event) {
        for (DragListener listener : new ArrayList<>(listeners)) {
            listener.dragStopped(event);
        }
    }
}
