package com.quasavio.kanaha.webui.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.kanaha.webui.datacenter.struts.LocaleAction;
import com.quasavio.kanaha.webui.datacenter.struts.LocaleForm;
import com.quasavio.users.User;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A dispatch action (the locales') run as Struts runs it: the request's actionId names the
 * handler.
 */
public class BaseDispatchActionTest {

    @BeforeClass
    public static void openDcm() throws Exception {
        TestDcmDatabase.open();
    }

    @Test
    public void theActionIdPicksTheHandlerAndTheUserGoesBack() throws Exception {
        HttpSession session = WebFixture.session("s1");
        WebFixture.signIn(session, new User("admin"), null);
        LocaleAction action = new LocaleAction();
        LocaleForm form = new LocaleForm();

        ActionForward forward = action.execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "actionId", "add"), WebFixture.response());
        assertEquals("/input.jsp", forward.getPath());
        assertEquals("insert", form.getActionId());

        form.setName("fr_FR");
        form.setDescription("French");
        forward = action.execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "actionId", form.getActionId()), WebFixture.response());
        assertEquals(WebFixture.REFERER, forward.getPath());
        assertTrue(forward.getRedirect());
        UserInterfaceUC uc = UCFactory.newUserInterfaceUC();
        assertNotNull(uc.findLocaleType("fr_FR"));
        assertEquals("French", uc.findLocaleType("fr_FR").getDescription());

        action.execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "actionId", "delete", "localeName", "fr_FR"), WebFixture.response());
        assertNull(uc.findLocaleType("fr_FR"));
    }
}
