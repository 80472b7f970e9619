package com.ibm.tc.soap;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import org.junit.Test;

/** The SOAP service class as a plain class on the DCM in H2. */
public class ResourceInformationTest {

    @Test
    public void findsAServersIdByNameAndRefusesAnUnknownName() throws Exception {
        TestDcmDatabase.open();
        int id = UCFactory.newUserInterfaceUC().createServer(
            new Server(-1, DcmObjectType.SERVER, null, "soap-1", false, false, 22, null, null, null));
        ResourceInformation info = new ResourceInformation();
        assertEquals(id, info.getDCMObjectIdFromServerName("soap-1"));
        try {
            info.getDCMObjectIdFromServerName("nowhere");
        } catch (ObjectNotFoundException e) {
            assertEquals(ErrorCode.COPCOM079EdcmObjectNameNotFound, e.getErrorCode());
            return;
        }
        throw new AssertionError("unknown server found");
    }
}
