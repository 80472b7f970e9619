package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * This class represents a version of a product as used in software model.
 */
public class SoftwareProduct extends DcmObject
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n" +
                                               "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n" +
                                               "US Government Users Restricted Rights -Use, duplication or \n" +
                                               "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static String SOFTWARE_REPOSITORY_HOST = "SoftwareRepositoryHost";
    /**
     * The string getters return an empty string instead of null, but the setters store null as
     * given. A null that is set therefore reads back as "". typeId has no such default and can
     * return null.
     */
    private String  description;
    private String  version;
    private String  packagePath;
    private String  installPath;
    private String  configurationData;
    private String  licenceFile;
    private boolean service; // whether this product is a functional part of a solution or only a supporting part
    private Integer typeId;

    public SoftwareProduct() {}

    /**
     * This initializer runs before any constructor body, so the categoryId passed to the second
     * constructor wins. The first constructor and the no-argument one leave it at 0.
     */
    private int categoryId = 0;

    public SoftwareProduct(int         id,
                           Date        lockedUntil,
                           String      name,
                           String      description,
                           String      version,
                           String      packagePath,
                           String      installPath,
                           String      configurationData,
                           String      licenceFile,
                           boolean     service,
                           int         typeId) {
        // Object type is always SOFTWARE_PRODUCT here. A subclass that needs another type must set
        // it after this call.
        super(id, DcmObjectType.SOFTWARE_PRODUCT, lockedUntil, name);
        this.description = description;
        this.version = version;
        this.packagePath = packagePath;
        this.installPath = installPath;
        this.configurationData = configurationData;
        this.licenceFile = licenceFile;
        this.service = service;
        // Boxed from an int, so a product built by a full constructor never has a null typeId.
        // Only setTypeId or the no-argument constructor can leave it null.
        this.typeId = new Integer(typeId);
    }

    public SoftwareProduct(int         id,
                           Date        lockedUntil,
                           String      name,
                           String      description,
                           int         categoryId,
                           String      version,
                           String      packagePath,
                           String      installPath,
                           String      configurationData,
                           String      licenceFile,
                           boolean     service,
                           int         typeId) {
        super(id, DcmObjectType.SOFTWARE_PRODUCT, lockedUntil, name);
        this.description = description;
        this.version = version;
        this.packagePath = packagePath;
        this.installPath = installPath;
        this.configurationData = configurationData;
        this.licenceFile = licenceFile;
        this.service = service;
        this.typeId = new Integer(typeId);
        this.categoryId = categoryId;
    }


    /**
     * @return description of this product
     */
    public String getDescription()
    {
        return null == description ? "" : description;
    }

	/**
	 * @param productId the id of this product
	 */
	public void setProductId(int productId) {
		// Product id and object id are the same value, so this changes the object id.
		setId(productId);
	}

    /**
     * @param productVersion the version of this product
     */
    public void setVersion(String productVersion) {
        this.version = productVersion;
    }

    /**
     * @return the configuration data of this product, or an empty string if none
     */
    public String getConfigurationData()
    {
        return null == configurationData ? "" : configurationData;
    }

    /**
     * @return the path where this product installs itself
     */
    public String getInstallPath()
    {
        return null == installPath ? "" : installPath;
    }

    /**
     * @return the location of the licence file for this product
     */
    public String getLicenceFile()
    {
        return null == licenceFile ? "" : licenceFile;
    }


    /**
     * @return Id of this product
     */
    public int getProductId() {
        return getId();
    }


    /**
     * @return the version of this product
     */
    public String getVersion() {
        return null == version ? "" : version;
    }


    /**
     * @param string the configuration data of this product
     */
    public void setConfigurationData(String string) {
        configurationData = string;
    }

    /**
     * @param string the description of this product
     */
    public void setDescription(String string) {
        description = string;
    }

    /**
     * @param string the path where this product installs itself
     */
    public void setInstallPath(String string) {
        installPath = string;
    }



    /**
     * @param string the location of the licence file for this product
     */
    public void setLicenceFile(String string) {
        licenceFile = string;
    }

    /**
     * @return the path to the package associated with the product
     */
    public String getPackagePath() {
            return null == packagePath ? "" : packagePath;
    }

    /**
     * updates the path of the package containing this product
     * @param packagePath the package path
     */
    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    /**
     * @return whether this product is a functional part of a solution or supporting part only
     */
    public boolean isService() {
        return service;
    }

    /**
     * Updates the service flag of this product
     * @param service the service flag
     */
    public void setService(boolean service) {
        this.service = service;
    }

    /**
     * Returns the type id of this product
     * @return the type id
     */
    public Integer getTypeId() {
        return typeId;
    }

    /**
     * sets the type id of this product
     * @param id the type id
     */
    public void setTypeId(Integer id) {
        typeId = id;
    }


    /**
     * Compares ids only. Two products with different names or versions but the same id are equal,
     * and so is a SoftwarePatch with that id. Null gives false.
     */
    public boolean equals(Object obj) {
        if (obj instanceof SoftwareProduct) {
            return ((SoftwareProduct) obj).getId() == this.getId();
        } else {
            return false;
        }
    }

    /**
     * returns the product category id
     * @return category id
     */
	public int getCategoryId() {
		return categoryId;
	}
	/**
	 * sets the category id for this software product
	 * @param categoryId product category id
	 */
	public void setCategoryId(int categoryId ) {
		this.categoryId = categoryId;
	}
}
