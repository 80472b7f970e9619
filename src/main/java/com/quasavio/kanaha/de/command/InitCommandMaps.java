/*
 * Builds and registers object-relational mapping metadata for nine persistent classes: categories,
 * commands, simple commands, command–category links, driver categories, driver types and the
 * variable descriptor hierarchy. initMaps calls one builder per class, and each builder fills a
 * fresh JDBClassMap with a table name, a Java class name and class-level settings. It then adds
 * association maps (role, cardinality, foreign and target key attribute names) and attribute maps
 * (Java name, column, saver and retriever binder classes, key flags), and registers the result
 * with the inherited addMap. The maps refer to one another only through class-name and
 * attribute-name strings, so renaming a class, role or attribute in one builder means editing
 * every string that repeats it.
 */
package com.quasavio.kanaha.de.command;

import com.objectview.jdb.JDBAssociationMap;
import com.objectview.jdb.JDBAttributeMap;
import com.objectview.jdb.JDBClassMap;
import com.objectview.jdb.JDBMapInitializer;

/**
 *
 * Initialize the class maps for the command package.
 *
 *
 */
public class InitCommandMaps extends JDBMapInitializer {

/**
 * Copyright notice of this document
 */
public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
"5724-F75\n" +
"(C) Copyright Example Corp.  2003, 2004\n" +
"All Rights Reserved\n" +
"US Government Users Restricted Rights -Use, duplication or \n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

/**
 * Initialize the class maps for this package.
 * For each class map in the package call its associated init?Map method
 */

public void                initMaps() {
    // Each call builds and registers exactly one class map, nine in all. No builder reads a map
    // made by another, so swapping the order here changes only the order in which addMap receives
    // the maps.
    initCategoryMap();
    initCommandMap();
    initSimpleCommandMap();
    initCommandCategoryMap();
    initDriverCategoryMap();
    initDriverTypeMap();
    initVariableDescriptorMap();
    initCommandVariableDescriptorMap();
    // DriverVariableDescriptor is registered last, although initCommandVariableDescriptorMap
    // already names it as an association target. That works only because the reference is a plain
    // class-name string.
    initDriverVariableDescriptorMap();
}

/**
 * Initialize the Category class map.
 * Add the new class map to the list of class maps in the super-class JDBMapInitializer
 */

public void                initCategoryMap(){
    // Every builder follows the same three steps: class-level settings, then association maps,
    // then attribute maps, and finally a single addMap call. A map is registered only after all
    // its parts are attached.
    JDBClassMap classMap = new JDBClassMap();
    // CATEGORY is the table name; the Java name below is the fully qualified class that rows of
    // this table are bound to.
    classMap.setDatabaseName("CATEGORY");
    classMap.setJavaName("com.quasavio.kanaha.de.command.Category");
    // The non-subtype maps in this file use JDBPersistentObject as the Java superclass; the three
    // subtype maps name SimpleCommandCommon or VariableDescriptor instead.
    classMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    // Each of the nine maps names this initializer class as its map initializer, so a package or
    // class rename must update this string in every builder.
    classMap.setMapInitializerClassName("com.quasavio.kanaha.de.command.InitCommandMaps");
    // The is-prefixed calls take an argument and are used as setters. All nine builders pass the
    // same false values for the cache, read-only, view and internal-session settings, and true for
    // the mixed-session and set-null settings.
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    classMap.isInternallyManagedDBsession(false);
    classMap.setMixedManagedDBsession(true);
    // The same limit of one million is passed in every builder; changing it here affects Category
    // alone.
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");
    classMap.setUsedSetNull(true);
    {
        // Links a category to its CommandCategory link rows by matching this map's categoryId
        // attribute against the categoryId of CommandCategory. The inverse single-valued role
        // "category" is defined in initCommandCategoryMap on the same key pair.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.CommandCategory");
        association.setTargetCardinality("m");
        association.setRoleName("commandCategories");
        association.addForeignKey("categoryId");
        association.addTargetKey("categoryId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.Category");
        association.setCascadeDeleteStrategy(0);
        // All associations in this file are mandatory except three: promotedToCommand on Command,
        // driverVariableDescriptor on CommandVariableDescriptor, and commandCategories on
        // DriverVariableDescriptor.
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // Self-association for the category tree. The foreign key is this category's own
        // categoryId, and the target key is parentCategoryId on other categories. For example,
        // category 7 has as children every category whose parentCategoryId is 7.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.Category");
        association.setTargetCardinality("m");
        association.setRoleName("children");
        association.addForeignKey("categoryId");
        association.addTargetKey("parentCategoryId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.Category");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // Reverse of the children role: the keys are swapped, so this category's parentCategoryId
        // is matched against the categoryId of the target. A category with parentCategoryId 3 gets
        // the category whose categoryId is 3 as its parent.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.Category");
        association.setTargetCardinality("1");
        association.setRoleName("parent");
        association.addForeignKey("parentCategoryId");
        association.addTargetKey("categoryId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.Category");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // Integer primary key that the children, parent and commandCategories associations above
        // all key on.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("categoryId");
        attributeMap.setDatabaseName("CATEGORY_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBIntegerSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBIntegerRetriever");
        attributeMap.isPrimaryKey(true);
        attributeMap.isAutoIncrementor(true);
        // Pre-insert generator string in the form @GUID(class, method). The integer keys of
        // Category and DriverCategory name their own class with getNewObjectId, while the string
        // keys of Command and VariableDescriptor name GUIDGenerator with getNewGUID.
        attributeMap.setPreInsertAutoIncrementorSQL("@GUID(com.quasavio.kanaha.de.command.Category, getNewObjectId)");
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        // Plain text columns. Neither description nor name is marked not-nullable, so a category
        // may be stored without them.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("description");
        attributeMap.setDatabaseName("DESCRIPTION");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("name");
        attributeMap.setDatabaseName("NAME");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // Uses the same Integer binders as categoryId, because the parent and children roles
        // compare the two attributes with each other. It is not marked not-nullable.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("parentCategoryId");
        attributeMap.setDatabaseName("PARENT_CATEGORY_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBIntegerSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBIntegerRetriever");
        classMap.addAttribute(attributeMap);
    }

    addMap(classMap);
}

/**
 * Initialize the Command class map.
 * Add the new class map to the list of class maps in the super-class JDBMapInitializer
 */

public void                initCommandMap(){
    // Command is the central map of this file. CommandCategory and CommandVariableDescriptor point
    // back to it through their commandId attributes, and it points to itself through promotedTo.
    JDBClassMap classMap = new JDBClassMap();
    classMap.setDatabaseName("COMMAND");
    classMap.setJavaName("com.quasavio.kanaha.de.command.Command");
    classMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    classMap.setMapInitializerClassName("com.quasavio.kanaha.de.command.InitCommandMaps");
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    classMap.isInternallyManagedDBsession(false);
    classMap.setMixedManagedDBsession(true);
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");
    classMap.setUsedSetNull(true);
    {
        // Collects the CommandVariableDescriptor rows whose commandId equals this command's
        // commandId. The inverse single-valued role "command" is defined in
        // initCommandVariableDescriptorMap.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.CommandVariableDescriptor");
        association.setTargetCardinality("m");
        association.setRoleName("commandVariableDescriptors");
        association.addForeignKey("commandId");
        association.addTargetKey("commandId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.Command");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // Self-association on Command. It matches this command's promotedTo attribute against the
        // commandId of the target Command, the same key order used by the
        // "parent" role on Category. It is the only non-mandatory association on Command, so a
        // command with no match is allowed.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.Command");
        association.setTargetCardinality("1");
        association.setRoleName("promotedToCommand");
        association.addForeignKey("promotedTo");
        association.addTargetKey("commandId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.Command");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(false);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // Same link-row role as on Category, keyed on commandId. Unlike Category's version, it
        // also carries a many-to-many entry, added below.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.CommandCategory");
        association.setTargetCardinality("m");
        association.setRoleName("commandCategories");
        association.addForeignKey("commandId");
        association.addTargetKey("commandId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.Command");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        // The entry is one comma-separated string: the link class, the far class, and the role
        // name "category" that initCommandCategoryMap defines from CommandCategory to Category.
        // Renaming that role or either class means editing this string to match.
        association.getMToMAssocIds().addElement("com.quasavio.kanaha.de.command.CommandCategory,com.quasavio.kanaha.de.command.Category,category");
        classMap.addAssociation(association);
    }

    {
        // String primary key filled before insert by GUIDGenerator.getNewGUID. Its Java name and
        // column reappear as foreign keys in CommandCategory and CommandVariableDescriptor, which
        // use the same String binders.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("commandId");
        attributeMap.setDatabaseName("COMMAND_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        attributeMap.isPrimaryKey(true);
        attributeMap.isAutoIncrementor(true);
        attributeMap.setPreInsertAutoIncrementorSQL("@GUID(com.quasavio.kanaha.util.GUIDGenerator, getNewGUID)");
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        // Boolean flags in this file use the booleanToString saver and booleanFromString
        // retriever, so the Java value is a boolean while the column is read and written through
        // string binders.
        attributeMap.setJavaName("approvedB");
        attributeMap.setDatabaseName("APPROVED_B");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        // Integer column flagged as the supertype discriminator, in the same way as
        // variableDescriptorTypeId on VariableDescriptor.
        attributeMap.setJavaName("commandTypeId");
        attributeMap.setDatabaseName("COMMAND_TYPE_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBIntegerSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBIntegerRetriever");
        attributeMap.isSuperTypeDiscriminator(true);
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("copyrightDesc");
        attributeMap.setDatabaseName("COPYRIGHT_DESC");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("description");
        attributeMap.setDatabaseName("DESCRIPTION");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("designError");
        attributeMap.setDatabaseName("DESIGN_ERROR");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("designWarning");
        attributeMap.setDatabaseName("DESIGN_WARNING");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("name");
        attributeMap.setDatabaseName("NAME");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        // Holds the commandId of another command; it is the foreign key of the promotedToCommand
        // role above, so both attributes use String binders.
        attributeMap.setJavaName("promotedTo");
        attributeMap.setDatabaseName("PROMOTED_TO");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("templateB");
        attributeMap.setDatabaseName("TEMPLATE_B");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("transactionalB");
        attributeMap.setDatabaseName("TRANSACTIONAL_B");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // The Java name is undoable without the B suffix, even though the column is UNDOABLE_B;
        // DriverType maps the same column name to undoableB. Accessor names therefore differ
        // between the two classes.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("undoable");
        attributeMap.setDatabaseName("UNDOABLE_B");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // Timestamp binders are used only for this attribute in the file.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("updateDatetime");
        attributeMap.setDatabaseName("UPDATE_DATETIME");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBTimestampSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBTimestampRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // The only attribute in the file flagged as update-controller incrementor. The
        // neighbouring updateDatetime and updateUser carry no such flag and are plain mapped
        // columns.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("updateNum");
        attributeMap.setDatabaseName("UPDATE_NUM");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBIntegerSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBIntegerRetriever");
        attributeMap.isUpdateControllerIncrementor(true);
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("updateUser");
        attributeMap.setDatabaseName("UPDATE_USER");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    addMap(classMap);
}

/**
 * Initialize the SimpleCommand class map.
 * Add the new class map to the list of class maps in the super-class JDBMapInitializer
 */

public void                initSimpleCommandMap(){
    // SimpleCommand is mapped to its own SIMPLE_COMMAND table, with SimpleCommandCommon as its
    // Java superclass instead of JDBPersistentObject.
    JDBClassMap classMap = new JDBClassMap();
    classMap.setDatabaseName("SIMPLE_COMMAND");
    classMap.setJavaName("com.quasavio.kanaha.de.command.SimpleCommand");
    classMap.setJavaSuperclassName("com.quasavio.kanaha.de.command.SimpleCommandCommon");
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    classMap.setMapInitializerClassName("com.quasavio.kanaha.de.command.InitCommandMaps");
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    classMap.isInternallyManagedDBsession(false);
    classMap.setMixedManagedDBsession(true);
    // This subtype discriminator value is set on three maps here: "1" on SimpleCommand and
    // CommandVariableDescriptor, and "2" on DriverVariableDescriptor.
    classMap.setSubTypeDiscriminatorValue("1");
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");
    classMap.setUsedSetNull(true);
    {
        // Single-valued role to DriverType, matching driverTypeDeId here against DriverType's
        // primary key of the same name. DriverVariableDescriptor declares an identical role.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.DriverType");
        association.setTargetCardinality("1");
        association.setRoleName("driverType");
        association.addForeignKey("driverTypeDeId");
        association.addTargetKey("driverTypeDeId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.DriverType");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // String primary key with no auto-incrementor or pre-insert generator, unlike commandId on
        // Command, so nothing in this map supplies its value on insert.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("simpleCommandId");
        attributeMap.setDatabaseName("SIMPLE_COMMAND_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        attributeMap.isPrimaryKey(true);
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        // Foreign key of the driverType role. Here it is not marked not-nullable, while the same
        // attribute on DriverVariableDescriptor is.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("driverTypeDeId");
        attributeMap.setDatabaseName("DRIVER_TYPE_DE_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    addMap(classMap);
}

/**
 * Initialize the CommandCategory class map.
 * Add the new class map to the list of class maps in the super-class JDBMapInitializer
 */

public void                initCommandCategoryMap(){
    // Link table between Command and Category. It has no key of its own; both of its attributes
    // are flagged as primary key, so each row is identified by a (categoryId, commandId) pair.
    JDBClassMap classMap = new JDBClassMap();
    classMap.setDatabaseName("COMMAND_CATEGORY");
    classMap.setJavaName("com.quasavio.kanaha.de.command.CommandCategory");
    classMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    classMap.setMapInitializerClassName("com.quasavio.kanaha.de.command.InitCommandMaps");
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    classMap.isInternallyManagedDBsession(false);
    classMap.setMixedManagedDBsession(true);
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");
    classMap.setUsedSetNull(true);
    {
        // Points a link row to its command. It is the single-valued inverse of commandCategories
        // in initCommandMap and uses the same commandId key on both sides.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.Command");
        association.setTargetCardinality("1");
        association.setRoleName("command");
        association.addForeignKey("commandId");
        association.addTargetKey("commandId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.Command");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // The role name "category" is quoted inside Command's many-to-many entry, so it cannot be
        // renamed here alone.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.Category");
        association.setTargetCardinality("1");
        association.setRoleName("category");
        association.addForeignKey("categoryId");
        association.addTargetKey("categoryId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.Category");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // Uses Integer binders to match Category.categoryId. The commandId part of the key below
        // uses String binders to match Command.commandId.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("categoryId");
        attributeMap.setDatabaseName("CATEGORY_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBIntegerSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBIntegerRetriever");
        attributeMap.isPrimaryKey(true);
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("commandId");
        attributeMap.setDatabaseName("COMMAND_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        attributeMap.isPrimaryKey(true);
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    addMap(classMap);
}

/**
 * Initialize the DriverCategory class map.
 * Add the new class map to the list of class maps in the super-class JDBMapInitializer
 */

public void                initDriverCategoryMap(){
    // DriverCategory has no associations in this file. DriverType stores a driverCategoryDeId
    // value, but no role between the two classes is mapped here.
    JDBClassMap classMap = new JDBClassMap();
    classMap.setDatabaseName("DRIVER_CATEGORY_DE");
    classMap.setJavaName("com.quasavio.kanaha.de.command.DriverCategory");
    classMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    classMap.setMapInitializerClassName("com.quasavio.kanaha.de.command.InitCommandMaps");
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    classMap.isInternallyManagedDBsession(false);
    classMap.setMixedManagedDBsession(true);
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");
    classMap.setUsedSetNull(true);
    {
        // Integer key generated before insert by DriverCategory.getNewObjectId, in the same
        // pattern as Category.categoryId.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("driverCategoryDeId");
        attributeMap.setDatabaseName("DRIVER_CATEGORY_DE_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBIntegerSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBIntegerRetriever");
        attributeMap.isPrimaryKey(true);
        attributeMap.isAutoIncrementor(true);
        attributeMap.setPreInsertAutoIncrementorSQL("@GUID(com.quasavio.kanaha.de.command.DriverCategory, getNewObjectId)");
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("description");
        attributeMap.setDatabaseName("DESCRIPTION");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("name");
        attributeMap.setDatabaseName("NAME");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    addMap(classMap);
}

/**
 * Initialize the DriverType class map.
 * Add the new class map to the list of class maps in the super-class JDBMapInitializer
 */

public void                initDriverTypeMap(){
    // DriverType is the parent of both SimpleCommand and DriverVariableDescriptor through
    // driverTypeDeId, and it carries the reverse collection only for DriverVariableDescriptor.
    JDBClassMap classMap = new JDBClassMap();
    classMap.setDatabaseName("DRIVER_TYPE_DE");
    classMap.setJavaName("com.quasavio.kanaha.de.command.DriverType");
    classMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    classMap.setMapInitializerClassName("com.quasavio.kanaha.de.command.InitCommandMaps");
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    classMap.isInternallyManagedDBsession(false);
    classMap.setMixedManagedDBsession(true);
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");
    classMap.setUsedSetNull(true);
    {
        // Collects the DriverVariableDescriptor rows whose driverTypeDeId equals this driver
        // type's key. The inverse role "driverType" is declared in
        // initDriverVariableDescriptorMap.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor");
        association.setTargetCardinality("m");
        association.setRoleName("driverVariableDescriptors");
        association.addForeignKey("driverTypeDeId");
        association.addTargetKey("driverTypeDeId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.DriverType");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // String primary key with no generator configured, so its value is not produced by this
        // map on insert.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("driverTypeDeId");
        attributeMap.setDatabaseName("DRIVER_TYPE_DE_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        attributeMap.isPrimaryKey(true);
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("description");
        attributeMap.setDatabaseName("DESCRIPTION");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("designError");
        attributeMap.setDatabaseName("DESIGN_ERROR");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("designWarning");
        attributeMap.setDatabaseName("DESIGN_WARNING");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // Integer value with the same binders as DriverCategory's key. No association uses it, so
        // it is handled as a plain column.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("driverCategoryDeId");
        attributeMap.setDatabaseName("DRIVER_CATEGORY_DE_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBIntegerSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBIntegerRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("driverJavaClassName");
        attributeMap.setDatabaseName("DRIVER_JAVA_CLASS_NAME");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("name");
        attributeMap.setDatabaseName("NAME");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // Same UNDOABLE_B column name as on Command, but mapped to the Java name undoableB.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("undoableB");
        attributeMap.setDatabaseName("UNDOABLE_B");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    addMap(classMap);
}

/**
 * Initialize the VariableDescriptor class map.
 * Add the new class map to the list of class maps in the super-class JDBMapInitializer
 */

public void                initVariableDescriptorMap(){
    // Base map of the descriptor hierarchy: CommandVariableDescriptor and DriverVariableDescriptor
    // both name VariableDescriptor as their Java superclass and set discriminator values "1" and
    // "2".
    JDBClassMap classMap = new JDBClassMap();
    classMap.setDatabaseName("VARIABLE_DESCRIPTOR");
    classMap.setJavaName("com.quasavio.kanaha.de.command.VariableDescriptor");
    classMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    classMap.setMapInitializerClassName("com.quasavio.kanaha.de.command.InitCommandMaps");
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    classMap.isInternallyManagedDBsession(false);
    classMap.setMixedManagedDBsession(true);
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");
    classMap.setUsedSetNull(true);
    {
        // String key generated before insert by GUIDGenerator.getNewGUID. The subtype maps' own
        // primary keys are configured without any generator.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("variableDescriptorId");
        attributeMap.setDatabaseName("VARIABLE_DESCRIPTOR_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        attributeMap.isPrimaryKey(true);
        attributeMap.isAutoIncrementor(true);
        attributeMap.setPreInsertAutoIncrementorSQL("@GUID(com.quasavio.kanaha.util.GUIDGenerator, getNewGUID)");
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("description");
        attributeMap.setDatabaseName("DESCRIPTION");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // The Java name is encrypted while the column is ENCRYPTED_B. It is the only not-nullable
        // attribute in this map apart from the key.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("encrypted");
        attributeMap.setDatabaseName("ENCRYPTED_B");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        // Discriminator column of the hierarchy. With the values set on the subtype maps, 1
        // corresponds to CommandVariableDescriptor and 2 to DriverVariableDescriptor.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("variableDescriptorTypeId");
        attributeMap.setDatabaseName("VARIABLE_DESCRIPTOR_TYPE_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBIntegerSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBIntegerRetriever");
        attributeMap.isSuperTypeDiscriminator(true);
        classMap.addAttribute(attributeMap);
    }

    addMap(classMap);
}

/**
 * Initialize the CommandVariableDescriptor class map.
 * Add the new class map to the list of class maps in the super-class JDBMapInitializer
 */

public void                initCommandVariableDescriptorMap(){
    // Command-side descriptor stored in its own table; it links upward to one Command and
    // optionally to the DriverVariableDescriptor it was derived from.
    JDBClassMap classMap = new JDBClassMap();
    classMap.setDatabaseName("COMMAND_VARIABLE_DESCRIPTOR");
    classMap.setJavaName("com.quasavio.kanaha.de.command.CommandVariableDescriptor");
    classMap.setJavaSuperclassName("com.quasavio.kanaha.de.command.VariableDescriptor");
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    classMap.setMapInitializerClassName("com.quasavio.kanaha.de.command.InitCommandMaps");
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    classMap.isInternallyManagedDBsession(false);
    classMap.setMixedManagedDBsession(true);
    classMap.setSubTypeDiscriminatorValue("1");
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");
    classMap.setUsedSetNull(true);
    {
        // Single-valued inverse of Command.commandVariableDescriptors, matching commandId on both
        // sides.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.Command");
        association.setTargetCardinality("1");
        association.setRoleName("command");
        association.addForeignKey("commandId");
        association.addTargetKey("commandId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.Command");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // Optional role, keyed on driverVariableDescriptorId, to the DriverVariableDescriptor with
        // the same id. Its inverse, commandVariableDescriptors on DriverVariableDescriptor, is
        // also optional.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.DriverVariableDescriptor");
        association.setTargetCardinality("1");
        association.setRoleName("driverVariableDescriptor");
        association.addForeignKey("driverVariableDescriptorId");
        association.addTargetKey("driverVariableDescriptorId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.DriverVariableDescriptor");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(false);
        association.setAlwaysSubtyped(true);
        association.setUserDocumentation("Reference to the driver variable descriptor metadata. This association\nis present for all command variables created by a driver request.\nIn the case this relation is present, the name of this variables should\nbecome readOnly and keep the same value defined in driver variable.");
        classMap.addAssociation(association);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("commandVariableDescriptorId");
        attributeMap.setDatabaseName("COMMAND_VARIABLE_DESCRIPTOR_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        attributeMap.isPrimaryKey(true);
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        // Uses the lowercase int binders, the only ones in the file; every other numeric attribute
        // here uses the Integer binders.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("argumentPosition");
        attributeMap.setDatabaseName("ARGUMENT_POSITION");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBintSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBintRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("argumentType");
        attributeMap.setDatabaseName("ARGUMENT_TYPE");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // Foreign key of the command role above. It is not marked not-nullable here, although that
        // role is mandatory.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("commandId");
        attributeMap.setDatabaseName("COMMAND_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("defaultValue");
        attributeMap.setDatabaseName("DEFAULT_VALUE");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("designError");
        attributeMap.setDatabaseName("DESIGN_ERROR");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("designWarning");
        attributeMap.setDatabaseName("DESIGN_WARNING");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // Foreign key of the optional driverVariableDescriptor role; not marked not-nullable, so a
        // descriptor may be stored without a driver link.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("driverVariableDescriptorId");
        attributeMap.setDatabaseName("DRIVER_VARIABLE_DESCRIPTOR_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // publishedB and requiredB are nullable here, while DriverVariableDescriptor marks its
        // attributes of the same names not-nullable.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("publishedB");
        attributeMap.setDatabaseName("PUBLISHED_B");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("requiredB");
        attributeMap.setDatabaseName("REQUIRED_B");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // Not marked not-nullable here; the DriverVariableDescriptor attribute of the same name
        // is.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("variableName");
        attributeMap.setDatabaseName("VARIABLE_NAME");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    addMap(classMap);
}

/**
 * Initialize the DriverVariableDescriptor class map.
 * Add the new class map to the list of class maps in the super-class JDBMapInitializer
 */

public void                initDriverVariableDescriptorMap(){
    // Driver-side descriptor belonging to exactly one DriverType, and optionally referenced by
    // many CommandVariableDescriptor rows.
    JDBClassMap classMap = new JDBClassMap();
    classMap.setDatabaseName("DRIVER_VARIABLE_DESCRIPTOR");
    classMap.setJavaName("com.quasavio.kanaha.de.command.DriverVariableDescriptor");
    classMap.setJavaSuperclassName("com.quasavio.kanaha.de.command.VariableDescriptor");
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    classMap.setMapInitializerClassName("com.quasavio.kanaha.de.command.InitCommandMaps");
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    classMap.isInternallyManagedDBsession(false);
    classMap.setMixedManagedDBsession(true);
    // Value "2" separates these rows from CommandVariableDescriptor rows, which use "1" under the
    // same VariableDescriptor base map.
    classMap.setSubTypeDiscriminatorValue("2");
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");
    classMap.setUsedSetNull(true);
    {
        // Collects the command variable descriptors whose driverVariableDescriptorId equals this
        // row's key; it is marked non-mandatory, like its inverse.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.CommandVariableDescriptor");
        association.setTargetCardinality("m");
        association.setRoleName("commandVariableDescriptors");
        association.addForeignKey("driverVariableDescriptorId");
        association.addTargetKey("driverVariableDescriptorId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.DriverVariableDescriptor");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(false);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // Mandatory single-valued role to DriverType; its foreign key driverTypeDeId is marked
        // not-nullable below, unlike the same attribute on SimpleCommand.
        JDBAssociationMap association = new JDBAssociationMap("com.quasavio.kanaha.de.command.DriverType");
        association.setTargetCardinality("1");
        association.setRoleName("driverType");
        association.addForeignKey("driverTypeDeId");
        association.addTargetKey("driverTypeDeId");
        association.setRefreshRole(false);
        association.isJoinSelect(false);
        association.setGenerateRoles(true);
        association.setFindMethodGenerated(false);
        association.setParentClassName("com.quasavio.kanaha.de.command.DriverType");
        association.setCascadeDeleteStrategy(0);
        association.setMandatoryRelationship(true);
        association.setAlwaysSubtyped(true);
        classMap.addAssociation(association);
    }

    {
        // String primary key with no generator; it is also the value that command variable
        // descriptors store in their driverVariableDescriptorId.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("driverVariableDescriptorId");
        attributeMap.setDatabaseName("DRIVER_VARIABLE_DESCRIPTOR_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        attributeMap.isPrimaryKey(true);
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("defaultValue");
        attributeMap.setDatabaseName("DEFAULT_VALUE");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        classMap.addAttribute(attributeMap);
    }

    {
        // Not-nullable foreign key for the driverType role above; it uses the same String binders
        // as DriverType's key.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("driverTypeDeId");
        attributeMap.setDatabaseName("DRIVER_TYPE_DE_ID");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        attributeMap.setNotNullable(true);
        classMap.addAttribute(attributeMap);
    }

    {
        // The boolean flags on this map are not-nullable and carry user documentation strings,
        // while the attributes of the same names on CommandVariableDescriptor have neither.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("publishedB");
        attributeMap.setDatabaseName("PUBLISHED_B");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");
        attributeMap.setNotNullable(true);
        attributeMap.setUserDocumentation("If true, then the do method for this driver will publish the corresponding\nsimple command variable. This value here is tightened to the driver behaviour\nand should not be changed in the simple command definition");
        classMap.addAttribute(attributeMap);
    }

    {
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("requiredB");
        attributeMap.setDatabaseName("REQUIRED_B");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");
        attributeMap.setNotNullable(true);
        attributeMap.setUserDocumentation("If true, then the do method for this driver will require the corresponding\nsimple command variable. This value here is tightened to the driver behaviour\nand should not be changed in the simple command definition");
        classMap.addAttribute(attributeMap);
    }

    {
        // Not-nullable here. The attached documentation ties it to the same-named attribute on
        // CommandVariableDescriptor, which is mapped separately without that constraint.
        JDBAttributeMap attributeMap = new JDBAttributeMap();
        attributeMap.setJavaName("variableName");
        attributeMap.setDatabaseName("VARIABLE_NAME");
        attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
        attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
        attributeMap.setNotNullable(true);
        attributeMap.setUserDocumentation("The value of this attribute is tightened to the driver behaviour\nand should not be changed nor overwritten by SimpleCommand variable\ndefinition.");
        classMap.addAttribute(attributeMap);
    }

    // Registers the last of the nine maps; after this call initMaps returns.
    addMap(classMap);
}

}
