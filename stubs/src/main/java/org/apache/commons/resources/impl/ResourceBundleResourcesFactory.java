/*
 * Stand-in for the message resources library's factory of resources kept in Java resource
 * bundles (org.apache.commons.resources.impl.ResourceBundleResourcesFactory). The configuration
 * string is the base name of the bundles; resources are made once per logical name and kept.
 */
package org.apache.commons.resources.impl;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.resources.Resources;
import org.apache.commons.resources.ResourcesException;

public class ResourceBundleResourcesFactory {

    private final Map<String, Resources> resources = new HashMap<>();

    /**
     * The resources of this logical name, made on first use over the bundles with base name config.
     * Bundles are read when a key is looked up; keys of a missing bundle are missing.
     */
    public synchronized Resources getResources(String name, String config) {
        if (config == null || config.length() == 0) {
            throw new ResourcesException("No resource bundle base name for " + name, null);
        }
        Resources r = resources.get(name);
        if (r == null) {
            r = new BundleResources(config);
            resources.put(name, r);
        }
        return r;
    }

    static class BundleResources implements Resources {
        private final String base;

        BundleResources(String base) {
            this.base = base;
        }

        public String getString(String key, Locale locale) {
            try {
                ResourceBundle bundle = ResourceBundle.getBundle(base, locale == null ? Locale.getDefault() : locale);
                return bundle.containsKey(key) ? bundle.getString(key) : null;
            } catch (MissingResourceException e) {
                return null;
            }
        }
    }
}
