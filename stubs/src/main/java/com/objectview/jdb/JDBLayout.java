/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): how one mapped class is laid
 * out in the database, worked out from its class map and those of its mapped superclasses. Maps
 * sharing a table form one level; each further table is a level joined on its key columns, which
 * hold the root level's key values position by position.
 */
package com.objectview.jdb;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

final class JDBLayout {

    /** One table of the class: its attributes (one per column) and its key attributes. */
    static final class Level {
        final String table;
        final Vector maps = new Vector();
        final Vector attributes = new Vector();
        final Vector keys = new Vector();

        Level(String table) {
            this.table = table;
        }

        boolean holds(JDBAttributeMap attribute) {
            return attributes.contains(attribute);
        }
    }

    private static final Hashtable LAYOUTS = new Hashtable();
    private static final Hashtable FIELDS = new Hashtable();

    final JDBClassMap map;
    final Vector chain;
    final Level[] levels;
    /** The superclass column telling subtypes apart, or null. */
    final JDBAttributeMap discriminator;
    /** The optimistic-locking counter, or null. */
    final JDBAttributeMap updateCounter;

    private JDBLayout(JDBClassMap map) {
        JDBSystem system = JDBSystem.getInstance();
        this.map = map;
        this.chain = system.getMapChain(map);
        Vector lv = new Vector();
        JDBAttributeMap disc = null;
        JDBAttributeMap counter = null;
        for (Enumeration e = chain.elements(); e.hasMoreElements();) {
            JDBClassMap m = (JDBClassMap) e.nextElement();
            Level level = null;
            for (int i = 0; i < lv.size(); i++) {
                if (((Level) lv.get(i)).table.equalsIgnoreCase(m.getDatabaseName())) {
                    level = (Level) lv.get(i);
                }
            }
            if (level == null) {
                level = new Level(m.getDatabaseName());
                lv.addElement(level);
            }
            level.maps.addElement(m);
            for (Enumeration a = m.getAttributes().elements(); a.hasMoreElements();) {
                JDBAttributeMap attr = (JDBAttributeMap) a.nextElement();
                if (column(level, attr.getDatabaseName()) != null) {
                    continue;
                }
                level.attributes.addElement(attr);
                if (attr.isPrimaryKey()) {
                    level.keys.addElement(attr);
                }
                if (attr.isSuperTypeDiscriminator() && disc == null) {
                    disc = attr;
                }
                if (attr.isUpdateControllerIncrementor() && counter == null) {
                    counter = attr;
                }
            }
        }
        this.levels = (Level[]) lv.toArray(new Level[lv.size()]);
        this.discriminator = disc;
        this.updateCounter = counter;
        for (int i = 1; i < levels.length; i++) {
            if (levels[i].keys.size() != levels[0].keys.size()) {
                throw new MappingException("Table " + levels[i].table + " of " + map.getJavaName()
                        + " does not have as many key columns as " + levels[0].table);
            }
        }
    }

    static JDBLayout of(JDBClassMap map) {
        JDBLayout layout = (JDBLayout) LAYOUTS.get(map);
        if (layout == null) {
            layout = new JDBLayout(map);
            LAYOUTS.put(map, layout);
        }
        return layout;
    }

    static JDBLayout of(String javaClassName) {
        return of(JDBSystem.getInstance().requireMap(javaClassName));
    }

    /** The layout of the object's class, or of its nearest mapped superclass. */
    static JDBLayout of(JDBPersistentObject object) {
        for (Class c = object.getClass(); c != null && c != JDBPersistentObject.class; c = c.getSuperclass()) {
            JDBClassMap m = JDBSystem.getInstance().getMapForClassName(c.getName());
            if (m != null) {
                return of(m);
            }
        }
        throw new MappingException("No class map for " + object.getClass().getName());
    }

    private static JDBAttributeMap column(Level level, String column) {
        for (Enumeration e = level.attributes.elements(); e.hasMoreElements();) {
            JDBAttributeMap a = (JDBAttributeMap) e.nextElement();
            if (a.getDatabaseName().equalsIgnoreCase(column)) {
                return a;
            }
        }
        return null;
    }

    Vector rootKeys() {
        return levels[0].keys;
    }

    /** The attribute with this Java name, looked for from this class up to the root. */
    JDBAttributeMap findAttribute(String javaName) {
        for (int i = levels.length - 1; i >= 0; i--) {
            for (Enumeration e = levels[i].attributes.elements(); e.hasMoreElements();) {
                JDBAttributeMap a = (JDBAttributeMap) e.nextElement();
                if (a.getJavaName().equals(javaName)) {
                    return a;
                }
            }
        }
        return null;
    }

    JDBAttributeMap requireAttribute(String javaName) {
        JDBAttributeMap a = findAttribute(javaName);
        if (a == null) {
            throw new MappingException(map.getJavaName() + " has no attribute " + javaName);
        }
        return a;
    }

    /** The role with this name, looked for from this class up to the root. */
    JDBAssociationMap findAssociation(String roleName) {
        for (int i = chain.size() - 1; i >= 0; i--) {
            JDBAssociationMap a = ((JDBClassMap) chain.get(i)).getAssociation(roleName);
            if (a != null) {
                return a;
            }
        }
        throw new MappingException(map.getJavaName() + " has no role " + roleName);
    }

    /** All roles of the class, this class's first. */
    Vector associations() {
        Vector result = new Vector();
        for (int i = chain.size() - 1; i >= 0; i--) {
            result.addAll(((JDBClassMap) chain.get(i)).getAssociations());
        }
        return result;
    }

    /** Every attribute once per Java name, root first. */
    Vector attributes() {
        Vector result = new Vector();
        HashSet names = new HashSet();
        for (int i = 0; i < levels.length; i++) {
            for (Enumeration e = levels[i].attributes.elements(); e.hasMoreElements();) {
                JDBAttributeMap a = (JDBAttributeMap) e.nextElement();
                if (names.add(a.getJavaName())) {
                    result.addElement(a);
                }
            }
        }
        return result;
    }

    /** True when the attributes are exactly the key of one of this class's tables. */
    boolean isKeyOfSomeLevel(Vector javaNames) {
        for (int i = 0; i < levels.length; i++) {
            if (levels[i].keys.size() != javaNames.size()) {
                continue;
            }
            boolean all = true;
            for (Enumeration e = levels[i].keys.elements(); e.hasMoreElements();) {
                if (!javaNames.contains(((JDBAttributeMap) e.nextElement()).getJavaName())) {
                    all = false;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** True when one of the attributes is a key attribute of one of this class's tables. */
    boolean isKeyPart(Vector javaNames) {
        for (int i = 0; i < levels.length; i++) {
            for (Enumeration e = levels[i].keys.elements(); e.hasMoreElements();) {
                if (javaNames.contains(((JDBAttributeMap) e.nextElement()).getJavaName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The subtype discriminator value rows of this class carry, or null. */
    String discriminatorValue() {
        for (int i = chain.size() - 1; i >= 0; i--) {
            String v = ((JDBClassMap) chain.get(i)).getSubTypeDiscriminatorValue();
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The Java field holding an attribute, found on the class or a superclass. */
    static Field field(Class type, String javaName) {
        String key = type.getName() + "#" + javaName;
        Field f = (Field) FIELDS.get(key);
        if (f != null) {
            return f;
        }
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                f = c.getDeclaredField(javaName);
                f.setAccessible(true);
                FIELDS.put(key, f);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new MappingException(type.getName() + " has no field " + javaName);
    }
}
