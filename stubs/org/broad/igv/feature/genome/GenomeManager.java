// Stand-in for IGV: keeps the current genome, named after its .genome file.
package org.broad.igv.feature.genome;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GenomeManager {
    private static final GenomeManager instance = new GenomeManager();
    private Genome currentGenome;

    public static GenomeManager getInstance() {
        return instance;
    }

    public Genome loadGenome(String path, Object monitor) throws IOException {
        currentGenome = null;
        if (path != null) {
            File file = new File(path);
            if (!file.isFile()) {
                throw new FileNotFoundException(path);
            }
            // Uses only the file name as the id; IGV parses the genome file instead.
            currentGenome = new Genome(file.getName().replaceAll("\\.genome$", ""));
        }
        return currentGenome;
    }

    public Genome getCurrentGenome() {
        return currentGenome;
    }

    public String getGenomeId() {
        return currentGenome == null ? null : currentGenome.getId();
    }
}
