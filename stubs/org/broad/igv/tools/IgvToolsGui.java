// Stand-in for IGV: a small igvtools dialog naming the genome it works on.
package org.broad.igv.tools;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class IgvToolsGui {
    public static void launch(boolean fromViewer, String genomeId) {
        JDialog dialog = new JDialog((JDialog) null, "igvtools");
        dialog.add(new JLabel("  Genome: " + genomeId + "  "));
        dialog.pack();
        dialog.setVisible(true);
    }
}
