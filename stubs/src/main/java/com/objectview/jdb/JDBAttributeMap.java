/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): ties one field of a persistent
 * class to one column. The binder class names the maps give (com.objectview.binders.*) are kept as
 * names only and decide how the value is written and read (see JDBBinding).
 */
package com.objectview.jdb;

public class JDBAttributeMap {

    private String javaName;
    private String databaseName;
    private String saverClass;
    private String retrieverClass;
    private boolean primaryKey;
    private boolean autoIncrementor;
    private boolean notNullable;
    private boolean superTypeDiscriminator;
    private boolean updateControllerIncrementor;
    private boolean importedFromSuperClass;
    private boolean readOnly;
    private String preInsertAutoIncrementorSQL;
    private String userDocumentation;

    public void setJavaName(String value) { javaName = value; }
    public String getJavaName() { return javaName; }
    public void setDatabaseName(String value) { databaseName = value; }
    public String getDatabaseName() { return databaseName; }
    public void setAttributeSaverClass(String value) { saverClass = value; }
    public String getAttributeSaverClass() { return saverClass; }
    public void setAttributeRetrieverClass(String value) { retrieverClass = value; }
    public void isPrimaryKey(boolean value) { primaryKey = value; }
    public boolean isPrimaryKey() { return primaryKey; }
    public void isAutoIncrementor(boolean value) { autoIncrementor = value; }
    public boolean isAutoIncrementor() { return autoIncrementor; }
    public void setNotNullable(boolean value) { notNullable = value; }
    public void isSuperTypeDiscriminator(boolean value) { superTypeDiscriminator = value; }
    public boolean isSuperTypeDiscriminator() { return superTypeDiscriminator; }
    public void isUpdateControllerIncrementor(boolean value) { updateControllerIncrementor = value; }
    public boolean isUpdateControllerIncrementor() { return updateControllerIncrementor; }
    public void wasImportedFromSuperClass(boolean value) { importedFromSuperClass = value; }
    /** A read-only attribute is read with the object but left out of its inserts and updates. */
    public void isReadOnly(boolean value) { readOnly = value; }
    public boolean isReadOnly() { return readOnly; }
    public void setPreInsertAutoIncrementorSQL(String value) { preInsertAutoIncrementorSQL = value; }
    public String getPreInsertAutoIncrementorSQL() { return preInsertAutoIncrementorSQL; }
    public void setUserDocumentation(String value) { userDocumentation = value; }

    public String toString() {
        return javaName + "->" + databaseName;
    }
}
