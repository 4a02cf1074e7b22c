// Stand-in for IGV: the visible range of a chromosome, origin 0-based.
package org.broad.igv.ui.panel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReferenceFrame {
    /** The width shown at zoom 0, about the longest chromosome. */
    private static final double WHOLE_WIDTH = 250000000;
    private static final Pattern LOCUS = Pattern.compile("([\\w.]+)(?::(\\d+)(?:-(\\d+))?)?");
    private String chrName = "All";
    private double origin = 0;
    private double end = 100;

    public String getChrName() {
        return chrName;
    }

    public double getOrigin() {
        return origin;
    }

    public double getEnd() {
        return end;
    }

    /** Each level halves the visible width. */
    public int getZoom() {
        return (int) Math.floor(Math.log(WHOLE_WIDTH / (end - origin)) / Math.log(2));
    }

    public void setInterval(String chrName, double origin, double end) {
        this.chrName = chrName;
        this.origin = origin;
        this.end = end;
    }

    public String getFormattedLocusString() {
        return chrName + ":" + (Math.round(origin) + 1) + "-" + Math.round(end);
    }

    /**
     * Shows the first of the space-separated loci: "chr1:1000-2000" from origin 999 to 2000,
     * "chr1:1000" 20 bases either side of 1000, "chr1" from origin 0 at the same width. Commas are
     * dropped; anything else leaves the view unchanged and returns false.
     */
    public boolean jumpTo(String locus) {
        Matcher m = LOCUS.matcher(locus.replace(",", "").trim().split("\\s+")[0]);
        if (!m.matches()) {
            return false;
        }
        if (m.group(3) != null) {
            setInterval(m.group(1), Double.parseDouble(m.group(2)) - 1, Double.parseDouble(m.group(3)));
        } else if (m.group(2) != null) {
            double position = Double.parseDouble(m.group(2));
            setInterval(m.group(1), position - 21, position + 20);
        } else {
            setInterval(m.group(1), 0, end - origin);
        }
        return true;
    }
}
