// Stand-in for IGV: the viewer's content: command bar, main panel and status bar, in that order.
package org.broad.igv.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.broad.igv.ui.panel.MainPanel;
import org.broad.igv.ui.util.ApplicationStatusBar;

public class IGVContentPane extends JPanel {
    private final IGVCommandBar commandBar;
    private final MainPanel mainPanel;
    private final ApplicationStatusBar statusBar = new ApplicationStatusBar();

    public IGVContentPane(IGV igv) {
        super(new BorderLayout());
        commandBar = new IGVCommandBar(igv);
        mainPanel = new MainPanel(igv);
        add(commandBar, BorderLayout.NORTH);
        add(mainPanel, BorderLayout.CENTER);
        add(statusBar, BorderLayout.SOUTH);
    }

    public IGVCommandBar getCommandBar() {
        return commandBar;
    }

    public MainPanel getMainPanel() {
        return mainPanel;
    }

    public ApplicationStatusBar getStatusBar() {
        return statusBar;
    }

    public void updateCurrentCoordinates() {
        commandBar.updateCurrentCoordinates();
    }
}
