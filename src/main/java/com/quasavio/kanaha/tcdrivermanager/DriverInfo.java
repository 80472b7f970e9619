package com.quasavio.kanaha.tcdrivermanager;

/**
 * A driver that another driver depends on, as its tc-driver.xml names it
 * (&lt;dependencies&gt;&lt;dependency name="..."/&gt;&lt;/dependencies&gt;).
 */
public class DriverInfo {

    private final String name;

    public DriverInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
