package com.ibm.tivoli.orchestrator.tec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Workflow failure events sent to an event server, played by a socket on 127.0.0.1, named in the
 * tec.properties of the configuration directory.
 */
public class TECEventSenderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File buffer;
    private Map slots = new HashMap();

    @Before
    public void setUp() {
        System.setProperty("kanaha.config", dir.getRoot().toURI().toString());
        buffer = new File(dir.getRoot(), "events.buffer");
        slots.put("workflow_name", "\"Cluster.AddServer\"");
        slots.put("workflow_request_id", "12");
    }

    private void config(int port) throws Exception {
        String text = "server = 127.0.0.1\nport = " + port + "\nbuffer-file = " + buffer.getPath().replace('\\', '/') + "\n";
        Files.write(new File(dir.getRoot(), TECEventSender.CONFIG_FILE).toPath(), text.getBytes("UTF-8"));
    }

    /** With the server down the event is kept in the buffer file and the send reports false. */
    @Test
    public void eventBufferedWhenServerDown() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = server.getLocalPort();
        server.close();
        config(port);
        assertFalse(new TECEventSender("TIO_WORKFLOW_EXCEPTION").sendEvent(slots));
        assertEquals("TIO_WORKFLOW_EXCEPTION;workflow_name=\"Cluster.AddServer\";workflow_request_id=12;END",
                new String(Files.readAllBytes(buffer.toPath()), "UTF-8").trim());
    }

    /** A missing or malformed class name is refused before the configuration is read. */
    @Test
    public void classNameChecked() throws Exception {
        String[] names = { null, " ", "TIO WORKFLOW" };
        ErrorCode[] codes = { ErrorCode.COPCOM264ENoTecClassName, ErrorCode.COPCOM264ENoTecClassName, ErrorCode.COPCOM263EInvalidTecClassName };
        for (int i = 0; i < names.length; i++) {
            try {
                new TECEventSender(names[i]).sendEvent(slots);
                fail("class name taken: " + names[i]);
            } catch (InvalidTecClassNameException e) {
                assertEquals(codes[i], e.getErrorCode());
            }
        }
        try {
            new TECEventSender("TIO_WORKFLOW_EXCEPTION").sendEvent(slots);
            fail("sent without a configuration");
        } catch (FileNotFoundException expected) {
        }
    }
}
