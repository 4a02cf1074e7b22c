// Stand-in for IGV: a drag across a track panel.
package org.broad.igv.ui.panel;

import java.util.EventObject;

public class DragEvent extends EventObject {
    public DragEvent(Object source) {
        super(source);
    }
}
