package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * It represents the possible zone member connection types available to link
 * data ports to zone member data.
 * 
 */
public final class ZoneMemberConnectType extends DictionaryEntry implements Serializable {

  /**
   * Has to be declared before the constants. They hand this dictionary to the superclass while
   * being built, so placing it below them would pass null.
   */
  private static transient Dictionary dictionary = new Dictionary(ZoneMemberConnectType.class,
      "zone_member_connect_type");

  /** World Wide Name based zone member connection */
  public static final transient ZoneMemberConnectType WWN = new ZoneMemberConnectType(1, "WWN", "World Wide Name");

  /** Domain ID (switch ID) with Port number based zone member connection */
  public static final transient ZoneMemberConnectType DOMAIN_PORT = new ZoneMemberConnectType(2, "DOMAIN_PORT",
      "Switch Port ID");

  /** Fibre Channel Network Address based zone member connection */
  public static final transient ZoneMemberConnectType FCID = new ZoneMemberConnectType(3, "FCID", "Network Address");

  public ZoneMemberConnectType() {

  }

  /**
   * Private, so only the three constants above are built with an id, tag and description.
   */
  private ZoneMemberConnectType(int id, String tag, String desc) {
    super(id, tag, desc, dictionary);
  }

  public static int size() {
    return dictionary.size();
  }

  public static ZoneMemberConnectType getZoneMemberConnectType(int id) {
    // Boxes the id and uses the Integer lookup. The locale overload below passes the int straight
    // to the dictionary instead.
    return getZoneMemberConnectType(new Integer(id));
  }

  public static ZoneMemberConnectType getZoneMemberConnectType(Integer id) {
    return (ZoneMemberConnectType) dictionary.get(id);
  }

  public static ZoneMemberConnectType getZoneMemberConnectType(int id, Locale locale) {
    return (ZoneMemberConnectType) dictionary.get(id, locale);
  }

  public static ZoneMemberConnectType getZoneMemberConnectType(String keyName) {
    return (ZoneMemberConnectType) dictionary.get(keyName);
  }

  public boolean equals(Object object) {
    // Only another ZoneMemberConnectType can be equal; DictionaryEntry decides the rest.
    return object != null && object instanceof ZoneMemberConnectType && super.equals(object);
  }

  public static Collection getAll() {
    return dictionary.getAll();
  }

  public static Collection getAll(Locale locale) {
    return dictionary.getAll(locale);
  }
}
