package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class exports a Credentials
 * 
 */
public class ExportCredentials extends ExportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";
   
	
	 /**
     * Constructor to get DAOFactory and connection 
     * 
     * @param daos  DAOFactory Object to use
     * @param conn  DB Connection to use
     */
    ExportCredentials(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }
    
    /**
     *  This method is used to add a KANAHA Credentials attributes as an element of a XML document.
     *
     * @param element -the xml root element
     * @param sapId - sap id
     * @param defaultCredentialId - id of the default credential
     * @return the xml root element after being update.
     * @throws SQLException -  the exception occurred during database access

     */
    public Element exportBySAP(Element element, int sapId, Integer defaultCredentialId) throws SQLException {
        // A null root returns null before the credentials are queried.
        if (element == null) {
            return null;
        }
        
        // The credentials are those attached to the given access point id.
        Collection credentials = daos.getUserCredentialsDao().findByProtocolEndPoint(conn, sapId);
        return exportCredentials(element, credentials, defaultCredentialId);
    }
    
    /**
     * Support method for export of Credentials.
     *
     * @param element - the xml root element
     * @param credentials - credentials to export
     * @param defaultCredentialId - Id of the  default credential
     * @return the xml root element after being update.
     * @throws SQLException -  the exception occurred during database access
     */
    protected Element exportCredentials(final Element element, 
            final Collection credentials, final Integer defaultCredentialId) throws SQLException {
        
        // A null collection leaves the root unchanged.
        if (credentials == null) {
            return element;
        }
        UserCredentials credential = null;
        
        Iterator iterCredentials = credentials.iterator();
        while ( iterCredentials.hasNext() ) {
        	credential = (UserCredentials)iterCredentials.next();

            int credId      = credential.getId();
        	String searchKey   = credential.getSearchKey();
            
            Element credElement = new Element ("credentials");
            credElement.setAttribute("search-key", searchKey);
            
            // The default id is compared by value. A null default marks every credential "false",
            // and is-default is always written.
            if (defaultCredentialId != null && credId == defaultCredentialId.intValue()) {
                credElement.setAttribute("is-default", "true");
            }
            else {	
                credElement.setAttribute("is-default", "false");
            }
            
            // Only password, RSA and SNMP types get a nested detail element. Any other type id
            // yields a credentials element with just its key and default flag.
            int credTypeId = credential.getCredentialsTypeId();
            if (CredentialsType.PASSWORD.getId()==credTypeId) {
                credElement = exportPasswordCredentials(credElement, credId);
            }
            else if (CredentialsType.RSA.getId()==credTypeId) {
                credElement = exportRsaCredentials(credElement, credId);
            }
            else if (CredentialsType.SNMP.getId()==credTypeId) {
                credElement = exportSnmpCredentials(credElement, credId);
            }
             
            element.addContent(credElement);
        }
        return element;
    }
    
    /**
    * Adds the Password credentials data for a given credential id to the 
    * XML document
    *
     * @param element - the xml root element
     * @param credId - credential id
     * @return the xml root Element after being updates
     * @throws SQLException -  the exception occurred during database access

    */
    public Element exportPasswordCredentials(final Element element, int credId) throws SQLException{
        
        // A missing password record adds no child and raises no error.
        PasswordCredentials pCredentials = daos.getPasswordCredentialsDAO().findById(conn, credId);
        if (pCredentials != null) {
        	 String userName   = pCredentials.getUsername();
             String password    = pCredentials.getPassword();
             String enablePwd  = pCredentials.getEnablePassword();
             String fingerPrint = pCredentials.getKeyFingerPrint();
             
             Element pcElement = new Element ("password-credentials");
             pcElement.setAttribute("username", userName);
             // Username is always set. Null or blank secrets are left out, and the others are
             // written as returned by the DAO.
             if (password != null && password.trim().length() > 0) {
                pcElement.setAttribute("password", password);
             }
             if (enablePwd != null && enablePwd.trim().length() > 0) {
                pcElement.setAttribute("enable-password", enablePwd);
             }
             if (fingerPrint != null && fingerPrint.trim().length() > 0) {
                pcElement.setAttribute("fingerprint", fingerPrint);
             }

            element.addContent(pcElement);
        }
        return element;
    }
    
    /**
    * Adds the RSA credentials data for a given credential id to the 
    * XML document
    *
     * @param element - the xml root element
     * @param credId - credential id
     * @return the xml root Element after being updates
     * @throws SQLException -  the exception occurred during database access

    */
    public Element exportRsaCredentials(final Element element, int credId) throws SQLException{
        // A missing RSA record adds no child and raises no error.
        RsaCredentials rsaCredentials = daos.getRsaCredentialsDAO().findById(conn, credId);
        if (rsaCredentials != null) {
        	String userName   = rsaCredentials.getUsername();
            String publicKey  = rsaCredentials.getPublicKey();
            String privateKey = rsaCredentials.getPrivateKey();
            String passPhrase = rsaCredentials.getPassPhrase();
            
            Element rsaElement = new Element ("rsa-credentials");
            rsaElement.setAttribute("username", userName);
            // Null or blank key and pass-phrase values are left out. Username is always written.
            if (publicKey != null && publicKey.trim().length() > 0) {
                rsaElement.setAttribute("public-key", publicKey);
            }
            if (privateKey != null && privateKey.trim().length() > 0) {
                rsaElement.setAttribute("private-key", privateKey);
            }
            if (passPhrase != null && passPhrase.trim().length() > 0) {
            	rsaElement.setAttribute("pass-phrase", passPhrase);
            }
            
            element.addContent(rsaElement);
        }
        return element;
    }

    /**
    * Adds the SNMP credentials data for a given credential id to the 
    * XML document
    *
     * @param element - the xml root element
     * @param credId - credential id
     * @return the xml root Element after being updates
     * @throws SQLException -  the exception occurred during database access
    */
    public Element exportSnmpCredentials(final Element element, int credId) throws SQLException {
        // A missing SNMP record adds no child and raises no error.
        SNMPCredentials snmpCredentials = daos.getSNMPCredentialsDAO().findById(conn, credId);
        if (snmpCredentials != null) {        
        	String community = snmpCredentials.getCommunity();
        
            Element snmpElement = new Element ("snmp-credentials");
            snmpElement.setAttribute("community", community);

            element.addContent(snmpElement);
        }
        return element;
    }

}
