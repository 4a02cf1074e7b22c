// Stand-in for IGV: the batch-mode flag.
package org.broad.igv;

public class Globals {
    private static boolean batch = false;

    public static boolean isBatch() {
        return batch;
    }

    public static void setBatch(boolean isBatch) {
        batch = isBatch;
    }
}
