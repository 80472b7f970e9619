package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.junit.Test;

/**
 * A requirement added to a software module from the requirement page.
 */
public class RequirementDataActionTest {

    @Test
    public void aRequirementSavedWithNoValueChosenIsReportedAsMissingAValue() throws Exception {
        TestDcmDatabase.open();
        HttpSession session = WebFixture.session("rd1");
        WebFixture.signIn(session, new User("admin"), null);
        RequirementDataForm form = new RequirementDataForm();
        form.setName("os.family");
        form.setType("OS");
        form.setSoftwareModuleId(4711);
        form.setHosting(true);

        ActionForward forward = new RequirementDataAction().execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "actionId", "insert"), WebFixture.response());

        assertEquals(WebFixture.REFERER, forward.getPath());
        assertTrue(WebFixture.errors(session), WebFixture.errors(session).contains("COPJEE068E"));
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM requirement WHERE module_id = 4711");
            rs.next();
            assertEquals(0, rs.getInt(1));
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
