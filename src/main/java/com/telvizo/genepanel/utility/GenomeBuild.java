package com.telvizo.genepanel.utility;

/** Chromosome bounds of the hg19 reference. */
public class GenomeBuild {
    /** Lengths of chr1 to chr22, chrX, chrY and chrM. */
    private static final int[] LENGTHS = {249250621, 243199373, 198022430, 191154276, 180915260,
            171115067, 159138663, 146364022, 141213431, 135534747, 135006516, 133851895, 115169878,
            107349540, 102531392, 90354753, 81195210, 78077248, 59128983, 63025520, 48129895,
            51304566, 155270560, 59373566, 16571};

    /** The first base, 1; throws NumberFormatException for an unknown chromosome. */
    public static long getChrMinStart(String chr) {
        // Called only for its exception, so an unknown name fails here as well.
        getChrMaxStop(chr);
        return 1;
    }

    /** The chromosome's length; the name is matched ignoring case. */
    public static int getChrMaxStop(String chr) {
        String[] names = ChromosomeUtil.getChrNames();
        for (int i = 0; i < LENGTHS.length; i++) {
            // Past the 24 standard names, index 24 is chrM. Case is ignored, so "CHRX" gives
            // 155270560.
            if ((i < names.length ? names[i] : "chrM").equalsIgnoreCase(chr)) {
                return LENGTHS[i];
            }
        }
        // Unchecked, so callers are not forced to handle it.
        throw new NumberFormatException("Unknown chromosome: " + chr);
    }
}
