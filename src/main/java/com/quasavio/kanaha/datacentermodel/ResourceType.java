/*
 * Defines the fixed set of resource kinds as shared singleton constants built against one
 * class-wide Dictionary. It offers static lookups by numeric id, by name, or by id and locale.
 * Resource, ResourceRequirement and ResourceAllocation keep only the numeric id, and these lookups
 * turn it back into an entry.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * Resource type constants.
 */
public final class ResourceType extends DictionaryEntry implements Serializable {
    /**
     * Must stay declared above the constants: static fields initialise in text order, so moving it
     * below would hand each private constructor a null dictionary.
     */
    private static transient Dictionary dictionary =
        new Dictionary(ResourceType.class, "resource_type");
    
    public final static transient ResourceType GENERIC = new ResourceType(0, "generic", "Generic resource");
    public final static transient ResourceType NIC = new ResourceType(1, "nic", "NIC");
    public final static transient ResourceType DISK = new ResourceType(2, "disk", "Hard Disk");
    public final static transient ResourceType CPU = new ResourceType(3, "cpu", "CPU");
    public final static transient ResourceType CDROM = new ResourceType(4, "cdrom", "CD-ROM");
    public final static transient ResourceType FLOPPY = new ResourceType(5, "floppy", "Floppy Disk");
    public final static transient ResourceType MEMORY = new ResourceType(6, "memory", "Memory");
    public final static transient ResourceType FIBRE_CHANNEL = new ResourceType(7, "fibre-channel", "Fibre Channel Port");
    
    public ResourceType() {
    }
    
    private ResourceType(int id, String name, String description) {
        super(id, name, description, dictionary);
    }

    public static int size() {
        return dictionary.size();
    }

    public static ResourceType getResourceType(int id) {
        // Boxes the int and goes through the Integer overload, while the Locale overload passes
        // the int straight to the dictionary.
        return getResourceType(new Integer(id));
    }

    public static ResourceType getResourceType(Integer id) {
        return (ResourceType) dictionary.get(id);
    }

    public static ResourceType getResourceType(int id, Locale locale) {
        return (ResourceType) dictionary.get(id, locale);
    }

    public static ResourceType getResourceType(String name) {
        return (ResourceType) dictionary.get(name);
    }
    
    public boolean equals(Object object) {
        // True only for another ResourceType that the superclass comparison also accepts; null or
        // an object of any other class gives false.
        boolean answer = true;
        if ((object == null) || !(object instanceof ResourceType) || !super.equals(object))
            answer = false;
        return answer;
    }

    public static Collection getAll() {
        return dictionary.getAll();
    }

    public static Collection getAll(Locale locale) {
        return dictionary.getAll(locale);
    }

}
