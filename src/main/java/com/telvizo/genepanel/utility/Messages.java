package com.telvizo.genepanel.utility;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** User-visible texts, keyed by number in messages.properties beside this class. */
public class Messages {
    private static final ResourceBundle TEXTS
            = ResourceBundle.getBundle("com.telvizo.genepanel.utility.messages");

    public static String getMessage(int key) {
        // The int key is turned into its decimal string. A key missing from the bundle throws
        // MissingResourceException.
        return TEXTS.getString(String.valueOf(key));
    }

    /** The text of key with {0}, {1}, ... replaced by args. */
    public static String applyPattern(int key, String[] args) {
        // MessageFormat treats single quotes as escapes, so texts need doubled quotes.
        return MessageFormat.format(getMessage(key), (Object[]) args);
    }
}
