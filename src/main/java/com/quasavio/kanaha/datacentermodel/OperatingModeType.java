/*
 * Enumerates the operating modes default, automatic, semi-automatic, manual, failure and
 * maintenance as ids 0 to 5, backed by a shared Dictionary for the "operating_mode_type" table.
 * Each constant passes its id, name, description and the dictionary to DictionaryEntry. The static
 * getters look entries up by id, by id with a locale, or by name, and getAll lists them,
 * optionally localized.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class OperatingModeType extends DictionaryEntry implements Serializable {

  /**
   * Static initializers run in source order, so this line has to come before DEFAULT and the other
   * constants, or they would receive a null dictionary.
   */
  private static transient Dictionary dictionary = new Dictionary(
      (OperatingModeType.operatingModeTypeClass == null ? OperatingModeType.operatingModeTypeClass = classForName("com.quasavio.kanaha.datacentermodel.OperatingModeType")
          : OperatingModeType.operatingModeTypeClass), "operating_mode_type"
      );

  public static final transient OperatingModeType DEFAULT = new OperatingModeType(0, "default", "default");
  public static final transient OperatingModeType AUTOMATIC = new OperatingModeType(1, "automatic", "automatic");
  public static final transient OperatingModeType SEMI_AUTOMATIC = new OperatingModeType(2, "semi-automatic",
      "semi-automatic"
      );
  public static final transient OperatingModeType MANUAL = new OperatingModeType(3, "manual", "manual");
  public static final transient OperatingModeType FAILURE = new OperatingModeType(4, "failure", "failure");
  public static final transient OperatingModeType MAINTENANCE = new OperatingModeType(5, "maintenance", "maintenance");

  /**
   * With no initializer, this keeps the Class set during the dictionary line; an initializer would
   * run afterward and overwrite it.
   */
  static Class operatingModeTypeClass;

  public OperatingModeType() {
  }

  private OperatingModeType(int id, String name, String description) {
    super(id, name, description, dictionary);
  }

  public static int size() {
    return dictionary.size();
  }

  public static OperatingModeType getOperatingModeType(int id) {
    // Boxes the int and reuses the Integer lookup, so both overloads return the same entry.
    return getOperatingModeType(new Integer(id));
  }

  public static OperatingModeType getOperatingModeType(Integer id) {
    return (OperatingModeType)dictionary.get(id);
  }

  public static OperatingModeType getOperatingModeType(int id, Locale locale) {
    return (OperatingModeType)dictionary.get(id, locale);
  }

  public static OperatingModeType getOperatingModeType(String name) {
    return (OperatingModeType)dictionary.get(name);
  }

  public boolean equals(Object object) {
    return object != null && object instanceof OperatingModeType && super.equals(object);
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
