/*
 * Embeds an IGV genome viewer in a host Swing frame and exposes it through IGenomeDisplay.
 * setViewComponent redirects IGV's directory, installs this object as the IGV singleton,
 * rearranges the command bar, adds previous and next navigation buttons and loads or reuses the
 * genome named by setGenomeFile. Locus strings from drags and the navigation buttons get the
 * prefixes "S->", "P->" or "N->" and go to the registered SelectionAction. goToLocus records the
 * last locus and zoom so that a resize can restore the view. Files are checked, indexed (VCF) or
 * given a background coverage job (BAM) before their tracks load, and replaceFile swaps tracks
 * that match a resource locator. Closing the frame saves its bounds, releases alignment readers
 * and listeners through reflection, and unregisters the listeners.
 */
package com.telvizo.embedigv;

import com.telvizo.framework.command.CommandManager;
import com.telvizo.genepanel.bean.utils.MostUsedBeans;
import com.telvizo.genepanel.job.AnalysisType;
import com.telvizo.genepanel.job.JobArguments;
import com.telvizo.genepanel.ui.tables.TriageCellColorMap;
import com.telvizo.genepanel.ui.viewer.FileType;
import com.telvizo.genepanel.ui.viewer.IGenomeDisplay;
import com.telvizo.genepanel.ui.viewer.RegionForHighlight;
import com.telvizo.genepanel.utility.ChromosomeUtil;
import com.telvizo.genepanel.utility.FileAlreadyLoadedException;
import com.telvizo.genepanel.utility.GPRException;
import com.telvizo.genepanel.utility.GenePanelUtility;
import com.telvizo.genepanel.utility.Messages;
import com.telvizo.ui.BookmarkMenuButton;
import com.jidesoft.swing.JideButton;

import htsjdk.samtools.seekablestream.SeekableFileStream;
import htsjdk.tribble.index.IndexFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import org.broad.igv.DirectoryManager;
import org.broad.igv.Globals;
import org.broad.igv.PreferenceManager;
import org.broad.igv.exceptions.DataLoadException;
import org.broad.igv.feature.RegionOfInterest;
import org.broad.igv.feature.genome.Genome;
import org.broad.igv.feature.genome.GenomeManager;
import org.broad.igv.sam.AlignmentDataManager;
import org.broad.igv.sam.AlignmentTileLoader;
import org.broad.igv.sam.AlignmentTrack;
import org.broad.igv.sam.CoverageTrack;
import org.broad.igv.session.Session;
import org.broad.igv.tdf.TDFDataSource;
import org.broad.igv.tdf.TDFReader;
import org.broad.igv.tools.IgvTools;
import org.broad.igv.tools.IgvToolsGui;
import org.broad.igv.tools.PreprocessingException;
import org.broad.igv.tools.Preprocessor;
import org.broad.igv.track.AttributeManager;
import org.broad.igv.track.FeatureTrack;
import org.broad.igv.track.Track;
import org.broad.igv.track.WindowFunction;
import org.broad.igv.ui.IGV;
import org.broad.igv.ui.IGVCommandBar;
import org.broad.igv.ui.IGVContentPane;
import org.broad.igv.ui.IGVMenuBar;
import org.broad.igv.ui.TooltipTextFrame;
import org.broad.igv.ui.WaitCursorManager;
import org.broad.igv.ui.action.SortTracksMenuAction;
import org.broad.igv.ui.dnd.GhostGlassPane;
import org.broad.igv.ui.event.AlignmentTrackEventListener;
import org.broad.igv.ui.panel.DragEvent;
import org.broad.igv.ui.panel.DragEventManager;
import org.broad.igv.ui.panel.DragListener;
import org.broad.igv.ui.panel.FrameManager;
import org.broad.igv.ui.panel.IGVPopupMenu;
import org.broad.igv.ui.panel.ReferenceFrame;
import org.broad.igv.ui.panel.TrackPanel;
import org.broad.igv.ui.panel.TrackPanelScrollPane;
import org.broad.igv.ui.util.ApplicationStatusBar;
import org.broad.igv.ui.util.MessageUtils;
import org.broad.igv.ui.util.UIUtilities;
import org.broad.igv.util.ResourceLocator;
import org.broad.igv.variant.VariantTrack;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.Task;

/**
 * Inherits IGV's session, content pane, track panels and loaders. The static instance points at
 * the most recently constructed object, and setViewComponent also installs it as IGV.theInstance.
 */
public class MyIGV extends IGV implements IGenomeDisplay {
    /**
     * Set by both constructors, so getInstance returns the newest viewer, or null before any is
     * built.
     */
    private static MyIGV instance = null;
    /**
     * Handed to the SNP-call command under the "TRIAGE_MENU_MAP" key.
     */
    private HashMap<String, List<JMenuItem>> triageMenuMap;
    /**
     * Receives prefixed locus strings. While it is null, the drag listener and the navigation
     * buttons drop their events.
     */
    private SelectionAction selectionAction;
    /**
     * Read in setViewComponent to decide whether the current genome can be reused or the file must
     * be loaded.
     */
    private String genomeFileName;
    /**
     * Written by goToLocus under the object lock and replayed by componentAdapter after a resize.
     */
    private String lastLocus = null;
    /**
     * Zoom captured right after the last goToLocus. A value of -1 means no navigation has happened
     * yet.
     */
    private int lastZoom = -1;
    /**
     * Taken from the original button panel at index 6 before the other buttons are removed;
     * togglePopupButton clicks it.
     */
    JButton popupButton;
    final JideButton previousFeatureButton = new JideButton();
    final JideButton nextFeatureButton = new JideButton();
    /**
     * Indexed by categoryIndex in highlight and passed to the SNP-call command.
     */
    private String[] categories;
    /**
     * Reaches CustomColorRegionOfInterest only when setCategories runs.
     */
    private TriageCellColorMap<String, String> colorMap;
    private BookmarkMenuButton bookmarkMenu;
    /**
     * Registered with the global DragEventManager at the end of setViewComponent and removed and
     * nulled in unregister.
     */
    public DragListener dragListener = new DragListener() {
        /**
         * Passes the region selected by the drag to the selection action.
         * 
         * @param event
         *            the drag-stopped event
         */
        @Override
        public void dragStopped(DragEvent event) {
            ReferenceFrame referenceFrame = session.getReferenceFrame();
            // Adding 0.5 before truncating rounds the frame's double bounds to whole positions.
            // For example, origin 1000.4 and end 2000.6 give 1000 and 2001, so the locus is
            // "S->chr1:1000-2001" on chr1.
            int startLoc = (int) (0.5 + referenceFrame.getOrigin());
            int endLoc = (int) (0.5 + referenceFrame.getEnd());
            String locus = "S->" + referenceFrame.getChrName() + ":"
                    + startLoc + "-" + endLoc;

            // A drag that rounds to zero or negative width is not forwarded.
            if (null != selectionAction && 0 < (endLoc - startLoc)) {
                selectionAction.act(locus);
            }
        }
    };
    /**
     * Saves main frame bounds to the preference manager when the frame window
     * is closing or closed, and hides tooltips and popups when it loses focus
     * or is deactivated.
     */
    public WindowAdapter windowAdapter = new WindowAdapter() {

        // Closing only saves the bounds. Data and listeners are released on windowClosed.
        public void windowClosing(WindowEvent e) {
            windowCloseEvent();
        }

        public void windowClosed(WindowEvent e) {
            windowCloseEvent();
            // Runs before unregister, which resets the session and sets it to null.
            releaseData();
            unregister();
        }

        private void windowCloseEvent() {
            PreferenceManager prefMgr = PreferenceManager.getInstance();
            // Bounds go to the shared PreferenceManager, where setViewComponent reads them back on
            // the next construction.
            prefMgr.setApplicationFrameBounds(mainFrame.getBounds());
        }

        @Override
        public void windowLostFocus(WindowEvent arg0) {
            // Toggling the tooltip manager hides any visible tooltip.
            ToolTipManager.sharedInstance().setEnabled(false);
            ToolTipManager.sharedInstance().setEnabled(true);
            IGVPopupMenu.closeAll();
        }

        @Override
        public void windowActivated(WindowEvent arg0) {
        }

        @Override
        public void windowDeactivated(WindowEvent arg0) {
            // Toggling the tooltip manager hides any visible tooltip.
            ToolTipManager.sharedInstance().setEnabled(false);
            ToolTipManager.sharedInstance().setEnabled(true);
            IGVPopupMenu.closeAll();
        }

        @Override
        public void windowGainedFocus(WindowEvent e) {
        }
    };
    /**
     * Restores the last locus after a resize, but only while the default frame's zoom equals the
     * zoom goToLocus recorded.
     */
    public ComponentAdapter componentAdapter = new ComponentAdapter() {

        @Override
        public void componentResized(ComponentEvent e) {
            // Go to the last locus again if the zoom is unchanged
            if (lastZoom == FrameManager.getDefaultFrame().getZoom()) {
                if (null != lastLocus) {
                    // Takes the same lock as goToLocus's own block. The lock is reentrant, so the
                    // nested acquisition inside goToLocus does not block.
                    synchronized (MyIGV.this) {
                        goToLocus(lastLocus);
                    }
                }
            }
        }
    };
    private BookmarkMenuButton bookmarkMenuButton;

    /**
     * Chromosome names that checkAndCleanTracks probes on each feature track.
     */
    static final String[] testNames = ChromosomeUtil.getChrNames();

    /**
     * Substrings that isToRemove matches against file-menu item texts. Matching items are
     * disabled, not removed.
     */
    String[] menusToRemove = {"Genome", "Session"};
    private AbstractTableModel tableModel;
    /**
     * Passed with tableModel to the SNP-call command.
     */
    private JTable table;
    private JobArguments jobArguments;
    private String tabKey;
    /**
     * Locus text field taken from the IGV navigation bar; MyIGVGenomicLocationController drives
     * it.
     */
    private JTextField locEdit;
    private JPanel navigationPanel;
    /**
     * Stays null unless the status bar has exactly the layout setViewComponent checks for.
     */
    private JLabel footerLabel;

    public static MyIGV getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier action. Only one receiver exists at a time.
     */
    public void registerSelectionAction(SelectionAction selectionAction) {
        this.selectionAction = selectionAction;
    }

    /**
     * Repaints both the content pane and the frame that holds it.
     */
    public void repaint() {
        contentPane.repaint();
        mainFrame.repaint();
    }

    /**
     * Refresh the data panels and optionally the current coordinates.
     *
     * @param updateCoordinates whether to update the current coordinates
     */
    public void repaintDataAndHeaderPanels(boolean updateCoordinates) {

        // Batch mode paints synchronously. On the event thread it paints at once. Elsewhere the
        // paint is posted to the event thread and this thread waits for it.
        if (Globals.isBatch()) {

            if (SwingUtilities.isEventDispatchThread()) {
                contentPane.paintImmediately(contentPane.getBounds());
            } else {
                // The monitor is taken before posting, and wait releases it. The runnable can only
                // notify after this thread is waiting, so the wake-up cannot be lost.
                synchronized (this) {
                    UIUtilities.invokeOnEventThread(new Runnable() {
                        public void run() {
                            synchronized (MyIGV.this) {
                                contentPane.paintImmediately(contentPane.getBounds());
                                MyIGV.this.notify();
                            }
                        }
                    });
                    // Waits at most 5 * 60 * 1000 = 300000 ms. On timeout or interrupt it goes on
                    // without knowing whether the paint finished.
                    try {
                        // Wait 5 minutes for runnable to complete
                        wait(5 * 60 * 1000);
                    } catch (InterruptedException e) {
                        // Ignore and proceed
                    }
                }
            }
        } else {
            contentPane.repaint();
        }
        // Coordinates are updated after the paint, in both modes.
        if (updateCoordinates) {
            contentPane.updateCurrentCoordinates();
        }
    }

    /**
     * Creates the directory if it is absent, then writes the static DirectoryManager.IGV_DIRECTORY
     * through reflection, passing a null target because the field is static. Reflection errors are
     * printed and the directory setting stays as it was.
     */
    void changeIGVDirectory(File newDir) {
        if (!newDir.exists()) {
            newDir.mkdirs();
        }
        try {
            Field igvDirectoryField = DirectoryManager.class.getDeclaredField(
                    "IGV_DIRECTORY"
                    );
            igvDirectoryField.setAccessible(true);
            igvDirectoryField.set(null, newDir);
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the instance without a frame or view. setViewComponent is never run on this path.
     */
    public MyIGV() {
        mainFrame = null;
        instance = this;
    }

    public MyIGV(JFrame mainFrame, File igvDirectory) {
        instance = this;
        // The bookmark button must exist first, because setViewComponent adds getBookmarkMenu() to
        // the navigation bar and wires it to the location controller.
        setBookmarkMenu(new BookmarkMenuButton());
        setViewComponent(mainFrame, igvDirectory);
    }

    /**
     * Each step checks its reference and then sets it to null, so a second call does nothing.
     */
    public void unregister() {
        if (null != dragListener) {
            DragEventManager.getInstance().removeDragListener(dragListener);
            dragListener = null;
        }
        if (null != windowAdapter) {
            mainFrame.removeWindowListener(windowAdapter);
            mainFrame.removeWindowFocusListener(windowAdapter);
            // The component listener is removed under the windowAdapter check, because both were
            // added together in setViewComponent.
            mainFrame.removeComponentListener(componentAdapter);
            windowAdapter = null;
        }
        if (null != session) {
            session.reset(null);
            session = null;
        }
    }

    /**
     * Returns a one-base locus at the middle of the view. For example, origin 1000 and end 1100
     * give a midpoint of 1050.0, so the result is "chr1:1051-1051" after the +1.
     */
    String getCurrentLocus() {
        ReferenceFrame frame = session.getReferenceFrame();

        double origin = 0.5 * (frame.getOrigin() + frame.getEnd());
        int nearestPosition = (int) origin + 1;

        return frame.getChrName() + ":" + nearestPosition + "-"
                + nearestPosition;
    }

    public JTextField getLocTxtField() {
        return this.locEdit;
    }

    /**
     * Must run once per frame. It changes global IGV state: theInstance, the directory,
     * preferences, the genome and the drag listener registry.
     */
    public void setViewComponent(JFrame mainFrame, File igvDirectory) {
        // Keep the gene and sequence tracks of an earlier instance, then
        // register this one as the IGV instance.
        if (null != IGV.theInstance) {
            geneTrack = IGV.theInstance.getGeneTrack();
            sequenceTrack = IGV.theInstance.getSequenceTrack();
        }

        IGV.theInstance = this;


        // Runs before GenomeManager.getInstance and the preference reads below, so they see the
        // new directory.
        changeIGVDirectory(igvDirectory);

        genomeManager = GenomeManager.getInstance();

        this.mainFrame = mainFrame;
        // One WindowAdapter serves as both window listener and focus listener; unregister removes
        // both registrations.
        this.mainFrame.addWindowListener(windowAdapter);
        this.mainFrame.addWindowFocusListener(windowAdapter);
        this.mainFrame.addComponentListener(componentAdapter);

        // Tooltip behavior
        ToolTipManager.sharedInstance().setDismissDelay(20000);

        // Starts a fresh session with no path.
        session = new Session(null);

        createHandCursor();
        createZoomCursors();
        createDragAndDropCursor();

        // Preferences manager
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.setShowAttributeView(false);

        // These alignment settings go to the shared PreferenceManager, so every alignment track in
        // the process sees them.
        prefs.put("SAM.SHOW_DUPLICATES", true);
        prefs.put("SAM.FILTER_FAILED_READS", false);
        prefs.put("SAM.COLOR_BY", "NONE");

        // Get content pane and toolbar
        contentPane = new IGVContentPane(this);
        this.contentPane.setMinimumSize(new Dimension(100, 215));

        // Finds the footer by position: the content pane's child 2 must be an ApplicationStatusBar
        // with exactly four children, and that bar's child 2 becomes the footer label.
        if ((contentPane.getComponents() != null)
                && (contentPane.getComponents()).length > 2) {
            Component statusBarComp = contentPane.getComponent(2);

            if ((statusBarComp != null)
                    && statusBarComp instanceof ApplicationStatusBar) {
                ApplicationStatusBar statusBar = (ApplicationStatusBar) statusBarComp;

                if ((statusBar.getComponents() != null)
                        && (statusBar.getComponents()).length == 4) {
                    footerLabel = (JLabel) statusBar.getComponent(2);
                }
            }
        }

        // Children are fetched by index before removeAll so they can be put back in a new order.
        // Index 3 is not kept and drops out.
        IGVCommandBar commandBar = contentPane.getCommandBar();
        JPanel navBarPanel = (JPanel) commandBar.getComponent(0);
        Component gluePanel = commandBar.getComponent(1);
        JPanel buttonPanel = (JPanel) commandBar.getComponent(2);
        Component flyPanel = commandBar.getComponent(4);

        // The text field and go button sit at indexes 5 and 6 of the navigation bar. They are
        // captured before the removals below shift the indexes.
        locEdit = (JTextField) navBarPanel.getComponent(5);
        Dimension d = new Dimension(180, 25);
        locEdit.setMinimumSize(d);
        locEdit.setPreferredSize(d);
        locEdit.setMaximumSize(d);

        JButton goButton = (JButton) navBarPanel.getComponent(6);

        MyIGVGenomicLocationController locationController = new MyIGVGenomicLocationController(
                this, locEdit, goButton);

        // The bookmark button sends its selections to the same controller as the text field.
        getBookmarkMenu().setGenomeViewerListener(locationController);
        navBarPanel.add(getBookmarkMenu());

        // Removes index 1 before index 0, because removing 0 first would shift the intended second
        // component into slot 0.
        navBarPanel.remove(1);
        navBarPanel.remove(0);

        // Pressing Enter in the locus field runs the go button's action.
        locEdit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                goButton.doClick();
            }
        });

        // Configure track panel buttons
        popupButton = (JButton) buttonPanel.getComponent(6);

        // Removes from the highest index down so the remaining indexes stay valid. Of the original
        // indexes 0 to 6, slots 1, 2 and 6 remain and become 0, 1 and 2, so popupButton ends at
        // index 2.
        buttonPanel.remove(5);
        buttonPanel.remove(4);
        buttonPanel.remove(3);
        buttonPanel.remove(0);

        nextFeatureButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
        nextFeatureButton.setIcon(new ImageIcon(getClass().getResource(
                "next-feature.png")));
        nextFeatureButton.setToolTipText(Messages.getMessage(
                150929
                ));

        // Centered flow layout with a 5-pixel horizontal gap and no vertical gap.
        navigationPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // Starts disabled. Enabling is done by the next button's handler or
        // enableDisablePreviousFeatureButton.
        previousFeatureButton.setEnabled(false);
        previousFeatureButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        previousFeatureButton.setIcon(new ImageIcon(getClass().getResource(
                "previous-feature.png"
                )));
        previousFeatureButton.setToolTipText(Messages.getMessage(
                150928
                ));

        previousFeatureButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Sends the current centre locus with the "P->" prefix. A move backwards makes a
                // forward step possible again, so the next button is re-enabled.
                String locus = "P->" + getCurrentLocus();
                if (null != selectionAction) {
                    selectionAction.act(locus);

                    if (!nextFeatureButton.isEnabled()) {
                        nextFeatureButton.setEnabled(true);
                    }
                    // Disable the button when there is no previous location.
                    if (selectionAction.isEndLocation()) {
                        ((JideButton) e.getSource()).setEnabled(false);
                    }
                }
            }
        });

        navigationPanel.add(previousFeatureButton);

        navigationPanel.add(Box.createHorizontalGlue());

        nextFeatureButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Mirrors the previous button with the "N->" prefix and re-enables the previous
                // button.
                String locus = "N->" + getCurrentLocus();
                if (null != selectionAction) {
                    selectionAction.act(locus);

                    if (!previousFeatureButton.isEnabled()) {
                        previousFeatureButton.setEnabled(true);
                    }
                    // Disable the button when there is no next location.
                    if (selectionAction.isEndLocation()) {
                        ((JideButton) e.getSource()).setEnabled(false);
                    }
                }
            }
        });

        navigationPanel.add(nextFeatureButton);

        // Rebuilds the bar. Only navigationPanel gets the "vary" constraint, and a fixed 200-pixel
        // strut sits before the last panel.
        commandBar.removeAll();
        commandBar.add(navBarPanel, "fix");
        commandBar.add(gluePanel, "fix");
        commandBar.add(buttonPanel, "fix");
        commandBar.add(navigationPanel, "vary");
        commandBar.add(Box.createHorizontalStrut(200), "fix");
        commandBar.add(flyPanel, "fix");

        getMainPanel().collapseNamePanel();

        Dimension dScreenBounds = Toolkit.getDefaultToolkit()
                .getScreenSize();
        // Bounds that are absent or reach beyond the screen fall back to the full screen width and
        // the height less 40 pixels. For example, a 1920x1080 screen gives 1920x1040.
        Rectangle bounds = prefs.getApplicationFrameBounds();
        if ((bounds == null)
                || (bounds.getMaxX() > dScreenBounds.getWidth())
                || (bounds.getMaxY() > dScreenBounds.getHeight())) {
            int width = (int) dScreenBounds.getWidth();
            int height = (int) dScreenBounds.getHeight() - 40;

            bounds = new Rectangle(0, 0, width, height);
        }

        try {
            // If the current genome's id matches the file name, for example id "g1" and a file
            // ending "g1.genome", the genome is not loaded again and its gene track is reused.
            // Otherwise the file is loaded and becomes the default genome.
            Genome genome = genomeManager.getCurrentGenome();

            if (null != genome
                    && genomeFileName.endsWith(genome.getId() + ".genome")) {
                if (null == geneTrack) {
                    geneTrack = genome.getGeneTrack();
                }
                setGenomeTracks(geneTrack);
            } else {
                genomeManager.loadGenome(genomeFileName, null);
                prefs.setDefaultGenome(genomeManager.getGenomeId());
            }
        } catch (IOException e) {
            // A load failure is only printed, and setup goes on with whatever genome is current.
            e.printStackTrace();
        }

        contentPane
                .getCommandBar().updateGenome(getGenomeManager().getCurrentGenome());

        // Records the starting state in the session's navigation history.
        session.recordHistory();

        if (mainFrame instanceof JFrame) {
            rootPane = mainFrame.getRootPane();
        } else {
            rootPane = new JRootPane();
            mainFrame.add(rootPane);
        }

        // Wait cursor for the glass pane
        glassPane = rootPane.getGlassPane();
        // Puts a wait cursor on the glass pane. The empty mouse listener makes the pane take mouse
        // events while it is shown, so clicks do not reach the panels below.
        glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        glassPane.addMouseListener(new MouseAdapter() {
        });

        dNdGlassPane = new GhostGlassPane();

        // Registered last; unregister removes it.
        DragEventManager.getInstance().addDragListener(dragListener);
    }

    /**
     * Goes to the given locus, remembers it and scrolls all track panels to
     * the top. A locus starting with "S!" is also passed, without that
     * prefix, to the selection action.
     *
     * @param locusString
     */
    @Override
    public void goToLocus(String locusString) {
        // Commas become spaces, for example "BRCA1,TP53" becomes "BRCA1 TP53".
        if (locusString.contains(",")) {
            locusString = locusString.replaceAll(",", " ");
        }

        // Removes every "null" substring, for example "null chr2" becomes "chr2". If nothing is
        // left, the method returns without navigating.
        if (locusString.contains("null")) {
            locusString = locusString.replaceAll("null", "").trim();
        }

        if ((null == locusString) || locusString.isEmpty()) {
            return;
        }

        // Only the "S!" prefix is handled here. The rest of the string goes to the selection
        // action, and the viewer then navigates to it.
        if (0 == locusString.indexOf("S!")) {
            locusString = locusString.substring(2);
            selectionAction.act(locusString);
        }

        // Locus, navigation and zoom are updated under one lock, so a resize cannot replay a
        // half-updated state.
        synchronized (this) {
            this.lastLocus = locusString;
            super.goToLocus(locusString);

            // The zoom is read after navigating, so the resize handler compares against the zoom
            // this locus produced.
            lastZoom = FrameManager.getDefaultFrame().getZoom();

            // Scroll to top
            List<TrackPanel> panels = getTrackPanels();

            for (TrackPanel trackPanel : panels) {
                TrackPanelScrollPane scrollPane = trackPanel.getScrollPane();

                // Panels without a scroll pane or vertical scroll bar are skipped.
                if (null != scrollPane) {
                    JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
                    if (null != scrollBar) {
                        scrollBar.setValue(0);
                    }
                }
            }
        }
    }

    /**
     * Same as {@link #goToLocus(String)}.
     *
     * @param locusString
     */
    public void zoomToLocus(String locusString) {
        goToLocus(locusString);
    }

    /**
     * Goes to the locus built as "locus:start-end".
     *
     * @param locusString
     */
    public void zoomToLocus(String locusString, int start, int end) {
        // For example, ("chr3", 100, 200) goes to "chr3:100-200", after the comma and "null"
        // handling in goToLocus.
        goToLocus(locusString + ":" + start + "-" + end);
    }

    /**
     * The start is lowered by one before building the region. For example, highlight("chr1", 101,
     * 200, ...) creates a region from 100 to 200. A negative categoryIndex gives gray. A
     * non-negative one must be a valid index into categories.
     */
    public void highlight(String chromosome, int startLocation,
            int endLocation, String label, int categoryIndex) {

        RegionOfInterest region = null;

        if (0 <= categoryIndex) { // Has category color
            String category = categories[categoryIndex];
            region = new CustomColorRegionOfInterest(chromosome,
                    startLocation - 1, endLocation, label, category);
        } else {
            region = new CustomColorRegionOfInterest(chromosome,
                    startLocation - 1, endLocation, label, Color.GRAY);
        }

        addRegionOfInterest(region);
    }

    /**
     * Wraps the host's region description in a region of interest that keeps its color.
     */
    public void addRegionForHighlight(RegionForHighlight region) {
        addRegionOfInterest(new CustomColorRegionOfInterestExtended(region));
    }

    /**
     * The check covers calls made after unregister has set the session to null.
     */
    public void clearHighlights() {
        if (session != null) {
            session.clearRegionsOfInterest();
        }
    }

    /**
     * Not guarded against a null session, so calling it after unregister fails.
     */
    public Collection<RegionOfInterest> getRegionOfInterest() {
        return session.getAllRegionsOfInterest();
    }

    public void refresh() {
        repaint();
    }

    /**
     * Computes coverage with IGV's Preprocessor. The ".tdf"-suffixed name goes to the Preprocessor
     * while count gets the path exactly as given. For example, "cov.wig" gives "cov.wig.tdf" and
     * "cov.wig". finish runs only after count returns.
     */
    public void doCount(String inputFile, String outputFile, String genomeId,
            int zoom, Collection<WindowFunction> wfs, int windowSize,
            int extFactor, String sampleID, String trackNames, int maxBinCount,
            int qualityThreshold
            ) throws IOException {

        System.out.println("Computing coverage.  File = " + inputFile);
        System.out.println("Max zoom = " + zoom);
        System.out.println("Window size = " + windowSize);

        System.out.print("Window functions: ");
        for (WindowFunction wf : wfs) {
            System.out.print(wf.toString() + " ");
        }
        System.out.println("Ext factor = " + extFactor);

        // Throws PreprocessingException before any file is created if the genome id cannot be
        // loaded.
        Genome genome = IgvTools.loadGenome(genomeId);
        if (genome == null) {
            throw new PreprocessingException("Genome could not be loaded: "
                    + genomeId);
        }
        File tdfF = new File(outputFile);
        File outputF = new File(outputFile);

        if (tdfF != null && !tdfF.getName().endsWith(".tdf")) {
            tdfF = new File(tdfF.getAbsolutePath() + ".tdf");
        }

        Preprocessor p = new Preprocessor(tdfF, genome, wfs, -1, null);

        p.count(inputFile, windowSize, extFactor, zoom, outputF, sampleID, trackNames, maxBinCount, qualityThreshold);
        p.finish();
        System.out.flush();
    }

    /**
     * Probes each feature track by fetching features from 1000000 to 2000000 on every known
     * chromosome name. A track whose probe throws an exception with a message is reported and
     * removed. Returns true when anything was removed.
     */
    public boolean checkAndCleanTracks() {
        List<Track> tracks = getAllTracks(false);
        Set<Track> toRemove = new HashSet<>();
        FeatureTrack track;

        for (Track aTrack : tracks) {
            if (aTrack instanceof FeatureTrack) {
                track = (FeatureTrack) aTrack;

                try {
                    // The loop sits inside the try, so the first failing chromosome ends the
                    // probing for that track.
                    for (int i = 0; i < testNames.length; i++) {
                        track.getFeatures(testNames[i], 1000000, 2000000);
                    }
                } catch (Exception e) {
                    // Exceptions without a message are ignored and the track is kept.
                    if (null != e.getMessage()) {
                        MessageUtils.showMessage(e.getMessage());
                        toRemove.add(track);
                    }
                }
            }
        }

        if (!toRemove.isEmpty()) {
            // Removal happens after the loop, so the track list is not changed while it is being
            // read.
            removeTracks(toRemove);

            return true;
        }

        return false;
    }

    /**
     * Closes each alignment track's reader, removes every track, clears IGV's listener lists,
     * attributes and panels, then closes the seekable file streams.
     */
    public void releaseData() {
        List<Track> tracks = getAllTracks(false);
        Field field;

        try {
            field = AlignmentTrack.class.getDeclaredField("dataManager");
            field.setAccessible(true);
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();

            // If the private field cannot be found, the method returns at once: no track is
            // removed and nothing else is cleared.
            return;
        } catch (SecurityException e) {
            e.printStackTrace();

            return;
        }

        AlignmentTrack aTrack;

        for (Track track : tracks) {
            if (track instanceof AlignmentTrack) {
                aTrack = (AlignmentTrack) track;

                // Failures are printed per track, and the loop goes on with the next track.
                try {
                    AlignmentDataManager dataManager
                            = (AlignmentDataManager) field.get(aTrack);
                    AlignmentTileLoader reader = dataManager.getReader();
                    if(null != reader) {
                    	reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        removeTracks(tracks);

        try {
            // Both fields are looked up before either is cleared. If "groupListeners" is missing,
            // the alignment listeners are not cleared either.
            Field alignmentTrackListenersField = IGV.class.getDeclaredField(
                    "alignmentTrackListeners"
                    );
            Field groupListenersField = IGV.class.getDeclaredField(
                    "groupListeners"
                    );
            alignmentTrackListenersField.setAccessible(true);

            Collection<?> eventListeners
                    = (Collection<?>) alignmentTrackListenersField
                    .get(this);
            // Clears the live collection inside IGV, which drops listeners added through
            // addAlignmentTrackEventListener.
            eventListeners.clear();

            groupListenersField.setAccessible(true);

            Collection<?> groupListeners
                    = (Collection<?>) groupListenersField
                    .get(this);
            groupListeners.clear();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        AttributeManager.getInstance().clearAllAttributes();
        this.contentPane.getMainPanel().resetPanels();

        // A static call, so it covers every instance the class tracks, not only this viewer's.
        SeekableFileStream.closeAllInstances();
    }

    /**
     * Loads each location with the file type at the same position, or the
     * last given type; failures are shown in a warning dialog.
     *
     * @param locationList
     * @param fileTypes
     */
    public void loadFile(ArrayList<String> locationList,
            ArrayList<FileType> fileTypes) {
        String location = null;
        int index = 0;
        FileType currType = null;

        // Both lists must be non-empty. Types pair with locations by position, and extra locations
        // reuse the last type. For example, locations [a, b, c] with types [VCF, BAM] load a as
        // VCF and both b and c as BAM.
        if ((null != locationList) && (0 < locationList.size())
                && (null != fileTypes) && (0 < fileTypes.size())) {
            currType = fileTypes.get(index);

            for (Iterator<String> itr = locationList.iterator(); itr.hasNext();) {
                location = itr.next();

                if (fileTypes.size() > index) {
                    currType = fileTypes.get(index);
                }
                index++;

                // Each failure shows its own warning dialog, and the loop goes on with the next
                // location.
                try {
                    loadFile(location, currType);
                } catch (GPRException | RuntimeException ex) {
                    StringBuilder sb
                            = new StringBuilder(location);
                    // The message text is appended straight after the location, with no separator
                    // added.
                    sb.append(Messages.getMessage(
                            151011
                            ));

                    JOptionPane.showMessageDialog(GenePanelUtility
                            .getDialogOwnerFrame(
                                    "TriageFrame"
                                    ),
                            sb.toString(),
                            Messages.getMessage(
                                    150594
                                    ),
                            JOptionPane.WARNING_MESSAGE);
                }
            }
        } // End if: locations and types not null
    }

    /**
     * Uses "<vcf>.idx" next to the VCF. An index at least as new as the VCF is reused if it loads.
     * A stale or missing index is rebuilt, and one that fails to load is deleted and rebuilt.
     */
    public static void makeIndexForVCF(File variantF) throws GPRException {
        String inputFile = variantF.getAbsolutePath();

        // Index
        File idxF = new File(inputFile + ".idx");

        try {
            if (idxF.exists() && (idxF.lastModified() >= variantF.lastModified())) {
                try {
                    IndexFactory.loadIndex(idxF.getAbsolutePath(), null);
                } catch (Exception ex) {
                    // Remove and redo this.
                    ex.printStackTrace();
                    idxF.delete();
                    new IgvTools().doIndex(inputFile, null, 1, 16000);
                }
            } else {
                new IgvTools().doIndex(inputFile, null, 1, 16000);
            }
        } catch (Exception e) {
            idxF.delete();

            throw new GPRException(e);
        }
    }

    /**
     * Starts coverage computation on a new thread only when "<canonical path>.tdf" does not exist,
     * and returns without waiting. An existing TDF is reused whatever its age.
     */
    private void makeCoverageForBAM(File bamF) throws GPRException {
        try {
        // The canonical path is also the name ComputeCoverage later compares with track ids.
        String absPath = bamF.getCanonicalPath();

        File tdfFile = new File(absPath + ".tdf");

        if (!tdfFile.exists()) {
            ComputeCoverage compCov
                    = new ComputeCoverage(absPath, tdfFile.getAbsolutePath());
            Thread computeThread = new Thread(compCov);
            computeThread.start();
        }
        } catch (Exception e) {
            // Catch everything, and convert into GPRException
            throw new GPRException(e);
        }
    }

    public void loadFile(String location, FileType fileType) throws GPRException {

        File file = new File(location);

        // Missing or empty files are rejected, except for SEG. Track and BAM give a GPRException
        // whose cause has no message; other types give a RuntimeException with the formatted
        // message.
        if ((!file.exists() || (0L == file.length()))
                && !fileType.equals(FileType.SEG)) {
            if ((fileType == FileType.Track) || (fileType == FileType.BAM)) {
                throw new GPRException(new Exception());
            } else {
                throw new RuntimeException(
                        Messages.applyPattern(
                                151522,
                                new String[] {location}
                                )
                        );
            }
        }

        // Duplicates are found by ResourceLocator equality across all panels. A match throws
        // before any indexing or loading.
        ResourceLocator resourceLocator = new ResourceLocator(location);
        List<TrackPanel> panels = this.getTrackPanels();

        for (TrackPanel trackPanel : panels) {
            List<Track> trackList = trackPanel.getTracks();
            Iterator<Track> trackIterator = trackList.iterator();
            Track track;

            while (trackIterator.hasNext()) {
                track = trackIterator.next();

                if (resourceLocator.equals(track.getResourceLocator())) {
                    throw new FileAlreadyLoadedException(Messages.applyPattern(
                            151521,
                            new String[] {location}
                            ));
                }
            }
        }

        switch (fileType) {
            case Track: // Indexed like a VCF
            case VCF:
                makeIndexForVCF(file);
                break;
            case BAM: // Generate coverage track if doesn't exist
                makeCoverageForBAM(file);
                break;
            default:
                break;
        }

        List<ResourceLocator> locatorList = new ArrayList<>();
        ResourceLocator locator = new ResourceLocator(location);

        // Only these exact, case-sensitive suffixes get a color: orange for regions, red for
        // exons.
        if (location.endsWith("RegionsBelowThreshold.bed")) {
            locator.setColor(Color.ORANGE);
        } else if (location.endsWith("ExonsBelowThreshold.bed")) {
            locator.setColor(Color.RED);
        }

        locatorList.add(locator);

        // checkAndCleanTracks probes every loaded feature track, so it can also remove tracks
        // loaded earlier, not just this file's.
        try {
            loadResources(locatorList);

            checkAndCleanTracks();
        } catch (DataLoadException ex) {
            throw new GPRException(ex);
        }

        if ((FileType.VCF == fileType) || (FileType.GZ == fileType)) {
            List<TrackPanel> trackPanels = getTrackPanels();

            if ((null != trackPanels) && (0 < trackPanels.size())) {
                
                // For VCF and GZ loads the tracks of the loaded file are selected, in whichever
                // panel they were placed.
                for (TrackPanel trackPanel : trackPanels) {
                    for (Track track : trackPanel.getTracks()) {
                        // Compared against the locator built above for this load.
                        if (locator.equals(track.getResourceLocator())) {
                            track.setSelected(true);
                        }
                    }
                }

            }
        }

        repaint();
    }

    /**
     * Only the path is kept; genomeName is not stored. setViewComponent reads the path.
     */
    public void setGenomeFile(String genomeFile, String genomeName) {
        this.genomeFileName = genomeFile;
    }

    /**
     * Shows a wait cursor and a status message while the main panel is written to the image. Any
     * exception is logged and rethrown as GPRException. The finally block removes the cursor and
     * resets the status on both paths.
     */
    public void saveSnapshot(File imageFile) throws GPRException {
        WaitCursorManager.CursorToken token = WaitCursorManager.showWaitCursor();

        try {
            contentPane.getStatusBar().setMessage(
                    Messages.getMessage(
                            150930
                            ) + imageFile.getAbsolutePath()
                    );
            createSnapshotNonInteractive(contentPane.getMainPanel(), imageFile,
                    false
                    );
        }
        // Mask Checked and Runtime exceptions as GPRException
        catch (Exception e) {
            log.error("Error creating exporting image ", e);

            throw new GPRException(e);
        } finally {
            WaitCursorManager.removeWaitCursor(token);
            resetStatusMessage();
        }
    }

    public String getTabKey() {
        return tabKey;
    }

    /**
     * Matches by substring. For example, an item text containing "Session" matches, and the loop
     * stops at the first match.
     */
    boolean isToRemove(String menu) {
        boolean toRemove = false;
        int i = 0;

        for (i = 0; i < menusToRemove.length; i++) {
            if (0 <= menu.indexOf(menusToRemove[i])) {
                toRemove = true;
                break;
            }
        }

        return toRemove;
    }

    /**
     * Builds a separate IGVMenuBar and treats its first menu as the file menu. It removes that
     * menu's last item, disables items that match menusToRemove, reroutes any "igvtools" item,
     * then moves every bar menu into one new menu.
     */
    public JMenu getViewerMenu() {
        JMenuBar menu = new IGVMenuBar(this);
        JMenu fileMenu = (JMenu) menu.getComponent(0);
        int itemCount = fileMenu.getItemCount();
        JMenuItem mItem = null;
        String menuItemName;

        // Drop the last item of the file menu
        fileMenu.remove(fileMenu.getItem(itemCount - 1));

        // Starts at itemCount - 2 because the last item has just been removed.
        for (int count = itemCount - 2; count >= 0; count--) {
            // getItem returns null for separators, so the instanceof check skips them.
            if ((fileMenu.getItem(count)) instanceof JMenuItem) {
                mItem = fileMenu.getItem(count);

                menuItemName
                        = mItem.getText();

                if (isToRemove(menuItemName)) {
                    mItem.setEnabled(false);
                    mItem.setToolTipText(Messages.getMessage(
                            150668
                            ));
                } else {
                    if (0 <= menuItemName.indexOf(
                            "igvtools"
                            )) {
                        // The item's action is replaced by one that opens the igvtools GUI for the
                        // current genome id.
                        SortTracksMenuAction mAction
                                = new SortTracksMenuAction(
                                        "Run igvtools...",
                                        KeyEvent.VK_T, this
                                        ) {
                                            private static final long serialVersionUID = 1L;

                                            @Override
                                            public void actionPerformed(ActionEvent evt) {
                                                IgvToolsGui
                                                        .launch(true, getGenomeManager().getGenomeId());
                                            }
                                        };
                        mItem.setAction(
                                mAction);
                    }
                }
            }
        }

        JMenu newMenu = new JMenu(Messages.getMessage(
                150666
                ));
        newMenu.setToolTipText(Messages.getMessage(
                150667
                ));

        // Adding a component to newMenu takes it out of the bar, so index 0 moves on each time and
        // the loop ends when the bar is empty.
        while (0 < menu.getComponentCount()) {
            Component comp = menu.getComponent(0);
            newMenu.add(comp);

            if (comp instanceof JMenu) {
                JMenu compMenu = (JMenu) comp;

                // The top-level "Regions" menu stays visible but disabled, with the same tooltip
                // as the other disabled items.
                if (compMenu.getText().equals("Regions")) {
                    compMenu.setEnabled(false);
                    compMenu.setToolTipText(Messages.getMessage(
                            150668
                            ));
                }
            }
        }

        return newMenu;
    }
    
    public void togglePopupButton() {
        // Clicks the captured command-bar button in code, which runs its listeners.
        popupButton.doClick();
    }

    /**
     * isBAM removes alignment and coverage tracks and isVCF removes variant tracks; with both
     * false, nothing is removed. The count is then updated through the IGV singleton.
     */
    public void removeFiles(boolean isVCF, boolean isBAM)
            throws GPRException {
        List<Track> tracks = getAllTracks(false);
        List<Track> tracksToRemove = new ArrayList<>();

        for (Track track : tracks) {
            if ((((track instanceof AlignmentTrack)) && isBAM)
                    || (((track instanceof CoverageTrack)) && isBAM)
                    || ((track instanceof VariantTrack) && isVCF)) {
                tracksToRemove.add(track);
            }
        }

        removeTracks(tracksToRemove);
        IGV.getInstance().showLoadedTrackCount();
    }

    private void replaceFile(String newFile, String originalFile,
            FileType fileType, boolean force
            ) throws GPRException {
        // With no real change and no force, nothing is loaded. For BAM, only the custom menu items
        // of every alignment track are rebuilt.
        if (((null == newFile) || (null == originalFile)
                || newFile.equals(originalFile)) && !force) {
            if (fileType.equals(FileType.BAM)) {
                // create custom menu items while loading bamfiles
                List<Track> toList = getAllTracks(false);

                for (Track track : toList) {
                    if (track instanceof AlignmentTrack) {
                        createCustomMenuItems((AlignmentTrack) track);
                    }
                }
            }

            return;
        }

        File file = new File(newFile);

        // An empty file whose name contains "translocation" is given a minimal VCF header line
        // block. This passes the empty-file check below and lets it load as a variant file.
        if (newFile.contains("translocation")
                && (0L == file.length())) {
            // Give an empty translocation file a VCF header
            String fileHeader = "##fileformat=VCFv4.2\n" + "#CHROM\t"
                    + "POS\t" + "ID\t" + "REF\t" + "ALT\t" + "QUAL\t"
                    + "FILTER\t" + "INFO";

            try {
                BufferedWriter writer = new BufferedWriter(
                        new FileWriter(newFile));
                writer.write(fileHeader);
                writer.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // Same check as in loadFile, but SEG is not exempt here.
        if (!file.exists() || (0L == file.length())) {
            if ((fileType == FileType.Track) || (fileType == FileType.BAM)) {
                throw new GPRException(new Exception());
            } else {
                throw new RuntimeException(
                        Messages.applyPattern(
                                151522,
                                new String[] {newFile}
                                )
                        );
            }
        }

        // A generic track type is resolved from the file extension.
        if (FileType.Track == fileType) {
            // Takes the extension from the last dot. For example, "s.bam" becomes BAM and "s.vcf"
            // becomes VCF, while "s.vcf.gz" gives ".gz" and stays Track, which the switch below
            // leaves unindexed.
            int extPos = newFile.lastIndexOf('.');
            String extension = 0 <= extPos ? newFile.substring(extPos)
                    : ""
                    ;

            if (".bam".equals(extension)) {
                fileType = FileType.BAM;
            } else if (".vcf".equals(extension)) {
                fileType = FileType.VCF;
            }
        }

        switch (fileType) {
            case VCF:
                makeIndexForVCF(file);
                break;
            case BAM:
                makeCoverageForBAM(file);
                break;
            default:
                break;
        }

        ResourceLocator newResourceLocator = new ResourceLocator(newFile);

        if (newFile.endsWith("RegionsBelowThreshold.bed")) {
            newResourceLocator.setColor(Color.ORANGE);
        } else if (newFile.endsWith("ExonsBelowThreshold.bed")) {
            newResourceLocator.setColor(Color.RED);
        }

        // Loads without adding to a panel. Of each track type, only the last one returned is kept
        // as the replacement.
        List<Track> newTracks = load(newResourceLocator);
        VariantTrack newVariantTrack = null;
        FeatureTrack newFeatureTrack = null;
        CoverageTrack newCoverageTrack = null;
        AlignmentTrack newAlignmentTrack = null;

        for (Track track : newTracks) {
            if (track instanceof VariantTrack) {
                newVariantTrack = (VariantTrack) track;
            } else if (track instanceof CoverageTrack) {
                newCoverageTrack = (CoverageTrack) track;
            } else if (track instanceof AlignmentTrack) {
                newAlignmentTrack = (AlignmentTrack) track;
            } else if (track instanceof FeatureTrack) {
                newFeatureTrack = (FeatureTrack) track;
            }
        }

        // Counts down once per replacement and returns when every new track has been placed. For
        // example, a BAM that yields a coverage track and an alignment track needs two matches.
        int count = newTracks.size();

        List<TrackPanel> panels = getTrackPanels();
        ResourceLocator originalResourceLocator
                = new ResourceLocator(originalFile);

        for (TrackPanel trackPanel : panels) {
            List<Track> trackList = trackPanel.getTracks();
            Iterator<Track> trackIterator = trackList.iterator();
            Track track;

            while (trackIterator.hasNext()) {
                track = trackIterator.next();

                // Old tracks are found by the original file's locator; only tracks of a matching
                // type are replaced.
                if (originalResourceLocator.equals(
                        track.getResourceLocator())) {
                    if ((track instanceof VariantTrack)
                            && (null != newVariantTrack)) {
                        trackPanel.replaceTrack(track, newVariantTrack);
                        count--;
                    }

                    if ((track instanceof CoverageTrack)
                            && (null != newCoverageTrack)) {
                        trackPanel.replaceTrack(track, newCoverageTrack);
                        count--;
                    }

                    if ((track instanceof AlignmentTrack)
                            && (null != newAlignmentTrack)) {
                        trackPanel.replaceTrack(track, newAlignmentTrack);
                        count--;
                    }

                    if ((track instanceof FeatureTrack)
                            && (null != newFeatureTrack)) {
                        trackPanel.replaceTrack(track, newFeatureTrack);
                        count--;
                    }

                    if (0 == count) {
                        IGV.getInstance()
                                .showLoadedTrackCount();

                        return;
                    }
                }
            }
        }

        // Not every loaded track replaced an existing one
        throw new GPRException(new Exception());
    }

    public void replaceFile(String newFile, String originalFile,
            FileType fileType) throws GPRException {
        // Not forced, so an unchanged or null path only rebuilds the BAM menu items.
        replaceFile(newFile, originalFile, fileType, false);
    }

    public void enableDisablePreviousFeatureButton(boolean enableDisable) {
        previousFeatureButton.setEnabled(enableDisable);
    }

    public void enableDisableNextFeatureButton(boolean enableDisable) {
        nextFeatureButton.setEnabled(enableDisable);
    }

    /**
     * Set category names array and pass the color map on to the highlight
     * regions.
     */
    public void setCategories(String[] categories) {
        this.categories = categories;

        // Only this call passes the color map on; setColorMap alone does not. Call setColorMap
        // first so the current map is the one passed.
        CustomColorRegionOfInterest.setColorMap(colorMap);
    }

    /**
     * Set the color map used for category highlights.
     *
     * @param colorMap
     */
    public void setColorMap(TriageCellColorMap<String, String> colorMap) {
        this.colorMap = colorMap;
    }

    /**
     * The result is true when the item is found among the loaded tracks and false otherwise.
     */
    public boolean isAlreadyLoaded(String itemId) {
        // Uses the same locator comparison as the duplicate check in loadFile. The scan goes on
        // after a match but gives the same result.
        boolean alreadyLoaded = false;
        ResourceLocator resourceLocator = new ResourceLocator(itemId);
        List<TrackPanel> panels = this.getTrackPanels();

        for (TrackPanel trackPanel : panels) {
            List<Track> trackList = trackPanel.getTracks();
            Iterator<Track> trackIterator = trackList.iterator();
            Track track;

            while (trackIterator.hasNext()) {
                track = trackIterator.next();

                if (resourceLocator.equals(track.getResourceLocator())) {
                    alreadyLoaded = true;
                }
            }
        }

        return alreadyLoaded;
    }

    public String getName() {
        return "IGV";
    }

    public void loadFile(HashMap<String, String> fileList) {
    }

    /**
     * Returns null, so callers get no settings map.
     */
    public HashMap<Object, Object> getUserSettingsMap() {
        return null;
    }

    /**
     * Only clears the highlight regions; tracks and loaded data stay.
     */
    public void flushResources() {
        clearHighlights();
    }

    public void executeCommand(Object obj) {

    }

    public String getCurrentLocation() {
        return getCurrentLocus();
    }

    /**
     * Computes a BAM's coverage TDF on a background thread, writing to a temporary file and
     * renaming it when done. It then attaches the result to the matching alignment track's
     * coverage track.
     */
    class ComputeCoverage implements Runnable {
        String bamFileName;
        String tdfFileName;
        String tempTdfFileName;

        ComputeCoverage(String bamFileName, String tdfFileName) {
            this.bamFileName = bamFileName;
            this.tdfFileName = tdfFileName;
            String hostName = "localhost";
            try {
                hostName = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            // The host name and a random UUID make the temporary name unique per run. If the host
            // lookup fails, "localhost" is used instead.
            tempTdfFileName = bamFileName + "." + hostName
                    + UUID.randomUUID() + ".tdf";
        }

        @Override
        public void run() {
            IgvTools igvt = new IgvTools();
            // Fixed settings: zoom 7, mean window function, window size 25, no read extension.
            int zoom = 7;
            ArrayList<WindowFunction> winFs
                    = new ArrayList<>();
            winFs.add(WindowFunction.mean);
            int windowSize = 25;
            int extFactor = 0;

            try {
                try {
                    // Waits one second before counting; an interrupt only shortens the wait.
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                }

                // Names containing a comma are counted by this class's doCount
                if (!tempTdfFileName.contains(",")) {
                    igvt.doCount(bamFileName, tempTdfFileName,
                            genomeManager.getGenomeId(), zoom, winFs, windowSize,
                            extFactor, 0, 0, null, null, 0, 0
                            );
                } else {
                    doCount(bamFileName, tempTdfFileName,
                            genomeManager.getGenomeId(), zoom, winFs,
                            windowSize, extFactor, null, null,
                            0, 0
                            );
                }

                File tmpTdfF = new File(tempTdfFileName);
                File tdfF = new File(tdfFileName);

                // If no temporary file was produced, the method returns without touching the final
                // TDF or the tracks.
                if (!tmpTdfF.exists()) {
                    return;
                }

                // The final name appears only once the file is complete, so makeCoverageForBAM's
                // existence check never sees a partial file.
                tmpTdfF.renameTo(tdfF);
            } catch (IOException e) {
                // On I/O failure, both the temporary file and any final TDF are deleted, so the
                // next load starts the computation again.
                e.printStackTrace();

                File tmpTdfF = new File(tempTdfFileName);

                if (tmpTdfF.exists()) {
                    tmpTdfF.delete();
                }

                tmpTdfF = new File(tdfFileName);

                if (tmpTdfF.exists()) {
                    tmpTdfF.delete();
                }

                return;
            }

            List<Track> tracks = getAllTracks(false);

            if (null == tracks) {
                return;
            }

            AlignmentTrack anAlignmentTrack = null;

            for (Track track : tracks) {
                // Matches tracks by id against the canonical BAM path. The last match is cast to
                // AlignmentTrack.
                if (track.getId().equals(bamFileName)) {
                    anAlignmentTrack = (AlignmentTrack) track;
                }
            }

            if (null == anAlignmentTrack) {
                return;
            }

            TDFReader reader;

            try {
                // Builds a TDF data source named "<track name> coverage" for the current genome,
                // then repaints.
                reader = TDFReader.getReader(tdfFileName);

                TDFDataSource src;
                src = new TDFDataSource(reader, 0,
                        anAlignmentTrack.getName() + " coverage",
                        genomeManager.getCurrentGenome());

                anAlignmentTrack.getCoverageTrack().setDataSource(src);

                refresh();
            } catch (Throwable e) // Coverage track is left unchanged
            {
            }
        }
    }

    /**
     * Returns whatever registerSelectionAction last stored, possibly null.
     */
    public IGenomeDisplay.SelectionAction getSelectionAction() {
        return selectionAction;
    }

    public JComponent getNavigationPanel() {
        return navigationPanel;
    }

    public JButton getPopupButton() {
        return popupButton;
    }

    /**
     * Null when setViewComponent did not find the expected status-bar layout.
     */
    public JLabel getFooterLabel() {
        return footerLabel;
    }

    /**
     * Add custom menu items to alignment tracks registering as listeners.
     *
     * @param aListener
     */
    @Override
    public synchronized void addAlignmentTrackEventListener(
            AlignmentTrackEventListener aListener
            ) {
        // Registers with IGV first, then gives alignment tracks their custom menu items.
        super.addAlignmentTrackEventListener(aListener);

        if (aListener instanceof AlignmentTrack) {
            createCustomMenuItems((AlignmentTrack) aListener);
        }
    }

    /**
     * Builds the track's custom right-click items. An SNP-call item is added only on the "Result"
     * or "CYTO_SNP" tabs, and not when the job's analysis type is AIO, TUMOR or TRIO. Otherwise an
     * empty list replaces any earlier items.
     */
    private void createCustomMenuItems(AlignmentTrack aTrack) {
        List<JMenuItem> customMenuItems
                = new ArrayList<>();
        boolean isMultiSampleResults = false;

        if ((null != jobArguments) && (jobArguments.getAnalysisType().equals(AnalysisType.AIO)
                || jobArguments.getAnalysisType().equals(AnalysisType.TUMOR) || jobArguments
                .getAnalysisType().equals(AnalysisType.TRIO))
                ) {
            isMultiSampleResults = true;
        }

        if ((((null != tabKey)
                && (tabKey.equals("Result"))))
                || ((null != tabKey)
                && (tabKey.equals("CYTO_SNP"))))
        {

            if (!isMultiSampleResults) {
            JMenuItem mItem = new JMenuItem();
            ActionMap actionMap
                    = Application.getInstance().getContext().getActionMap(this);
            // The action is looked up by name in this object's application action map. It is the
            // @Action method igvAddSNPCallDialog below.
            mItem.setAction(actionMap.get("igvAddSNPCallDialog"));
            mItem.setText(
                    Messages.getMessage(152054)
                    );
            customMenuItems.add(mItem);
            }
        }

        aTrack.setCustomMenuItems(customMenuItems);
    }

    @Action
    public Task<?, ?> igvAddSNPCallDialog() {
        CommandManager commandManager = MostUsedBeans
                .getCommandManager();

        getCurrentPosition();
        // Splits the right-click position at ":" and "-" and drops commas. For example,
        // "chr7:1,234-1,240" gives chr "chr7" and start "1234".
        String currRightClickPosition = getRightClickPosition();

        String chr
                = currRightClickPosition.split(":")[0];
        String pos
                = currRightClickPosition.split(":")[1].split("-")[0];

        if (pos.contains(",")) {
            pos = pos.replaceAll(",", "");
        }

        String resultAddSNPCallLabelKey = "addSNPCallDialog";

        // Passes the viewer's table, categories, job and menu state under these keys to the
        // command task named "addSNPCallDialog".
        HashMap inputMap = new HashMap();
        inputMap.put("categories", categories);
        inputMap.put("tableModel", tableModel);
        inputMap.put("table", table);
        inputMap.put("chr", chr);
        inputMap.put("start", pos);
        inputMap.put("jobArguements", jobArguments);
        inputMap.put("sureCallTriageFrame", null);
        inputMap.put("TRIAGE_MENU_MAP", getTriageMenuMap());

        Task<?, ?> task = commandManager.getCommandTask(
                resultAddSNPCallLabelKey, inputMap
                );

        // Returned to the application framework, which runs tasks that @Action methods return.
        return task;
    }

    public void setCurrentTableModel(AbstractTableModel model) {
        this.tableModel = model;
    }

    public void setCurrentTable(JTable currentTable) {
        this.table = currentTable;
    }

    /**
     * Set JobArguments for SNP Call.
     *
     * @param jobArguments
     */
    public void setJobArguments(JobArguments jobArguments) {
        // Read when custom menu items are built, to decide whether the analysis is multi-sample.
        this.jobArguments = jobArguments;
    }

    /**
     * Set the tab key.
     *
     * @param tabKey
     */
    public void setTabKey(String tabKey) {
        // Read when custom menu items are built; only "Result" and "CYTO_SNP" get the SNP-call
        // item.
        this.tabKey = tabKey;
    }

    public void reloadFile(String location, FileType fileType) throws GPRException {
        // Forcing with the same path passes replaceFile's no-change check, so the file is loaded
        // again.
        replaceFile(location, location, fileType, true);
    }

    public void setTriageMenuMap(HashMap<String, List<JMenuItem>> triageMenuMap) {
        this.triageMenuMap = triageMenuMap;
    }

    public HashMap<String, List<JMenuItem>> getTriageMenuMap() {
        return triageMenuMap;
    }

    /**
     * @return the bookmarkMenu
     */
    public BookmarkMenuButton getBookmarkMenu() {
        return bookmarkMenu;
    }

    /**
     * @param bookmarkMenu the bookmarkMenu to set
     */
    public void setBookmarkMenu(JButton bookmarkMenu) {
        // Anything other than a BookmarkMenuButton fails this cast.
        this.bookmarkMenu = (BookmarkMenuButton) bookmarkMenu;
    }

    public void isHidePrevNextOption(boolean hide) {
        JPanel buttonPanel = (JPanel) contentPane.getCommandBar()
                .getComponent(2);
        // After setViewComponent's removals, indexes 0 and 1 of the button panel hold the buttons
        // that were originally at indexes 1 and 2.
        buttonPanel.getComponent(0).setVisible(!hide);
        buttonPanel.getComponent(1).setVisible(!hide);
    }

    public void closeActiveToolTipFrames() {
        TooltipTextFrame.closeActiveTooltipTextFrames();
    }
}
