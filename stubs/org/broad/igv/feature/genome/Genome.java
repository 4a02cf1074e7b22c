// Stand-in for IGV: a genome known by its id, with no gene annotation.
package org.broad.igv.feature.genome;

import org.broad.igv.track.Track;

public class Genome {
    private final String id;

    public Genome(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Track getGeneTrack() {
        return null;
    }
}
