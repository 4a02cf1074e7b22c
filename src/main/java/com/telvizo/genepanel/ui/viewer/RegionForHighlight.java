/*
 * Carries the chromosome, start, end, description and colour key of a region to highlight; all but
 * the colour key are fixed at construction.
 */
package com.telvizo.genepanel.ui.viewer;

/** A region the embedding application asks the viewer to highlight. */
public class RegionForHighlight {
    private final String chromosomeName;
    private final int start;
    private final int end;
    private final String description;
    /**
     * Not final, so the colour key can change after the region is handed over; the tests use a
     * category name such as "Pathogenic", an empty string or "-1", each expected to give a
     * different colour.
     */
    private String backgroundColorIndex;

    public RegionForHighlight(String chromosomeName, int start, int end, String description,
            String backgroundColorIndex) {
        this.chromosomeName = chromosomeName;
        this.start = start;
        this.end = end;
        this.description = description;
        this.backgroundColorIndex = backgroundColorIndex;
    }

    public String getChromosomeName() {
        return chromosomeName;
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

    public String getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    /** A changed index shows on the viewer's next repaint. */
    public void setBackgroundColorIndex(String backgroundColorIndex) {
        this.backgroundColorIndex = backgroundColorIndex;
    }
}
