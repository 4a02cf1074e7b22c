// Stand-in for IGV: a track of VCF variants, read through htsjdk when asked.
package org.broad.igv.variant;

import htsjdk.tribble.Feature;
import htsjdk.tribble.FeatureCodec;
import htsjdk.variant.vcf.VCFCodec;

import org.broad.igv.track.FeatureTrack;
import org.broad.igv.util.ResourceLocator;

public class VariantTrack extends FeatureTrack {
    public VariantTrack(ResourceLocator locator) {
        super(locator);
    }

    @Override
    protected FeatureCodec<? extends Feature, ?> getCodec() {
        return new VCFCodec();
    }
}
