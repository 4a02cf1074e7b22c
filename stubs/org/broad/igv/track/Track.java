// Stand-in for IGV: a track loaded from a file, known by the file's path.
package org.broad.igv.track;

import java.io.File;

import org.broad.igv.util.ResourceLocator;

public class Track {
    private final ResourceLocator locator;
    private boolean selected;

    public Track(ResourceLocator locator) {
        this.locator = locator;
    }

    public String getId() {
        return locator.getPath();
    }

    public String getName() {
        return new File(locator.getPath()).getName();
    }

    public ResourceLocator getResourceLocator() {
        return locator;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
