// Stand-in for IGV: the open reader of a BAM file.
package org.broad.igv.sam;

import htsjdk.samtools.SamReader;
import htsjdk.samtools.SamReaderFactory;

import java.io.File;
import java.io.IOException;

public class AlignmentTileLoader {
    private final SamReader reader;

    public AlignmentTileLoader(String path) {
        reader = SamReaderFactory.makeDefault().open(new File(path));
    }

    public void close() throws IOException {
        reader.close();
    }
}
