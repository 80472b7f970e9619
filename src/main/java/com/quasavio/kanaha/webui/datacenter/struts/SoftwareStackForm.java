/*
 * Struts form bean for a software stack: a category, whether it is an image stack, device driver
 * and boot server ids, and the image host, image path and description. Each field has a plain
 * getter and setter with no checks.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * software stack form
 *  1. allow choose stack category
 *  2. allow define bootserver or image server info.
 *  3. allow define discription
 */
public class SoftwareStackForm extends BaseForm {

	public static final String SOFTWARE_STACK_FORM = "softwareStackForm";
   /**
    * -1 is the default for deviceDriverId and bootServerId, so an unset choice reads -1, while
    * categoryId reads 0 and imageStack reads false.
    */
   public static final int NULL_ID = -1;
   
   private int      categoryId;
   private boolean  imageStack;
   private int      deviceDriverId = NULL_ID;
   private int      bootServerId = NULL_ID;
   /**
    * These strings stay null until set.
    */
   private String   imageHost;
   private String   imagePath;
   private String   description;
   
   public void setImageStack(boolean value) {
      imageStack = value;
   }
   public boolean isImageStack() {
      return imageStack;
   }

   public void setCategoryId(int id) {
      categoryId = id;
   }
   public int getCategoryId() {
      return categoryId;
   }
    
   public void setBootServerId(int id) {
      bootServerId = id;
   }
   public int getBootServerId() {
      return bootServerId;
   }

   public void setDeviceDriverId(int id) {
      deviceDriverId = id;
   }
   public int getDeviceDriverId() {
      return deviceDriverId;
   }

   public void setImageHost(String host) {
      imageHost = host;
   }
   public String getImageHost() {
      return imageHost;
   }

   public void setImagePath(String path) {
      imagePath = path;
   }
   
   public String getImagePath() {
      return imagePath;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getDescription() {
      return description;
   }
}
