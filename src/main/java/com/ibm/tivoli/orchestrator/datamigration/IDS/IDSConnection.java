/*
 * Opens and caches one LDAP directory context for the whole process, using server, port, suffix
 * and SSL settings read once from the user factory configuration. All state is static, so
 * setUserDN and setPassword must be called before the first getConnection. The credentials are
 * read only when the context is built, and later calls return the cached context unchanged.
 * getSuffix shares the same lazy configuration load.
 */
package com.ibm.tivoli.orchestrator.datamigration.IDS;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.jdom.Element;

/**
 * This class uses information from the user factory configuration to
 * initialize a connection to the server
 */
public class IDSConnection
{
	 public static final String IBM_COPYRIGHT =
	        "Licensed Materials - Property of Example\n" +
	        "5724-F75\n" +
	        "(C) Copyright Example Corp.  2003, 2004\n" +
	        "All Rights Reserved\n" +
	        "US Government Users Restricted Rights -" +
	        "Use, duplication or \n" +
	        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	    private static DirContext ctx = null;
	    private static String userDN = null;
	    private static String unsecured_port = null;
	    private static String secured_port = null;
	    private static String hostname = null;
	    private static String passwd = null;
	    private static String suffix = null;
	    private static  Element root = null;
	    private static boolean ssl = false;

	    private static void init() {
	        // Loads the configuration only once; root stays set afterwards, so later edits to the
	        // configuration are not picked up.
	        if (root == null) {
	            root = XmlSetting.getUserFactoryConfig();
	            suffix = root.getChildText("root");
	            hostname = root.getChildText("server");
	            String sslString = root.getChildText("ssl-for-binding");

	            // Only the text "true", in any case, turns SSL on; a missing element gives false.
	            ssl = Boolean.valueOf(sslString).booleanValue();
	            unsecured_port = root.getChildText("ldap-port");
	            secured_port = root.getChildText("ldaps-port");
	        }
	    }

	    public static void setUserDN(String userDNString) {
	        userDN = userDNString;
	    }

	    public static DirContext getConnection() throws
	                                   DataMigrationSystemException {
	        try {
	            // If building the context fails, ctx stays null and the next call tries again.
	            if (ctx == null) {
	                init();
	                Hashtable env = new Hashtable();

	                if (ssl) {
	                    env.put(Context.PROVIDER_URL,
	                            new StringBuffer().append("ldap://").
	                            append(hostname).append(":").append(
	                            secured_port).toString());
	                    env.put(Context.SECURITY_PROTOCOL, "ssl");
	                } else {
	                    env.put(Context.PROVIDER_URL,
	                            new StringBuffer().append("ldap://").
	                            append(hostname).append(":").append(
	                            unsecured_port).toString());
	                }
	                env.put(Context.INITIAL_CONTEXT_FACTORY,
	                        "com.sun.jndi.ldap.LdapCtxFactory");
	                env.put(Context.SECURITY_AUTHENTICATION, "simple");
	                // Hashtable rejects null values, so a null user DN or password here throws
	                // NullPointerException instead of a NamingException.
	                env.put(Context.SECURITY_PRINCIPAL, userDN);
	                env.put(Context.SECURITY_CREDENTIALS, passwd);
	                ctx = new InitialDirContext(env);
	            }

	            return ctx;
	        } catch (javax.naming.NamingException ne) {
	            // Naming failures are wrapped under the migration error code, so callers handle
	            // one exception type.
	            throw new DataMigrationSystemException(ErrorCode.
	                    COPUTL003EldapMigrationError, ne);
	        }
	    }

	    public static String getSuffix() {
	        init();
	        return suffix;
	    }

	    public static void main(String[] args) throws NamingException {
	        getConnection();
	    }

	    public static void setPassword(String password) {
	        passwd = password;
	    }
}
