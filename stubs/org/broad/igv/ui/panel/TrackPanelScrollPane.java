// Stand-in for IGV: the scroll pane around a track panel.
package org.broad.igv.ui.panel;

import javax.swing.JScrollPane;

public class TrackPanelScrollPane extends JScrollPane {
    public TrackPanelScrollPane(TrackPanel trackPanel) {
        super(trackPanel);
        trackPanel.scrollPane = this;
    }
}
