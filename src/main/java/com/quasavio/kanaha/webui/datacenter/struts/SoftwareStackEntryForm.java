/*
 * Struts form bean carrying the inputs for creating or editing one software stack entry: integer
 * ids for the entry and for the software, patch or stack it links, a position, an expected state,
 * a license pool and an install string. Each field has a plain getter and setter with no checks,
 * so it holds whatever Struts populates, or its default.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * entry form
 *  1. allow select software for create software and stack association 
 *  2. allow set position
 *  3. allow edit entry state, value for feature and object
 */
public class SoftwareStackEntryForm extends BaseForm {

	public static final String SOFTWARE_STACK_ENTRY_FORM = "softwareStackEntryForm";
   /**
    * -1 serves as the "none" value; entryLicensePoolId starts at it, unlike the other ids, which
    * start at 0.
    */
   public static final int NULL_ID = -1;
   
   /**
    * The ids and the position read 0 until the form is populated.
    */
   private int entryId   = 0;
   private int softwareProductId = 0;
   private int softwarePatchId   = 0;
   private int softwareStackId   = 0;
   private int stackId  = 0;
   private int position = 0;
   private int childStackId = 0;
   /**
    * This one starts at 1 rather than 0, so an unpopulated form carries 1.
    */
   private int expectedStateId = 1;
   private int entryLicensePoolId = NULL_ID;
   /**
    * Null until set.
    */
   private String install;
   
   public void setEntryId(int id) {
      entryId = id;
   }
   public int getEntryId() {
      return entryId;
   }
   
   public void setEntryLicensePoolId(int id) {
      entryLicensePoolId = id;
   }
   public int getEntryLicensePoolId() {
      return entryLicensePoolId;
   }
   
   public void setSoftwareProductId(int id) {
      softwareProductId = id;
   }
   public int getSoftwareProductId() {
      return softwareProductId;
   }
   
   public void setSoftwarePatchId(int id) {
      softwarePatchId = id;
   }
   public int getSoftwarePatchId() {
      return softwarePatchId;
   }
   
   public void setSoftwareStackId(int id) {
      softwareStackId = id;
   }
   public int getSoftwareStackId() {
      return softwareStackId;
   }
   
   public void setStackId(int id) {
      this.stackId = id;
   }
   public int getStackId() {
      return stackId;
   }

   public void setPosition(int position) {
      this.position = position;
   }
   public int getPosition() {
      return position;
   }

   public void setChildStackId(int id) {
      this.childStackId = id;
   }
   public int getChildStackId() {
      return childStackId;
   }
   
   public void setExpectedStateId(int id) {
      expectedStateId = id;
   }
   public int getExpectedStateId() {
      return expectedStateId;
   }
   
   public void setInstall(String value) {
      install = value;
   }
   public String getInstall() {
      return install;
   }

}
