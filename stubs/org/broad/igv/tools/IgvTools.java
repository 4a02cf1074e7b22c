// Stand-in for IGV: builds feature indexes through htsjdk and counts BAM coverage.
package org.broad.igv.tools;

import htsjdk.tribble.Feature;
import htsjdk.tribble.FeatureCodec;
import htsjdk.tribble.bed.BEDCodec;
import htsjdk.tribble.index.IndexFactory;
import htsjdk.variant.vcf.VCFCodec;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.broad.igv.feature.genome.Genome;
import org.broad.igv.feature.genome.GenomeManager;
import org.broad.igv.track.WindowFunction;

public class IgvTools {
    /**
     * Writes a linear index of the file (VCF codec for ".vcf", BED codec otherwise) to idxFile, or
     * beside the file when idxFile is null.
     */
    public void doIndex(String file, String idxFile, int indexType, int binSize) throws IOException {
        FeatureCodec<? extends Feature, ?> codec = file.endsWith(".vcf") ? new VCFCodec() : new BEDCodec();
        // Ignores indexType and always builds a linear index; IGV also offers interval indexes.
        IndexFactory.createLinearIndex(new File(file), codec, binSize)
                .write(new File(idxFile == null ? file + ".idx" : idxFile));
    }

    public void doCount(String inputFile, String outputFile, String genomeId, int zoom,
            Collection<WindowFunction> windowFunctions, int windowSize, int extFactor, int preExtFactor,
            int postExtFactor, String trackLine, String queryString, int minMapQuality, int countFlags)
            throws IOException {
        Preprocessor p = new Preprocessor(new File(outputFile), loadGenome(genomeId), windowFunctions, -1, null);
        p.count(inputFile, windowSize, extFactor, zoom, null, null, null, 0, 0);
        p.finish();
    }

    public static Genome loadGenome(String genomeId) {
        Genome genome = GenomeManager.getInstance().getCurrentGenome();
        return genome != null && genome.getId().equals(genomeId) ? genome : null;
    }
}
