package com.quasavio.kanaha.util.jms.playerrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.jms.JMSDestination;
import com.quasavio.kanaha.jms.JmsDestinationType;
import com.quasavio.kanaha.jms.JmsMessage;
import com.quasavio.kanaha.jms.JmsMessageProperties;
import com.quasavio.kanaha.jms.JmsMessageType;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.jms.JMSQueueSynchReceiver;

import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.jms.Message;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerTest {

    private static final String URL = "jdbc:h2:mem:jmsstore;MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";

    @BeforeClass
    public static void config() throws Exception {
        File config = new File("config");
        // the shipped settings, with the message store in an H2 database in memory
        File dir = Files.createTempDirectory(new File("target").toPath(), "jmsconfig").toFile();
        Files.copy(new File(config, "crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        Files.copy(new File(config, "user-factory.xml").toPath(), new File(dir, "user-factory.xml").toPath());
        String dcm = new String(Files.readAllBytes(new File(config, "dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + URL + "</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        RunScript.execute(DriverManager.getConnection(URL, "tioadmin", "tioadmin"), new FileReader("config/sql/de-model.sql"));
        // the tests' jndi.properties binds the names to the embedded broker on vm://
        Thread.currentThread().setContextClassLoader(
            new URLClassLoader(new URL[] { new File("src/test/resources/broker").toURI().toURL() }, PlayerTest.class.getClassLoader()));
    }

    /** The messages the receiver gets within ten seconds, up to count. */
    private static List receive(JMSQueueSynchReceiver receiver, int count) throws Exception {
        List received = new ArrayList();
        long end = System.currentTimeMillis() + 10000;
        while (received.size() < count && System.currentTimeMillis() < end) {
            Message message = receiver.receiveNoWait();
            if (message != null) {
                received.add(message);
            } else {
                Thread.sleep(50);
            }
        }
        return received;
    }

    @Test
    public void replaysAFileOfTwoMessagesToTheRequestsQueueInOrder() throws Exception {
        JMSDestination requests = JMSDestination.DE_INPUT_QUEUE;
        JMSQueueSynchReceiver receiver = new JMSQueueSynchReceiver(
            requests.getConnectionFactoryJNDIName(), requests.getNameJNDI(), true);
        try {
            new Player().playFromFile("src/test/resources/jms/two-requests.xml");
            List received = receive(receiver, 2);
            assertEquals(2, received.size());
            assertEquals("first", ((Message) received.get(0)).getStringProperty("order"));
            assertEquals("request", ((Message) received.get(0)).getJMSType());
            assertEquals("second", ((Message) received.get(1)).getStringProperty("order"));
        } finally {
            receiver.close();
        }
    }

    private static JmsMessageProperties property(String name, String value, boolean header) {
        JmsMessageProperties property = new JmsMessageProperties();
        property.setPropertyName(name);
        property.setValue(value);
        property.setPropertyType("string");
        property.setHeaderProperty(header);
        return property;
    }

    /** Stores a text message to the Requests queue as the recorder does. */
    private static JmsMessage store(String order) throws Exception {
        JmsMessage message = new JmsMessage();
        message.setDestination(JMSDestination.DE_INPUT_QUEUE.getNameJNDI());
        message.setDestinationType(JmsDestinationType.QUEUE.getId());
        message.setMessageType(JmsMessageType.TEXT.getId());
        message.setDatetime(new Timestamp(System.currentTimeMillis()));
        Vector properties = new Vector();
        properties.add(property("JMSType", "stored", true));
        properties.add(property("order", order, false));
        message.setJmsMessageProperties(properties);
        message.saveAll();
        return message;
    }

    @Test
    public void replaysTheStoredMessagesAWhereClauseSelects() throws Exception {
        JmsMessage kept = store("kept");
        store("left");
        JMSDestination requests = JMSDestination.DE_INPUT_QUEUE;
        JMSQueueSynchReceiver receiver = new JMSQueueSynchReceiver(
            requests.getConnectionFactoryJNDIName(), requests.getNameJNDI(), true);
        try {
            new Player().playFromDatabase("MESSAGE_ID = " + kept.getMessageId());
            Message message = (Message) receive(receiver, 1).get(0);
            assertEquals("kept", message.getStringProperty("order"));
            assertEquals("stored", message.getJMSType());
            Thread.sleep(500);
            assertNull(receiver.receiveNoWait());
        } finally {
            receiver.close();
        }
    }

    @Test
    public void aMissingFileNameIsRefused() throws Exception {
        try {
            new Player().playFromFile(null);
            fail();
        } catch (PlayerException e) {
            assertEquals(ErrorCode.COPCOM110EinvalidFileName, e.getErrorCode());
        }
    }
}
