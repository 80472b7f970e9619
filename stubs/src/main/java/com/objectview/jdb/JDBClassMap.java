/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): the map of one persistent
 * class: its table, Java class and mapped superclass, its attribute maps and its roles. A subclass
 * in its own table keeps its own key columns, holding the same values as the superclass keys; a
 * subclass in its superclass's table repeats the superclass attributes. Either way its rows carry
 * the subtype discriminator value in the superclass column flagged isSuperTypeDiscriminator.
 */
package com.objectview.jdb;

import java.util.Enumeration;
import java.util.Vector;

public class JDBClassMap {

    private String databaseName;
    private String javaName;
    private String javaSuperclassName;
    private String brokerClassName;
    private String mapInitializerClassName;
    private boolean cacheUsed;
    private boolean globalCache;
    private boolean globalWeakCache;
    private boolean tableCache;
    private boolean readOnly;
    private boolean view;
    private boolean internallyManagedDBsession;
    private boolean mixedManagedDBsession;
    private String subTypeDiscriminatorValue;
    private int instanceLimit;
    private String additionalWhereClause;
    private boolean usedSetNull;
    private final Vector attributes = new Vector();
    private final Vector associations = new Vector();
    private final JDBBroker broker = new JDBBroker();

    public void setDatabaseName(String value) { databaseName = value; }
    public String getDatabaseName() { return databaseName; }
    public void setJavaName(String value) { javaName = value; }
    public String getJavaName() { return javaName; }
    public void setJavaSuperclassName(String value) { javaSuperclassName = value; }
    public String getJavaSuperclassName() { return javaSuperclassName; }
    public void setBrokerClassName(String value) { brokerClassName = value; }
    public void setMapInitializerClassName(String value) { mapInitializerClassName = value; }
    public void isCacheUsed(boolean value) { cacheUsed = value; }
    public void isGlobalCache(boolean value) { globalCache = value; }
    public void setGlobalWeakCache(boolean value) { globalWeakCache = value; }
    public void isTableCache(boolean value) { tableCache = value; }
    public void isReadOnly(boolean value) { readOnly = value; }
    public boolean isReadOnly() { return readOnly; }
    public void isView(boolean value) { view = value; }
    public void isInternallyManagedDBsession(boolean value) { internallyManagedDBsession = value; }
    public void setMixedManagedDBsession(boolean value) { mixedManagedDBsession = value; }
    public void setSubTypeDiscriminatorValue(String value) { subTypeDiscriminatorValue = value; }
    public String getSubTypeDiscriminatorValue() { return subTypeDiscriminatorValue; }
    /** Most objects one query may return. */
    public void limitInstancesTo(int value) { instanceLimit = value; }
    public int getInstanceLimit() { return instanceLimit; }
    /** Condition added to every query on this class; empty for none. */
    public void setAdditionalWhereClause(String value) { additionalWhereClause = value; }
    public String getAdditionalWhereClause() { return additionalWhereClause; }
    public void setUsedSetNull(boolean value) { usedSetNull = value; }

    public void addAttribute(JDBAttributeMap attribute) {
        attributes.addElement(attribute);
    }

    public Vector getAttributes() {
        return attributes;
    }

    public void addAssociation(JDBAssociationMap association) {
        associations.addElement(association);
    }

    public Vector getAssociations() {
        return associations;
    }

    public JDBAttributeMap getAttribute(String javaAttributeName) {
        for (Enumeration e = attributes.elements(); e.hasMoreElements();) {
            JDBAttributeMap a = (JDBAttributeMap) e.nextElement();
            if (a.getJavaName().equals(javaAttributeName)) {
                return a;
            }
        }
        return null;
    }

    public JDBAssociationMap getAssociation(String roleName) {
        for (Enumeration e = associations.elements(); e.hasMoreElements();) {
            JDBAssociationMap a = (JDBAssociationMap) e.nextElement();
            if (a.getRoleName().equals(roleName)) {
                return a;
            }
        }
        return null;
    }

    /** The attribute whose value is drawn before insert, or null. */
    public JDBAttributeMap getAutoIncrementor() {
        for (Enumeration e = attributes.elements(); e.hasMoreElements();) {
            JDBAttributeMap a = (JDBAttributeMap) e.nextElement();
            if (a.isAutoIncrementor()) {
                return a;
            }
        }
        return null;
    }

    public JDBBroker getBroker() {
        return broker;
    }

    public String toString() {
        return javaName + "->" + databaseName;
    }
}
