package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * This component exposes the operations of a firewall
 * to a DE, which can be deployed into a building block.
 * @ejb.bean
 *  name="Firewall"
 *  display-name="Firewall component"
 *  description="
 *      The Firewall component provides services to
 *      deployment engines for managing ACLs."
 *  type="Stateless"
 *  transaction-type="Bean"
 *
 * @ejb.home
 *  local-extends="javax.ejb.EJBLocalHome"
 *
 * @ejb.interface
 *  local-extends="javax.ejb.EJBLocalObject"
 *
 * @ejb.transaction
 *  type="NotSupported"
 *
 * @ejb.permission
 *  role-name="TIOadmin"
 *
 * 
 */
public class FirewallComponentBean
extends BaseComponent
implements SessionBean 
{
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Acme\n" +
    "5724-F75\n" +
    "(C) Copyright Acme Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" +
    "Use, duplication or \ndisclosure restricted by GSA ADP " +
    "Schedule Contract with Acme Corp."; 
   
    /**
     * Holds the Class used to name the logger. The initializer below fills it the first time, so
     * classForName runs once.
     */
    static Class firewallComponentBeanClass;

    /**
     * Logger.
     */
    private static TIOLogger log = 
        TIOLogger.getTIOLogger(
            (firewallComponentBeanClass == null)
                ? (firewallComponentBeanClass =  classForName("com.quasavio.ejb.dcm.interaction.FirewallComponentBean"))
                : firewallComponentBeanClass);
    
   
    
       /**
        * Request type IDs for the four ACL operations. Unlike the parameter names, they are
        * visible to the whole package.
        */
       static final String ADD_ACL_REQUEST_TYPE_ID     = "1166000012";
       static final String REMOVE_ACL_REQUEST_TYPE_ID  = "1166000013";
       static final String ENABLE_ACL_REQUEST_TYPE_ID  = "1166000014";
       static final String DISABLE_ACL_REQUEST_TYPE_ID = "1436000001";
    
    /**
     * Parameter name for firewall system id.
     */
    private static final String FIREWALL_ID_PARAM_NAME                = "FirewallID"; 
    
    /**
     * Parameter name for ACL id.
     */
    private static final String ACL_ID_PARAM_NAME                     = "ACLID"; 
    
    /**
     * Parameter name for ACL type.
     */
    private static final String ACL_TYPE_PARAM_NAME                   = "ACLType";
      
    /**
     * Parameter name for destination network interface id.
     */
    private static final String DEST_NETITF_ID_PARAM_NAME             = "DestinationNetworkInterfaceID";
     
    /**
     * Add an ACL. Adds an ACL to the firewall but doesn't assign it to any interface.
     * @ejb.interface-method
     * 
     * @param firewallId       The Firewall to add the ACL to.
     * @param aclId            The ACL to be added.
     * @return workflow execution ID
     */
    public Integer addACL(int firewallId,
                          int aclId) throws EJBException, DcmInteractionException  
    {
        // addACL only raises the request, and postAddACL changes nothing in the model. No ACL and
        // interface link exists until postEnableACL or postDisableACL inserts one.
        try {
            DERequestParameters params = new DERequestParameters(this);
            params.put(FIREWALL_ID_PARAM_NAME,  firewallId);
            params.put(ACL_ID_PARAM_NAME,  aclId);
            return createDeploymentRequest( firewallId,
                                            ADD_ACL_REQUEST_TYPE_ID,
                                            params);

        } catch (Exception ex) {
            // This return only satisfies the compiler. If logAndRethrow returned normally, the
            // caller would get null instead of an execution ID.
            logAndRethrow(ex,log);
            return null;
        }
    }
    
    /**
     * 
     * @ejb.interface-method
     */
    public void postAddACL(int requestId) throws EJBException, DcmInteractionException {
        // do nothing
    }
     
    /**
     * Remove an ACL. Disables the ACL and removes it from the firewall. 
     * @ejb.interface-method
     * 
     * @param firewallId       The Firewall where to remove the ACL from.
     * @param aclId            The ACL to be removed.
     * @return workflow execution ID
     */
    public Integer removeACL(int firewallId,
                             int    aclId) throws EJBException, DcmInteractionException  
    {
        try {
            DERequestParameters params = new DERequestParameters(this);
            params.put(FIREWALL_ID_PARAM_NAME,  firewallId);
            params.put(ACL_ID_PARAM_NAME,  aclId);
            return createDeploymentRequest( firewallId,
                                            REMOVE_ACL_REQUEST_TYPE_ID,
                                            params);

        } catch (Exception ex) {
            logAndRethrow(ex,log);
            return null;
        }
    }
    
    /**
     * 
     * @ejb.interface-method
     * 
     * @param requestId the workflow execution ID
     */
    public void postRemoveACL(int requestId) throws EJBException, DcmInteractionException {
        // The connection is opened outside the try, so a failed makeConnection leaves nothing to
        // close.
        Connection conn = makeConnection();   
        try {     
            // Both IDs are read back from the parameters that removeACL stored for this request.
            int aclId = validateIntParameter( conn, requestId, ACL_ID_PARAM_NAME);
            int firewallId = validateIntParameter( conn, requestId, FIREWALL_ID_PARAM_NAME);
            // The ACL is unlinked from every network interface of the firewall. A firewall with no
            // interfaces leaves the model unchanged.
            Collection  netItfs = daos.getNetworkInterfaceDao().findBySystemId(conn, firewallId);
            for (Iterator iterNetItfs = netItfs.iterator(); iterNetItfs.hasNext();)
            {
                NetworkInterface netItf = (NetworkInterface)iterNetItfs.next();
                daos.getAclNetworkInterfaceDao().delete(conn, aclId, netItf.getId());
            }
        } catch (SQLException ex) {
            throw new EJBException(ex);
        } finally {
            closeConnection(conn);
        }
    }
     
    /**
     * Enable an ACL. The ACL is put in effect on the specified interface.
     *
     * @ejb.interface-method
     * 
     * @param firewallId                The Firewall where to enable the ACL.
     * @param destinationNetworkInterfaceId   The server network interface to enable the ACL onto.
     * @param aclId                 The ACL to be enabled.
     * @param type                      The type of the ACL.
     * @return workflow execution ID
     */
    public Integer enableACL(int   firewallId,
                              int   destinationNetworkInterfaceId,
                              int   aclId,
                              int   type) throws EJBException, DcmInteractionException  
    {
        try {
            DERequestParameters params = new DERequestParameters(this);
            params.put(FIREWALL_ID_PARAM_NAME, firewallId);
            params.put(ACL_ID_PARAM_NAME, aclId);
            params.put(DEST_NETITF_ID_PARAM_NAME, destinationNetworkInterfaceId);
            // The type is stored so that postEnableACL can write it into the new link.
            params.put(ACL_TYPE_PARAM_NAME, type) ;
            return createDeploymentRequest( firewallId,
                                            ENABLE_ACL_REQUEST_TYPE_ID,
                                            params);

        } catch (Exception ex) {
            logAndRethrow(ex,log);
            return null;
        }
    }
    
    /**
     * 
     * @ejb.interface-method
     * 
     * @param requestId the workflow execution ID
     */
    public void postEnableACL(int requestId) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();     
        try {    
            int aclId      = validateIntParameter( conn, requestId, ACL_ID_PARAM_NAME);
            int netItfId   = validateIntParameter( conn, requestId, DEST_NETITF_ID_PARAM_NAME);
            // The type comes from the request. postDisableACL has no type parameter to read and
            // must derive one instead.
            int type       = validateIntParameter( conn, requestId, ACL_TYPE_PARAM_NAME);
            // Before the new enabled link is inserted, the enabled link found on this interface is
            // deleted whatever its ACL ID. Re-enabling the same ACL therefore replaces its row and
            // takes the new type.
            AclNetworkInterface aclNetItf = daos.getAclNetworkInterfaceDao().findByNetworkInterfaceId(conn, true, netItfId);
            if ( aclNetItf != null ) { // There is an enabled ACL on this interface so we want to disable it
                daos.getAclNetworkInterfaceDao().delete(conn, 
                                                        aclNetItf.getAclId(),
                                                        aclNetItf.getNetworkInterfaceId()
                                                        );
            }
            aclNetItf = new AclNetworkInterface (aclId, netItfId, type, true);
            daos.getAclNetworkInterfaceDao().insert(conn, aclNetItf);

         } catch (SQLException ex) {
            // Only SQLException is wrapped. Other exceptions pass through, and the connection is
            // closed in every case.
            throw new EJBException(ex);
        } finally {
            closeConnection(conn);
        }
    }
    
  
    /**
     * Disable an ACL. The ACL is removed from effect from the specified interface.
     * @ejb.interface-method
     * 
     * @param firewallId         The firewall where to disable the ACL.  
     * @param destinationNetworkInterfaceId The server network interface to disable the ACL from.
     * @param aclId       the id of the ACL to be disabled.        
     * @return workflow execution ID
     */
    public Integer disableACL(
                                            int  firewallId,
                                            int  destinationNetworkInterfaceId,
                                            int  aclId) throws EJBException, DcmInteractionException  
    {
        try {
            DERequestParameters params = new DERequestParameters(this);
             params.put(FIREWALL_ID_PARAM_NAME, firewallId);
            params.put(ACL_ID_PARAM_NAME, aclId);
            params.put(DEST_NETITF_ID_PARAM_NAME, destinationNetworkInterfaceId);
            return createDeploymentRequest( firewallId,
                                            DISABLE_ACL_REQUEST_TYPE_ID,
                                             params);

        } catch (Exception ex) {
            logAndRethrow(ex,log);
            return null;
        }
    }
    
    /**
     * 
     * @ejb.interface-method
     * 
     * @param requestId the workflow execution ID
     */
    public void postDisableACL(int requestId) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();       
        try {
            int aclId              = validateIntParameter( conn, requestId, ACL_ID_PARAM_NAME);
            int netItfId           = validateIntParameter( conn, requestId, DEST_NETITF_ID_PARAM_NAME);
            int type               = 1; // default type when no enabled ACL is found
            
            // disableACL sends no ACLType, so the type is copied from the enabled link before that
            // link is deleted.
            AclNetworkInterface aclNetItf = daos.getAclNetworkInterfaceDao().findByNetworkInterfaceId(conn, true, netItfId);
            if ( aclNetItf != null ) { // There is an enabled ACL on this interface so we want to disable it
                type = aclNetItf.getType();
                // The enabled link is removed even when it belongs to a different ACL than aclId.
                daos.getAclNetworkInterfaceDao().delete(conn, 
                                                    aclNetItf.getAclId(),
                                                    aclNetItf.getNetworkInterfaceId()
                                                    );
            }
            // aclId is recorded as disabled on the interface, with either the copied type or the
            // default.
            aclNetItf = new AclNetworkInterface (aclId, netItfId, type, false);
            daos.getAclNetworkInterfaceDao().insert(conn, aclNetItf);

        } catch (SQLException ex) {
            // Only SQLException is wrapped. Other exceptions pass through, and the connection is
            // closed in every case.
            throw new EJBException(ex);
        } finally {
            closeConnection(conn);
        }
    }
    
    /**
     * Turns the checked ClassNotFoundException into an Error, so this can be called from a static
     * field initializer, which may not throw checked exceptions.
     */
    static Class classForName(String className) {
        try { return Class.forName(className); } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }

}
