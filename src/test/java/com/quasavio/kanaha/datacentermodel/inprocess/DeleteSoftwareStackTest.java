package com.quasavio.kanaha.datacentermodel.inprocess;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;

import org.junit.Test;

public class DeleteSoftwareStackTest {

    @Test
    public void deletingAStackRemovesItsLinksToDcmObjects() throws Exception {
        TestDcmDatabase.open();
        int fabricId = UCFactory.newUserInterfaceUC().createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, "dss-fabric"));
        CommonUC common = UCFactory.newCommonUC();
        int stackId = common.createSoftwareStack(new SoftwareStack(-1, "dss-stack"));
        common.createDcmObjectSoftwareStack(new DcmObjectSoftwareStack(-1, stackId, fabricId));

        common.deleteSoftwareStack(stackId);
        assertNull(common.findSoftwareStack(stackId));
        assertTrue(common.findDcmObjectStackByStackId(stackId).isEmpty());
        assertNull(common.findDcmObjectStackByDcmObjectId(fabricId));
    }

    @Test
    public void deletingAChildStackKeepsTheParametersOfAnotherStacksEntry() throws Exception {
        TestDcmDatabase.open();
        CommonUC common = UCFactory.newCommonUC();
        int libId = common.createSoftwareStack(new SoftwareStack(-1, "dss-lib"));
        int otherId = common.createSoftwareStack(new SoftwareStack(-1, "dss-other"));
        int entryId = common.createSoftwareStackEntry(new SoftwareStackEntry(-1, otherId, 1, null, null, libId));
        common.createSoftwareEntityParameter(new SoftwareEntityParameter(-1, entryId, null, "keep", "yes"));
        // a stack imported with its own id, here the same number as that entry's id
        int childId = common.createSoftwareStack(new SoftwareStack(entryId, "dss-child"));
        int parentId = common.createSoftwareStack(new SoftwareStack(-1, "dss-parent"));
        common.createSoftwareStackEntry(new SoftwareStackEntry(-1, parentId, 1, null, null, childId));

        common.deleteSoftwareStack(childId);
        assertNotNull(common.findSoftwareEntityParameterByEntryIdAndName(entryId, "keep"));
    }
}
