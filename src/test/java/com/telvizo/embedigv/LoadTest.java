/*
 * Tests loading, replacing, reloading and removing files in the viewer, using small BED, VCF and
 * BAM files written into a temporary folder. The checks cover index files made beside the inputs,
 * track colours and selection, and coverage files computed in the background for a BAM. Missing,
 * empty or already loaded files are expected to be refused. A batch load is expected to show one
 * warning dialog for each failed file and then go on.
 */
package com.telvizo.embedigv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.telvizo.genepanel.ui.viewer.FileType;
import com.telvizo.genepanel.utility.FileAlreadyLoadedException;
import com.telvizo.genepanel.utility.GPRException;
import com.telvizo.genepanel.utility.Messages;

import htsjdk.tribble.index.IndexFactory;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.broad.igv.sam.AlignmentTrack;
import org.broad.igv.tools.PreprocessingException;
import org.broad.igv.track.Track;
import org.broad.igv.track.WindowFunction;
import org.broad.igv.variant.VariantTrack;
import org.junit.Test;

public class LoadTest extends ViewerTestCase {
    /**
     * Two features on chr1 in start order; indexing needs sorted features, as the unsorted case
     * below shows.
     */
    static final String BED = "chr1\t100\t200\tgeneA\nchr1\t300\t400\tgeneB\n";
    /**
     * A header line, a column line and one variant at chr1 position 150.
     */
    static final String VCF = "##fileformat=VCFv4.2\n#CHROM\tPOS\tID\tREF\tALT\tQUAL\tFILTER\tINFO\n"
            + "chr1\t150\t.\tA\tG\t50\tPASS\t.\n";
    /**
     * Expected coverage text, compared both with the .tdf file written beside a BAM and with the
     * lines the coverage track's reader returns.
     */
    static final List<String> COVERAGE = Arrays.asList("chr1\t0\t25\t2.0", "chr1\t25\t50\t3.0", "chr1\t50\t75\t1.0");

    private List<Track> tracks() {
        return igv.getAllTracks(false);
    }

    @Test
    public void loadIndexesColoursAndSelects() throws Exception {
        // Names ending in RegionsBelowThreshold and ExonsBelowThreshold are expected to give
        // orange and red tracks.
        File regions = write("a.RegionsBelowThreshold.bed", BED);
        igv.loadFile(regions.getPath(), FileType.Track);
        igv.loadFile(write("a.ExonsBelowThreshold.bed", BED).getPath(), FileType.Track);
        File vcf = write("v.vcf", VCF);
        igv.loadFile(vcf.getPath(), FileType.VCF);
        // Loading a BED or a VCF is expected to leave a .idx index beside the file.
        assertTrue(new File(regions + ".idx").exists() && new File(vcf + ".idx").exists());
        assertEquals(Color.ORANGE, tracks().get(0).getResourceLocator().getColor());
        assertEquals(Color.RED, tracks().get(1).getResourceLocator().getColor());
        assertTrue(tracks().get(2) instanceof VariantTrack);
        // The VCF, loaded last, is expected to be the selected track, and the first BED is not.
        assertTrue(tracks().get(2).isSelected() && !tracks().get(0).isSelected());
    }

    @Test
    public void bamGetsCoverageInTheBackground() throws Exception {
        File bam = bam("reads.bam");
        igv.loadFile(bam.getPath(), FileType.BAM);
        // The BAM's alignment track is expected at index 1.
        AlignmentTrack track = (AlignmentTrack) tracks().get(1);
        // Coverage is computed in the background, so the test waits until the coverage track has a
        // data source.
        waitFor(() -> track.getCoverageTrack().getDataSource() != null);
        assertEquals(COVERAGE, Files.readAllLines(new File(bam + ".tdf").toPath()));
        assertEquals(COVERAGE, track.getCoverageTrack().getDataSource().getReader().getLines());

        // A .tdf already beside a BAM must survive: after giving background work time to run, its
        // content is still "kept".
        File kept = write("kept.bam.tdf", "kept");
        igv.loadFile(bam("kept.bam").getPath(), FileType.BAM);
        Thread.sleep(1500);
        assertEquals(Collections.singletonList("kept"), Files.readAllLines(kept.toPath()));
    }

    @Test
    public void missingEmptyAndLoadedFilesAreRefused() throws Exception {
        String missing = new File(tmp.getRoot(), "missing.vcf").getPath();
        // A missing Track file and an empty BAM give GPRException, while a missing VCF gives an
        // unchecked exception whose message is text 151522 filled with the path.
        assertThrows(GPRException.class, () -> igv.loadFile(missing, FileType.Track));
        assertThrows(GPRException.class, () -> igv.loadFile(write("empty.bam", "").getPath(), FileType.BAM));
        assertEquals(Messages.applyPattern(151522, new String[] {missing}),
                assertThrows(RuntimeException.class, () -> igv.loadFile(missing, FileType.VCF)).getMessage());
        // After the empty SEG load the viewer is expected to hold exactly one track.
        igv.loadFile(write("empty.seg", "").getPath(), FileType.SEG);
        assertEquals(1, tracks().size());

        File bed = write("a.bed", BED);
        igv.loadFile(bed.getPath(), FileType.Track);
        // The index is deleted first, so the check below shows that the refusal comes before any
        // index is rebuilt.
        new File(bed + ".idx").delete();
        assertEquals(Messages.applyPattern(151521, new String[] {bed.getPath()}), assertThrows(
                FileAlreadyLoadedException.class, () -> igv.loadFile(bed.getPath(), FileType.Track)).getMessage());
        assertFalse(new File(bed + ".idx").exists());
    }

    @Test
    public void indexIsKeptRebuiltOrRefused() throws Exception {
        File bed = write("a.bed", BED);
        File idx = new File(bed + ".idx");
        // makeIndexForVCF is used on a BED file; an index newer than its file is left alone, as
        // the unchanged modification time shows.
        MyIGV.makeIndexForVCF(bed);
        long later = bed.lastModified() + 60000;
        idx.setLastModified(later);
        MyIGV.makeIndexForVCF(bed);
        assertEquals(later, idx.lastModified());

        // A corrupt index is rebuilt even though it is newer, since IndexFactory must then be able
        // to load it.
        Files.write(idx.toPath(), "broken".getBytes());
        idx.setLastModified(later);
        MyIGV.makeIndexForVCF(bed);
        IndexFactory.loadIndex(idx.getPath());

        // Features out of start order cannot be indexed: GPRException is thrown and no .idx is
        // left behind.
        File unsorted = write("unsorted.bed", "chr1\t300\t400\nchr1\t100\t200\n");
        assertThrows(GPRException.class, () -> MyIGV.makeIndexForVCF(unsorted));
        assertFalse(new File(unsorted + ".idx").exists());
    }

    @Test
    public void unreadableFeatureTrackIsRemoved() throws Exception {
        // A file with a non-numeric start, loaded as SEG, is expected to leave no track at all.
        igv.loadFile(write("bad.bed", "chr1\tabc\t200\n").getPath(), FileType.SEG);
        assertTrue(tracks().isEmpty());
    }

    @Test
    public void batchLoadWarnsAndGoesOnPastAFailure() throws Exception {
        File bed = write("a.bed", BED);
        File vcf = write("v.vcf", VCF);
        String missing = new File(tmp.getRoot(), "missing.bed").getPath();
        String missingVcf = new File(tmp.getRoot(), "missing.vcf").getPath();
        // Runs on its own thread because each failure shows a modal warning that the test must
        // find and close while the load waits.
        Thread load = new Thread(() -> igv.loadFile(new ArrayList<>(Arrays.asList(bed.getPath(), missing, missingVcf,
                vcf.getPath())), new ArrayList<>(Arrays.asList(FileType.SEG, FileType.Track, FileType.VCF))));
        load.start();
        // For each failing path in turn, polls up to 100 times, 100 ms apart, for a showing dialog
        // titled with text 150594. It checks that the message is the path followed by text 151011,
        // then hides the dialog so the load goes on.
        for (String failed : Arrays.asList(missing, missingVcf)) {
            JDialog warning = null;
            for (int i = 0; i < 100 && warning == null; i++) {
                Thread.sleep(100);
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof JDialog
                            && Messages.getMessage(150594).equals(((JDialog) window).getTitle())) {
                        warning = (JDialog) window;
                    }
                }
            }
            assertEquals(failed + Messages.getMessage(151011),
                    ((JOptionPane) warning.getContentPane().getComponent(0)).getMessage());
            warning.setVisible(false);
        }
        load.join(10000);
        // Only the two readable files load; the BED loaded as SEG gets no index, while the VCF
        // does.
        assertEquals(2, tracks().size());
        assertFalse(new File(bed + ".idx").exists());
        assertTrue(new File(vcf + ".idx").exists());
    }

    @Test
    public void isAlreadyLoadedFindsLoadedTracks() throws Exception {
        File bed = write("a.bed", BED);
        igv.loadFile(bed.getPath(), FileType.Track);
        // Lookup is by path: the loaded file is found and an unloaded copy with the same content
        // is not.
        assertTrue(igv.isAlreadyLoaded(bed.getPath()));
        assertFalse(igv.isAlreadyLoaded(write("b.bed", BED).getPath()));
    }

    @Test
    public void replaceAndReloadPutNewTracksInPlace() throws Exception {
        File bed = write("a.bed", BED);
        File vcf = write("v.vcf", VCF);
        igv.loadFile(bed.getPath(), FileType.Track);
        igv.loadFile(vcf.getPath(), FileType.VCF);
        File newBed = write("b.bed", BED);
        igv.replaceFile(newBed.getPath(), bed.getPath(), FileType.Track);
        // The new track takes the replaced track's place at index 0 and is identified by its path.
        assertEquals(newBed.getPath(), tracks().get(0).getId());

        Track variants = tracks().get(1);
        // Replacing a file with itself keeps the same track object, while reloadFile puts a new
        // object in the same place.
        igv.replaceFile(vcf.getPath(), vcf.getPath(), FileType.VCF);
        assertSame(variants, tracks().get(1));
        igv.reloadFile(vcf.getPath(), FileType.Track);
        assertNotSame(variants, tracks().get(1));

        // An empty file named *.translocation.vcf is expected to be filled with content when it
        // replaces the VCF.
        File translocations = write("x.translocation.vcf", "");
        igv.replaceFile(translocations.getPath(), vcf.getPath(), FileType.VCF);
        assertTrue(translocations.length() > 0);
        assertEquals(translocations.getPath(), tracks().get(1).getId());

        String missing = new File(tmp.getRoot(), "missing.vcf").getPath();
        // A missing replacement VCF is expected to fail the same way as a missing VCF load, with
        // text 151522.
        assertEquals(Messages.applyPattern(151522, new String[] {missing}), assertThrows(RuntimeException.class,
                () -> igv.replaceFile(missing, vcf.getPath(), FileType.VCF)).getMessage());
        assertThrows(GPRException.class, () -> igv.replaceFile(bed.getPath(), vcf.getPath(), FileType.Track));
    }

    @Test
    public void removeFilesByKind() throws Exception {
        File bam = bam("reads.bam");
        write("reads.bam.tdf", "");
        igv.loadFile(bam.getPath(), FileType.BAM);
        igv.loadFile(write("v.vcf", VCF).getPath(), FileType.VCF);
        igv.loadFile(write("a.bed", BED).getPath(), FileType.Track);
        // The two flags are expected to remove different kinds: the first call leaves three tracks
        // and the second leaves only the BED.
        igv.removeFiles(true, false);
        assertEquals(3, tracks().size());
        igv.removeFiles(false, true);
        assertEquals(1, tracks().size());
        assertEquals("a.bed", tracks().get(0).getName());
    }

    @Test
    public void doCountWritesCoverageOrNeedsTheGenome() throws Exception {
        File bam = bam("reads.bam");
        String output = new File(tmp.getRoot(), "out").getPath();
        List<WindowFunction> mean = Collections.singletonList(WindowFunction.mean);
        // With genome hg19 the count writes output plus ".tdf" holding the expected coverage; with
        // no genome id it throws PreprocessingException.
        igv.doCount(bam.getPath(), output, "hg19", 7, mean, 25, 0, null, null, 0, 0);
        assertEquals(COVERAGE, Files.readAllLines(new File(output + ".tdf").toPath()));
        assertThrows(PreprocessingException.class, () -> igv.doCount(bam.getPath(), output, null, 7, mean, 25, 0,
                null, null, 0, 0));
    }
}
