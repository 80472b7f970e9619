/*
 * Defines a fixed set of port kinds as constants, each built with an id, a short name and a long
 * description and handed the one class-wide Dictionary tied to the port_type name. The static
 * lookups getPortType, getAll and size all answer from that dictionary, and the single-entry
 * lookups cast the result back to PortType. Static initialisation order matters: the dictionary is
 * created before any constant, and the class reference it needs is resolved on demand by
 * classForName.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class PortType extends DictionaryEntry implements Serializable
  {

  //************************************************************************
  // PUBLIC CLASS VARIABLES & CONSTANTS
  //************************************************************************

  private static transient Dictionary dictionary = new Dictionary(
    ((PortType.portTypeClass != null) ? PortType.portTypeClass : 
    (PortType.portTypeClass = classForName("com.quasavio.kanaha.datacentermodel.PortType"))),
    "port_type");

  /**
   * These constants rely on dictionary being assigned first; static fields initialise in textual
   * order, so moving the dictionary below them would pass null to each constructor.
   */
  public static final transient PortType
    UNKNOWN = new PortType(0, "UNKNOWN", "UNKNOWN");
    
  public static final transient PortType
    RS232 = new PortType( 1, "RS232", "Serial Port");
    
  public static final transient PortType
    LPT = new PortType( 2, "LPT", "Parallel Port");
    
  public static final transient PortType
    USB = new PortType( 3, "USB", "Universal Serial Bus Port");
    
  public static final transient PortType
    IEEE1394 = new PortType( 4, "IEEE1394", "Firewire Port");
    
  public static final transient PortType 
    SCSI = new PortType( 5, "SCSI", "SCSI Port");

  public static final transient PortType 
    SCSI2 = new PortType( 6, "SCSI2", "SCSI2 Port");

  public static final transient PortType 
    FIBRE = new PortType( 7, "FIBRE", "Fibre Port");


  //************************************************************************
  // CONSTRUCTORS
  //************************************************************************

  public PortType()
    {
    super();
    }

  private PortType(int id, String name, String longDescription)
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

  public static PortType getPortType(int id)
    {
    // Boxes the int and delegates to the Integer overload, whereas the Locale overload passes the
    // int straight to the dictionary.
    return getPortType(new Integer(id));
    }

  public static PortType getPortType(Integer id)
    {
    return (PortType) dictionary.get(id);
    }

  public static PortType getPortType(int id, Locale locale)
    {
    return (PortType) dictionary.get(id, locale);
    }

  public static PortType getPortType(String name)
    {
    return (PortType) dictionary.get(name);
    }

  /** Indicates whether this object and the one passed in as
	 * an argument, are equal.
	 * @return true if the object passed in, is of the same type and
	 * 					has the same id as this type, otherwise false.
   */
  public boolean equals(Object other) 
    {
    // The instanceof test rejects other DictionaryEntry subclasses before the superclass
    // comparison runs.
    return other != null && other instanceof PortType && super.equals(other);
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
  static Class portTypeClass;
  

  static Class classForName(String name)
    {
    try
      {
      return Class.forName(name);
      }
    catch (ClassNotFoundException e)
      {
      // Rethrowing as an Error lets the lookup run inside the static dictionary initialiser, which
      // cannot throw the checked ClassNotFoundException.
      throw new NoClassDefFoundError(e.getMessage());
      }
    }

} // End class PortType
