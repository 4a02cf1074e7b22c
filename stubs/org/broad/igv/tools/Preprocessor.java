// Stand-in for IGV: counts the mean read depth of each window of a BAM through htsjdk.
package org.broad.igv.tools;

import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SamReader;
import htsjdk.samtools.SamReaderFactory;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.broad.igv.feature.genome.Genome;
import org.broad.igv.track.WindowFunction;

public class Preprocessor {
    private final File outputFile;
    private final Map<String, TreeMap<Integer, Integer>> basesPerWindow = new LinkedHashMap<>();
    private int windowSize;

    public Preprocessor(File outputFile, Genome genome, Collection<WindowFunction> windowFunctions,
            int sizeEstimate, Object monitor) {
        this.outputFile = outputFile;
    }

    /**
     * Adds each aligned base of each mapped read of the BAM to the window it falls in.
     */
    public void count(String bamFile, int windowSize, int extFactor, int zoom, File probeFile,
            String sampleId, String trackNames, int maxBinCount, int qualityThreshold) throws IOException {
        // Only bamFile and windowSize are used; extFactor and zoom are ignored, though IGV's count
        // applies them.
        this.windowSize = windowSize;
        try (SamReader reader = SamReaderFactory.makeDefault().open(new File(bamFile))) {
            for (SAMRecord record : reader) {
                if (record.getReadUnmappedFlag()) {
                    continue;
                }
                TreeMap<Integer, Integer> windows = basesPerWindow.computeIfAbsent(
                        record.getReferenceName(), chr -> new TreeMap<>());
                for (int pos = record.getAlignmentStart() - 1; pos < record.getAlignmentEnd(); pos++) {
                    windows.merge(pos / windowSize, 1, Integer::sum);
                }
            }
        }
    }

    /**
     * Writes each window as "chr start end mean-depth".
     */
    public void finish() throws IOException {
        // Writes plain text lines, unlike IGV's Preprocessor, which writes a binary TDF file.
        try (PrintWriter writer = new PrintWriter(outputFile)) {
            for (Map.Entry<String, TreeMap<Integer, Integer>> chr : basesPerWindow.entrySet()) {
                for (Map.Entry<Integer, Integer> window : chr.getValue().entrySet()) {
                    int start = window.getKey() * windowSize;
                    writer.println(chr.getKey() + "\t" + start + "\t" + (start + windowSize) + "\t"
                            + (double) window.getValue() / windowSize);
                }
            }
        }
    }
}
