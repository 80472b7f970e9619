package com.quasavio.kanaha.webui.de.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.junit.Test;

/**
 * Importing drivers: a file that is not there and a text that is not the drivers' XML are told to
 * the user apart, and the user goes back.
 */
public class DriverActionTest {

    @Test
    public void aMissingFileAndABadTextAreToldApart() throws Exception {
        HttpSession session = WebFixture.session("s1");
        WebFixture.signIn(session, new User("admin"), null);
        DriverAction action = new DriverAction();

        ActionForward forward = action.execute(WebFixture.mapping(null), new DriverForm(), WebFixture.request(session,
                "import", "Import", "sourceType", "file", "fileName", "target/no-such-driver.xml"), WebFixture.response());
        assertEquals(WebFixture.REFERER, forward.getPath());
        assertTrue(WebFixture.errors(session), WebFixture.errors(session).contains("COPJEE195E"));

        session.setAttribute(Location.ERROR_MESSAGE, null);
        action.execute(WebFixture.mapping(null), new DriverForm(), WebFixture.request(session,
                "import", "Import", "sourceType", "screen", "xmlContent", "<drivers"), WebFixture.response());
        assertTrue(WebFixture.errors(session), WebFixture.errors(session).contains("COPJEE196E"));
    }
}
