/*
 * Holds one set of credentials as a serializable value: a record id, a credentials type id, a
 * protocol end point id and a search key. It is a plain value holder with no checks in its
 * setters.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

public class UserCredentials implements Serializable {
    
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems"
	  + "\n5724-F75"
	  + "\n(C) Copyright Acme Systems  2003, 2004" 
	  + "\nAll Rights Reserved"
	  + "\nUS Government Users Restricted Rights -Use, duplication or " 
	  + "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    /**
     * Starts at -1 when built with the no-argument constructor, while the int fields below start
     * at 0.
     */
    private int id = -1;
    private int credentialsTypeId;
    private int protocolEndPointId;
    private String searchKey;

    /**
     * A fixed search-key value for callers; nothing in this class applies it.
     */
    public static final String DEFAULT_KEY = "default";

    /**
     * Leaves id at -1 and the search key null, so the fields can be filled later through the
     * setters.
     */
    public UserCredentials() {
    }
     
    /**
     * The search key comes before the protocol end point id in the arguments, unlike the field
     * order.
     */
    public UserCredentials( int id, int credentialsTypeId, String searchKey, int pepId ) {
    	setId(id);
    	setCredentialsTypeId(credentialsTypeId);
    	setSearchKey(searchKey);
    	setProtocolEndPointId(pepId);
    }

    public int getId() {
        return id;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public int getCredentialsTypeId() {
        return credentialsTypeId;
    }

    public void setCredentialsTypeId(int credentialsTypeId) {
        this.credentialsTypeId = credentialsTypeId;
    }

    public int getProtocolEndPointId() {
        return protocolEndPointId;
    }

    public void setProtocolEndPointId(int protocolEndPointId) {
        this.protocolEndPointId = protocolEndPointId;
    }


}
