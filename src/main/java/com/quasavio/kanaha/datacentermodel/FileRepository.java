/*
 * DcmObject for a file repository that adds an IP address and a root path, both kept as plain
 * strings with no parsing or validation.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Kanaha File Repository
 */
public class FileRepository extends DcmObject{
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    private String ipAddress = null;
    private String rootPath = null;

    /**
     * Leaves id, type and name at DcmObject's defaults and both strings null.
     */
    public FileRepository() {
    }

    /**
     * Sets the FILE_REPOSITORY type with no lock time and stores ipAddress and rootPath directly,
     * so either may be null.
     */
    public FileRepository(int id, String name, String ipAddress, String rootPath) {
        super(id, DcmObjectType.FILE_REPOSITORY, null, name);
        this.ipAddress = ipAddress;
        this.rootPath = rootPath;
    }

    /**
     * @return Returns the ipAddress.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @param ipAddress The ipAddress to set.
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * @return Returns the rootPath.
     */
    public String getRootPath() {
        return rootPath;
    }

    /**
     * @param rootPath The rootPath to set.
     */
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }
}
