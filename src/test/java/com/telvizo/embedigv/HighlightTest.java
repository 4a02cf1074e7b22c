/*
 * Tests how highlights become the viewer's regions of interest and how those regions are coloured.
 * Before each test the colour map holds only "Pathogenic" as red and the categories are "Benign"
 * and "Pathogenic". The tests check the region list the viewer reports and the colour rules of the
 * two custom region classes. They also check that clearing or flushing empties that list.
 */
package com.telvizo.embedigv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvizo.genepanel.ui.tables.TriageCellColorMap;
import com.telvizo.genepanel.ui.viewer.RegionForHighlight;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.broad.igv.feature.RegionOfInterest;
import org.junit.Before;
import org.junit.Test;

public class HighlightTest extends ViewerTestCase {
    /**
     * Colours are given as "r:g:b" strings, so "255:0:0" must come out as Color.RED in the
     * assertions.
     */
    @Before
    public void setColours() {
        TriageCellColorMap<String, String> colorMap = new TriageCellColorMap<>();
        colorMap.put("Pathogenic", "255:0:0");
        igv.setColorMap(colorMap);
        igv.setCategories(new String[] {"Benign", "Pathogenic"});
    }

    private List<RegionOfInterest> regions() {
        return new ArrayList<>(igv.getRegionOfInterest());
    }

    @Test
    public void highlightsInCategoryColours() {
        // Index 1 names "Pathogenic" in the categories set above, which the map makes red; -1
        // names no category and is expected to come out grey.
        igv.highlight("chr1", 100, 200, "v1", 1);
        igv.highlight("chr1", 300, 400, "v2", -1);
        RegionOfInterest first = regions().get(0);
        assertEquals("chr1", first.getChr());
        // A start of 100 is expected back as 99, one less, while the end stays 200.
        assertEquals(99, first.getStart());
        assertEquals(200, first.getEnd());
        assertEquals("v1", first.getDescription());
        assertEquals(Color.RED, first.getBackgroundColor());
        assertEquals(Color.GRAY, regions().get(1).getBackgroundColor());
        igv.clearHighlights();
        assertTrue(regions().isEmpty());

        RegionForHighlight highlight = new RegionForHighlight("chr1", 500, 600, "v3", "Pathogenic");
        igv.addRegionForHighlight(highlight);
        assertEquals(Color.RED, regions().get(0).getBackgroundColor());
        // The key changed after adding is expected to show at once without re-adding; "-1" gives
        // light grey here, unlike the grey that index -1 gives through highlight.
        highlight.setBackgroundColorIndex("-1");
        assertEquals(Color.LIGHT_GRAY, regions().get(0).getBackgroundColor());
        igv.flushResources();
        assertTrue(regions().isEmpty());
    }

    @Test
    public void colourRulesOfCustomColorRegion() {
        // Expected rules: "-1" is grey for both background and foreground, an empty key is white,
        // and a category name takes its colour from the map.
        assertEquals(Color.GRAY, new CustomColorRegionOfInterest("chr1", 1, 2, "", "-1").getBackgroundColor());
        assertEquals(Color.WHITE, new CustomColorRegionOfInterest("chr1", 1, 2, "", "").getBackgroundColor());
        assertEquals(Color.RED, new CustomColorRegionOfInterest("chr1", 1, 2, "", "Pathogenic").getBackgroundColor());
        assertEquals(Color.GRAY, new CustomColorRegionOfInterest("chr1", 1, 2, "", "-1").getForegroundColor());
    }

    @Test
    public void colourRulesOfHighlightRegion() {
        RegionForHighlight highlight = new RegionForHighlight("chr1", 1, 2, "", "Pathogenic");
        // Wraps the highlight object itself, so later changes to its colour key are expected to
        // show on the next read.
        RegionOfInterest region = new CustomColorRegionOfInterestExtended(highlight);
        assertEquals(Color.RED, region.getBackgroundColor());
        highlight.setBackgroundColorIndex("");
        assertEquals(Color.WHITE, region.getBackgroundColor());
        highlight.setBackgroundColorIndex("-1");
        assertEquals(Color.LIGHT_GRAY, region.getBackgroundColor());
    }
}
