/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): one role of a persistent class.
 * The foreign keys are attributes of the class holding the map, the target keys attributes of the
 * target class, pair by pair; cardinality "1" gives one object, "m" a Vector.
 */
package com.objectview.jdb;

import java.util.Vector;

public class JDBAssociationMap {

    private final String targetClassName;
    private String targetCardinality = "1";
    private String roleName;
    private final Vector foreignKeys = new Vector();
    private final Vector targetKeys = new Vector();
    private final Vector mToMAssocIds = new Vector();
    private boolean refreshRole;
    private boolean joinSelect;
    private boolean generateRoles;
    private boolean findMethodGenerated;
    private String parentClassName;
    private int cascadeDeleteStrategy;
    private boolean mandatoryRelationship;
    private boolean alwaysSubtyped;
    private String userDocumentation;
    private String orderBy;

    public JDBAssociationMap(String targetClassName) {
        this.targetClassName = targetClassName;
    }

    public String getTargetClassName() { return targetClassName; }
    public void setTargetCardinality(String value) { targetCardinality = value; }
    public boolean isToMany() { return "m".equalsIgnoreCase(targetCardinality); }
    public void setRoleName(String value) { roleName = value; }
    public String getRoleName() { return roleName; }
    public void addForeignKey(String attributeName) { foreignKeys.addElement(attributeName); }
    public Vector getForeignKeys() { return foreignKeys; }
    public void addTargetKey(String attributeName) { targetKeys.addElement(attributeName); }
    public Vector getTargetKeys() { return targetKeys; }
    /** Entries "link class,far class,role on the link class" for roles reached through link rows. */
    public Vector getMToMAssocIds() { return mToMAssocIds; }
    public void setRefreshRole(boolean value) { refreshRole = value; }
    public boolean isRefreshRole() { return refreshRole; }
    public void isJoinSelect(boolean value) { joinSelect = value; }
    public void setGenerateRoles(boolean value) { generateRoles = value; }
    public void setFindMethodGenerated(boolean value) { findMethodGenerated = value; }
    public void setParentClassName(String value) { parentClassName = value; }
    public void setCascadeDeleteStrategy(int value) { cascadeDeleteStrategy = value; }
    public void setMandatoryRelationship(boolean value) { mandatoryRelationship = value; }
    public void setAlwaysSubtyped(boolean value) { alwaysSubtyped = value; }
    public void setUserDocumentation(String value) { userDocumentation = value; }
    /** Order-by clause used when the caller of getRole gives none. */
    public void setOrderBy(String value) { orderBy = value; }
    public String getOrderBy() { return orderBy; }

    public String toString() {
        return roleName + "->" + targetClassName + "(" + targetCardinality + ")";
    }
}
