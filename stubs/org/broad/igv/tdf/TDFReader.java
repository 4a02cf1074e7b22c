// Stand-in for IGV: reads back the coverage lines "chr start end value" that Preprocessor writes.
package org.broad.igv.tdf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class TDFReader {
    private final List<String> lines;

    private TDFReader(List<String> lines) {
        this.lines = lines;
    }

    public static TDFReader getReader(String path) throws IOException {
        return new TDFReader(Files.readAllLines(Paths.get(path)));
    }

    public List<String> getLines() {
        return lines;
    }
}
