package com.quasavio.kanaha.webui.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.kanaha.webui.datacenter.struts.PowerOutletAction;
import com.quasavio.kanaha.webui.datacenter.struts.PowerOutletForm;
import com.quasavio.users.User;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A child's action (a power unit's outlets) run as Struts runs it on the unit's page: a saved new
 * form is created, delete deletes, and the user goes back to the unit's outlets page.
 */
public class BaseChildActionTest {

    @BeforeClass
    public static void openDcm() throws Exception {
        TestDcmDatabase.open();
    }

    @Test
    public void saveCreatesOrUpdatesDeleteDeletesThenBackToTheParent() throws Exception {
        UserInterfaceUC uc = UCFactory.newUserInterfaceUC();
        int unit = uc.createPowerUnit(new PowerUnit(-1, "pdu-1"));
        String node = "powerUnit_" + unit + "_";
        HttpSession session = WebFixture.session("s1");
        WebFixture.signIn(session, new User("admin"), null);
        PowerOutletAction action = new PowerOutletAction();

        PowerOutletForm form = new PowerOutletForm();
        form.setName("A1");
        ActionForward forward = action.execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "pageId", "power-unit-outlets", "nodeId", node, "save", "Save"), WebFixture.response());
        assertEquals("/datacenter/powerOutlets.do?pageId=power-unit-outlets&nodeId=" + node + "&actionId=edit-power-outlets",
                forward.getPath());
        assertTrue(forward.getRedirect());
        assertNotNull(uc.findPowerOutlet(unit, "A1"));
        assertNull(WebFixture.errors(session));

        // the same outlet again is refused to the user
        action.execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "pageId", "power-unit-outlets", "nodeId", node, "save", "Save"), WebFixture.response());
        assertNotNull(WebFixture.errors(session));

        PowerOutletForm old = new PowerOutletForm();
        old.setId(1);
        old.setStringId("A1");
        action.execute(WebFixture.mapping(null), old,
                WebFixture.request(session, "pageId", "power-unit-outlets", "nodeId", node, "actionId", "delete"), WebFixture.response());
        assertNull(uc.findPowerOutlet(unit, "A1"));
    }
}
