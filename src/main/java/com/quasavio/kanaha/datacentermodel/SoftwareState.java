/*
 * Models a fixed set of software states, INSTALLED (id 1) and RUNNING (id 2), as entries of one
 * shared Dictionary that the private constructor passes to the superclass. Lookups by id, id plus
 * locale, or name, and the size and getAll listings, all delegate to that dictionary.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class SoftwareState
    extends DictionaryEntry
    implements Serializable
{
  /**
   * Declared before INSTALLED and RUNNING because static initialisers run top to bottom and each
   * constant needs this dictionary already built.
   */
  private static transient Dictionary dictionary = new Dictionary(SoftwareState.class, "software_state");
  public static final transient SoftwareState INSTALLED = new SoftwareState(1, "Installed", "Installed");
  public static final transient SoftwareState RUNNING = new SoftwareState(2, "running", "Running");

  public SoftwareState()
  {
  }

  private SoftwareState(int id, String name, String description)
  {
    super(id, name, description, dictionary);
  }

  public static int size()
  {
    return dictionary.size();
  }

  public static SoftwareState getSoftwareState(int id)
  {
    return getSoftwareState(new Integer(id));
  }

  public static SoftwareState getSoftwareState(Integer id)
  {
    return (SoftwareState)dictionary.get(id);
  }

  public static SoftwareState getSoftwareState(int id, Locale locale)
  {
    return (SoftwareState)dictionary.get(id, locale);
  }

  public static SoftwareState getSoftwareState(String name)
  {
    return (SoftwareState)dictionary.get(name);
  }

  public boolean equals(Object object)
  {
    // Rejects null and any other dictionary type before the inherited comparison runs.
    return (object != null) && ((object instanceof SoftwareState)) && (super.equals(object));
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
