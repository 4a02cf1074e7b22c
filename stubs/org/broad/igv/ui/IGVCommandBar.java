// Stand-in for IGV: the command bar: navigation panel, glue, button panel, spacer, fly panel.
package org.broad.igv.ui;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

import org.broad.igv.feature.genome.Genome;
import org.broad.igv.ui.panel.FrameManager;
import org.broad.igv.ui.panel.IGVPopupMenu;

public class IGVCommandBar extends JPanel {
    private final JComboBox<String> genomeBox = new JComboBox<>();
    private final JTextField locationField = new JTextField();

    /**
     * The navigation panel holds the genome and chromosome boxes, three spacers, the location
     * field and Go, which shows the field's locus; the button panel holds home, back, forward,
     * three more buttons and the details button.
     */
    public IGVCommandBar(IGV igv) {
        setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS));
        JPanel navigationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        navigationPanel.add(genomeBox);
        // The chromosome box only ever holds "All" in this stub, unlike IGV, which fills it with
        // the chromosomes of the loaded genome.
        navigationPanel.add(new JComboBox<>(new String[] {"All"}));
        for (int i = 0; i < 3; i++) {
            navigationPanel.add(Box.createHorizontalStrut(5));
        }
        navigationPanel.add(locationField);
        JButton goButton = new JButton("Go");
        goButton.addActionListener(e -> {
            FrameManager.getDefaultFrame().jumpTo(locationField.getText());
            updateCurrentCoordinates();
            igv.getMainPanel().repaint();
        });
        navigationPanel.add(goButton);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        // These buttons get no listeners, so clicking them does nothing here, unlike IGV, where
        // they navigate or act on the view.
        for (String name : new String[] {"Home", "Back", "Forward", "Refresh", "Region", "Ruler"}) {
            buttonPanel.add(new JButton(name));
        }
        JButton detailsButton = new JButton("Details");
        IGVPopupMenu detailsMenu = new IGVPopupMenu();
        for (String choice : new String[] {"Show Details on Hover", "Show Details on Click", "Never Show Details"}) {
            detailsMenu.add(new JRadioButtonMenuItem(choice));
        }
        detailsButton.addActionListener(e -> detailsMenu.show(detailsButton, 0, detailsButton.getHeight()));
        buttonPanel.add(detailsButton);

        add(navigationPanel, JideBoxLayout.FIX);
        add(Box.createHorizontalGlue(), JideBoxLayout.VARY);
        add(buttonPanel, JideBoxLayout.FIX);
        add(Box.createHorizontalStrut(10), JideBoxLayout.FIX);
        add(new JPanel(), JideBoxLayout.FIX);
    }

    public void updateGenome(Genome genome) {
        genomeBox.removeAllItems();
        if (genome != null) {
            genomeBox.addItem(genome.getId());
        }
    }

    public void updateCurrentCoordinates() {
        locationField.setText(FrameManager.getDefaultFrame().getFormattedLocusString());
    }
}
