/*
 * Closed list of OSI layer 1 interface types with ids 0 to 4, UNKNOWN through VLAN, each given a
 * name, a description and the shared Dictionary for the "osi_l1_iface_type" table. Lookups by
 * Integer id, by int id with a locale, and by name, and the getAll methods, all go through that
 * dictionary. The int overload without a locale just boxes its argument and calls the Integer one.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class OSILayer1InterfaceType extends DictionaryEntry implements Serializable {

  /**
   * Must precede the constants, because static fields initialize top to bottom and each constant's
   * constructor reads this field.
   */
  private static transient Dictionary dictionary = new Dictionary(
      (OSILayer1InterfaceType.oSILayer1InterfaceTypeClass == null ? OSILayer1InterfaceType.oSILayer1InterfaceTypeClass = classForName("com.quasavio.kanaha.datacentermodel.OSILayer1InterfaceType")
          : OSILayer1InterfaceType.oSILayer1InterfaceTypeClass), "osi_l1_iface_type"
      );

  public static final transient OSILayer1InterfaceType UNKNOWN = new OSILayer1InterfaceType(0, "unknown", "Unknown");
  public static final transient OSILayer1InterfaceType FASTETHERNET = new OSILayer1InterfaceType(1, "FastEthernet",
      "Fast Ethernet"
      );
  public static final transient OSILayer1InterfaceType ETHERNET = new OSILayer1InterfaceType(2, "Ethernet", "Ethernet");
  public static final transient OSILayer1InterfaceType GIGABYTE = new OSILayer1InterfaceType(3, "Gigabyte", "Gigabyte");
  public static final transient OSILayer1InterfaceType VLAN = new OSILayer1InterfaceType(4, "Vlan", "Vlan");

  /**
   * Left without an initializer so the value assigned while building the dictionary survives; an
   * explicit null would run later and erase it.
   */
  static Class oSILayer1InterfaceTypeClass;

  public OSILayer1InterfaceType() {
  }
  
  private OSILayer1InterfaceType(int id, String name, String description) {
    super(id, name, description, dictionary);
  }

  public static int size() {
    return dictionary.size();
  }

  public static OSILayer1InterfaceType getOSILayer1InterfaceType(int id) {
    return getOSILayer1InterfaceType(new Integer(id));
  }

  public static OSILayer1InterfaceType getOSILayer1InterfaceType(Integer id) {
    return (OSILayer1InterfaceType)dictionary.get(id);
  }

  public static OSILayer1InterfaceType getOSILayer1InterfaceType(int id, Locale locale) {
    return (OSILayer1InterfaceType)dictionary.get(id, locale);
  }

  public static OSILayer1InterfaceType getOSILayer1InterfaceType(String name) {
    return (OSILayer1InterfaceType)dictionary.get(name);
  }

  public boolean equals(Object object) {
    // Requires an OSILayer1InterfaceType before delegating, so entries of other dictionary types
    // with matching fields compare unequal.
    return object != null && object instanceof OSILayer1InterfaceType && super.equals(object);
  }

  public static Collection getAll() {
    return dictionary.getAll();
  }

  public static Collection getAll(Locale locale) {
    return dictionary.getAll(locale);
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
