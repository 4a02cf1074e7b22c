// Stand-in for IGV: the status bar: a message, a spacer, a footer label and a spare label.
package org.broad.igv.ui.util;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ApplicationStatusBar extends JPanel {
    private final JLabel messageLabel = new JLabel(" ");

    public ApplicationStatusBar() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(messageLabel);
        add(Box.createHorizontalGlue());
        add(new JLabel(" "));
        add(new JLabel(" "));
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }
}
