/*
 * Form bean carrying a volume manager's server id and remote-management flag between the edit page
 * and VolumeManagerAction, which also reads the id and name this class inherits from BaseForm. The
 * edit handler fills it from the stored object, and formToObject reads it back on save.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * VolumeManagerForm is the ActionForm class for rendering volume manager details.
 * 
 */
public class VolumeManagerForm extends BaseForm
{
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /** VolumeManagerForm ActionForm name.   */
  public static final String SAN_VOLUME_MANAGER_FORM = "volumeManagerForm";
  /**
   * Server whose volume managers validateName searches for duplicate names; 0 until set.
   */
  protected int serverId;
  protected boolean manageRemote;
  
  public VolumeManagerForm()
  {
  }

  public int getServerId()
  {
    return serverId;
  }
  public void setServerId(int serverId)
  {
    this.serverId = serverId;
  }
  
  public boolean isManageRemote()
  {
    return manageRemote;
  }
  public void setManageRemote(boolean manageRemote)
  {
    this.manageRemote = manageRemote;
  }
}
