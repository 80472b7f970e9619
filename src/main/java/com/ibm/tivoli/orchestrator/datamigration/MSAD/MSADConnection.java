/*
 * Opens an Active Directory connection through ADLdapUserFactory and narrows it to the domain
 * entry, so callers can name entries relative to that domain. Each getConnection call re-runs init
 * and overwrites both static fields. getSuffix returns the domain from the most recent init, and
 * null before the first getConnection.
 */
package com.ibm.tivoli.orchestrator.datamigration.MSAD;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.users.ADLdapUserFactory;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public class MSADConnection {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Acme\n" + 
        "5724-F75\n" + 
        "(C) Copyright Acme Corp.  2003, 2004\n" + 
        "All Rights Reserved\n" + 
        "US Government Users Restricted Rights -" + 
        "Use, duplication or \ndisclosure restricted by GSA ADP " +
        "Schedule Contract with Acme Corp.";

    /**
     * Holds the factory's root context after init, then the domain context that getConnection
     * returns.
     */
    private static DirContext msadContext = null;
    /**
     * Used both as the lookup name in getConnection and as the suffix callers append to relative
     * names.
     */
    private static String domain = null;

    private static void init() {
		ADLdapUserFactory msad = new ADLdapUserFactory();
		msad.initialize();
		msadContext =  msad.getADContext();
		domain = msad.getDomain();
	}
    
    public static DirContext getConnection() throws DataMigrationSystemException {
    	init();
    	DirContext rootContext = msadContext;
    	try {
    		// the factory's connection is bound at the server's root; the migration names entries under the domain
    		msadContext = (DirContext) rootContext.lookup(domain);
    	} catch (NamingException ne) {
    		throw new DataMigrationSystemException(ErrorCode.COPUTL003EldapMigrationError, ne);
    	} finally {
    		// The root context is closed whether or not the lookup succeeded, and a failed close
    		// is ignored.
    		try {
    			rootContext.close();
    		} catch (NamingException ignored) {
    		}
    	}
        return msadContext;		
	}
	
    public static String getSuffix() {
        return domain;
    }

}
