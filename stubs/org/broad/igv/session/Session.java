// Stand-in for IGV: the session's reference frame and regions of interest.
package org.broad.igv.session;

import java.util.ArrayList;
import java.util.Collection;

import org.broad.igv.feature.RegionOfInterest;
import org.broad.igv.ui.panel.FrameManager;
import org.broad.igv.ui.panel.ReferenceFrame;

public class Session {
    private final Collection<RegionOfInterest> regionsOfInterest = new ArrayList<>();
    public Session(String path) {
    }

    public ReferenceFrame getReferenceFrame() {
        return FrameManager.getDefaultFrame();
    }

    public void addRegionOfInterest(RegionOfInterest region) {
        regionsOfInterest.add(region);
    }

    public Collection<RegionOfInterest> getAllRegionsOfInterest() {
        return regionsOfInterest;
    }

    public void clearRegionsOfInterest() {
        regionsOfInterest.clear();
    }

    /**
     * Only clears the regions; IGV's reset also stores the path and clears more state.
     */
    public void reset(String path) {
        clearRegionsOfInterest();
    }

    public void recordHistory() {
    }
}
