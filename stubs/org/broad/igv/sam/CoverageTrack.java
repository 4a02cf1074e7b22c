// Stand-in for IGV: the coverage track shown beside an alignment track.
package org.broad.igv.sam;

import org.broad.igv.tdf.TDFDataSource;
import org.broad.igv.track.Track;
import org.broad.igv.util.ResourceLocator;

public class CoverageTrack extends Track {
    private TDFDataSource dataSource;

    public CoverageTrack(ResourceLocator locator) {
        super(locator);
    }

    @Override
    public String getId() {
        return super.getId() + "_coverage";
    }

    public TDFDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(TDFDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
