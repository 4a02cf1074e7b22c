// Stand-in for IGV: a popup menu that closeAll can hide.
package org.broad.igv.ui.panel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPopupMenu;

public class IGVPopupMenu extends JPopupMenu {
    private static final Set<IGVPopupMenu> openMenus = new HashSet<>();

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            openMenus.add(this);
        } else {
            openMenus.remove(this);
        }
    }

    public static void closeAll() {
        for (IGVPopupMenu menu : new ArrayList<>(openMenus)) {
            menu.setVisible(false);
        }
    }
}
