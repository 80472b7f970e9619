package com.quasavio.ejb.resource;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBException;

import org.apache.log4j.Logger;

/**
 * Helps the Datacenter Manager to find a PEP Credentials instances
 * (UserCredentials bean, in DB)
*/
public class CredentialsManagerImpl {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems Inc.\n5724-F75\n(C) Copyright Acme Systems Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -" +
                                               "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";

    /**
     * The Class is looked up once and cached in credentialsManagerImplClass. That field is
     * declared later and must keep no initializer, or it would overwrite the cached value.
     */
    private static Logger log = Logger.getLogger(CredentialsManagerImpl.credentialsManagerImplClass == null ? (CredentialsManagerImpl.credentialsManagerImplClass = classForName("com.quasavio.ejb.resource.CredentialsManagerImpl")) : CredentialsManagerImpl.credentialsManagerImplClass);

    private DAOFactory daos;

    /**
     * Creates a new instance of CredentialsManagerImpl
     *
     * @param daos The set of Data Access Objects used to load managed resource
     *             instances from the database.
     */
    public CredentialsManagerImpl(DAOFactory daos) {
        this.daos = daos;
    }

    /**
     * Fails with one of two codes: no ProtocolEndPoint with sapId, or one that has no default
     * credentials id. If the id is set but no credentials row matches, this returns null and the
     * caller raises the not-found error.
     */
    private UserCredentials findDefaultUserCredentials(Connection conn, int sapId)
                            throws ObjectNotFoundException, SQLException
    {
        ProtocolEndPoint    targetPEP   = daos.getProtocolEndPointDAO().findById(conn, sapId);
        if (targetPEP != null) {
            if (targetPEP.getDefaultCredentialsId() != null) {
                // May return null; findCredentialsBySAPAndKey turns that into COPJEE046.
                return daos.getUserCredentialsDao().findById(conn, (targetPEP.getDefaultCredentialsId()));
            } else {
                throw new ObjectNotFoundException(ErrorCode.COPJEE051EejbNoDefaultCredentials,
                                                  targetPEP.getName());
            }
        } else {
            // The arguments are the object type name and then the id.
            throw new ObjectNotFoundException(ErrorCode.COPJEE031EdcmObjectNotFound,
                                              new String[]{DcmObjectType.PROTOCOL_END_POINT.getName(),
                                                            String.valueOf(sapId)});
        }
    }

    /**
     Finds credentials based on the server access point and the search key.
     Need to take the key and the ProtocolEndPoint ID (sapId) and find the 
     credentials in the database.
    
     @param conn java.sql.Connection
     @param sapId The ID of the ProtocolEndPoint being searched for.
     @param key The 'search' key needed for querying the db.
     @throws ObjectNotFoundException If no ProtocolEndPoint objects are found associated with
     the passed 'key' and 'sapId'.
     @throws EJBException Thrown when an underlying SQL call fails.
     @return UserCredentials A user credentials object associated with 'key' and 'sapId'.
     If credentials are not found an ObjectNotFoundException is thrown.
    */
    public UserCredentials findCredentialsBySAPAndKey(Connection conn, int sapId, String key)
                    throws ObjectNotFoundException
    {
        log.debug("findCredentialsByKeyAndOperation : Begin");
        try {
            UserCredentials     userCred    = null;
            // if key "default", then return the default credentials for sapId
            if (key.trim().equalsIgnoreCase("default")) {
                userCred = findDefaultUserCredentials(conn, sapId);
            } else { // else, return the credentials bound to the sapId, with the appropriate key 
                userCred = daos.getUserCredentialsDao().findByProtocolEndPointAndSearchKey(conn, sapId, key);
            }
            // check object returned
            if (userCred == null)  {
                // Covers both branches: a search-key miss, and a default id that points at no row.
                throw new ObjectNotFoundException(ErrorCode.COPJEE046EejbCannotResolveCredentials,
                                                  new String [] { String.valueOf(sapId), key });
            } else {
                return userCred;
            }    
        } catch (SQLException s) {
            // SQLException becomes EJBException here, so callers need no SQL handling.
            // ObjectNotFoundException passes through unwrapped.
            throw new EJBException(s);
        }
    }


    /**
     Finds the credentials with the passed search key that are bound to the
     ProtocolEndPoint of the device, protocol, port and context.
     @param conn java.sql.Connection
     @param deviceId
     @param port
     @param key
     @param protocolType
     @param context
     @throws ObjectNotFoundException
     @throws EJBException Thrown when an underlying SQL call fails.
     @return UserCredentials
    */
    public UserCredentials findCredentialsByKeyAndPort( Connection conn, int deviceId, int port,
                                                  String key, int protocolType, String context )
            throws ObjectNotFoundException
    {
        log.debug("findCredentialsByKeyAndOperation : Begin");
        try {
            UserCredentials     userCred    = null;
            ProtocolEndPoint    pep         = null;
            // get the ProtocolEndPoint for the device, protocol, port and context
            pep = daos.getProtocolEndPointDAO().findBySystemProtocolPortContext
                            (conn, new Integer(deviceId), protocolType, port, context);
            if (pep == null)  {
                // The message arguments are device, protocol and port; context is not included.
                throw new ObjectNotFoundException(ErrorCode.COPJEE045EejbCannotFindDeviceProtocolPort,
                                              new String [] { String.valueOf(deviceId), String.valueOf(protocolType), 
                                                              String.valueOf(port) });
            }
            // get the credentials bound to the PEP, with the appropriate key 
            userCred = daos.getUserCredentialsDao().findByProtocolEndPointAndSearchKey(conn, pep.getId(), key);
            // check object returned
            if (userCred == null)  {
                throw new ObjectNotFoundException(ErrorCode.COPJEE046EejbCannotResolveCredentials,
                                                  new String [] { String.valueOf(pep.getId()), key });
            } else {
                return userCred;
            }    
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }


    /**
     * Select user credentials by credentials ID passed.
     * @param conn java.sql.Connection
     * @param credentialsId The ID of the UserCredentials being searched for.
     * @throws ObjectNotFoundException Thrown when the search for the UserCredentials fail.
     * 
     * @return UserCredentials
     */
    public UserCredentials findUserCredentialsById( Connection conn, int credentialsId )
                                                throws ObjectNotFoundException
    {
        UserCredentials cred = null;
        try {
            cred = daos.getUserCredentialsDao().findById(conn, credentialsId);
            // A null from the DAO is the only not-found signal, and it becomes
            // ObjectNotFoundException with COPJEE038.
            if (cred == null) {
                throw new ObjectNotFoundException(ErrorCode.COPJEE038EdeCannotFindUserCredentials,
                                                  String.valueOf(credentialsId));
            } else {
                return cred;
            }
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }


    /**
     Returns the UserCredentials bound to the ProtocolEndPoint with the passed ID.

     @param conn java.sql.Connection
     @param protocolEndpointId The ID being searched for.
     @return Collection
    */
    public Collection findUserCredentialsByProtocolEndPoint( Connection conn, int protocolEndpointId )
    {
        try {
            // Returns the credentials DAO's findByProtocolEndPoint result for the id. No
            // not-found check is made.
            return daos.getUserCredentialsDao().findByProtocolEndPoint(conn, protocolEndpointId);
        } catch (SQLException  s) {
            throw new EJBException(s);
        }
    }

    /**
     * Adds a password credential to the database.
     * 
     * @param conn
     * @param passwordCred - PasswordCredentials Object.
     * 
     * @return the id of the inserted record
     */
    public int addPasswordCredentials( Connection conn, PasswordCredentials passwordCred )
    {
        try {
            // No validation or duplicate check. The id returned is whatever the DAO insert
            // returns.
            return daos.getPasswordCredentialsDAO().insert(conn, passwordCred);
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Updates a password credential in the database.
     * 
     * @param conn
     * @param passwordCred
     */
    public void updatePasswordCredentials( Connection conn, PasswordCredentials passwordCred )
    {
        try {
            // Update and delete do no lookup first, so this class never reports an unknown id.
            daos.getPasswordCredentialsDAO().update(conn, passwordCred);
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Deletes a password credential from the database.
     * 
     * @param conn
     * @param passwordCredId
     */
    public void deletePasswordCredentials( Connection conn, int passwordCredId )
    {
        try {
            daos.getPasswordCredentialsDAO().delete(conn, passwordCredId);
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Selects a password credential by primary key.
     * 
     * @param conn
     * @param passwordCredId
     * 
     * @return PasswordCredentials
     */
    public PasswordCredentials findPasswordCredentials( Connection conn, int passwordCredId )
                                                throws ObjectNotFoundException
    {
        try {
            PasswordCredentials cred = daos.getPasswordCredentialsDAO().findById(conn, passwordCredId);
            // Only the find methods turn a null row into ObjectNotFoundException; add, update and
            // delete do not.
            if (cred == null) {
                throw new ObjectNotFoundException(ErrorCode.COPJEE034EdeCannotFindPasswordCredentials,
                                                  String.valueOf(passwordCredId));
            } else {
                return cred;
            }

        } catch (SQLException s) {
            throw new EJBException(s);
        }

    }

    /**
     * Adds an SNMP credential to the database.
     * 
     * @param conn
     * @param snmpCred
     * 
     * @return the id of the inserted record
     */
    public int addSNMPCredentials( Connection conn, SNMPCredentials snmpCred )
    {
        try {
            return daos.getSNMPCredentialsDAO().insert(conn, snmpCred);
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Updates an SNMP credential in the database.
     * 
     * @param conn
     * @param snmpCred
     */
    public void updateSNMPCredentials( Connection conn, SNMPCredentials snmpCred )
    {
        try {
            daos.getSNMPCredentialsDAO().update(conn, snmpCred);
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Deletes a snmp credential from the database.
     * 
     * @param conn
     * @param snmpCredId
     */
    public void deleteSNMPCredentials( Connection conn, int snmpCredId )
    {
        try {
            daos.getSNMPCredentialsDAO().delete(conn, snmpCredId);
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Selects a snmp credential by primary key.
     * 
     * @param conn
     * @param snmpCredId
     * 
     * @return SNMPCredentials
     */
    public SNMPCredentials findSNMPCredentials( Connection conn, int snmpCredId )
                                                throws ObjectNotFoundException
    {
        try {
            SNMPCredentials cred = daos.getSNMPCredentialsDAO().findById(conn, snmpCredId);
            if (cred == null) {
                throw new ObjectNotFoundException(ErrorCode.COPJEE036EdeCannotFindSNMPCredentials,
                                                  String.valueOf(snmpCredId));
            } else {
                return cred;
            }
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Adds an RSA credential to the database.
     * 
     * @param conn
     * @param rsaCred
     * 
     * @return the id of the inserted record
     */
    public int addRsaCredentials( Connection conn, RsaCredentials rsaCred )
    {
        try {
            return daos.getRsaCredentialsDAO().insert(conn, rsaCred);
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Updates an RSA credential in the database.
     * 
     * @param conn
     * @param rsaCred
     */
    public void updateRsaCredentials( Connection conn, RsaCredentials rsaCred )
    {
        try {
            daos.getRsaCredentialsDAO().update(conn, rsaCred);
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Deletes a RSA credential from the database.
     * 
     * @param conn
     * @param rsaCredId
     */
    public void deleteRsaCredentials( Connection conn, int rsaCredId )
    {
        try {
            daos.getRsaCredentialsDAO().delete(conn, rsaCredId);
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Selects a RSA credential by primary key.
     * 
     * @param conn
     * @param rsaCredId
     * 
     * @return RSACredentials
     */
    public RsaCredentials findRsaCredentials( Connection conn, int rsaCredId )
                                                throws ObjectNotFoundException
    {
        try {
            RsaCredentials cred = daos.getRsaCredentialsDAO().findById(conn, rsaCredId);
            if (cred == null) {
                throw new ObjectNotFoundException(ErrorCode.COPJEE035EdeCannotFindRSACredentials,
                                                  String.valueOf(rsaCredId));
            } else {
                return cred;
            }
        } catch (SQLException s) {
            throw new EJBException(s);
        }
    }

    /**
     * Default null until the logger initializer fills it, so it must keep no initializer of its
     * own.
     */
    static Class credentialsManagerImplClass;

    /**
     Loads the class with the passed name.

     @param className the name of the class that needs it's definition found
     @return Class - The class that was found.<br>
    */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error so the call can sit in the logger's static
            // field initializer.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
