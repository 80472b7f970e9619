package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/** An ActionForm class for rendering Zone details */
public class ZoneForm extends BaseForm
{
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/** Handy constant to indicate that the id is missing */
  public static final int NULL_ID = -1;
  
  /** ZoneForm ActionForm name. */
  public static final String ZONE_FORM = "zoneForm";

  /**
   * Filled by editZone. insert takes the zone set from the fabric instead of this field.
   */
  private int zoneSetId;

  /** Constructor for ZoneForm */
  public ZoneForm()
  {
  }

  public int getZoneSetId()
  {
    return zoneSetId;
  }
  public void setZoneSetId(int zoneSetId)
  {
    this.zoneSetId = zoneSetId;
  }
}
