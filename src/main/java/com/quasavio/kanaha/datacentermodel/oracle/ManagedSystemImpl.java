/*
 * Gives ManagedSystem a concrete class in this package, which ManagedSystemDAO instantiates and
 * fills through setters when mapping dcm_object rows.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;

import java.util.Date;

public class ManagedSystemImpl extends ManagedSystem {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F75\n(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\nUS Government Users Restricted Rights"
      + " -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * The default constructor.
   */
  public ManagedSystemImpl() {
    // no code
  }

  /**
   * The standard constructor.
   */
  public ManagedSystemImpl(final int id, final DcmObjectType type,
      final Date lockedUntil, final String name) {
    // All four values are handed to the ManagedSystem constructor; this class adds no fields of
    // its own.
    super(id, type, lockedUntil, name);
  }

}
