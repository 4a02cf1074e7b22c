// Stand-in for IGV: coverage counting that can't be done.
package org.broad.igv.tools;

import java.io.IOException;

public class PreprocessingException extends IOException {
    public PreprocessingException(String message) {
        super(message);
    }
}
