// Stand-in for IGV: preferences held in memory.
package org.broad.igv;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class PreferenceManager {
    private static final PreferenceManager instance = new PreferenceManager();
    private final Map<String, String> preferences = new HashMap<>();
    private Rectangle applicationFrameBounds;

    public static PreferenceManager getInstance() {
        return instance;
    }

    public String get(String key) {
        return preferences.get(key);
    }

    public void put(String key, String value) {
        // Kept only in this map; IGV's PreferenceManager also saves preferences to its preferences
        // file.
        preferences.put(key, value);
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void setShowAttributeView(boolean show) {
        put("SHOW_ATTRIBUTE_VIEW", show);
    }

    public Rectangle getApplicationFrameBounds() {
        return applicationFrameBounds;
    }

    public void setApplicationFrameBounds(Rectangle bounds) {
        applicationFrameBounds = bounds;
    }

    public void setDefaultGenome(String genomeId) {
        put("DEFAULT_GENOME", genomeId);
    }
}
