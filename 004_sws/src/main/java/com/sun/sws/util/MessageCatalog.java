/*
 * Looks up messages in a resource bundle. It falls back to the key itself when the bundle failed
 * to load or lacks the key, then fills in up to three arguments with MessageFormat as {0}, {1} and
 * {2}.
 */
package com.sun.sws.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of a resource bundle whose keys are the English texts;
 * a text the bundle lacks is shown as it is.
 */
public class MessageCatalog {
    private ResourceBundle bundle;

    public MessageCatalog(String bundleName) {
	this(bundleName, Locale.getDefault());
    }

    /**
     * A missing bundle is only logged. The null bundle left behind makes getMessage return every
     * key unchanged.
     */
    public MessageCatalog(String bundleName, Locale locale) {
	try {
	    bundle = ResourceBundle.getBundle(bundleName, locale);
	} catch (MissingResourceException e) {
	    Debug.println("MessageCatalog: no bundle " + bundleName);
	}
    }

    public String getMessage(String key) {
	try {
	    return bundle == null ? key : bundle.getString(key);
	} catch (MissingResourceException e) {
	    return key;
	}
    }

    /**
     * The pattern is the looked-up text or else the key. A brace or quote in the text is therefore
     * parsed by MessageFormat.
     */
    public String getFormattedMessage(String key, String arg) {
	return MessageFormat.format(getMessage(key), new Object[] { arg });
    }

    public String getFormattedMessage(String key, String arg1, String arg2) {
	return MessageFormat.format(getMessage(key), new Object[] { arg1, arg2 });
    }

    public String getFormattedMessage(String key, String arg1, String arg2, String arg3) {
	return MessageFormat.format(getMessage(key), new Object[] { arg1, arg2, arg3 });
    }
}
