/*
 * Tests how the embedded viewer moves between loci and reports selections to the embedding
 * application. Before each test a recording selection action is registered; it stores every locus
 * it receives and answers isEndLocation from a field the test can flip. The tests drive locus
 * entry, bookmarks, parsing of the location field, mouse drags on a track panel and the previous
 * and next feature buttons. They then check the default reference frame's chromosome, origin and
 * end.
 */
package com.telvizo.embedigv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvizo.genepanel.ui.viewer.IGenomeDisplay;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

import org.broad.igv.ui.panel.FrameManager;
import org.broad.igv.ui.panel.ReferenceFrame;
import org.broad.igv.ui.panel.TrackPanel;
import org.junit.Before;
import org.junit.Test;

public class NavigationTest extends ViewerTestCase {
    private final List<String> acted = new ArrayList<>();
    /**
     * Returned by the registered action's isEndLocation; set to true, it makes the next feature
     * step count as reaching the end.
     */
    private boolean endLocation;
    /**
     * Shared default frame; its origin is one below the locus start, so chr1:100-200 shows as
     * origin 99 and end 200.
     */
    private final ReferenceFrame view = FrameManager.getDefaultFrame();

    @Before
    public void registerSelectionAction() {
        igv.registerSelectionAction(new IGenomeDisplay.SelectionAction() {
            public void act(String locus) {
                acted.add(locus);
            }

            public boolean isEndLocation() {
                return endLocation;
            }
        });
    }

    /**
     * A delta of 0 makes the origin and end comparisons exact.
     */
    private void assertView(String chr, double origin, double end) {
        assertEquals(chr, view.getChrName());
        assertEquals(origin, view.getOrigin(), 0);
        assertEquals(end, view.getEnd(), 0);
    }

    @Test
    public void goToLocusMovesTheViewAndScrollsToTop() throws Exception {
        JScrollBar scrollBar = igv.getTrackPanels().get(0).getScrollPane().getVerticalScrollBar();
        // Scrolls down first, so the check below shows that going to a locus resets the scroll bar
        // to 0.
        scrollBar.setValues(50, 10, 0, 100);
        igv.zoomToLocus("chr1:100-200");
        assertView("chr1", 99, 200);
        assertEquals("chr1:100-200", igv.getLocTxtField().getText());
        // The current location is expected to be the centre base as a one-base range: 150 for
        // 100-200.
        assertEquals("chr1:150-150", igv.getCurrentLocation());
        assertEquals(0, scrollBar.getValue());

        igv.zoomToLocus("chr2", 5, 50);
        assertView("chr2", 4, 50);
        // An "S!" prefix is expected to move the view and also hand the bare locus to the
        // selection action.
        igv.goToLocus("S!chr1:100-200");
        assertView("chr1", 99, 200);
        assertEquals(Arrays.asList("chr1:100-200"), acted);
        // The text "null" is expected to leave the view where it was.
        igv.goToLocus("null");
        assertView("chr1", 99, 200);

        // A resize goes to the last locus again while the zoom is unchanged.
        view.setInterval("chr1", 1099, 1200);
        frame.setSize(700, 300);
        // Waits because the view moves back only after the resize has been handled.
        waitFor(() -> view.getOrigin() == 99);
        assertView("chr1", 99, 200);
    }

    @Test
    public void bookmarkGoesBackToTheStoredLocation() throws Exception {
        igv.goToLocus("chr7:1000-2000");
        // The first popup adds the current location; the second lists it as a chr:start-stop item
        // whose click goes back to that location.
        igv.getBookmarkMenu().doClick();
        menuItem("Add Bookmark").doClick();
        igv.goToLocus("chr3:1-500");
        igv.getBookmarkMenu().doClick();
        menuItem("chr7:1000-2000").doClick();
        assertView("chr7", 999, 2000);
        assertEquals("chr7:1000-2000", igv.getLocTxtField().getText());
    }

    @Test
    public void locationFieldFormsAndWrongEntries() {
        JTextField field = new JTextField();
        MyIGVGenomicLocationController controller = new MyIGVGenomicLocationController(igv, field, null);
        // Rows are input, expected chromosome, start and stop. A bare name spans its whole hg19
        // length, a number gets "chr" added and commas are dropped. Unknown names and unparsable
        // text are expected to give all of chr7, as the row before them does.
        String[][] forms = {{"chr7:1000-2000", "chr7", "1000", "2000"}, {"7:1000-2000", "chr7", "1000", "2000"},
                {"chr7:1,000-2,000", "chr7", "1000", "2000"}, {"chrX", "chrX", "1", "155270560"},
                {"7", "chr7", "1", "159138663"}, {"chrZ", "chr7", "1", "159138663"}, {"abc", "chr7", "1", "159138663"},
                {"chr7:100-xyz", "chr7", "1", "159138663"}};
        for (String[] form : forms) {
            field.setText(form[0]);
            assertEquals(form[0], form[1], controller.getChrName());
            assertEquals(form[0], Integer.parseInt(form[2]), controller.getStart());
            assertEquals(form[0], Integer.parseInt(form[3]), controller.getStop());
        }
    }

    /**
     * Sends a left-button event at x, with y fixed at 10, straight to the panel.
     */
    private void mouse(TrackPanel panel, int id, int x) {
        panel.dispatchEvent(new MouseEvent(panel, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, 10, 1, false,
                MouseEvent.BUTTON1));
    }

    @Test
    public void dragAndFeatureStepsReachTheSelectionAction() {
        view.setInterval("chr1", 100, 200);
        TrackPanel panel = igv.getTrackPanels().get(0);
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED}) {
            // Presses at x 300, then drags and releases a tenth of the panel width to the left.
            mouse(panel, id, id == MouseEvent.MOUSE_PRESSED ? 300 : 300 - panel.getWidth() / 10);
        }
        // A leftward drag of a tenth of the width over a 100-base view is expected to report a
        // range 10 bases further right, prefixed "S->".
        assertEquals(Arrays.asList("S->chr1:110-210"), acted);
        // Over a zero-width view a drag is expected to report nothing, so the list keeps one
        // entry.
        view.setInterval("chr1", 150, 150);
        mouse(panel, MouseEvent.MOUSE_PRESSED, 300);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 200);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 200);
        assertEquals(1, acted.size());

        view.setInterval("chr1", 100, 200);
        // Steps are reported as "N->" or "P->" plus the locus. Once isEndLocation answers true,
        // the button just clicked is disabled until the enable methods turn both buttons back on.
        igv.nextFeatureButton.doClick();
        assertEquals("N->chr1:151-151", acted.get(1));
        assertTrue(igv.previousFeatureButton.isEnabled());
        endLocation = true;
        igv.previousFeatureButton.doClick();
        assertEquals("P->chr1:151-151", acted.get(2));
        assertFalse(igv.previousFeatureButton.isEnabled());
        igv.nextFeatureButton.doClick();
        assertFalse(igv.nextFeatureButton.isEnabled());
        igv.enableDisableNextFeatureButton(true);
        igv.enableDisablePreviousFeatureButton(true);
        assertTrue(igv.nextFeatureButton.isEnabled() && igv.previousFeatureButton.isEnabled());

        // The previous and next buttons are expected to be the first two children of the third
        // command bar component, and the hide option toggles both.
        JPanel buttons = (JPanel) igv.getContentPane().getCommandBar().getComponent(2);
        igv.isHidePrevNextOption(true);
        assertFalse(buttons.getComponent(0).isVisible() || buttons.getComponent(1).isVisible());
        igv.isHidePrevNextOption(false);
        assertTrue(buttons.getComponent(0).isVisible() && buttons.getComponent(1).isVisible());
    }
}
