/*
 * Tests what embedding the viewer sets up, and the demo entry point. The first test checks the IGV
 * directory, the loaded hg19 genome and the default genome preference, and then the layout of the
 * command bar. The second test runs EmbedIGV.main with no genome loaded. It checks that the test
 * window's button opens the viewer in a dialog at a fixed locus with no tracks.
 */
package com.telvizo.embedigv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.broad.igv.DirectoryManager;
import org.broad.igv.PreferenceManager;
import org.broad.igv.feature.genome.Genome;
import org.broad.igv.feature.genome.GenomeManager;
import org.broad.igv.ui.IGVCommandBar;
import org.junit.Test;

public class StartTest extends ViewerTestCase {
    @Test
    public void embeddingSetsDirectoryGenomeAndCommandBar() throws Exception {
        assertEquals(igvDirectory, DirectoryManager.getIgvDirectory());
        Genome genome = GenomeManager.getInstance().getCurrentGenome();
        assertEquals("hg19", genome.getId());
        assertEquals("hg19", PreferenceManager.getInstance().get("DEFAULT_GENOME"));

        IGVCommandBar bar = igv.getContentPane().getCommandBar();
        // The command bar is expected to hold six components; the first is a navigation panel
        // whose six children end with the location field, a Go button and the bookmark button.
        assertEquals(6, bar.getComponentCount());
        JPanel navigation = (JPanel) bar.getComponent(0);
        assertEquals(6, navigation.getComponentCount());
        assertSame(igv.getLocTxtField(), navigation.getComponent(3));
        assertEquals(180, igv.getLocTxtField().getWidth());
        assertEquals("Go", ((JButton) navigation.getComponent(4)).getText());
        assertSame(igv.getBookmarkMenu(), navigation.getComponent(5));
        JPanel buttons = (JPanel) bar.getComponent(2);
        // The third component holds Back and Forward, then the popup button; the fourth is the
        // navigation panel.
        assertEquals("Back", ((JButton) buttons.getComponent(0)).getText());
        assertEquals("Forward", ((JButton) buttons.getComponent(1)).getText());
        assertSame(igv.getPopupButton(), buttons.getComponent(2));
        assertSame(igv.getNavigationPanel(), bar.getComponent(3));
        // Before any feature step, previous starts disabled, while next already has an icon.
        assertFalse(igv.previousFeatureButton.isEnabled());
        assertNotNull(igv.nextFeatureButton.getIcon());

        // A second viewer is expected to reuse the genome already loaded, keeping the same object.
        newViewer(new JFrame(), tmp.newFolder());
        assertSame(genome, GenomeManager.getInstance().getCurrentGenome());
    }

    @Test
    public void mainOpensTheTestWindowWithoutGenomeOrTrackFile() throws Exception {
        // Leaves no current genome; the end of the test checks that main did not load one.
        GenomeManager.getInstance().loadGenome(null, null);
        EmbedIGV.main(new String[0]);
        idle();
        JFrame window = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && "My embedded IGV test window".equals(f.getTitle())) {
                window = (JFrame) f;
            }
        }
        ((JButton) window.getContentPane().getComponent(1)).doClick();
        idle();
        // The button is expected to open a dialog, owned by the test window, holding the viewer's
        // content pane at chr1:10000-20000.
        JDialog dialog = (JDialog) window.getOwnedWindows()[0];
        assertTrue(dialog.isShowing());
        assertSame(EmbedIGV.igv.getContentPane(), dialog.getContentPane().getComponent(0));
        assertEquals("chr1:10000-20000", EmbedIGV.igv.getLocTxtField().getText());
        assertTrue(EmbedIGV.igv.getAllTracks(false).isEmpty());
        assertNull(GenomeManager.getInstance().getCurrentGenome());
        for (Window w : window.getOwnedWindows()) {
            w.dispose();
        }
        window.dispose();
    }
}
