package com.quasavio.kanaha.datacentermodel.inprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;

import org.junit.Test;

/**
 * An existing switch made a router (a firewall) and back, as the web UI's router toggle does it:
 * the switch stays itself, with and then without its router row.
 */
public class RouterToggleTest {

    @Test
    public void aSwitchBecomesARouterAndStaysASwitchWithoutIt() throws Exception {
        TestDcmDatabase.open();
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, "rt-fabric"));
        int switchId = ui.createSwitch(new Switch(-1, DcmObjectType.SWITCH, null, "rt-switch", false, false, fabricId));
        CommonUC common = UCFactory.newCommonUC();

        assertEquals(switchId, common.createRouter(new Router(switchId, true)));
        Router router = common.findRouter(switchId);
        assertTrue(router.isFirewall());
        assertEquals("rt-switch", router.getName());

        common.deleteRouter(switchId);
        assertNull(common.findRouter(switchId));
        assertEquals("rt-switch", common.findSwitch(switchId).getName());
    }
}
