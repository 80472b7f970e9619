package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.Maintainable;

/**
 * Plain holder for one maintainable row: its id, object type id and maintenance flag.
 */
public class MaintainableImpl implements Maintainable {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F75\n(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\nUS Government Users Restricted Rights"
      + " -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Until set, id and typeId are 0 and inMaintenance is false, because the default constructor
   * assigns nothing.
   */
  private int id;

  private int typeId;

  private boolean inMaintenance;

  /**
   * The default constructor.
   */
  public MaintainableImpl() {
    // no code
  }

  public MaintainableImpl(final int id, final int typeId,
      final boolean inMaintenance) {
    this.id = id;
    this.typeId = typeId;
    this.inMaintenance = inMaintenance;
  }

  /**
   * @return Returns the id.
   */
  public int getId() {
    return this.id;
  }

  /**
   * @param id
   *          The id to set.
   */
  public void setId(final int id) {
    this.id = id;
  }

  /**
   * @return Returns the type id.
   * @see com.quasavio.kanaha.datacentermodel.Maintainable
   *      #getObjectTypeId()
   */
  public int getObjectTypeId() {
    return this.typeId;
  }

  /**
   * @param typeId
   *          The type id to set.
   * @see com.quasavio.kanaha.datacentermodel.
   *      Maintainable#setObjectTypeId(int)
   */
  public void setObjectTypeId(final int typeId) {
    this.typeId = typeId;
  }

  /**
   * @return Returns the inMaintenance.
   * @see com.quasavio.kanaha.datacentermodel.
   *      Maintainable#isInMaintenance()
   */
  public boolean isInMaintenance() {
    return this.inMaintenance;
  }

  /**
   * @param inMaintenance
   *          The inMaintenance to set.
   * @see com.quasavio.kanaha.datacentermodel.
   *      Maintainable#setInMaintenance(boolean)
   */
  public void setInMaintenance(final boolean inMaintenance) {
    this.inMaintenance = inMaintenance;
  }

}
