/*
 * Stand-in for the message resources library's resources (org.apache.commons.resources.Resources):
 * message texts of one logical name, looked up by key and locale.
 */
package org.apache.commons.resources;

import java.util.Locale;

public interface Resources {

    /** The text for the key in the locale, or null when there is none. */
    String getString(String key, Locale locale);
}
