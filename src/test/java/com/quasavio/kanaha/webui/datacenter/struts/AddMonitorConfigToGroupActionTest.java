package com.quasavio.kanaha.webui.datacenter.struts;

import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * The monitoring configuration page of a group, run as Struts runs it: one action for every
 * request, each with its own form.
 */
public class AddMonitorConfigToGroupActionTest {

    @Test
    public void aChosenDeviceModelShowsTheModelsAsTheyAreNow() throws Exception {
        TestDcmDatabase.open();
        HttpSession session = WebFixture.session("amc1");
        WebFixture.signIn(session, new User("admin"), null);
        AddMonitorConfigToGroupAction action = new AddMonitorConfigToGroupAction();
        action.execute(WebFixture.mapping(null), new AddMonitorConfigToGroupForm(),
                WebFixture.request(session), WebFixture.response());

        DeviceModel model = new DeviceModel(-1, "model added later", 0);
        model.setId(UCFactory.newUserInterfaceUC().createDeviceModel(model));
        AddMonitorConfigToGroupForm form = new AddMonitorConfigToGroupForm();
        form.setDeviceModelId(model.getId());
        action.execute(WebFixture.mapping(null), form, WebFixture.request(session), WebFixture.response());

        assertTrue(form.getAllDeviceModels() != null && form.getAllDeviceModels().contains(model));
    }
}
