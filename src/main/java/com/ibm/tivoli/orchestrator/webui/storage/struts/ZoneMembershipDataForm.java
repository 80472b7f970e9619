/*
 * Form bean for the zone member edit page. ZoneMembershipDataAction.formToObject reads only
 * systemId and portName from it, to find the port and rebuild the member. The edit handler fills
 * zoneId, portId, connectMemberTypeId and connectMemberValue for display. The id, parent id and
 * node id the action uses come from BaseForm.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/** An ActionForm class for rendering ZoneMembershipData details */
public class ZoneMembershipDataForm extends BaseForm
{
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/** Handy constant to indicate that the id is missing */
  public static final int NULL_ID = -1;
  
  /** ZoneMembershipDataForm ActionForm name. */
  public static final String ZONE_MEMBERSHIP_DATA_FORM = "zoneMembershipDataForm";
  
  /**
   * Filled on edit; insert takes the zone from the parent id instead.
   */
  private int zoneId;
  private int connectMemberTypeId;
  /**
   * Either a domain/port string such as '10/4' or a WWN, as connectMemberTypeId says.
   */
  private String connectMemberValue;
  private int portId;
  /**
   * The port is found by this system's name plus portName, so both must be set before an insert or
   * update.
   */
  private int systemId;
  private String portName;


  /** Constructor for ZoneMembershipDataForm */
  public ZoneMembershipDataForm()
  {
  }

  public int getConnectMemberTypeId()
  {
    return this.connectMemberTypeId;
  }

  public String getConnectMemberValue()
  {
    return this.connectMemberValue;
  }

  public int getPortId()
  {
    return this.portId;
  }

  public int getZoneId()
  {
    return this.zoneId;
  }

 
  public void setConnectMemberTypeId(int connectMemberTypeId)
  {
    this.connectMemberTypeId = connectMemberTypeId;
  }

  public void setConnectMemberValue(String connectMemberValue)
  {
    this.connectMemberValue = connectMemberValue;
  }


  public void setPortId(int portId)
  {
    this.portId = portId;
  }

  public void setZoneId(int zoneId)
  {
    this.zoneId = zoneId;
  }

  public String getPortName()
  {
    return portName;
  }


  public int getSystemId()
  {
    return systemId;
  }


  public void setPortName(String portName)
  {
    this.portName = portName;
  }


  public void setSystemId(int systemId)
  {
    this.systemId = systemId;
  }

}
