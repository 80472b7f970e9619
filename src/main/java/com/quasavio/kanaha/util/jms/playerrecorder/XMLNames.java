/*
 * Holds string constants naming XML elements and the standard JMS header fields. Nothing here
 * builds or parses XML; the class only supplies the names.
 */
package com.quasavio.kanaha.util.jms.playerrecorder;

/**
 * Utility class holding the names of XML elements used for recorded JMS
 * messages.
 */
public abstract class XMLNames {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Declared protected, so only this package and subclasses can read them.
   */
  protected static final String ROOT_TAGNAME = "jms-messages";
  protected static final String MESSAGE_TAGNAME = "jms-message";
  protected static final String MESSAGE_ID_TAGNAME = "message-id";
  protected static final String TYPE_TAGNAME = "type";
  protected static final String DESTINATION_TAGNAME = "destination";
  protected static final String DESTINATION_TYPE_TAGNAME = "destination-type";
  protected static final String NAME_TAGNAME = "name";
  protected static final String BODY_TAGNAME = "body";
  protected static final String PROPERTIES_TAGNAME = "properties";
  protected static final String PROPERTY_TAGNAME = "property";
  protected static final String VALUE_TAGNAME = "value";
  /**
   * Names the element for the header flag that Recorder sets true for the standard header entries
   * and false for custom properties.
   */
  protected static final String IS_HEADER_PROPERTY_TAGNAME = "is-header-property";
  
  // Header properties
  protected static final String HP_JMSDESTINATION_TAGNAME = "JMSDestination";
  /**
   * These values equal the header names Recorder writes in getJmsProperties, so stored property
   * names can be matched against them directly.
   */
  protected static final String HP_JMSDELIVERYMODE_TAGNAME = "JMSDeliveryMode";
  protected static final String HP_JMSMESSAGEID_TAGNAME = "JMSMessageID";
  protected static final String HP_JMSTIMESTAMP_TAGNAME = "JMSTimestamp";
  protected static final String HP_JMSREDELIVERED_TAGNAME = "JMSRedelivered";
  protected static final String HP_JMSCORRELATIONID_TAGNAME = "JMSCorrelationID";
  protected static final String HP_JMSEXPIRATION_TAGNAME = "JMSExpiration";
  protected static final String HP_JMSPRIORITY_TAGNAME = "JMSPriority";
  protected static final String HP_JMSREPLYTO_TAGNAME = "JMSReplyTo";
  protected static final String HP_JMSTYPE_TAGNAME = "JMSType";

  /**
   * With this private constructor no instance can be created and no class outside this one can
   * extend it, so in practice only this package reads the names.
   */
  private XMLNames() {
  }
} // end of class XMLNames
