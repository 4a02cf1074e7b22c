// Stand-in for IGV: IGV's menus, whose items have no actions of their own.
package org.broad.igv.ui;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class IGVMenuBar extends JMenuBar {
    public IGVMenuBar(IGV igv) {
        JMenu fileMenu = new JMenu("File");
        for (String item : new String[] {"Load from File...", "Load Genome from File...", "Open Session...",
                "Run igvtools...", "Exit"}) {
            fileMenu.add(item);
        }
        add(fileMenu);
        JMenu regionsMenu = new JMenu("Regions");
        regionsMenu.add("Region Navigator");
        add(regionsMenu);
    }
}
