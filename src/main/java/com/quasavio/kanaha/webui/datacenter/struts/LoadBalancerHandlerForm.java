/*
 * Form bean for the load balancer page. It adds the failed flag and the balancer type id, while
 * the name, id, locale, locale list and actionId that LoadBalancerHandlerAction sets come from
 * BaseForm.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class LoadBalancerHandlerForm
    extends BaseForm {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  protected boolean failed = false;

  /**
   * Load balancer type id; insert and update pass it straight to the stored balancer.
   */
  protected int typeId = 0;

  /** Returns true if the device is in Failed mode */
  public boolean isFailed() {
    return failed;
  }

  public int getTypeId() {
    return typeId;
  }

  public void setFailed(boolean failed) {
    this.failed = failed;
  }

  public void setTypeId(int id) {
    typeId = id;
  }
}
