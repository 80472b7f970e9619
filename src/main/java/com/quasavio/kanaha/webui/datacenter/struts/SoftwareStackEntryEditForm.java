/*
 * Struts form bean for editing a stack entry. It holds an installed flag, a status and a software
 * id, which read false, 0 and 0 until Struts fills them through the setters;
 * SOFTWARE_ASSOCIATION_FORM is its name string.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * entry edit form 
 *  1. allow select entry state
 */
public class SoftwareStackEntryEditForm extends BaseForm {

	public static final String SOFTWARE_ASSOCIATION_FORM = "softwareAssociationForm";

   protected boolean   installed  = false;
   protected int       status     = 0;
   protected int       softwareId = 0;
   
   public boolean isInstalled() {
      return installed;
   }
   
   public int getStatus() {
      return status;
   }
      
   public int getSoftwareId() {
      return softwareId;
   }
   
   public void setInstalled(boolean installed) {
      this.installed = installed;
   }
   
   public void setStatus( int id) {
      this.status = id;
   }
   
   public void setSoftwareId( int id) {
      this.softwareId = id;
   }
   
}
