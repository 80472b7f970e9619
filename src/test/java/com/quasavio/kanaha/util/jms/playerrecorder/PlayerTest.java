package com.quasavio.kanaha.util.jms.playerrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.jms.JMSDestination;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.jms.JMSQueueSynchReceiver;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.jms.Message;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerTest {

    @BeforeClass
    public static void config() throws Exception {
        File config = new File("config");
        System.setProperty("kanaha.config", config.toURI().toString());
        // config/jndi.properties binds the names to the embedded broker on vm://
        Thread.currentThread().setContextClassLoader(
            new URLClassLoader(new URL[] { config.toURI().toURL() }, PlayerTest.class.getClassLoader()));
    }

    @Test
    public void replaysAFileOfTwoMessagesToTheRequestsQueueInOrder() throws Exception {
        JMSDestination requests = JMSDestination.DE_INPUT_QUEUE;
        JMSQueueSynchReceiver receiver = new JMSQueueSynchReceiver(
            requests.getConnectionFactoryJNDIName(), requests.getNameJNDI(), true);
        try {
            new Player().playFromFile("src/test/resources/jms/two-requests.xml");
            List received = new ArrayList();
            long end = System.currentTimeMillis() + 10000;
            while (received.size() < 2 && System.currentTimeMillis() < end) {
                Message message = receiver.receiveNoWait();
                if (message != null) {
                    received.add(message);
                } else {
                    Thread.sleep(50);
                }
            }
            assertEquals(2, received.size());
            assertEquals("first", ((Message) received.get(0)).getStringProperty("order"));
            assertEquals("request", ((Message) received.get(0)).getJMSType());
            assertEquals("second", ((Message) received.get(1)).getStringProperty("order"));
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
