/*
 * Base holder for one migration step: its name, type, database type and target version, plus an
 * array of commands and an array of properties. Both arrays are built from configuration text, and
 * each value first has variables substituted through ConfigurationHelper.bindVariable against the
 * binding table from DataMigration. The pre, data and post subclasses only set the four
 * identifying fields in their constructors.
 */
package com.ibm.tivoli.orchestrator.datamigration.model;

import com.ibm.tivoli.orchestrator.datamigration.ConfigurationHelper;
import com.ibm.tivoli.orchestrator.datamigration.DataMigration;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Element;

abstract public class MigrationList {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected String name;

    protected String type;

    protected String dbtype;
    
    protected String toVersion;

    protected Command[] commandList;

    protected Property[] propertyList;

    /**
     * Binds variables in a comma-separated list and stores each entry as a command.
     */
    public void addCommand(String value) {
        value = ConfigurationHelper.bindVariable(value, DataMigration.getVariableBindingHT());
        // Splitting happens after binding, so a comma that comes from a bound value also splits.
        // "a.sh x, b.sh" becomes "a.sh x" and "b.sh"; StringTokenizer skips empty tokens, so ",,"
        // adds nothing.
        StringTokenizer st = new StringTokenizer(value, ",");
        Vector v = new Vector();
        while (st.hasMoreTokens()) {
            String commandString = st.nextToken();
            v.add(new Command(commandString.trim()));
        }
        // Each call replaces any earlier array rather than appending to it.
        commandList = new Command[v.size()];
        for (int i = 0; i < v.size(); i++)
            commandList[i] = (Command) v.get(i);
    }

    /**
     * Expects every list item to be a JDOM Element with name and value attributes; only the value
     * gets variable binding. Order is kept, and any earlier property array is replaced.
     */
    public void addProperties(List list) {
        Iterator iter = list.iterator();
        Vector vec = new Vector();
        while (iter.hasNext()) {
            Element property = (Element) iter.next();
            String name = property.getAttributeValue("name");
            String value = property.getAttributeValue("value");
            value = ConfigurationHelper.bindVariable(value, DataMigration.getVariableBindingHT());
            vec.add(new Property(name, value));
        }
        propertyList = new Property[vec.size()];
        for (int i = 0; i < vec.size(); i++)
            propertyList[i] = (Property) vec.get(i);
    }

    /**
     * Null until addCommand has been called.
     */
    public Command[] getCommandList() {
        return commandList;
    }

    /**
     * Null until addProperties has been called.
     */
    public Property[] getPropertyList() {
        return propertyList;
    }

    public String getDbtype() {
        return dbtype;
    }
    
    public String getName() {
        return name;
    }

    public String getToVersion() {
        return toVersion;
    }

    public String getType() {
        return type;
    }
    
    public void setDbtype(String dbtype) {
        this.dbtype = dbtype;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public void setToVersion(String toVersion) {
        this.toVersion = toVersion;
    }

    public void setType(String type) {
        this.type = type;
    }

}
