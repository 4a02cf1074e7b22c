// Stand-in for IGV: the main panel, holding the data track panel in its scroll pane.
package org.broad.igv.ui.panel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

import org.broad.igv.ui.IGV;

public class MainPanel extends JPanel {
    private final TrackPanel dataPanel;

    public MainPanel(IGV igv) {
        super(new BorderLayout());
        dataPanel = new TrackPanel(igv);
        add(new TrackPanelScrollPane(dataPanel));
    }

    public List<TrackPanel> getTrackPanels() {
        return Collections.singletonList(dataPanel);
    }

    /**
     * Empty here; IGV narrows the name panel.
     */
    public void collapseNamePanel() {
    }

    public void resetPanels() {
        dataPanel.removeTracks(new ArrayList<>(dataPanel.getTracks()));
    }
}
