/*
 * Models a host platform as a DcmObject that adds no fields; both constructors defer to the
 * superclass, and one also records an id.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Class Host Platform
 * 
 */

public class HostPlatform extends DcmObject
{
   public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of Acme Software"
         + "\n5724-F75"
         + "\n(C) Copyright Acme Software  2003, 2004"
         + "\nAll Rights Reserved"
         + "\nUS Government Users Restricted Rights -Use, duplication or "
         + "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.";

   /**
    * Default Constructor
    */
   public HostPlatform()
   {
      super();
   }

   /**
    * Constructor
    */
   public HostPlatform(int id)
   {
      super();
      
      // Runs after super(), so the given id is the value that stays once construction ends.
      this.setId(id);
   }
}
