/*
 * Stand-alone test harness that embeds an IGV view in a non-modal dialog owned by a frame. main
 * builds the frame, creates a uniquely named temporary directory for MyIGV, puts MyIGV's content
 * pane in the dialog with labels around it, and wires a button that shows the dialog. After the
 * frame is visible it zooms MyIGV to a fixed locus and then loads one BED track file from a fixed
 * path.
 */
package com.telvizo.embedigv;

import com.telvizo.genepanel.ui.viewer.FileType;
import com.telvizo.genepanel.utility.GPRException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class EmbedIGV
{
	/**
	 * Static so that the code at the end of main reaches the single instance.
	 */
	static MyIGV igv;
    public static void main(final String args[]) {

        JFrame frame = new JFrame("My embedded IGV test window");
        frame.getContentPane().setBackground(Color.white);
        // Closing the frame ends the JVM, which is also when deleteOnExit removes the temporary
        // directory.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        // Non-modal, so the frame stays usable while the dialog is open; only the button shows it.
        final JDialog dialog = new JDialog(frame, "Test Dialog", false);
        Container dContentPane = dialog.getContentPane();

        File tmp = null;
        try {
            // createTempFile makes a file, which is deleted so that mkdir can make a directory of
            // that unique name. If creation fails, tmp stays null and is passed on as null.
            tmp = File.createTempFile("surecall", "igv");
            tmp.delete();
            tmp.mkdir();
            tmp.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        igv = new MyIGV(frame, tmp);
        Component igvContentPane=igv.getContentPane();
        // Added without a constraint, so BorderLayout places it in the centre, with the labels
        // below it and to its left.
        dContentPane.add(igvContentPane);

        JLabel dmyLabel1 = new JLabel("  Bottom dialog label");
        dmyLabel1.setPreferredSize(new Dimension(400,150));
        dContentPane.add(dmyLabel1, BorderLayout.SOUTH);

        JLabel dmyLabel2 = new JLabel("  Left dialog label");
        dmyLabel2.setPreferredSize(new Dimension(100,150));
        dContentPane.add(dmyLabel2, BorderLayout.WEST);

        JLabel myLabel = new JLabel("      I'm Label 1...");
        myLabel.setPreferredSize(new Dimension(200,100));
        frame.getContentPane().add(myLabel, BorderLayout.WEST);

        JButton showDialog = new JButton("IGV");
        showDialog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dialog.setVisible(true);
            }
        });

        frame.getContentPane().add(showDialog,BorderLayout.EAST);

        JLabel myOtherLabel = new JLabel("      ...and I'm Label 2");
        myOtherLabel.setPreferredSize(new Dimension(400,150));
        frame.getContentPane().add(myOtherLabel, BorderLayout.SOUTH);

        // Packing now sizes the dialog from its components' preferred sizes before the button
        // first shows it.
        dialog.pack();
        frame.pack();
        frame.setVisible(true);

        // Called after the frame is shown, using the chr:start-end form that the location
        // controller also parses.
        igv.zoomToLocus("chr1:10000-20000");
        try {
			igv.loadFile("\\Users\\exampleuser\\Tools\\testFiles\\57-1.seqregion.gff.bed",FileType.Track);
		} catch (GPRException e) {
			e.printStackTrace();
		}
    }

}
