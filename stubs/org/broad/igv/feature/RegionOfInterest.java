// Stand-in for IGV: a highlighted region of a chromosome.
package org.broad.igv.feature;

import java.awt.Color;

public class RegionOfInterest {
    private final String chr;
    private final int start;
    private final int end;
    private final String description;

    public RegionOfInterest(String chr, int start, int end, String description) {
        this.chr = chr;
        this.start = start;
        this.end = end;
        this.description = description;
    }

    public String getChr() {
        return chr;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getDescription() {
        return description;
    }

    public Color getBackgroundColor() {
        return Color.YELLOW;
    }

    public Color getForegroundColor() {
        return Color.RED;
    }
}
