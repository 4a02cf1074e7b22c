// Stand-in for IGV: holds IGV's working directory.
package org.broad.igv;

import java.io.File;

public class DirectoryManager {
    private static File IGV_DIRECTORY;

    public static File getIgvDirectory() {
        // Always null in this stub, unlike IGV, which sets a directory on first call.
        return IGV_DIRECTORY;
    }
}
