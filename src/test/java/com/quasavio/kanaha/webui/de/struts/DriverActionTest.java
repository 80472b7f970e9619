package com.quasavio.kanaha.webui.de.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Importing drivers: a file that is not there and a text that is not the drivers' XML are told to
 * the user apart, and the user goes back; while ui.xml sets no export directory, a file is read
 * only from the working directory.
 */
public class DriverActionTest {

    @BeforeClass
    public static void open() throws Exception {
        DeActionFixture.open();
    }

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

    @Test
    public void importReadsOnlyFromTheWorkingDirectory() throws Exception {
        File file = DeActionFixture.outside("drivers.xml");
        Files.write(file.toPath(), "<drivers".getBytes("UTF-8"));
        HttpServletRequest request = DeActionFixture.request(null, "import", "Import", "sourceType", "file", "fileName", file.getPath());

        new DriverAction().execute(WebFixture.mapping(null), new DriverForm(), request, WebFixture.response());
        // the name is taken inside the working directory, where no such file is
        String errors = String.valueOf(WebFixture.errors(request.getSession()));
        assertTrue(errors, errors.contains("COPJEE195E"));
    }
}
