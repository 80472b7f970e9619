/*
 * Holds one configured SQL error code as an int, together with the handle name chosen for it.
 */
package com.ibm.tivoli.orchestrator.datamigration.sqlErrorCode;

public class ErrorCode {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" 
		+ "5724-F75\n"
		+ "(C) Copyright Example Vendor  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	private int code;
	private String handle;
    
	public ErrorCode(String code, String handle) {
		// The string must be a decimal integer such as "-803". Anything else, including null,
		// makes Integer.parseInt throw NumberFormatException.
		this.code = Integer.parseInt(code);
		this.handle= handle;
	}
	

    public int getCode() {
        return code;
    }
    
    public String getHandle() {
        return handle;
    }
    
    
	/**
	 * Changing the code here does not change the string key under which the error-code table
	 * stores this object.
	 */
	public void setCode(int codeName) {
		this.code = codeName;
	}
	
	public void setHandle(String handle) {
		this.handle = handle;
	}
}
