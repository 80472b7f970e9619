package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.apptopo.AppTopoUC;
import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * The application deployment wizard's Finish (step7) on an application's page.
 */
public class AllInOneActionTest {

    /** An application that has no deployment data yet gets the plan stored. */
    @Test
    public void finishStoresThePlanOfAnApplicationWithNoDeploymentData() throws Exception {
        TestDcmDatabase.open();
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "aio-customer"));
        int appId = ui.createApplication(new Application(-1, DcmObjectType.APPLICATION, null, "aio-app", 1.0, false, customerId));
        HttpSession session = WebFixture.session("aio1");
        WebFixture.signIn(session, new User("admin"), null);
        HttpServletRequest request = WebFixture.request(session, "pageId", "device-model-properties",
                "nodeId", "application_" + appId + "_");
        AllInOneForm form = new AllInOneForm();
        form.setId(appId);
        String dpXml = new String(Files.readAllBytes(Paths.get("src/test/resources/apptopo/deployment-plan.xml")),
            StandardCharsets.UTF_8);
        form.setDpXml(dpXml);

        new AllInOneAction().step7(WebFixture.mapping(null), form, request, WebFixture.response());

        assertEquals(dpXml, new AppTopoUC().findApplicationDeploymentData(appId).getDeploymentPlan());
    }
}
