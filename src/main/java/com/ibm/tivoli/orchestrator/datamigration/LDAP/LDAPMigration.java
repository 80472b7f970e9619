/*
 * Command-line entry point that runs an LDAP role migration. It reads three positional arguments
 * (home location, bind DN, bind password) and asks LDAPMigrationFactory for the migration that
 * matches the configured directory type. It configures that object, then calls init and execute.
 * Any DataMigrationSystemException is logged with its error code and parameters, and the process
 * exits with status 1.
 */
package com.ibm.tivoli.orchestrator.datamigration.LDAP;

import com.ibm.tivoli.orchestrator.datamigration.DataMigration;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import org.apache.commons.resources.Messages;

public class LDAPMigration {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public static TIOLogger log = TIOLogger.getLogger(DataMigration.class.getName());
	
	public static final String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
	
	public static Messages messages = Messages.getMessages(RESOURCE);

    public static void main(String[] args) {
        
        try {
            String homeLocation = args[0];
            String ldapDN = args[1];
            String ldapPassword = args[2];
            LDAPMigrationInterface ldapMigration = LDAPMigrationFactory.getInstance();
            // The factory returns null when the configured user factory matches neither supported
            // directory type, so the run stops before any directory work.
            if (ldapMigration == null) {
                log.error(messages.getMessage("IDSMigration.failure"));
                System.exit(1);
            }
            
            // All three values are set before init and execute run.
            ldapMigration.setHomeLocation(homeLocation);
            ldapMigration.setLdapPassword(ldapPassword);
            ldapMigration.setUserDN(ldapDN);
            ldapMigration.init();
            ldapMigration.execute();
            
        } catch (DataMigrationSystemException e) {
            
            log.error(messages.getMessage("IDSMigration.failure"));
            log.error(e.getMessage());
            // The error code name and its parameters are logged with the exception for a localized
            // message.
            log.errorMessage(e.getErrorCode().getName(), e.getMessageParameters(), e);
            System.exit(1);
        } 
        
    }
   
}
