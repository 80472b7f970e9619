/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): the process-wide registry of
 * class maps and the connection pool. On first use it runs the program's map initializers (the
 * JDBMapInitializer subclasses named in MAP_INITIALIZERS; one that is not on the class path has no
 * maps to give) and links every class map to the map of its persistent superclass.
 */
package com.objectview.jdb;

import com.objectview.util.ObjectPoolException;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class JDBSystem {

    /** The program's map initializers, as the library's configuration lists them. */
    static final String[] MAP_INITIALIZERS = {
        "com.quasavio.kanaha.de.command.InitCommandMaps",
        "com.quasavio.kanaha.de.workflow.InitWorkflowMaps",
        "com.quasavio.kanaha.jms.InitMaps",
    };

    static final String ROOT_CLASS = "com.objectview.jdb.JDBPersistentObject";

    private static JDBSystem instance;

    private final Hashtable maps = new Hashtable();
    private final JDBConnectionPool connectionPool = new JDBConnectionPool();

    private JDBSystem() {
    }

    public static synchronized JDBSystem getInstance() {
        if (instance == null) {
            JDBSystem system = new JDBSystem();
            for (int i = 0; i < MAP_INITIALIZERS.length; i++) {
                system.runInitializer(MAP_INITIALIZERS[i]);
            }
            instance = system;
        }
        return instance;
    }

    private void runInitializer(String className) {
        Class type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            JDBMapInitializer initializer = (JDBMapInitializer) type.getDeclaredConstructor().newInstance();
            initializer.initMaps();
            for (Enumeration e = initializer.getMaps().elements(); e.hasMoreElements();) {
                JDBClassMap map = (JDBClassMap) e.nextElement();
                maps.put(map.getJavaName(), map);
            }
        } catch (ReflectiveOperationException e) {
            throw new MappingException("Cannot run map initializer " + className, e);
        }
    }

    public JDBConnectionPool getConnectionPool() {
        return connectionPool;
    }

    /** The map of the named class, or null when the class is not mapped. */
    public JDBClassMap getMapForClassName(String javaClassName) {
        return (JDBClassMap) maps.get(javaClassName);
    }

    /** Like getMapForClassName, but a class that is not mapped is an error. */
    JDBClassMap requireMap(String javaClassName) {
        JDBClassMap map = getMapForClassName(javaClassName);
        if (map == null) {
            throw new MappingException("No class map for " + javaClassName);
        }
        return map;
    }

    /**
     * The map of the nearest mapped superclass, or null for a root map. A superclass without a map
     * of its own (an abstract class between two mapped ones) is passed through.
     */
    JDBClassMap getSuperMap(JDBClassMap map) {
        String name = map.getJavaSuperclassName();
        while (name != null && !name.equals(ROOT_CLASS)) {
            JDBClassMap superMap = getMapForClassName(name);
            if (superMap != null) {
                return superMap;
            }
            try {
                Class superClass = Class.forName(name).getSuperclass();
                name = superClass == null ? null : superClass.getName();
            } catch (ClassNotFoundException e) {
                throw new MappingException("Superclass " + name + " of " + map.getJavaName() + " not found", e);
            }
        }
        return null;
    }

    /** The maps from the root down to the given one. */
    Vector getMapChain(JDBClassMap map) {
        Vector chain = new Vector();
        for (JDBClassMap m = map; m != null; m = getSuperMap(m)) {
            chain.insertElementAt(m, 0);
        }
        return chain;
    }

    /**
     * The given map and every map below it. A map whose class hierarchy is not on the class path
     * can have no objects, so it is left out.
     */
    Vector getSubMaps(JDBClassMap map) {
        Vector result = new Vector();
        for (Enumeration e = maps.elements(); e.hasMoreElements();) {
            JDBClassMap m = (JDBClassMap) e.nextElement();
            Vector chain;
            try {
                chain = getMapChain(m);
            } catch (MappingException notLoadable) {
                continue;
            }
            if (chain.contains(map)) {
                result.addElement(m);
            }
        }
        return result;
    }

    public static JDBSession acquireConnection() throws ObjectPoolException {
        return getInstance().getConnectionPool().acquireConnection();
    }

    public static void releaseConnection(JDBSession session) throws SQLException {
        getInstance().getConnectionPool().releaseConnection(session);
    }
}
