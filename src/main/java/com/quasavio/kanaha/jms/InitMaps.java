/*
 * Describes, for the JDB mapping layer, how JmsMessage and JmsMessageProperties objects map to the
 * JMS_MESSAGE and JMS_MESSAGE_PROPERTIES tables. initMaps builds the two class maps in turn. Each
 * builder fills one JDBClassMap with table and class names, cache and session settings, one
 * association, and one attribute map per column, then hands the finished map to addMap. The two
 * classes are linked through the messageId column: a message owns many property rows, and each
 * property row points back to one message. Both class maps name this class as their map
 * initializer.
 */
package com.quasavio.kanaha.jms;

import com.objectview.jdb.JDBAssociationMap;
import com.objectview.jdb.JDBAttributeMap;
import com.objectview.jdb.JDBClassMap;
import com.objectview.jdb.JDBMapInitializer;

/**
 * Extends JDBMapInitializer so that the inherited addMap collects the class maps built below.
 */
public class InitMaps extends JDBMapInitializer {
  // Copyright notice.

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n"
      + "(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government "
      + "Users Restricted Rights -Use, duplication or \ndisclosure restricted by "
      + "GSA ADP Schedule Contract with Acme Corp.";

  /**
   * Entry point that builds and registers both class maps, message first and then properties. Each
   * call creates fresh map objects.
   */
  public void initMaps() {
    initJmsMessageMap();
    initJmsMessagePropertiesMap();
  }

  /**
   * Builds the map for JmsMessage on table JMS_MESSAGE. messageId is the generated key; body,
   * datetime, destination, destinationType and messageType are plain columns.
   */
  public void initJmsMessageMap() {

    JDBClassMap classMap = new JDBClassMap();
    classMap.setDatabaseName("JMS_MESSAGE");
    classMap.setJavaName("com.quasavio.kanaha.jms.JmsMessage");
    classMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
    // The broker is given by the marker DEFAULT_TO_RUNTIME rather than by a class name.
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    classMap.setMapInitializerClassName("com.quasavio.kanaha.jms.InitMaps");
    // Every kind of caching is switched off for this class, and the class is neither read-only nor
    // a view.
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    // The mapping layer manages the database session itself instead of using a mixed session.
    classMap.isInternallyManagedDBsession(true);
    classMap.setMixedManagedDBsession(false);
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");

    classMap.setUsedSetNull(true);

    // One-to-many link: the message's jmsMessageProperties role holds every JmsMessageProperties
    // row whose messageId matches this message's messageId.
    JDBAssociationMap association = new JDBAssociationMap(
        "com.quasavio.kanaha.jms.JmsMessageProperties");

    association.setTargetCardinality("m");
    association.setRoleName("jmsMessageProperties");
    association.addForeignKey("messageId");
    association.addTargetKey("messageId");
    association.setRefreshRole(false);
    association.isJoinSelect(false);
    association.setGenerateRoles(true);
    association.setFindMethodGenerated(false);
    association.setParentClassName("com.quasavio.kanaha.jms.JmsMessage");
    association.setCascadeDeleteStrategy(0);
    association.setMandatoryRelationship(true);
    association.setAlwaysSubtyped(true);
    classMap.addAssociation(association);

    JDBAttributeMap attributeMap = new JDBAttributeMap();

    attributeMap.setJavaName("messageId");
    attributeMap.setDatabaseName("MESSAGE_ID");
    attributeMap.setAttributeSaverClass("com.objectview.binders.JDBIntegerSaver");
    attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBIntegerRetriever");
    // messageId is the only key of JMS_MESSAGE and may not be null. Before each insert it is
    // filled from the expression below, which refers to JmsMessage and getNewObjectId.
    attributeMap.isPrimaryKey(true);
    attributeMap.isAutoIncrementor(true);
    attributeMap
        .setPreInsertAutoIncrementorSQL("@GUID(com.quasavio.kanaha.jms.JmsMessage, getNewObjectId)");
    attributeMap.setNotNullable(true);

    classMap.addAttribute(attributeMap);

    attributeMap = new JDBAttributeMap();

    attributeMap.setJavaName("body");
    attributeMap.setDatabaseName("BODY");
    // The message body goes through the binary binder pair.
    attributeMap.setAttributeSaverClass("com.objectview.binders.JDBBinarySaver");
    attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBBinaryRetriever");

    classMap.addAttribute(attributeMap);

    attributeMap = new JDBAttributeMap();

    attributeMap.setJavaName("datetime");
    attributeMap.setDatabaseName("DATETIME");
    attributeMap
        .setAttributeSaverClass("com.objectview.binders.JDBTimestampSaver");
    attributeMap
        .setAttributeRetrieverClass("com.objectview.binders.JDBTimestampRetriever");

    classMap.addAttribute(attributeMap);

    attributeMap = new JDBAttributeMap();

    attributeMap.setJavaName("destination");
    attributeMap.setDatabaseName("DESTINATION");
    attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
    attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");

    classMap.addAttribute(attributeMap);

    attributeMap = new JDBAttributeMap();

    attributeMap.setJavaName("destinationType");
    attributeMap.setDatabaseName("DESTINATION_TYPE");
    // destinationType and messageType use the JDBint binder pair, while messageId uses the
    // JDBInteger pair.
    attributeMap.setAttributeSaverClass("com.objectview.binders.JDBintSaver");
    attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBintRetriever");

    classMap.addAttribute(attributeMap);

    attributeMap = new JDBAttributeMap();

    attributeMap.setJavaName("messageType");
    attributeMap.setDatabaseName("MESSAGE_TYPE");
    attributeMap.setAttributeSaverClass("com.objectview.binders.JDBintSaver");
    attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBintRetriever");

    classMap.addAttribute(attributeMap);

    addMap(classMap);
  }

  /**
   * Builds the map for JmsMessageProperties on table JMS_MESSAGE_PROPERTIES, which holds one row
   * per named property of a message.
   */
  public void initJmsMessagePropertiesMap() {

    JDBClassMap classMap = new JDBClassMap();
    classMap.setDatabaseName("JMS_MESSAGE_PROPERTIES");
    classMap.setJavaName("com.quasavio.kanaha.jms.JmsMessageProperties");
    classMap.setJavaSuperclassName("com.objectview.jdb.JDBPersistentObject");
    classMap.setBrokerClassName("DEFAULT_TO_RUNTIME");
    classMap.setMapInitializerClassName("com.quasavio.kanaha.jms.InitMaps");
    classMap.isCacheUsed(false);
    classMap.isGlobalCache(false);
    classMap.setGlobalWeakCache(false);
    classMap.isTableCache(false);
    classMap.isReadOnly(false);
    classMap.isView(false);
    classMap.isInternallyManagedDBsession(true);
    classMap.setMixedManagedDBsession(false);
    classMap.limitInstancesTo(1000000);
    classMap.setAdditionalWhereClause("");

    classMap.setUsedSetNull(true);

    // Reverse link: each property row's jmsMessage role resolves to exactly one JmsMessage through
    // the same messageId column. JmsMessage is the parent class in both associations.
    JDBAssociationMap association = new JDBAssociationMap(
        "com.quasavio.kanaha.jms.JmsMessage");

    association.setTargetCardinality("1");
    association.setRoleName("jmsMessage");
    association.addForeignKey("messageId");
    association.addTargetKey("messageId");
    association.setRefreshRole(false);
    association.isJoinSelect(false);
    association.setGenerateRoles(true);
    association.setFindMethodGenerated(false);
    association.setParentClassName("com.quasavio.kanaha.jms.JmsMessage");
    association.setCascadeDeleteStrategy(0);
    association.setMandatoryRelationship(true);
    association.setAlwaysSubtyped(true);
    classMap.addAssociation(association);

    JDBAttributeMap attributeMap = new JDBAttributeMap();

    attributeMap.setJavaName("messageId");
    attributeMap.setDatabaseName("MESSAGE_ID");
    attributeMap.setAttributeSaverClass("com.objectview.binders.JDBIntegerSaver");
    attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBIntegerRetriever");
    // messageId is not auto-incremented here; it carries the id of the owning message.
    attributeMap.isPrimaryKey(true);

    classMap.addAttribute(attributeMap);

    attributeMap = new JDBAttributeMap();

    attributeMap.setJavaName("propertyName");
    attributeMap.setDatabaseName("PROPERTY_NAME");
    attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
    attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");
    // propertyName and messageId together form the primary key, so a message can hold each
    // property name at most once.
    attributeMap.isPrimaryKey(true);

    classMap.addAttribute(attributeMap);

    attributeMap = new JDBAttributeMap();

    attributeMap.setJavaName("headerProperty");
    attributeMap.setDatabaseName("HEADER_PROPERTY");
    // headerProperty is saved and read through the boolean-to-string binder pair rather than a
    // numeric or boolean column binder.
    attributeMap
        .setAttributeSaverClass("com.objectview.binders.JDBbooleanToStringSaver");
    attributeMap
        .setAttributeRetrieverClass("com.objectview.binders.JDBbooleanFromStringRetriever");

    classMap.addAttribute(attributeMap);

    attributeMap = new JDBAttributeMap();

    attributeMap.setJavaName("propertyType");
    attributeMap.setDatabaseName("PROPERTY_TYPE");
    attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
    attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");

    classMap.addAttribute(attributeMap);

    attributeMap = new JDBAttributeMap();

    // value is stored as a string whatever propertyType holds.
    attributeMap.setJavaName("value");
    attributeMap.setDatabaseName("VALUE");
    attributeMap.setAttributeSaverClass("com.objectview.binders.JDBStringSaver");
    attributeMap.setAttributeRetrieverClass("com.objectview.binders.JDBStringRetriever");

    classMap.addAttribute(attributeMap);

    // Registers the properties map after the message map has already been added by initMaps.
    addMap(classMap);
  }
}
