// Stand-in for IGV: a track of BED features, read from its file through htsjdk when asked.
package org.broad.igv.track;

import htsjdk.tribble.AbstractFeatureReader;
import htsjdk.tribble.Feature;
import htsjdk.tribble.FeatureCodec;
import htsjdk.tribble.bed.BEDCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.broad.igv.util.ResourceLocator;

public class FeatureTrack extends Track {
    public FeatureTrack(ResourceLocator locator) {
        super(locator);
    }

    protected FeatureCodec<? extends Feature, ?> getCodec() {
        return new BEDCodec();
    }

    /**
     * The features of chr that overlap start to end; a file that htsjdk can't read throws with
     * htsjdk's message.
     */
    public List<Feature> getFeatures(String chr, int start, int end) throws IOException {
        List<Feature> features = new ArrayList<>();
        try (AbstractFeatureReader<? extends Feature, ?> reader = AbstractFeatureReader.getFeatureReader(
                getResourceLocator().getPath(), getCodec(), false)) {
            for (Feature feature : reader.iterator()) {
                if (feature.getContig().equals(chr) && feature.getStart() <= end && feature.getEnd() >= start) {
                    features.add(feature);
                }
            }
        }
        return features;
    }
}
