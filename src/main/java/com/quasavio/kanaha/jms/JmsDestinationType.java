package com.quasavio.kanaha.jms;

import java.util.HashMap;
import java.util.Map;

/**
 * Type of a JMS destination.
 */
public final class JmsDestinationType {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n"
      + "(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government "
      + "Users Restricted Rights -Use, duplication or \ndisclosure restricted by "
      + "GSA ADP Schedule Contract with Acme Corp.";

  /**
   * Both maps must be declared above QUEUE and TOPIC. Static initializers run in textual order,
   * and the constructor writes into these maps, so moving them below the constants causes a
   * NullPointerException at class load.
   */
  private static Map mapById = new HashMap();

  private static Map mapByName = new HashMap();

  public static final JmsDestinationType QUEUE = new JmsDestinationType(
      1,
      "QUEUE",
      "JMS Queue messaging for point to point communications");

  public static final JmsDestinationType TOPIC = new JmsDestinationType(
      2,
      "TOPIC",
      "JMS Topic messaging for publish and subscribe communications");

  private int id;

  private String name;

  private String description;

  /**
   * Each type registers itself under its id and its name. A duplicate id or name silently replaces
   * the earlier type in that map.
   */
  private JmsDestinationType(int id, String name, String description) {
    this.id = id;
    this.name = name;
    this.description = description;
    mapById.put(new Integer(id), this);
    mapByName.put(name, this);
  }

  /**
   * Returns the id.
   * 
   * @return int
   */
  public int getId() {
    return id;
  }

  /**
   * Returns the name.
   * 
   * @return String
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the description.
   * 
   * @return String
   */
  public String getDescription() {
    return description;
  }

  /**
   * Returns the number of destination types.
   * 
   * @return int
   */
  public static int size() {
    // Counts the registered types, currently 2: QUEUE and TOPIC.
    return mapById.size();
  }

  /**
   * Returns the nominated JmsDestinationType.
   * 
   * @param id Identifier of the JmsDestinationType to search for.
   * @return JmsDestinationType
   */

  public static JmsDestinationType getJmsDestinationType(int id) {
    // Boxes the id and looks it up. An id with no registered type, such as 3, returns null.
    return getJmsDestinationType(new Integer(id));
  }

  /**
   * Returns the nominated JmsDestinationType.
   * 
   * @param id Identifier of the JmsDestinationType to search for.
   * @return JmsDestinationType
   */
  public static JmsDestinationType getJmsDestinationType(Integer id) {
    return (JmsDestinationType) mapById.get(id);
  }

  /**
   * Returns the nominated JmsDestinationType.
   * 
   * @param name Name of the JmsDestinationType to search for.
   * @return JmsDestinationType
   */
  public static JmsDestinationType getJmsDestinationType(String name) {
    // The argument is upper-cased before lookup, so "queue" finds QUEUE. This only works because
    // types are registered with upper-case names. A null name throws NullPointerException.
    return (JmsDestinationType) mapByName.get(name.toUpperCase());
  }
}
