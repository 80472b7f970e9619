package com.quasavio.ejb.resource;

import com.quasavio.ejb.util.KanahaSessionBean;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 CredentialsManagerbean contains the implementation of the EJB public interface methods for the 
 CredentialsManager EJB {@link CredentialsManager}.<br> 
*/

public class CredentialsManagerBean
    extends KanahaSessionBean
    implements SessionBean
{

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems Inc.\n5724-F75\n(C) Copyright Acme Systems Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -" +
                                               "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";

    /**
     * Created in ejbCreate. It holds no listener, so ejbRemove has nothing to close.
     */
    private CredentialsManagerImpl manager = null;

    /**
     Select credentials based on the server access point and the search key.<br>
     If search key is 'default' then get default credentials.
     @param sapId
     @param key
     @return The @see com.quasavio.kanaha.datacentermodel.UserCredentials found.
     @throws EJBException Thrown when the transaction fails due to an underlying SQL problem.
     @throws ObjectNotFoundException Thrown when no matching credentials are found.
    */
    public UserCredentials findCredentialsBySAPAndKey(int sapId, String key)
            throws EJBException, ObjectNotFoundException
    {

        // No catch block here, because the manager already wraps each SQLException in
        // EJBException. Only the connection needs releasing.
        Connection         conn  = null;

        try {
            conn = makeConnection();

            // key must not be null. The manager trims it before any lookup, so a null key fails
            // with NullPointerException.
            return manager.findCredentialsBySAPAndKey(conn, sapId, key);

        } finally {
            // Runs after the return value is computed, so the connection is released before the
            // caller gets the credentials.
            closeConnection(conn);
        }
    }

    /**
     Select credentials by device, protocol, port, context and search key.
    
     @param deviceId
     @param port
     @param key
     @param protocolType
     @param context
     @return The @see com.quasavio.kanaha.datacentermodel.UserCredentials found.
     
     @throws EJBException Thrown when the transaction fails due to an underlying SQL problem.
     @throws ObjectNotFoundException Thrown if no ProtocolEndPoint is found, or if no
     credentials are found for it.
    */
    public UserCredentials findCredentialsByKeyAndPort( int deviceId, int port,
                                                  String key, int protocolType, String context )
            throws EJBException,ObjectNotFoundException
    {
        Connection         conn  = null;

        try {
            conn = makeConnection();

            // A missing ProtocolEndPoint and missing credentials on a found one both come back as
            // ObjectNotFoundException, each with its own error code.
            return manager.findCredentialsByKeyAndPort(conn, deviceId, port, key, protocolType, context);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     Select user credentials by credentials ID passed.
     @param credentialsId The ID of the UserCredentials being searched for.
     @return The @see com.quasavio.kanaha.datacentermodel.UserCredentials found.
     
     @see com.quasavio.kanaha.util.exception.ObjectNotFoundException
    */
    public UserCredentials findUserCredentialsById( int credentialsId )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            // A missing row is reported as ObjectNotFoundException, never as a null return.
            return manager.findUserCredentialsById(conn, credentialsId);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     Searches for the UserCredentials of the ProtocolEndPoint with the passed ID.<br>
     The 'search' is within the context of the DAO {@link UserCredentialsDAO} findByProtocolEndPoint method. 
    
     @param protocolEndpointId The ID being searched for.
     @return @see java.util.Collection A collection of UserCredentials objects bound to the
     ProtocolEndPoint with the passed ID
    */
    public Collection findUserCredentialsByProtocolEndPoint( int protocolEndpointId )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            // The id goes to findByProtocolEndPoint on the credentials DAO. The manager adds no
            // not-found check, so the collection is returned as the DAO gives it.
            return manager.findUserCredentialsByProtocolEndPoint(conn, protocolEndpointId);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     Add a ProtocolEndPoint credential to the database.
     
     @param passwordCred The PasswordCredentials to be added.
     @return An integer representing the Primary Key of the instance of the Inserted object.
    */
    public int addPasswordCredentials( PasswordCredentials passwordCred )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            // The manager inserts with no existence or duplicate check and never throws
            // ObjectNotFoundException. The returned id comes straight from the DAO insert.
            return manager.addPasswordCredentials(conn, passwordCred);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     Update a ProtocolEndPoint credential in the database.
     
     @param passwordCred
    */
    public void updatePasswordCredentials( PasswordCredentials passwordCred )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            // Passed through unchanged. The manager does not check that the record exists first.
            manager.updatePasswordCredentials(conn, passwordCred);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     Delete a ProtocolEndPoint credential from the database.
     
     @param passwordCredentialsId
    */
    public void deletePasswordCredentials( int passwordCredentialsId )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            // The manager does no lookup before deleting, so this class does not report an unknown
            // id.
            manager.deletePasswordCredentials(conn, passwordCredentialsId);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     Select a ProtocolEndPoint credential by primary key.
     
     @param credentialsId
     @return PasswordCredentials
    */
    public PasswordCredentials findPasswordCredentials( int credentialsId )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            // Unlike the add, update and delete calls, this one throws ObjectNotFoundException
            // when no row matches.
            return manager.findPasswordCredentials(conn, credentialsId);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Add a ProtocolEndPoint credential to the database.
     *  
     * @param snmpCred a SNMPCredentials bean to be added to the database
     * @return the Id of the new record in database table
     * @throws EJBException
     * @throws ObjectNotFoundException
     */
    public int addSNMPCredentials( SNMPCredentials snmpCred )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            // Same contract as addPasswordCredentials, against the SNMP credentials DAO.
            return manager.addSNMPCredentials(conn, snmpCred);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Update a ProtocolEndPoint credential in the database.
     *  
     * @param snmpCred a SNMPCredentials bean to be updated in the database
     * @throws EJBException
     * @throws ObjectNotFoundException
     */
    public void updateSNMPCredentials( SNMPCredentials snmpCred )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            manager.updateSNMPCredentials(conn, snmpCred);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Delete a ProtocolEndPoint credential from the database.
     *  
     * @param snmpCredentialsId the snmp credentials id
     * @throws EJBException
     * @throws ObjectNotFoundException
     */
    public void deleteSNMPCredentials( int snmpCredentialsId )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            manager.deleteSNMPCredentials(conn, snmpCredentialsId);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Select a ProtocolEndPoint credential by primary key.
     * 
     * @param credentialsId the snmp credentials id
     * @return a populated SNMPCredentials bean
     * @throws EJBException
     * @throws ObjectNotFoundException
     */
    public SNMPCredentials findSNMPCredentials( int credentialsId )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            // A missing row raises ObjectNotFoundException with the SNMP-specific error code.
            return manager.findSNMPCredentials(conn, credentialsId);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Add a ProtocolEndPoint credential to the database.
     *  
     * @param rsaCred the RSA Credentials to be added to the database
     * @return the Id of the new record in database table
     * @throws EJBException
     * @throws ObjectNotFoundException
     */
    public int addRsaCredentials( RsaCredentials rsaCred )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            // Same contract as addPasswordCredentials, against the RSA credentials DAO.
            return manager.addRsaCredentials(conn, rsaCred);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Update a ProtocolEndPoint credential in the database.
     *  
     * @param rsaCred the RSACredentials to be updated in the database
     * @throws EJBException
     * @throws ObjectNotFoundException
     */
    public void updateRsaCredentials( RsaCredentials rsaCred )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            manager.updateRsaCredentials(conn, rsaCred);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Delete a ProtocolEndPoint credential from the database.
     *  
     * @param rsaCredentialsId the RSA Credentials id
     * @throws EJBException
     * @throws ObjectNotFoundException
     */
    public void deleteRsaCredentials( int rsaCredentialsId )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            manager.deleteRsaCredentials(conn, rsaCredentialsId);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Select a RSACredentials credential by primary key.
     * 
     * @param credentialsId the rsa credentials id
     * @return a populated RSACredentials bean
     * @throws EJBException
     * @throws ObjectNotFoundException
     */
    public RsaCredentials findRsaCredentials( int credentialsId )
            throws EJBException, ObjectNotFoundException
    {
        Connection conn = null;

        try {
            conn = makeConnection();

            // A missing row raises ObjectNotFoundException with the RSA-specific error code.
            return manager.findRsaCredentials(conn, credentialsId);

        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Sets up the bean for a new instance.
     * Calls super.ejbCreate() and then creates a new
     * CredentialsManagerImpl.
     */
    public void ejbCreate()
            throws CreateException
    {
        super.ejbCreate();

        // Built only after super.ejbCreate() returns, from the inherited daos field as it stands
        // then.
        manager = new CredentialsManagerImpl(daos);
    }

    /**
     * Only delegates, since the manager holds no resource to release.
     */
    public void ejbRemove()
            throws EJBException
    {
        super.ejbRemove();
    }

}
