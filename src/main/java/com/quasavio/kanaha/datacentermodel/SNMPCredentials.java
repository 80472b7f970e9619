package com.quasavio.kanaha.datacentermodel;

/**
 * Bean mapped to the datacentermodel.users_passwords and datacentermodel.snmp_credentials tables in the DCM database.
 * This bean contains the SNMP credentials needed to access an SNMP enabled service.
 */
public class SNMPCredentials extends UserCredentials {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
	
    /**
     * The community stays null until it is set.
     */
    private String community;
    
    /**
     * This sets the credentials type to SNMP so that an empty bean matches one built by the full
     * constructor.
     */
    public SNMPCredentials() {
        this.setCredentialsTypeId(CredentialsType.SNMP.getId());
    }
    /**
     * SNMP credentials with the given community.
     */
    public SNMPCredentials(int id, String searchKey, String community, int pepId) {
        // The type is always SNMP here, and the community is stored as given.
        super(id, CredentialsType.SNMP.getId(), searchKey, pepId);
        setCommunity(community);
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

}
