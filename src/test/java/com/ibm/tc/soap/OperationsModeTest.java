package com.ibm.tc.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.ejb.TestContainer;
import com.quasavio.ejb.operatingmode.EffectiveMode;
import com.quasavio.ejb.operatingmode.EffectiveModeHome;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;

import org.junit.Test;

/** The SOAP service class as a plain class on the DCM in H2, the operating mode bean answering as told. */
public class OperationsModeTest {

    /** The operating mode bean, refusing every maintenance change as the object's state forbids it. */
    public static class RefusingModes {
        public void setMaintenanceMode(int objectId, boolean maintenance) throws ObjectStateException {
            throw new ObjectStateException(ErrorCode.COPJEE048EejbInvalidAttribute,
                                           new String[] { "maintenance", "application", String.valueOf(objectId) });
        }
    }

    /** A refused maintenance change of an application reaches the caller, as the other setters' refusals do. */
    @Test
    public void aRefusedApplicationMaintenanceChangeIsReported() throws Exception {
        TestDcmDatabase.open();
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "om-customer"));
        int appId = ui.createApplication(new Application(-1, DcmObjectType.APPLICATION, null, "om-app", 1.0, false, customerId));
        TestContainer.deploy(EffectiveModeHome.class, EffectiveMode.class, new RefusingModes());
        TestContainer.install();
        try {
            new OperationsMode().setApplicationMaintenanceMode(appId, true, "refused");
            fail("a refused change was reported as done");
        } catch (ObjectStateException e) {
            assertEquals(ErrorCode.COPJEE048EejbInvalidAttribute, e.getErrorCode());
        }
    }
}
