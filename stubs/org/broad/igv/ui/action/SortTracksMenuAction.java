// Stand-in for IGV: a named menu action with a mnemonic, whose work a subclass gives.
package org.broad.igv.ui.action;

import javax.swing.AbstractAction;

import org.broad.igv.ui.IGV;

public abstract class SortTracksMenuAction extends AbstractAction {
    public SortTracksMenuAction(String name, int mnemonic, IGV igv) {
        super(name);
        putValue(MNEMONIC_KEY, mnemonic);
    }
}
