// Stand-in for IGV: how coverage values of a window are summarised.
package org.broad.igv.track;

public enum WindowFunction {
    /**
     * Only mean here; IGV's enum has more functions.
     */
    mean
}
