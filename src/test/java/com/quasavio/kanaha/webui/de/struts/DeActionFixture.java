package com.quasavio.kanaha.webui.de.struts;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.sql.Connection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The deployment engine's actions run with the shipped ui.xml, which sets no export directory, on
 * the DCM in H2 with the old command/workflow model's tables.
 */
class DeActionFixture {

    static void open() throws Exception {
        TestDcmDatabase.open();
        Files.copy(new File("config/ui.xml").toPath(), new File(new URI(System.getProperty("kanaha.config")).resolve("ui.xml")).toPath());
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            conn.createStatement().execute("RUNSCRIPT FROM 'config/sql/de-model.sql'");
            // the script sets NON_KEYWORDS for the session to VALUE alone; the DCM's URL has more
            conn.createStatement().execute("SET NON_KEYWORDS VALUE,PRIMARY,KEY");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /** A request of a signed-in session, on the page of the object, with the parameters given. */
    static HttpServletRequest request(Object object, String... params) {
        HttpSession session = WebFixture.session("s1");
        WebFixture.signIn(session, new User("admin"), null);
        HttpServletRequest request = WebFixture.request(session, params);
        WebFixture.at(request, object);
        return request;
    }

    /** An absolute file name in a new folder outside the server's working directory, both gone at exit. */
    static File outside(String name) throws Exception {
        File dir = Files.createTempDirectory("deexport").toFile();
        dir.deleteOnExit();
        File file = new File(dir, name);
        file.deleteOnExit();
        return file;
    }
}
