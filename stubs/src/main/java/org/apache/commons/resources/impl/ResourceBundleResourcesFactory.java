/*
 * Stand-in for the message resources library's factory of resources kept in Java resource
 * bundles (org.apache.commons.resources.impl.ResourceBundleResourcesFactory). The configuration
 * string is the base name of the bundle; resources are made once per logical name and kept.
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
     * The resources of this logical name, made on first use from the bundle with base name config.
     * A bundle that cannot be found for the default locale is a ResourcesException.
     */
    public synchronized Resources getResources(String name, String config) {
        Resources r = resources.get(name);
        if (r == null) {
            try {
                ResourceBundle.getBundle(config);
            } catch (MissingResourceException e) {
                throw new ResourcesException("No resource bundle " + config + " for " + name, e);
            }
            r = new BundleResources(name, config);
            resources.put(name, r);
        }
        return r;
    }

    static class BundleResources implements Resources {
        private final String name;
        private final String base;

        BundleResources(String name, String base) {
            this.name = name;
            this.base = base;
        }

        public String getName() {
            return name;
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
