/*
 * Stand-in for the message resources library's message formatter (org.apache.commons.resources.Messages):
 * looks a key up in its resources and fills the text's {0}, {1}... with the arguments
 * (java.text.MessageFormat). A key the resources lack gives "???key???" with the arguments.
 */
package org.apache.commons.resources;

import java.text.MessageFormat;
import java.util.Locale;

import org.apache.commons.resources.impl.ResourceBundleResourcesFactory;

public class Messages {

    private static final ResourceBundleResourcesFactory FACTORY = new ResourceBundleResourcesFactory();

    private final Resources resources;

    public Messages(Resources resources) {
        this.resources = resources;
    }

    /** Messages of the resource bundles with this base name. */
    public static Messages getMessages(String name) {
        return new Messages(FACTORY.getResources(name, name));
    }

    public String getMessage(String key) {
        return getMessage(Locale.getDefault(), key, null);
    }

    public String getMessage(String key, Object[] args) {
        return getMessage(Locale.getDefault(), key, args);
    }

    public String getMessage(Locale locale, String key) {
        return getMessage(locale, key, null);
    }

    public String getMessage(Locale locale, String key, Object[] args) {
        String text = resources.getString(key, locale);
        if (text == null) {
            StringBuilder sb = new StringBuilder("???").append(key).append("???");
            if (args != null) {
                for (Object a : args) {
                    sb.append(' ').append(a);
                }
            }
            return sb.toString();
        }
        if (args == null || args.length == 0) {
            return text;
        }
        MessageFormat format = new MessageFormat(text, locale == null ? Locale.getDefault() : locale);
        return format.format(args);
    }
}
