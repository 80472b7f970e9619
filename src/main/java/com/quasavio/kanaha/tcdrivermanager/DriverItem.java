package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.tcdrivermanager.action.DriverItemActions;

import java.util.Properties;

/**
 * One item of a driver archive (&lt;item name="path in the archive" action="action name"&gt;
 * with &lt;param name="..." value="..."/&gt; children): the entry, the action that installs and
 * uninstalls it, the action's parameters, and the id the install gave it.
 */
public class DriverItem {

    private final String name;

    private final DriverItemActions action;

    private final Properties params;

    private String id;

    public DriverItem(String name, DriverItemActions action, Properties params) {
        this.name = name;
        this.action = action;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public DriverItemActions getAction() {
        return action;
    }

    public Properties getParams() {
        return params;
    }

    public void setId(String id) {
        this.id = id;
    }
}
