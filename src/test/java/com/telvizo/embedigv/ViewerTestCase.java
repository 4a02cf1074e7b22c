/*
 * Gives each test a viewer that is built and shown the way the embedding application does it, plus
 * helpers for test files and Swing waits. Before each test, batch mode is switched on and a fresh
 * temporary folder becomes the viewer's directory. The viewer's content pane is then placed in an
 * 800 by 400 frame, which is shown; after the test the frame is disposed. The JUnit
 * TemporaryFolder rule owns every file written here, so the genome file and BAMs go away with the
 * folder. Other helpers let a test wait for the event thread or find a showing menu item.
 */
package com.telvizo.embedigv;

import com.telvizo.ui.BookmarkMenuButton;

import htsjdk.samtools.SAMFileHeader;
import htsjdk.samtools.SAMFileWriter;
import htsjdk.samtools.SAMFileWriterFactory;
import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SAMSequenceRecord;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.broad.igv.Globals;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** A shown viewer, made as the embedding application makes one; batch mode keeps dialogs off. */
public abstract class ViewerTestCase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected JFrame frame = new JFrame();
    protected MyIGV igv;
    protected File igvDirectory;

    @Before
    public void showViewer() throws Exception {
        // Set before newViewer runs, so everything the viewer sets up already sees batch mode.
        Globals.setBatch(true);
        igvDirectory = tmp.newFolder();
        igv = newViewer(frame, igvDirectory);
        frame.add(igv.getContentPane());
        frame.setSize(800, 400);
        frame.setVisible(true);
        // Returns only after the events queued by showing the frame have been handled, so each
        // test starts on a laid-out viewer.
        idle();
    }

    @After
    public void closeViewer() throws Exception {
        frame.dispose();
        idle();
    }

    protected MyIGV newViewer(JFrame owner, File directory) throws IOException {
        MyIGV viewer = new MyIGV();
        viewer.setBookmarkMenu(new BookmarkMenuButton());
        // Writes an empty hg19.genome into the temporary folder and hands its path to the viewer
        // under the id hg19.
        viewer.setGenomeFile(write("hg19.genome", "").getPath(), "hg19");
        viewer.setViewComponent(owner, directory);
        return viewer;
    }

    protected File write(String name, String text) throws IOException {
        // Canonical form, so a symbolic link in the temporary folder's path can't give two
        // different paths to the same file.
        File file = new File(tmp.getRoot(), name).getCanonicalFile();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /** Three 50-base reads on chr1, at 1, 1 and 26. */
    protected File bam(String name) throws IOException {
        SAMFileHeader header = new SAMFileHeader();
        // Coordinate order matches the ascending starts 1, 1, 26 written below, and the true flag
        // tells htsjdk the records arrive already sorted.
        header.setSortOrder(SAMFileHeader.SortOrder.coordinate);
        header.addSequence(new SAMSequenceRecord("chr1", 10000));
        File file = new File(tmp.getRoot(), name).getCanonicalFile();
        try (SAMFileWriter writer = new SAMFileWriterFactory().makeBAMWriter(header, true, file)) {
            // With 50M reads at 1, 1 and 26, bases 1 to 25 are covered twice, 26 to 50 three times
            // and 51 to 75 once.
            for (int start : new int[] {1, 1, 26}) {
                SAMRecord read = new SAMRecord(header);
                read.setReadName("read" + start);
                read.setReferenceName("chr1");
                read.setAlignmentStart(start);
                read.setCigarString("50M");
                read.setReadString("A".repeat(50));
                read.setBaseQualityString("I".repeat(50));
                writer.addAlignment(read);
            }
        }
        return file;
    }

    protected static void idle() throws Exception {
        // An empty task run through invokeAndWait returns only after every event queued before it
        // has been handled.
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    protected static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls at most 100 times, 100 ms apart, so about ten seconds; it returns without error
        // even if the condition never holds, leaving the test's own assertion to fail.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    /** The showing menu item of that text, in any window. */
    protected static JMenuItem menuItem(String text) {
        // Each window's component tree is searched, so items in open popups or dialogs are found
        // as well; the first match wins.
        for (Window window : Window.getWindows()) {
            JMenuItem item = find(window, text);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    private static JMenuItem find(Container container, String text) {
        for (Component child : container.getComponents()) {
            // Only items that are currently on screen count, so a hidden item with the same text
            // isn't returned.
            if (child instanceof JMenuItem && child.isShowing() && text.equals(((JMenuItem) child).getText())) {
                return (JMenuItem) child;
            }
            // Descends depth-first into every container, so the first match in component order is
            // returned.
            JMenuItem item = child instanceof Container ? find((Container) child, text) : null;
            if (item != null) {
                return item;
            }
        }
        return null;
    }
}
