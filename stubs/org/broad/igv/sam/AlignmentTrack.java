// Stand-in for IGV: the reads of a BAM file, with its coverage track and custom popup menu items.
package org.broad.igv.sam;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

import org.broad.igv.track.Track;
import org.broad.igv.ui.IGV;
import org.broad.igv.ui.event.AlignmentTrackEventListener;
import org.broad.igv.util.ResourceLocator;

public class AlignmentTrack extends Track implements AlignmentTrackEventListener {
    private final AlignmentDataManager dataManager;
    private final CoverageTrack coverageTrack;
    private List<JMenuItem> customMenuItems = new ArrayList<>();

    public AlignmentTrack(ResourceLocator locator, CoverageTrack coverageTrack) {
        super(locator);
        this.dataManager = new AlignmentDataManager(locator.getPath());
        this.coverageTrack = coverageTrack;
        IGV.getInstance().addAlignmentTrackEventListener(this);
    }

    public CoverageTrack getCoverageTrack() {
        return coverageTrack;
    }

    public List<JMenuItem> getCustomMenuItems() {
        return customMenuItems;
    }

    public void setCustomMenuItems(List<JMenuItem> customMenuItems) {
        this.customMenuItems = customMenuItems;
    }
}
