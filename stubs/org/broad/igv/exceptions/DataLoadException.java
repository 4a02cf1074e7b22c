// Stand-in for IGV: a file that can't be loaded.
package org.broad.igv.exceptions;

public class DataLoadException extends RuntimeException {
    public DataLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
