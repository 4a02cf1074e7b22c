// Stand-in for IGV: track attributes (the stand-in shows none).
package org.broad.igv.track;

public class AttributeManager {
    private static final AttributeManager instance = new AttributeManager();

    public static AttributeManager getInstance() {
        return instance;
    }

    /**
     * Does nothing here; IGV clears every track attribute.
     */
    public void clearAllAttributes() {
    }
}
