package com.quasavio.kanaha.datacentermodel;

/**
 * NIC Template class
 */
public class NicTemplate {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

  /**
   * Holds ids linking a NIC template to a VLAN and a server template. Nothing here checks that any
   * of the ids exist.
   */
  private int nicTemplateId;
  private int vlanId;
  private int serverTemplateId;

  /**
   * Leaves all three ids at 0, unlike other classes in this package that start an unset id at -1.
   */
  public NicTemplate() {
  }
  
  public NicTemplate(int nicTemplateId, int vlanId, int serverTemplateId) {
    super();
    this.nicTemplateId = nicTemplateId;
    this.vlanId = vlanId;
    this.serverTemplateId = serverTemplateId;
  }

  /**
   * @return Returns the nicTemplateId.
   */
  public int getNicTemplateId() {
    return nicTemplateId;
  }

  /**
   * @return Returns the serverTemplateId.
   */
  public int getServerTemplateId() {
    return serverTemplateId;
  }

  /**
   * @return Returns the vlanId.
   */
  public int getVlanId() {
    return vlanId;
  }

  /**
   * @param nicTemplateId
   *          The nicTemplateId to set.
   */
  public void setNicTemplateId(int nicTemplateId) {
    this.nicTemplateId = nicTemplateId;
  }

  /**
   * @param serverTemplateId
   *          The serverTemplateId to set.
   */
  public void setServerTemplateId(int serverTemplateId) {
    this.serverTemplateId = serverTemplateId;
  }

  /**
   * @param vlanId
   *          The vlanId to set.
   */
  public void setVlanId(int vlanId) {
    this.vlanId = vlanId;
  }

}
