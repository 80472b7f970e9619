package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class ProtocolEndPoint extends DcmObject{


    //************************************************************************
    // COPYRIGHT NOTICE
    //************************************************************************

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n"
    + "5724-F75\n"
    + "(C) Copyright Example Vendor Inc.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

	/**
	 * Default value for the appProtocolId.
	 */
	public static final int DEFAULT_PROTOCOL_ID = 0;

	/**
	 * Returned by getContext whenever the stored context is null, the text "null" or blank.
	 */
	private static final String DEFAULT_CONTEXT = "NOCONTEXT";
	public static final String READONLY_CONTEXT = "Read";
	public static final String READWRITE_CONTEXT = "Write";

	/**
	 * Returned by getManagedSystemId when no system id is stored. It is not written into the
	 * field.
	 */
	private static final Integer DEFAULT_SYSTEM_ID = new Integer(0);
    
    /**
     * Creates an unnamed end point with id -1 and an unknown protocol type.
     */
	public ProtocolEndPoint() {
    	
		// Id -1 and no name, so getName builds a name from the protocol type, port and context.
		super(-1, DcmObjectType.PROTOCOL_END_POINT, null, null);
    	
    	// Unlike the four-argument constructor, this one sets host to true and the protocol type
    	// to UNKNOWN.
    	setProtocolTypeId(ProtocolType.UNKNOWN.getId());
    	setAuthentication(false);
    	setHost(true);
    }
    
    public ProtocolEndPoint(int id,
                            String name,
                            int protocolTypeId,
                            int appProtocolId,
                            boolean authentication,
                            int port,
                            int managedSystemId,
                            String domain,
                            String context,
                            String otherTypeDescription,
                            Integer defaultCredentialsId,
    						boolean host) {
    	
    	// The int system id is boxed, so this path never stores a null managedSystemId.
    	// lockedUntil is passed as null.
    	this(id, null, name, protocolTypeId, appProtocolId, authentication, port,
            new Integer(managedSystemId), domain, context, otherTypeDescription,
            defaultCredentialsId, host);
    }


    public ProtocolEndPoint(int id,
                            Date lockedUntil,
                            String name,
                            int protocolTypeId,
                            int appProtocolId,
                            boolean authentication,
                            int port,
                            Integer managedSystemId,
                            String domain,
                            String context,
                            String otherTypeDescription,
                            Integer defaultCredentialsId,
                            boolean host) {
    	
        super(id, DcmObjectType.PROTOCOL_END_POINT, lockedUntil, name);
        
        setProtocolTypeId(protocolTypeId);
        setAppProtocolId(appProtocolId);
        setAuthentication(authentication);
        setPort(port);
        setManagedSystemId(managedSystemId);
        setDomain(domain);
        setContext(context);
        setOtherTypeDescription(otherTypeDescription);
        setDefaultCredentialsId(defaultCredentialsId);
        setHost(host);
    }

    /**
     * @param id
     * @param type
     * @param lockedUntil
     * @param name
     */
    public ProtocolEndPoint(int id,
            DcmObjectType type,
            Date lockedUntil,
            String name) {
        // Sets none of the endpoint fields. protocolTypeId stays 0, which is UNKNOWN's id, and
        // host and authentication stay false.
        super(id, type, lockedUntil, name);
    }
    
    public String getName() {
    	final String name;
    	/*
    	 * Without a stored name, one is built from the protocol type, port and context.
    	 */
    	name = super.getName();
    	// Uses the raw context field, not getContext. For example, type IPV4 with port 80 and
    	// context "Read" gives "ipv4:80 (Read)", while a null context prints as "(null)".
    	return name == null ? 
	      ProtocolType.getProtocolType(protocolTypeId).getName() + ":" + port + " (" + context + ")" 
    	      : name;
    }

    public boolean isAuthentication() {
        return authentication;
    }

	/*
	 * Returns the context, or DEFAULT_CONTEXT if it is null, "null" or blank.
	 */
	public String getContext() {
		// Unlike getDomain, this does not write the default back into the field.
		return (this.context == null 
				|| this.context.equalsIgnoreCase("null") 
				|| this.context.trim().length() == 0) 
				? 
				DEFAULT_CONTEXT 
				: 
				this.context;
	}

	public Integer getDefaultCredentialsId() {
        return defaultCredentialsId;
    }

	/*
	 * Normalizes a null or "null" domain to an empty string.
	 */
	public String getDomain() {
		// Reading has a side effect: the field is overwritten with "", so later reads return the
		// stored empty string.
		if(this.domain == null || this.domain.equalsIgnoreCase("null"))
			this.domain = "";
		return this.domain;
	}

	/*
	 * Returns system id, or DEFAULT_SYSTEM_ID if it is null.
	 */
	public Integer getManagedSystemId() {
		// A null id reads as 0, so callers cannot tell an unset id from 0 through this getter.
		return this.managedSystemId == null ? DEFAULT_SYSTEM_ID : this.managedSystemId;
	}

	/*
	 * Normalizes a null or "null" description to an empty string.
	 */
	public String getOtherTypeDescription() {
		// Like getDomain, this getter overwrites the field with "" when it normalizes.
		if(this.otherTypeDescription == null || this.otherTypeDescription.equalsIgnoreCase("null"))
			this.otherTypeDescription = "";
		return this.otherTypeDescription;
	}

	public int getPort() {
        return port;
    }

    public int getProtocolTypeId() {
        return protocolTypeId;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public void setContext(String context) {
		// Stored as given; normalization happens only when reading through getContext.
		this.context = context;
	}

	public void setDefaultCredentialsId(Integer defaultCredentialsId) {
        this.defaultCredentialsId = defaultCredentialsId;
    }

    public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setManagedSystemId(Integer managedSystemId) {
		this.managedSystemId = managedSystemId;
	}

	public void setOtherTypeDescription(String otherTypeDescription) {
		this.otherTypeDescription = otherTypeDescription;
	}

	public void setPort(int port) {
        this.port = port;
    }

    public void setProtocolTypeId(int protocolTypeId) {
        this.protocolTypeId = protocolTypeId;
    }

    /**
     * Returns the host.
     * @return boolean
     */
    public boolean isHost() {
        return host;
    }

    /**
     * Sets the host.
     * @param host The host to set
     */
    public void setHost(boolean host) {
        this.host = host;
    }
    

	/**
	 * Returns the appProtocolId.
	 * @return the appProtocolId
	 */
	public int getAppProtocolId() {
		return this.appProtocolId;
	}

	/**
	 * Sets the appProtocolId.
	 * @param appProtocolId The appProtocolId to set
	 */
	public void setAppProtocolId(int appProtocolId) {
		this.appProtocolId = appProtocolId;
	}

	/**
	 * No constructor sets this; it stays null until setIcPortId is called.
	 */
	private Integer icPortId;

	/**
	 * Returns the icPortId.
	 * May be null.
	 * @return Integer
	 */
	public Integer getIcPortId() {
		return icPortId;
	}

	/**
	 * Sets the icPortId.
	 * @param icPortId The icPortId to set
	 */
	public void setIcPortId(Integer icPortId) {
		this.icPortId = icPortId;
	}


	private boolean host;

	private boolean authentication;

	private Integer defaultCredentialsId;

	private String domain;

	private Integer managedSystemId;

	private int protocolTypeId;

	private String context;

	private String otherTypeDescription;

	private int port;

	private int appProtocolId;



} // End class ProtocolEndPoint
