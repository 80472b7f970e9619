package com.quasavio.ejb.dcm.interaction;

import com.quasavio.ejb.licensemanagement.LicenseAllocationProxy;
import com.quasavio.ejb.licensemanagement.LicenseManagementException;
import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DefaultProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * DCM to the Deployment Engine interaction logic for software stack deployment.
 */
public class SoftwareStackComponentBean extends BaseComponent implements SessionBean {

    public static final String              IBM_COPYRIGHT                  = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static TIOLogger                log                            = TIOLogger
                                                                                   .getTIOLogger(SoftwareStackComponentBean.class);

    /** The request type ID for a software stack install. */
    static final String                     INSTALL_REQUEST_TYPE_ID        = "1738000001";

    /** The request type ID for a software stack uninstall. */
    static final String                     UNINSTALL_REQUEST_TYPE_ID      = "1738000002";

    /** Parameter name for the ID of the stack to deploy. */
    private static final String             SOFTWARE_STACK_ID_PARAM_NAME   = "SoftwareStackID";

    /** Parameter name for the ID of device to deploy on. */
    private static final String             DEVICE_ID_PARAM_NAME           = "DeviceID";

    /**
     * DCM initiates a software stack deployment.
     * 
     * @param softwareStackId
     *            Software Stack ID.
     * @param deviceId
     *            Device ID.
     * @return a deployment engine request id.
     * @throws EJBException
     *             Any internal problem.
     * @throws DcmInteractionException
     *             Any DCM interaction problem.
     */
    public Integer install(int softwareStackId, int deviceId) throws EJBException, DcmInteractionException {

        Connection conn = null;

        try {
            conn = makeConnection();
            ArrayList entries = this.collectEntriesForRootStack(conn, softwareStackId, null);
            for (Iterator iter = entries.iterator(); iter.hasNext();) {
                SoftwareStackEntry entry = (SoftwareStackEntry) iter.next();
                if (entry.getBrokerId() != null) {
                    LicenseAllocationProxy licenseAllocationProxy = new LicenseAllocationProxy();
                    // One license unit is allocated per leaf entry that has a broker. Entries
                    // without a broker ID are deployed without any license allocation.
                    licenseAllocationProxy.allocate(1, entry.getBrokerId(),
                            entry.getProductId(), new Integer(deviceId), true);
                }
            }
            DERequestParameters params = new DERequestParameters(this);
            // These names must match the ones postInstall(int) and postUninstall(int) read back
            // through validateIntParameter.
            params.put(SOFTWARE_STACK_ID_PARAM_NAME, softwareStackId);
            params.put(DEVICE_ID_PARAM_NAME, deviceId);
            // The deployment request is created only after every license allocation above has
            // succeeded. An allocation failure goes to the catch block and no request is created.
            return createDeploymentRequest(softwareStackId, INSTALL_REQUEST_TYPE_ID, params);
        } catch (Exception ex) {
            // Every exception, checked or not, is passed to logAndRethrow.
            logAndRethrow(ex, log);
        } finally {
            closeConnection(conn);
        }
        // Java requires a return after the catch block. Null is returned only if logAndRethrow
        // returns normally.
        return null;
    }

    /**
     * Copies soft stack credentials into device credentials everytime a stack is installed on a
     * device.
     * 
     * @param conn
     *            the connection
     * @param sourceCredentials
     *            the user credentials to be copied
     * @param softwareStackId
     *            the software stack id that was installed
     * @param newSapId
     *            the endpointid to copy over the credentials towards
     * @param stackSap
     *            the stack sap that owns the credential
     * @return the id of the new credential
     * 
     * 
     * @throws DcmInteractionException
     */
    private int copyCredentials(Connection conn, UserCredentials sourceCredentials, int newSapId,
            int softwareStackId, ProtocolEndPoint stackSap) throws DcmInteractionException {
        // Each branch either assigns the ID returned by insert or throws, so -1 is not returned
        // from a normal completion.
        int newCredId = -1;
        try {
            if (sourceCredentials.getCredentialsTypeId() == CredentialsType.PASSWORD.getId()) {
                PasswordCredentials passCred = daos.getPasswordCredentialsDAO().findById(conn,
                        sourceCredentials.getId());
                // The -1 ID marks a new row. The copy keeps every field of the source but is
                // attached to newSapId.
                PasswordCredentials newPassCred = new PasswordCredentials(-1, passCred
                        .getSearchKey(), passCred.getUsername(),
                        passCred.getPassword(), passCred.getEnablePassword(), passCred
                                .getKeyFingerPrint(), newSapId);
                newCredId = daos.getPasswordCredentialsDAO().insert(conn, newPassCred);
            } else if (sourceCredentials.getCredentialsTypeId() == CredentialsType.RSA.getId()) {
                RsaCredentials rsaCred = daos.getRsaCredentialsDAO().findById(conn,
                        sourceCredentials.getId());
                RsaCredentials newRsaCred = new RsaCredentials(-1, rsaCred.getSearchKey(),
                        rsaCred.getUsername(), rsaCred.getPassPhrase(), rsaCred
                                .getPublicKey(), rsaCred.getPrivateKey(), newSapId);
                newCredId = daos.getRsaCredentialsDAO().insert(conn, newRsaCred);
            } else if (sourceCredentials.getCredentialsTypeId() == CredentialsType.SNMP.getId()) {
                SNMPCredentials snmpCred = daos.getSNMPCredentialsDAO().findById(conn,
                        sourceCredentials.getId());
                SNMPCredentials newSnmpCred = new SNMPCredentials(-1, snmpCred.getSearchKey(),
                        snmpCred.getCommunity(), newSapId);
                newCredId = daos.getSNMPCredentialsDAO().insert(conn, newSnmpCred);
            } else {
                // Only password, RSA and SNMP credentials can be copied. Any other type ID stops
                // the whole SAP copy with this error.
                throw new DcmInteractionException(
                        ErrorCode.COPJEE028EdcmCantIdentifyCredentialsType, new String[] {
                                String.valueOf(sourceCredentials.getCredentialsTypeId()),
                                String.valueOf(softwareStackId), String.valueOf(stackSap.getId()) });
            }
        } catch (SQLException e) {
            // SQL failures are reported with the source credential ID, the stack ID and the stack
            // SAP ID so the failing credential can be traced.
            throw new DcmInteractionException(ErrorCode.COPJEE027EdcmCantCopyStackCredentials, new String[] {
                    String.valueOf(sourceCredentials.getId()), String.valueOf(softwareStackId),
                    String.valueOf(stackSap.getId()) }, e);
        }
        return newCredId;
    }

    /**
     * Copies the cross mappings done between the operations and the workflows for the protocol end
     * point that was copied from the image stack
     * 
     * @param conn
     *            the connection
     * @param oldSap
     *            the SAP that was copied
     * @param newSap
     *            the copied SAP
     * 
     * @throws SQLException
     * @throws DcmInteractionException
     */
    private void setWorkflowAssociations(Connection conn, ProtocolEndPoint oldSap, ProtocolEndPoint newSap) throws SQLException,
            DcmInteractionException {

        Collection sapWorkflowAssocs = daos.getDCMObjectWorkflowAssocDto().findByDCMObjectId(conn,
                oldSap.getId());
        for (Iterator iterSAPWorkflowAssocs = sapWorkflowAssocs.iterator(); iterSAPWorkflowAssocs.hasNext();) {
            DCMObjectWorkflowAssoc oldSAPWorkflowAssoc = (DCMObjectWorkflowAssoc) iterSAPWorkflowAssocs.next();
            // Only the workflow name is carried over; the mapping is re-keyed to the new SAP's ID.
            // An old SAP with no mappings adds nothing.
            DCMObjectWorkflowAssoc newSAPWorkflowAssoc = new DCMObjectWorkflowAssoc(newSap.getId(), oldSAPWorkflowAssoc.getWorkflowName());
            daos.getDCMObjectWorkflowAssocDto().insert(conn, newSAPWorkflowAssoc);
        }

    }

    /**
     * Delete the old SAP and all its references (workflowassocs, default endpoint, credentials)
     * from the database.
     * 
     * @param conn
     *            the connection
     * @param oldSap
     *            the SAP that needs to be deleted
     * 
     * @throws SQLException
     * @throws DcmInteractionException
     */
    private void deleteOldSap(Connection conn, ProtocolEndPoint oldSap) throws SQLException, DcmInteractionException {

        // Removing dependency on default credential id before deleting the credential from db.
        oldSap.setDefaultCredentialsId(null);
        // The stack's default credential must be unset and saved before the credential rows below
        // are deleted, because the SAP row still refers to one of them by ID.
        daos.getProtocolEndPointDAO().update(conn, oldSap);

        // Directly deleting DCM_OBJECT_WORKFLOW workflows objects for old SAP on the device.
        PreparedStatement statement = conn
                .prepareStatement("DELETE FROM DCM_OBJECT_WORKFLOW WHERE DCM_OBJECT_ID = ?");
        // The statement is closed in finally so it is released even when executeUpdate throws.
        try {
            statement.setInt(1, oldSap.getId());
            statement.executeUpdate();
        } finally {
            statement.close();
        }

        // Delete all credentials of the old SAP
        Collection passwordCreds = daos.getPasswordCredentialsDAO().findByProtocolEndPoint(
                conn, oldSap.getId());
        for (Iterator iterPasswords = passwordCreds.iterator(); iterPasswords.hasNext();) {
            PasswordCredentials passwordCred = (PasswordCredentials) iterPasswords.next();
            daos.getPasswordCredentialsDAO().delete(conn, passwordCred.getId());
        }
        Collection rsaCreds = daos.getRsaCredentialsDAO().findByProtocolEndPoint(conn,
                oldSap.getId());
        for (Iterator iterRsas = rsaCreds.iterator(); iterRsas.hasNext();) {
            RsaCredentials rsaCred = (RsaCredentials) iterRsas.next();
            daos.getRsaCredentialsDAO().delete(conn, rsaCred.getId());
        }
        Collection snmpCreds = daos.getSNMPCredentialsDAO().findByProtocolEndPoint(conn,
                oldSap.getId());
        for (Iterator iterSNMPs = snmpCreds.iterator(); iterSNMPs.hasNext();) {
            SNMPCredentials snmpCred = (SNMPCredentials) iterSNMPs.next();
            daos.getSNMPCredentialsDAO().delete(conn, snmpCred.getId());
        }

        // Delete all default end point entries that point to the old SAP
        Collection defaultSaps = daos.getDefaultProtocolEndPointDAO().findByDefaultEndPointId(conn,
                oldSap.getId());
        for (Iterator iterDefaultSaps = defaultSaps.iterator(); iterDefaultSaps.hasNext();) {
            DefaultProtocolEndPoint defaultSap = (DefaultProtocolEndPoint) iterDefaultSaps.next();
            daos.getDefaultProtocolEndPointDAO().delete(conn,
                    defaultSap.getManagedSystemId(), defaultSap.getOperationTypeId());
        }

        // Delete the old sap entry
        daos.getProtocolEndPointDAO().delete(conn, oldSap.getId());

    }

    /**
     * Reads the stack and device IDs from the request parameters and performs the post
     * installation steps.
     */
    public void postInstall(int requestId) throws EJBException, DcmInteractionException {
        // This connection is used only to read the two request parameters. The overload called
        // below opens its own connection.
        Connection conn = this.makeConnection();
        try {
            int softwareStackId = this.validateIntParameter(conn, requestId,
                    SOFTWARE_STACK_ID_PARAM_NAME);
            int deviceId = this.validateIntParameter(conn, requestId,
                    DEVICE_ID_PARAM_NAME);
            this.postInstall(softwareStackId, deviceId);
        } finally {
            this.closeConnection(conn);
        }
    }

    /**
     * DCM perform the actual post installation steps.
     * 
     * @param softwareStackId
     *            Software Stack ID.
     * @param deviceId
     *            Device ID.
     * @throws EJBException
     *             Any internal problem.
     * @throws DcmInteractionException
     *             Any DCM interaction problem.
     */
    public void postInstall(int softwareStackId, int deviceId) throws EJBException,
            DcmInteractionException {
        log.debug("postInstall(softwareStackId=" + softwareStackId + ", deviceId=" + deviceId
                + ")");

      // 1. Create or update the software associations
      // 2. For an image stack, replace the device's SAPs with copies of the stack's SAPs,
      //    including their credentials, workflow mappings and default SAPs

        Connection conn = makeConnection();
        try {

            // The map holds the expected state of every leaf product in the stack, including
            // products in sub-stacks.
            HashMap softwareProductsStates = findSoftwareProductsByStackId(conn, softwareStackId, null);
            Set softwareProducts = softwareProductsStates.keySet();
            for (Iterator iterSoftwareProduct = softwareProducts.iterator(); iterSoftwareProduct.hasNext();) {
                Integer softwareProductId = (Integer) iterSoftwareProduct.next();
               // Check if software association already exists.
                SoftwareAssociation softwareAssoc = daos.getSoftwareAssociationDao().findByProductAndManagedSystemId(conn, softwareProductId.intValue(),deviceId);
                // A device that already has the product keeps its association row, and only the
                // state is updated. This avoids a duplicate association when a stack is
                // reinstalled.
                if(softwareAssoc == null) {
                    softwareAssoc = new SoftwareAssociation(-1, softwareProductId, deviceId, (Integer) softwareProductsStates.get(softwareProductId));
                    UCFactory.newDeploymentEngineUC().createSoftwareAssociation(softwareAssoc, conn);
                }
                else {
                    softwareAssoc.setSoftwareState((Integer) softwareProductsStates.get(softwareProductId));
                    daos.getSoftwareAssociationDao().update(conn, softwareAssoc);
                }
            }

            // The SAP replacement below runs only for image stacks. Other stacks update software
            // associations only.
            SoftwareStack imageStack = daos.getSoftwareStackDao().findByStackId(conn, softwareStackId);
            
            if (imageStack.isImageStack()) {
           
                // Delete all the old SAPs from the device.
                Collection oldSaps = daos.getProtocolEndPointDAO().findByManagedSystem(
                        conn, new Integer(deviceId));
                for (Iterator iterOldSaps = oldSaps.iterator(); iterOldSaps.hasNext();) {
                    ProtocolEndPoint oldSap = (ProtocolEndPoint) iterOldSaps.next();
                    // Every SAP the device already has is removed before the stack's SAPs are
                    // copied in. Afterwards the device holds only the copies. If the stack defines
                    // no SAPs, the device is left with none.
                    deleteOldSap(conn, oldSap);
                }
                
                /* Select all the protocol end points for the stack that was installed on this
                 * device. Copy the credentials over and insert the SAPs into the devices.
                 */
                Collection stackSaps = daos.getProtocolEndPointDAO().findByManagedSystem(conn,
                        new Integer(softwareStackId));
                for (Iterator iterSaps = stackSaps.iterator(); iterSaps.hasNext();) {
                    ProtocolEndPoint stackSap = (ProtocolEndPoint) iterSaps.next();
                    ProtocolEndPoint newSap = new ProtocolEndPoint(-1, stackSap.getName(),
                            stackSap.getProtocolTypeId(), stackSap.getAppProtocolId(), stackSap
                                    .isAuthentication(), stackSap.getPort(), deviceId, stackSap
                                    .getDomain(), stackSap.getContext(),
                            stackSap.getOtherTypeDescription(), null, stackSap.isHost());
                    newSap.setDeviceModelId(stackSap.getDeviceModelId());
                    newSap.setLocale(stackSap.getLocale());
                    // The new SAP needs its real ID before anything else is copied. Its
                    // credentials, workflow mappings and default endpoint rows are all keyed by
                    // that ID.
                    newSap.setId(daos.getProtocolEndPointDAO().insert(conn,
                            newSap));

                    Collection sapUserCreds = daos.getUserCredentialsDao()
                            .findByProtocolEndPoint(conn, stackSap.getId());
                    for (Iterator iterUserCreds = sapUserCreds.iterator(); iterUserCreds.hasNext();) {
                        UserCredentials sapUserCred = (UserCredentials) iterUserCreds.next();
                        int newCredId = copyCredentials(conn, sapUserCred, newSap.getId(),
                                softwareStackId, stackSap);
                        // Credential IDs change when credentials are copied. The stack SAP's
                        // default is found by its old ID, and the copy's new ID is written back to
                        // the new SAP with a second update.
                        if (stackSap.getDefaultCredentialsId() != null
                                && stackSap.getDefaultCredentialsId().intValue() == sapUserCred
                                        .getId()) {
                            newSap.setDefaultCredentialsId(new Integer(newCredId));
                            daos.getProtocolEndPointDAO().update(conn, newSap);
                        }
                    }
                 // Copy the operation-workflow mapping from the stack's SAP to the device's SAP mapped
                 setWorkflowAssociations(conn, stackSap, newSap);
                    

                    // Copy default end points
                    Collection defaultSaps = daos.getDefaultProtocolEndPointDAO()
                            .findByDefaultEndPointId(conn, stackSap.getId());
                    for (Iterator iterDefaultSaps = defaultSaps.iterator(); iterDefaultSaps
                            .hasNext();) {
                        DefaultProtocolEndPoint defaultSap = (DefaultProtocolEndPoint) iterDefaultSaps
                                .next();
                        // The copied default entry points at the device's new SAP, keyed by the
                        // device ID and the same operation type. The entries that pointed at the
                        // device's old SAPs were removed in deleteOldSap.
                        DefaultProtocolEndPoint newDefaultSap = new DefaultProtocolEndPoint(
                                deviceId, defaultSap.getOperationTypeId(), newSap.getId());
                        daos.getDefaultProtocolEndPointDAO().insert(conn, newDefaultSap);
                    }
                }
            }
            
        } catch (SQLException ex) {
            // SQL failures become EJBException. A DcmInteractionException from copyCredentials
            // passes through unchanged.
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * DCM initiates a software stack uninstallation.
     * 
     * @param softwareStackId
     *            Software Stack ID.
     * @param deviceId
     *            Device ID.
     * @return a deployment engine request id.
     * @throws EJBException
     *             Any internal problem.
     * @throws DcmInteractionException
     *             Any DCM interaction problem.
     */
    public Integer uninstall(int softwareStackId, int deviceId)
            throws EJBException, DcmInteractionException {
        try {
            // Unlike install, uninstall creates the request without touching licenses. Licenses
            // are released in postUninstall.
            DERequestParameters params = new DERequestParameters(this);
            params.put(SOFTWARE_STACK_ID_PARAM_NAME, softwareStackId);
            params.put(DEVICE_ID_PARAM_NAME, deviceId);
            return createDeploymentRequest(softwareStackId,
                    UNINSTALL_REQUEST_TYPE_ID, params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
        }
        return null;
    }

    /**
     * Reads the stack and device IDs from the request parameters and performs the post
     * uninstallation steps.
     */
    public void postUninstall(int requestId) throws EJBException, DcmInteractionException {
        Connection conn = this.makeConnection();
        try {
            int softwareStackId = this.validateIntParameter(conn, requestId,
                    SOFTWARE_STACK_ID_PARAM_NAME);
            int deviceId = this.validateIntParameter(conn, requestId,
                    DEVICE_ID_PARAM_NAME);

            this.postUninstall(softwareStackId, deviceId);
        } finally {
            this.closeConnection(conn);
        }
    }

    /**
     * DCM perform the actual post uninstallation steps.
     * 
     * @param softwareStackId
     *            Software Stack ID.
     * @param deviceId
     *            Device ID.
     * @throws EJBException
     *             Any internal problem.
     * @throws DcmInteractionException
     *             Any DCM interaction problem.
     */
    public void postUninstall(int softwareStackId, int deviceId) throws EJBException,
            DcmInteractionException {

        Connection conn = makeConnection();
        try {
            HashMap softwareProductsStates = findSoftwareProductsByStackId(conn, softwareStackId,
                    null);
            Set softwareProducts = softwareProductsStates.keySet();
            for (Iterator iterSoftwareProduct = softwareProducts.iterator(); iterSoftwareProduct
                    .hasNext();) {
                Integer softwareProductId = (Integer) iterSoftwareProduct.next();
                // A product with no association on the device is skipped, so uninstalling a stack
                // that was never fully installed does not fail here.
                SoftwareAssociation softwareAssoc = daos.getSoftwareAssociationDao()
                        .findByProductAndManagedSystemId(conn, true,
                                softwareProductId.intValue(), deviceId);
                if (softwareAssoc != null) {
                    UCFactory.newDeploymentEngineUC().deleteSoftwareAssociation(softwareAssoc.getId(), conn);
                } 
            }
            // Licenses are released only after all software associations have been deleted. A
            // failure in the deletions above therefore leaves the licenses allocated.
            uninstallLicenses(conn, deviceId, softwareStackId);
        } catch (DataCenterException ex) {
            // DataCenterException is reported as a DCM interaction problem. License and SQL
            // failures are reported as EJBException.
            throw new DcmInteractionException(ex);
        } catch (LicenseManagementException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * This walks the same leaf entries and broker test as install, so it deallocates for exactly
     * the entries install allocated for.
     */
    private void uninstallLicenses(Connection conn, int deviceId, int softwareStackId)
            throws LicenseManagementException, SQLException {
        // Get the software entries for the passed stack id
        ArrayList entries = collectEntriesForRootStack(conn, softwareStackId, null);
        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            SoftwareStackEntry entry = (SoftwareStackEntry) iter.next();
            if (entry.getBrokerId() != null) {
                LicenseAllocationProxy licenseAllocationProxy = new LicenseAllocationProxy();
                licenseAllocationProxy.deallocate(entry.getProductId(),
                        new Integer(deviceId), true);
            }
        }
    }

    /**
     * Finds all the software products of a software stack, including its sub-stacks, mapped to
     * their expected states.
     * 
     * @param conn
     *            The connection object.
     * @param stackId
     *            The stack ID.
     * @return the product IDs mapped to their expected states.
     * @throws SQLException
     *             Any database problem.
     */
    private HashMap findSoftwareProductsByStackId(Connection conn, int stackId, HashMap currentList)
            throws SQLException {
        // A null list starts a new walk. Recursive calls pass the same map so every level adds to
        // one result.
        if (currentList == null) {
            currentList = new HashMap();
        }
        Collection stackEntries = daos.getSoftwareStackEntryDao().findByParentStackId(conn,
                stackId);
        for (Iterator iterStackEntry = stackEntries.iterator(); iterStackEntry.hasNext();) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterStackEntry.next();
            Integer childStackId = stackEntry.getChildStackId();
            if (childStackId == null) {
                // When a product appears more than once in the stack tree, put keeps only the
                // expected state seen last. For example, if stack 5 lists product 10 in state 2
                // and then sub-stack 6 lists product 10 in state 3, the map ends as {10: 3},
                // depending on the order the DAO returns.
                currentList.put(stackEntry.getProductId(), stackEntry.getExpectedState());
            } else {
                findSoftwareProductsByStackId(conn, childStackId.intValue(), currentList);
            }
        }
        return currentList;
    }

    /**
     * Find all the SoftwareStackEntries Belonging to softwareStackId passed; Recursively goes thro'
     * the sub-levels to fetch the Entries.
     * 
     * @param conn
     *            The connection object.
     * @param stackId
     *            The stack ID.
     * @return ArrayList of SoftwareStackEntries.
     * @throws SQLException
     *             Any database problem.
     */
    private ArrayList collectEntriesForRootStack(Connection conn, int stackId, ArrayList currentList)
            throws SQLException {
        // A null list starts a new walk. Recursive calls pass the same list so entries from every
        // level collect in one place.
        if (currentList == null) {
            currentList = new ArrayList();
        }
        Collection stackEntries = daos.getSoftwareStackEntryDao().findByParentStackId(conn,
                stackId);
        for (Iterator iterStackEntry = stackEntries.iterator(); iterStackEntry.hasNext();) {
            // Entries that name a child stack are expanded recursively and never added themselves,
            // so the result holds only leaf product entries.
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterStackEntry.next();
            Integer childStackId = stackEntry.getChildStackId();
            if (childStackId == null) {
                // Entries are not de-duplicated. A product listed in two sub-stacks is added
                // twice, so install allocates, and uninstall deallocates, once for each listing.
                currentList.add(stackEntry);
            } else {
                collectEntriesForRootStack(conn, childStackId.intValue(), currentList);
            }
        }
        return currentList;
    }
}
