// Stand-in for IGV: shows a message, on standard error in batch mode.
package org.broad.igv.ui.util;

import javax.swing.JOptionPane;

import org.broad.igv.Globals;

public class MessageUtils {
    public static void showMessage(String message) {
        if (Globals.isBatch()) {
            System.err.println(message);
        } else {
            JOptionPane.showMessageDialog(null, message);
        }
    }
}
