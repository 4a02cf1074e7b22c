// Stand-in for IGV: coverage data of a track, held as read.
package org.broad.igv.tdf;

import org.broad.igv.feature.genome.Genome;

public class TDFDataSource {
    private final TDFReader reader;

    public TDFDataSource(TDFReader reader, int trackNumber, String name, Genome genome) {
        this.reader = reader;
    }

    public TDFReader getReader() {
        return reader;
    }
}
