/*
 * Tests the viewer's snapshot, its menu, the SNP call item on alignment tracks, release on close
 * and the closing of popups. loadBam loads a BAM with an empty coverage file beside it and returns
 * its alignment track. The SNP test sets the categories, table model, table, triage menu map and
 * tab key that the viewer is expected to pass, in an input map, to a command registered in the
 * shared command manager.
 */
package com.telvizo.embedigv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.telvizo.genepanel.bean.utils.MostUsedBeans;
import com.telvizo.genepanel.job.AnalysisType;
import com.telvizo.genepanel.job.JobArguments;
import com.telvizo.genepanel.ui.viewer.FileType;
import com.telvizo.genepanel.utility.GPRException;
import com.telvizo.genepanel.utility.Messages;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.broad.igv.PreferenceManager;
import org.broad.igv.sam.AlignmentTrack;
import org.broad.igv.ui.IGV;
import org.broad.igv.ui.panel.FrameManager;
import org.broad.igv.ui.panel.TrackPanel;
import org.jdesktop.application.Application;
import org.jdesktop.application.Task;
import org.junit.Test;

public class ViewerTest extends ViewerTestCase {
    private AlignmentTrack loadBam() throws Exception {
        File bam = bam("reads.bam");
        // An empty .tdf is put beside the BAM first; LoadTest shows that an existing one is kept
        // rather than rewritten.
        write("reads.bam.tdf", "");
        igv.loadFile(bam.getPath(), FileType.BAM);
        // The alignment track is expected at index 1 after loading a BAM.
        return (AlignmentTrack) igv.getAllTracks(false).get(1);
    }

    @Test
    public void saveSnapshotWritesTheShownPanel() throws Exception {
        igv.goToLocus("chr1:100-200");
        // At 35% of the width of the 100-200 view the pixel falls near base 134, inside the
        // 120-150 highlight, so it is expected grey.
        igv.highlight("chr1", 120, 150, "v", -1);
        igv.loadFile(write("a.bed", LoadTest.BED).getPath(), FileType.Track);
        List<Object> status = new ArrayList<>();
        // Records every text the first status bar component shows, so the saved path message, text
        // 150930 plus the path, can be found.
        igv.getContentPane().getStatusBar().getComponent(0).addPropertyChangeListener("text",
                e -> status.add(e.getNewValue()));
        File png = new File(tmp.getRoot(), "shot.png");
        igv.saveSnapshot(png);
        BufferedImage image = ImageIO.read(png);
        assertEquals(igv.getMainPanel().getWidth(), image.getWidth());
        assertEquals(Color.GRAY.getRGB(), image.getRGB(image.getWidth() * 35 / 100, 80));
        assertTrue(status.contains(Messages.getMessage(150930) + png.getAbsolutePath()));

        MyIGV neverShown = newViewer(new JFrame(), tmp.newFolder());
        // A viewer that was never shown is expected to refuse a snapshot with GPRException.
        assertThrows(GPRException.class, () -> neverShown.saveSnapshot(new File(tmp.getRoot(), "none.png")));
    }

    @Test
    public void viewerMenuHoldsIgvMenus() throws Exception {
        JMenu menu = igv.getViewerMenu();
        assertEquals(Messages.getMessage(150666), menu.getText());
        assertEquals(Messages.getMessage(150667), menu.getToolTipText());
        JMenu file = (JMenu) menu.getMenuComponent(0);
        // The File menu is expected to have four items, with items 1 and 2 disabled and carrying
        // tooltip 150668, as is the whole regions menu.
        assertEquals(4, file.getItemCount());
        for (int i : new int[] {1, 2}) {
            assertFalse(file.getItem(i).isEnabled());
            assertEquals(Messages.getMessage(150668), file.getItem(i).getToolTipText());
        }
        JMenu regions = (JMenu) menu.getMenuComponent(1);
        assertFalse(regions.isEnabled());
        assertEquals(Messages.getMessage(150668), regions.getToolTipText());

        // Item 3 is expected to open a dialog titled "igvtools" whose first label names the
        // current genome.
        file.getItem(3).doClick();
        JDialog igvtools = null;
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog && "igvtools".equals(((JDialog) window).getTitle())) {
                igvtools = (JDialog) window;
            }
        }
        assertTrue(((JLabel) igvtools.getContentPane().getComponent(0)).getText().contains("hg19"));
        igvtools.dispose();
    }

    @Test
    public void snpCallItemRunsTheCommandAtTheRightClick() throws Exception {
        List<Map<?, ?>> inputs = new ArrayList<>();
        List<Task<?, ?>> ran = new ArrayList<>();
        // The command records its input map and returns a task that notes when it ran, so the test
        // sees both.
        MostUsedBeans.getCommandManager().registerCommand("addSNPCallDialog", input -> {
            inputs.add(input);
            return new Task<Object, Void>(Application.getInstance()) {
                protected Object doInBackground() {
                    ran.add(this);
                    return null;
                }
            };
        });
        String[] categories = {"Benign"};
        DefaultTableModel model = new DefaultTableModel();
        JTable table = new JTable(model);
        HashMap<String, List<JMenuItem>> triageMenuMap = new HashMap<>();
        igv.setCategories(categories);
        igv.setCurrentTableModel(model);
        igv.setCurrentTable(table);
        igv.setTriageMenuMap(triageMenuMap);
        igv.setTabKey("Result");
        loadBam();
        igv.goToLocus("chr1:1001-2000");
        TrackPanel panel = igv.getTrackPanels().get(0);
        // A right-click popup trigger at x 0, y 30 on the first track panel lands on the view's
        // first base, hence the start of 1001.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 0, 30, 1,
                true, MouseEvent.BUTTON3));
        menuItem(Messages.getMessage(152054)).doClick();
        waitFor(() -> !ran.isEmpty());
        Map<?, ?> input = inputs.get(0);
        // Chromosome and start are passed as strings; the other entries are the very objects set
        // above, so they are checked by identity.
        assertEquals("chr1", input.get("chr"));
        assertEquals("1001", input.get("start"));
        assertSame(categories, input.get("categories"));
        assertSame(model, input.get("tableModel"));
        assertSame(table, input.get("table"));
        assertSame(triageMenuMap, input.get("TRIAGE_MENU_MAP"));
        assertEquals(1, ran.size());
        assertNotNull(igv.igvAddSNPCallDialog());
    }

    @Test
    public void snpItemOnlyOnResultTabsOfSingleSampleJobs() throws Exception {
        AlignmentTrack track = loadBam();
        // Each row is tab key, analysis type and expected count of custom menu items. In these
        // rows only "Result" or "CYTO_SNP" with no job arguments get the item.
        Object[][] cases = {{"Result", null, 1}, {"CYTO_SNP", null, 1}, {"Result", AnalysisType.AIO, 0},
                {"CYTO_SNP", AnalysisType.TUMOR, 0}, {"Result", AnalysisType.TRIO, 0}, {"Other", null, 0}, {null, null, 0}};
        for (Object[] c : cases) {
            igv.setTabKey((String) c[0]);
            igv.setJobArguments(c[1] == null ? null : new JobArguments((AnalysisType) c[1]));
            // The track is replaced with itself so that it is rebuilt under the tab and job just
            // set, before its items are counted.
            igv.replaceFile(track.getId(), track.getId(), FileType.BAM);
            assertEquals(c[0] + " " + c[1], c[2], track.getCustomMenuItems().size());
        }
    }

    @Test
    public void closingSavesBoundsAndReleasesTheViewer() throws Exception {
        loadBam();
        // Disposing the frame is expected to store its bounds as the application frame bounds and
        // drop all tracks. IGV's private alignment listener list, read by reflection, is expected
        // to be emptied, the session cleared and every window listener removed.
        frame.setBounds(10, 20, 600, 300);
        frame.dispose();
        idle();
        assertEquals(frame.getBounds(), PreferenceManager.getInstance().getApplicationFrameBounds());
        assertTrue(igv.getAllTracks(false).isEmpty());
        Field listeners = IGV.class.getDeclaredField("alignmentTrackListeners");
        listeners.setAccessible(true);
        assertTrue(((Collection<?>) listeners.get(igv)).isEmpty());
        assertNull(igv.getSession());
        assertEquals(0, frame.getWindowListeners().length + frame.getWindowFocusListeners().length);
        igv.unregister();
    }

    @Test
    public void popupsCloseWhenTheWindowLosesFocusOrIsDeactivated() throws Exception {
        igv.togglePopupButton();
        assertNotNull(menuItem("Never Show Details"));
        // The frame's first focus listener and first window listener are called directly; each is
        // expected to close the popup that togglePopupButton opened.
        frame.getWindowFocusListeners()[0].windowLostFocus(new WindowEvent(frame, WindowEvent.WINDOW_LOST_FOCUS));
        assertNull(menuItem("Never Show Details"));
        igv.togglePopupButton();
        frame.getWindowListeners()[0].windowDeactivated(new WindowEvent(frame, WindowEvent.WINDOW_DEACTIVATED));
        assertNull(menuItem("Never Show Details"));
        igv.closeActiveToolTipFrames();
    }

    /**
     * The timeout fails the test if the repaint never returns; origin 99 is expected to show in
     * the field as the locus start 100.
     */
    @Test(timeout = 10000)
    public void repaintShowsTheLocusAndReturnsOncePainted() {
        FrameManager.getDefaultFrame().setInterval("chr2", 99, 300);
        igv.repaintDataAndHeaderPanels(true);
        assertEquals("chr2:100-300", igv.getLocTxtField().getText());
    }
}
