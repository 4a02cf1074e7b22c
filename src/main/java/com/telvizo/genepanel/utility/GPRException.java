package com.telvizo.genepanel.utility;

/** Checked exception the viewer throws when it cannot do what it was asked. */
public class GPRException extends Exception {
    /**
     * Wraps a lower-level failure so that callers handle a single checked type.
     */
    public GPRException(Throwable cause) {
        super(cause);
    }

    public GPRException(String message) {
        super(message);
    }
}
