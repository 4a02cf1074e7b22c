// Stand-in for IGV: where a track's data comes from, and the colour it is drawn in.
package org.broad.igv.util;

import java.awt.Color;
import java.util.Objects;

public class ResourceLocator {
    private final String path;
    private Color color;

    public ResourceLocator(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ResourceLocator && Objects.equals(path, ((ResourceLocator) obj).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
