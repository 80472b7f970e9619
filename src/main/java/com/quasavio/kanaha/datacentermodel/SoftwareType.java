/*
 * Models four software kinds as dictionary entries and exposes their ids as int constants. Unlike
 * the sibling types, no entry is kept in a field: the static block builds the dictionary first and
 * then constructs one entry per id, and every lookup, count and listing goes through that
 * dictionary.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class SoftwareType
    extends DictionaryEntry
    implements Serializable
{
  private static transient Dictionary dictionary;
  /**
   * Compile-time constants, so they can be used before the static block runs; each matches an id
   * passed in that block, e.g. OPERATING_SYSTEM is 1.
   */
  public static final transient int SOFTWARE = 0;
  public static final transient int OPERATING_SYSTEM = 1;
  public static final transient int SOFTWARE_PATCH = 2;
  public static final transient int HOST_PLATFORM = 3;

  public SoftwareType()
  {
  }

  private SoftwareType(int id, String name, String description)
  {
    super(id, name, description, dictionary);
  }

  public static int size()
  {
    return dictionary.size();
  }

  public static SoftwareType getSoftwareType(int id)
  {
    return getSoftwareType(new Integer(id));
  }

  public static SoftwareType getSoftwareType(Integer id)
  {
    return (SoftwareType)dictionary.get(id);
  }

  public static SoftwareType getSoftwareType(int id, Locale locale)
  {
    return (SoftwareType)dictionary.get(id, locale);
  }

  public static SoftwareType getSoftwareType(String name)
  {
    return (SoftwareType)dictionary.get(name);
  }

  public boolean equals(Object object)
  {
    return (object != null) && ((object instanceof SoftwareType)) && (super.equals(object));
  }

  public static Collection getAll()
  {
    return dictionary.getAll();
  }

  public static Collection getAll(Locale locale)
  {
    return dictionary.getAll(locale);
  }

  static
  {
    // Must run before the entries below, since each constructor call passes this field to the
    // superclass.
    dictionary = new Dictionary(SoftwareType.class, "software_type");

    // entries register themselves in the dictionary
    new SoftwareType(0, "SOFTWARE", "Software");
    new SoftwareType(1, "OPERATING_SYSTEM", "Operating system");
    new SoftwareType(2, "SOFTWARE_PATCH", "Software Patch");
    new SoftwareType(3, "HOST_PLATFORM", "Host Platform");
  }
}
