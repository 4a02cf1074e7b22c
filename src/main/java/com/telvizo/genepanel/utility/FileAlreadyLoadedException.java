package com.telvizo.genepanel.utility;

/** Thrown when a file the viewer is asked to load is already loaded. */
public class FileAlreadyLoadedException extends GPRException {
    /**
     * It is a GPRException, so code that catches that type also catches this one.
     */
    public FileAlreadyLoadedException(String message) {
        super(message);
    }
}
