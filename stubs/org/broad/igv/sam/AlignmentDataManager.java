// Stand-in for IGV: holds an alignment track's reader.
package org.broad.igv.sam;

public class AlignmentDataManager {
    private final AlignmentTileLoader reader;

    public AlignmentDataManager(String path) {
        reader = new AlignmentTileLoader(path);
    }

    public AlignmentTileLoader getReader() {
        return reader;
    }
}
