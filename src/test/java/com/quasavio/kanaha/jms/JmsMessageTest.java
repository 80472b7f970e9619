package com.quasavio.kanaha.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.Vector;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;

/** JmsMessage and its properties on the message store in an H2 database in memory. */
public class JmsMessageTest {

    private static final String URL = "jdbc:h2:mem:jmsmessage;MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";

    @BeforeClass
    public static void config() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "jmsconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + URL + "</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        RunScript.execute(DriverManager.getConnection(URL, "tioadmin", "tioadmin"), new FileReader("config/sql/de-model.sql"));
    }

    private static JmsMessage store(String propertyName) throws Exception {
        JmsMessage message = new JmsMessage();
        message.setDestination("queue");
        message.setDestinationType(JmsDestinationType.QUEUE.getId());
        message.setMessageType(JmsMessageType.TEXT.getId());
        message.setDatetime(new Timestamp(System.currentTimeMillis()));
        Vector properties = new Vector();
        if (propertyName != null) {
            JmsMessageProperties property = new JmsMessageProperties();
            property.setPropertyName(propertyName);
            property.setValue("v");
            property.setPropertyType("string");
            properties.add(property);
        }
        message.setJmsMessageProperties(properties);
        message.saveAll();
        return message;
    }

    @Test
    public void aStoredPropertyAddedToAStoredMessageIsLinkedToIt() throws Exception {
        JmsMessageProperties property = (JmsMessageProperties) store("moved").getJmsMessageProperties().get(0);
        JmsMessage message = JmsMessage.retrieve(store(null).getMessageId());

        message.addToJmsMessageProperties(property);

        assertTrue(message.getJmsMessageProperties().contains(property));
        assertEquals(message.getMessageId(), property.getMessageId());
    }
}
