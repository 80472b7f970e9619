/*
 * Defines a fixed set of software stack kinds as dictionary entries: INHERITED (id 1) and DECLARED
 * (id 2), each handed the class's shared Dictionary by the private constructor. Every static
 * lookup, count and listing delegates to that dictionary and casts the result back to this type.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class SoftwareStackType
    extends DictionaryEntry
    implements Serializable
{
  /**
   * Static initialisers run in textual order, so this must stay above the constants; moved below
   * them, each constant would pass a null dictionary to the superclass.
   */
  private static transient Dictionary dictionary = new Dictionary(SoftwareStackType.class, "software_stack_type");
  public static final transient SoftwareStackType INHERITED = new SoftwareStackType(1, "Inherited", "inherited stack");
  public static final transient SoftwareStackType DECLARED = new SoftwareStackType(2, "Declared", "declared stack");

  public SoftwareStackType()
  {
  }

  private SoftwareStackType(int id, String name, String description)
  {
    super(id, name, description, dictionary);
  }

  public static int size()
  {
    return dictionary.size();
  }

  public static SoftwareStackType getSoftwareStackType(int id)
  {
    // Boxes the id and reuses the Integer overload.
    return getSoftwareStackType(new Integer(id));
  }

  public static SoftwareStackType getSoftwareStackType(Integer id)
  {
    return (SoftwareStackType)dictionary.get(id);
  }

  public static SoftwareStackType getSoftwareStackType(int id, Locale locale)
  {
    return (SoftwareStackType)dictionary.get(id, locale);
  }

  public static SoftwareStackType getSoftwareStackType(String name)
  {
    return (SoftwareStackType)dictionary.get(name);
  }

  public boolean equals(Object object)
  {
    return (object != null) && ((object instanceof SoftwareStackType)) && (super.equals(object));
  }

  public static Collection getAll()
  {
    return dictionary.getAll();
  }

  public static Collection getAll(Locale locale)
  {
    return dictionary.getAll(locale);
  }
}
