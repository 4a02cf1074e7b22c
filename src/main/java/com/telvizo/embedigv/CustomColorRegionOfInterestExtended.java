/*
 * Region of interest that keeps its RegionForHighlight and works out the background colour from
 * that region's current colour index on every call. A later change to the index therefore shows up
 * on the next call, not only at construction.
 */
package com.telvizo.embedigv;

import com.telvizo.genepanel.ui.viewer.RegionForHighlight;

import java.awt.Color;

public class CustomColorRegionOfInterestExtended extends
        CustomColorRegionOfInterest
{
    public CustomColorRegionOfInterestExtended(RegionForHighlight roi)
    {
        super(roi.getChromosomeName(), roi.getStart(), roi.getEnd(), roi.getDescription(), roi.getBackgroundColorIndex());

        this.region = roi;
    }

    /**
     * Unlike the parent constructor, "-1" maps to LIGHT_GRAY here; other keys go through the
     * shared colorMap and are parsed as red:green:blue on each call.
     */
    public Color getBackgroundColor()
    {
        Color customBackgroundColor = null;
        String backgroundColor = region.getBackgroundColorIndex();

        if (backgroundColor.equals("-1"))
        {
            customBackgroundColor = Color.LIGHT_GRAY;
        }
        else if (backgroundColor.isEmpty())
        {
            customBackgroundColor = Color.WHITE;
        }
        else
        {
            String strCustomColor = colorMap.get(backgroundColor);
            String[] colorTokens = strCustomColor.split(":");
            customBackgroundColor = new Color(Integer.parseInt(colorTokens[0]),
                    Integer.parseInt(colorTokens[1]),
                    Integer.parseInt(colorTokens[2]));
        }

        return customBackgroundColor;
    }

    /**
     * Set once in the constructor and read by getBackgroundColor, so it must not be null.
     */
    RegionForHighlight region;
}
