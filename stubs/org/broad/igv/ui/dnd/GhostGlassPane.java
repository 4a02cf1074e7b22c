// Stand-in for IGV: the glass pane drawn over the window while dragging.
package org.broad.igv.ui.dnd;

import javax.swing.JPanel;

public class GhostGlassPane extends JPanel {
}
