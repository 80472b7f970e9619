/*
 * Wraps a data-center object that serves as a software repository; construction accepts only boot
 * servers and file repositories and rejects any other object type.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

public class DpSoftwareRepositoryServer implements HardwareInfrastructure {
    public static final String IBM_COPYRIGHT =
                        "Licensed Materials - Property of Example Vendor\n" +
                        "5724-F75\n" +
                        "(C) Copyright Example Vendor  2003, 2004\n" +
                        "All Rights Reserved\n" +
                        "US Government Users Restricted Rights -" +
                        "Use, duplication or \n" +
                        "disclosure restricted by GSA ADP Schedule " +
                        "Contract with Example Vendor.";

    /**
     * Assigned only after the object type check passes.
     */
    private DcmObject repositoryServer;
    

    public DpSoftwareRepositoryServer(DcmObject dcmObject) {
        // Any other type raises KanahaSystemException carrying the type's name, so a built
        // instance holds a boot server or a file repository; a null argument fails at the
        // getObjectType call.
        if (!(
                DcmObjectType.BOOT_SERVER.equals(dcmObject.getObjectType()) ||
                DcmObjectType.FILE_REPOSITORY.equals(dcmObject.getObjectType())
                )) {
            throw new KanahaSystemException(ErrorCode.COPJEE004EatIncompatibleDcmObject, dcmObject.getObjectType().toString());
        } else {
            this.repositoryServer = dcmObject;
        }
    }

    public DcmObject getDcmObject() {
        return this.repositoryServer;
    }

    public Integer getDcmObjectId() {
        if (this.repositoryServer != null) {
            return this.repositoryServer.getIntegerId();
        } else {
            return null;
        }
    }
}
