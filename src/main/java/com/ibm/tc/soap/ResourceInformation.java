package com.ibm.tc.soap;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.FaultManagementUC;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import org.apache.log4j.Logger;

/**
 * ResourceInformation is a utility class used for accessing resource information.
 */

public class ResourceInformation {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                               "5724-F75\n" +
                                               "(C) Copyright IBM Corp.  2003, 2004\n" +
                                               "All Rights Reserved\n" +
                                               "US Government Users Restricted Rights -" +
                                               "Use, duplication or \n" +
                                               "disclosure restricted by GSA ADP Schedule " +
                                               "Contract with IBM Corp.";

    private Logger log = Logger.getLogger(ResourceInformation.class);

    /**
     * getDCMObjectIdFromIPAddress gets the unique resource object id for the
     * specified IP Address
     * 
     * @param ipAddress
     *            The IP Address
     * @return int The unique Object Id
     */

    public int getDCMObjectIdFromIPAddress(String ipAddress)
            throws ObjectNotFoundException {

        // A new UC is created on each call; nothing is cached between lookups.
        FaultManagementUC faultManagementUC = UCFactory.newFaultManagementUC();

        ManagedSystem managedSystem = faultManagementUC.findManagedSystemByIpaddress(ipAddress);
        if (managedSystem == null) {
            // The failure is logged at error level and also thrown, so the caller receives it as
            // well.
            ObjectNotFoundException ex = new ObjectNotFoundException(ErrorCode.COPCOM239EdcmObjectIdNotFoundForIPAddress,
                                                                     ipAddress);
            log.error(ex.getMessage(), ex);
            throw ex;
        }

        // The managed system's id is returned as the object id.
        return managedSystem.getId();

    }

    /**
     * getDCMObjectIdFromHostName gets the unique resource object id for the
     * specified Host Name.
     * 
     * @param hostName
     *            The host name.
     * @return int The unique Object Id.
     */

    public int getDCMObjectIdFromHostName(String hostName)
            throws ObjectNotFoundException {
        CommonUC commonUC = UCFactory.newCommonUC();

        // This uses the same findServer lookup and error code as getDCMObjectIdFromServerName, so
        // both return the same id for the same string.
        Server server = commonUC.findServer(hostName);
        if (server == null) {
            ObjectNotFoundException ex = new ObjectNotFoundException(ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                                                     hostName);
            log.error(ex.getMessage(), ex);
            throw ex;
        }

        return server.getId();

    }

    /**
     * getDCMObjectIdFromServerName gets the unique resource object id for the
     * specified Server Host Name.
     * 
     * @param serverName
     *            The server host name.
     * @return int The unique resource Object Id.
     */

    public int getDCMObjectIdFromServerName(String serverName)
            throws ObjectNotFoundException {
        CommonUC commonUC = UCFactory.newCommonUC();

        Server server = commonUC.findServer(serverName);
        if (server == null) {
            ObjectNotFoundException ex = new ObjectNotFoundException(ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                                                     serverName);
            log.error(ex.getMessage(), ex);
            throw ex;
        }

        return server.getId();

    }

    /**
     * Runs both lookups with sample values and discards their results. Exceptions are swallowed,
     * so a failure shows only in the error log lines written before the throw.
     */
    public static void main(String[] args) {
        String hostName = "testhost.example";
        String ipAddress = "203.0.113.2";

        try {
            ResourceInformation res = new ResourceInformation();
            res.getDCMObjectIdFromHostName(hostName);
            res.getDCMObjectIdFromIPAddress(ipAddress);
        } catch (Exception e) {
        }
    }
}
