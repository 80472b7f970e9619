/*
 * Defines the protocol kinds as constants over one class-wide Dictionary tied to the protocol_type
 * name. Each constant carries an id, a lowercase short name and a display description, and static
 * lookups by id, by id with a Locale, or by name return entries from that dictionary.
 * ProtocolEndPoint calls getProtocolType with its stored id to build a fallback name from the
 * matching entry's name. The ids run 0 to 4, then 14 and 18, so they are not array positions.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class ProtocolType extends DictionaryEntry implements Serializable
  {

  //************************************************************************
  // PUBLIC CLASS VARIABLES & CONSTANTS
  //************************************************************************

  private static transient Dictionary dictionary = new Dictionary(
    ((ProtocolType.protocolTypeClass != null) ? ProtocolType.protocolTypeClass :
    (ProtocolType.protocolTypeClass = classForName("com.quasavio.kanaha.datacentermodel.ProtocolType"))),
    "protocol_type");

  /**
   * These are created after the dictionary field, as static initialisation order requires, because
   * each constructor call hands that field to DictionaryEntry.
   */
  public static final transient ProtocolType
    UNKNOWN = new ProtocolType(0, "unknown", "Unknown");

  public static final transient ProtocolType
    OTHER = new ProtocolType(1, "other", "Other");

  public static final transient ProtocolType
    IPV4 = new ProtocolType(2, "ipv4", "IPv4");

  public static final transient ProtocolType
    IPV6 = new ProtocolType(3, "ipv6", "IPv6");

  public static final transient ProtocolType
    IPX = new ProtocolType(4, "ipx", "IPX");

  public static final transient ProtocolType ETHERNET 
  	= new ProtocolType(14, "ethernet", "Ethernet");

  public static final transient ProtocolType FIBRE_CHANNEL 
	= new ProtocolType(18, "fibre-channel", "Fibre Channel");

  //************************************************************************
  // CONSTRUCTORS
  //************************************************************************
  
  public ProtocolType()
    {
    super();
    }

  private ProtocolType(int id, String name, String longDescription)
    {
    super(id, name, longDescription, dictionary);
    }

  //************************************************************************
  // PUBLIC METHODS
  //************************************************************************

  public static int size()
    {
    return dictionary.size();
    }

  public static ProtocolType getProtocolType(int id)
    {
    // Boxes the id and reuses the Integer lookup.
    return getProtocolType(new Integer(id));
    }

  public static ProtocolType getProtocolType(Integer id)
    {
    return (ProtocolType) dictionary.get(id);
    }

  public static ProtocolType getProtocolType(int id, Locale locale)
    {
    return (ProtocolType) dictionary.get(id, locale);
    }

  public static ProtocolType getProtocolType(String name)
    {
    return (ProtocolType) dictionary.get(name);
    }

  /** Indicates whether this object and the one passed in as
	 * an argument, are equal.
	 * @return true if the object passed in, is of the same type and
	 * 					has the same id as this type, otherwise false.
   */
  public boolean equals(Object other) 
    {
    // Objects of any other type return false before the superclass comparison runs.
    return other != null && other instanceof ProtocolType && super.equals(other);
  	}

  public static Collection getAll()
    {
    return dictionary.getAll();
    }

  public static Collection getAll(Locale locale)
    {
    return dictionary.getAll(locale);
    }

  //************************************************************************
  // PRIVATE & PROTECTED CLASS METHODS
  //************************************************************************

  // Class reference resolved by name for the dictionary.
  static Class protocolTypeClass;

  /**
   * protocolTypeClass, declared below the dictionary, has no initialiser, so the class reference
   * cached through this method during dictionary creation is kept.
   */
  static Class classForName(String name)
    {
    try
      {
      return Class.forName(name);
      }
    catch (ClassNotFoundException e)
      {
      // Converting to an Error lets this run inside a static initialiser, which may not throw
      // checked exceptions.
      throw new NoClassDefFoundError(e.getMessage());
      }
    }

} // End class ProtocolType
