/*
 * Operations LDAPMigration calls on a migration built by LDAPMigrationFactory: the three setters
 * supply the home location, bind password and bind DN, then init and execute run in that order.
 */
package com.ibm.tivoli.orchestrator.datamigration.LDAP;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;

public interface LDAPMigrationInterface {
    
    String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    void execute() throws DataMigrationSystemException;
    
    void setHomeLocation(String location);
    
    void setLdapPassword(String passwd);
    
    void setUserDN(String dn);
    
    void init();

}
