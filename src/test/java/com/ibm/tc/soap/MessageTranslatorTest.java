package com.ibm.tc.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The SOAP service class as a plain class, its proxy to the message translator bean replaced. */
public class MessageTranslatorTest {

    @Test
    public void xmlParametersWithAParamLackingItsValueAreRefusedNotSentAsPairs() throws Exception {
        final List<Object> sent = new ArrayList<Object>();
        MessageTranslator translator = new MessageTranslator();
        translator.messageTranProxy = (IMessageTranslatorProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { IMessageTranslatorProxy.class }, (proxy, method, args) -> { sent.add(args[2]); return Integer.valueOf(1); });
        try {
            translator.createDeploymentRequest("", "My_Workflow",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><params><param name=\"Greeting\"/></params>");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(0, sent.size());
        }
    }
}
