/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): a program class that builds
 * the class maps of one package in initMaps() and registers each through addMap. JDBSystem runs
 * the initializers.
 */
package com.objectview.jdb;

import java.util.Vector;

public abstract class JDBMapInitializer {

    private final Vector maps = new Vector();

    public abstract void initMaps();

    public void addMap(JDBClassMap classMap) {
        maps.addElement(classMap);
    }

    Vector getMaps() {
        return maps;
    }
}
