/*
 * Region of interest whose background colour is chosen at construction, either from a string key
 * or as a given Color, while the foreground is one gray shared by all instances. String keys other
 * than "-1" and the empty string are resolved through the static colorMap, so setColorMap must run
 * before any such instance is built.
 */
package com.telvizo.embedigv;

import com.telvizo.genepanel.ui.tables.TriageCellColorMap;

import java.awt.Color;

import org.broad.igv.feature.RegionOfInterest;

public class CustomColorRegionOfInterest extends RegionOfInterest
{
	private Color customBackgroundColor = null;
    /**
     * Static, so every instance returns the same Color object as its foreground.
     */
    private static Color grayForegroundColor = Color.GRAY;

    public CustomColorRegionOfInterest(String namedLocus, int start,
            int end, String description, String backgroundColor)
    {
        super(namedLocus, start, end, description);

        // The key must be non-null: "-1" gives gray, an empty key gives white, and any other key
        // is looked up in colorMap.
        if (backgroundColor.equals("-1"))
        {
            this.customBackgroundColor = Color.GRAY;
        }
        else if (backgroundColor.isEmpty())
        {
            this.customBackgroundColor = Color.WHITE;
        }
        else
        {
            String strCustomColor = colorMap.get(backgroundColor);
            // The map value is read as red:green:blue, so "255:0:0" yields red; fewer than three
            // tokens or a non-numeric token throws during construction.
            String[] colorTokens = strCustomColor.split(":");
            customBackgroundColor = new Color(Integer.parseInt(colorTokens[0]),
                    Integer.parseInt(colorTokens[1]),
                    Integer.parseInt(colorTokens[2]));
        }
    }

    public CustomColorRegionOfInterest(String namedLocus, int start,
            int end, String description, Color backgroundColor)
    {
        super(namedLocus, start, end, description);

        this.customBackgroundColor = backgroundColor;
    }

    public Color getBackgroundColor()
    {
        return customBackgroundColor;
    }

    public Color getForegroundColor()
    {
        return grayForegroundColor;
    }

    public static void setColorMap(TriageCellColorMap<String, String> cMap)
    {
        colorMap = cMap;
    }

    public static TriageCellColorMap<String, String> colorMap;
}
