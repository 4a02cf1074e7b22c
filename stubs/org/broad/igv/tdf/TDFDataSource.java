// Stand-in for IGV: coverage data of a track, held as read.
package org.broad.igv.tdf;

import org.broad.igv.feature.genome.Genome;

public class TDFDataSource {
    private final TDFReader reader;
    private final String name;

    public TDFDataSource(TDFReader reader, int trackNumber, String name, Genome genome) {
        this.reader = reader;
        this.name = name;
    }

    public TDFReader getReader() {
        return reader;
    }

    public String getName() {
        return name;
    }
}
