package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

/**
 * Form bean for a software product. Property names follow the JavaBean get/set pairs below, so
 * renaming an accessor also renames the property that pages and actions bind to.
 */
public class SoftwareProductForm extends BaseForm
{
  static final public String IBM_COPYRIGHT =
  "Licensed Materials - Property of IBM\n" +
  "5724-F75\n" +
  "(C) Copyright IBM Corp.  2003, 2004\n" +
  "All Rights Reserved\n" +
  "US Government Users Restricted Rights -Use, duplication or \n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Key under which this form is looked up by name. Any lookup using this string has to change
   * with it.
   */
  public  final static String SOFTWARE_PRODUCT_FORM = "softwareProductForm";

    private String version = null;
    private String description = null;
    private String packagePath = null;
    /**
     * Exposed through isService, the boolean getter form, so the property name is "service".
     */
    private boolean service;
    /**
     * softwareTypeId and bootServerId start at 0 explicitly. categoryId relies on the int default,
     * which is also 0.
     */
    private int softwareTypeId= 0;
    private int categoryId;
    private int bootServerId= 0;
    /**
     * Has no default, so it stays null until setImageHost is called.
     */
    private String imageHost;
    private Collection softwareTypes;
    
    /**
     * @param softwareTypes The softwareTypes to set.
     */
    public void setSoftwareTypes(Collection softwareTypes)
    {
        // Keeps the caller's collection reference as given, so later changes by the caller show
        // through getSoftwareTypes.
        this.softwareTypes = softwareTypes;
    }
    
    /**
     * @return Returns the softwareTypes.
     */
    public Collection getSoftwareTypes()
    {
        return softwareTypes;
    }

    /**
     * @param version The version to set.
     */
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    /**
     * @return Returns the version.
     */
    public String getVersion()
    {
        return version;
    }
    
    /**
     * @param description The description to set.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    /**
     * @return Returns the description.
     */
    public String getDescription()
    {
        return description;
    }
    
    /**
     * @param packagePath The packagePath to set.
     */
    public void setPackagePath(String packagePath)
    {
        this.packagePath = packagePath;
    }
    /**
     * @return Returns the packagePath.
     */
    public String getPackagePath()
    {
        return packagePath;
    }
    /**
     * @param service The service to set.
     */
    public void setService(boolean service)
    {
        this.service = service;
    }
    /**
     * @return Returns the service.
     */
    public boolean isService()
    {
        return service;
    }
    /**
     * @param softwareTypeId The softwareTypeId to set.
     */
    public void setSoftwareTypeId(int softwareTypeId)
    {
        this.softwareTypeId = softwareTypeId;
    }
    /**
     * @return Returns the softwareTypeId.
     */
    public int getSoftwareTypeId()
    {
        return softwareTypeId;
    }
    /**
     * @param bootServerId The bootServerId to set.
     */
    public void setBootServerId(int bootServerId)
    {
        this.bootServerId = bootServerId;
    }
    /**
     * @return Returns the bootServerId.
     */
    public int getBootServerId()
    {
        return bootServerId;
    }
    /**
     * @param host The imageHost to set.
     */
    public void setImageHost(String host)
    {
        this.imageHost = host;
    }
    /**
     * @return Returns the imageHost.
     */
    public String getImageHost()
    {
        return imageHost;
    }
    /**
     * @return Returns the categoryId.
     */
    public int getCategoryId()
    {
        return categoryId;
    }
    /**
     * @param categoryId The categoryId to set.
     */
    public void setCategoryId(int categoryId)
    {
        this.categoryId = categoryId;
    }

}
