/*
 * Defines five fixed JMS body formats, each with a numeric id and an uppercase name, and looks
 * them up by id, by name or by the interface a javax.jms.Message implements. Each constant's
 * private constructor registers it in two static maps, so all lookups work once the class is
 * initialized, and no other instances can be made.
 */
package com.quasavio.kanaha.jms;

import java.util.HashMap;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.MapMessage;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

public final class JmsMessageType {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
														+ "5724-F75\n"
														+ "(C) Copyright Example Vendor Inc.  2003, 2004\n"
														+ "All Rights Reserved\n"
														+ "US Government Users Restricted Rights -"
														+ "Use, duplication or \n"
														+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

   /**
    * These maps must stay declared above the constants at the bottom, because static fields
    * initialize in textual order and the constructors would otherwise find them null.
    */
   private static Map mapById = new HashMap();
   private static Map mapByName = new HashMap();

   private int id;
   private String name;
   private String description;

   private JmsMessageType(int id, String name, String description) {
      this.id = id;
      this.name = name;
      this.description = description;
      mapById.put(new Integer(id), this);
      mapByName.put(name, this);
   }

   public int getId() {
      return id;
   }
   
   public String getName() {
      return name;
   }

   public String getDescription() {
      return description;
   }
  
   /**
    * Counts registered ids, which is 5 once the class is loaded.
    */
   public static int size() {
      return mapById.size();
   }  

   public static JmsMessageType getJmsMessageType(int id) {
      return getJmsMessageType(new Integer(id));
   }
   
   public static JmsMessageType getJmsMessageType(Integer id) {
      return (JmsMessageType)mapById.get(id);
   }
   
   /**
    * Names are stored uppercase, so "text" finds TEXT. An unknown name gives null, and a null name
    * throws NullPointerException.
    */
   public static JmsMessageType getJmsMessageType(String name) {
      return (JmsMessageType)mapByName.get(name.toUpperCase());
   }
   
   /**
    * Interfaces are checked in this order and the first match wins. A plain Message, or null,
    * yields null.
    */
   public static JmsMessageType getJmsMessageType(javax.jms.Message message) {
   	if ( message instanceof BytesMessage ) return BYTES;
   	if ( message instanceof MapMessage ) return MAP;
   	if ( message instanceof ObjectMessage ) return OBJECT;
   	if ( message instanceof StreamMessage ) return STREAM;
   	if ( message instanceof TextMessage ) return TEXT;
   	return null;
   }
   
   public static final JmsMessageType BYTES = new JmsMessageType(1, "BYTES", "Format of the JMS message body");
   public static final JmsMessageType MAP = new JmsMessageType(2, "MAP", "Format of the JMS message body");
   public static final JmsMessageType OBJECT = new JmsMessageType(3, "OBJECT", "Format of the JMS message body");
   public static final JmsMessageType STREAM = new JmsMessageType(4, "STREAM", "Format of the JMS message body");
   public static final JmsMessageType TEXT = new JmsMessageType(5, "TEXT", "Format of the JMS message body");

}
