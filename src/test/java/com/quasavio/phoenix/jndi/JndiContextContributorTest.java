package com.quasavio.phoenix.jndi;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;

import javax.jms.ConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.avalon.phoenix.BlockThreadContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JndiContextContributorTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void javaLookupGivesTheObjectTheLinkNames() throws Exception {
        File xml = new File(dir.getRoot(), "jndi.xml");
        FileWriter w = new FileWriter(xml);
        w.write("<jndi><initial-context><params>"
                + "<param name=\"java.naming.factory.initial\" value=\"org.apache.activemq.jndi.ActiveMQInitialContextFactory\"/>"
                + "<param name=\"java.naming.provider.url\" value=\"vm://localhost?broker.persistent=false\"/>"
                + "<param name=\"connectionFactoryNames\" value=\"TestFactory\"/>"
                + "</params><link local-name=\"java:comp/env/jms/factory/Test\" foreign-name=\"TestFactory\"/>"
                + "</initial-context></jndi>");
        w.close();
        String old = System.getProperty("kanaha.config");
        System.setProperty("kanaha.config", dir.getRoot().toURI().toString());
        try {
            JndiContextContributor.nonPhoenixSetup();
            Hashtable env = new Hashtable();
            env.put(Context.URL_PKG_PREFIXES, "com.quasavio.phoenix.jndi");
            Object found = new InitialContext(env).lookup("java:comp/env/jms/factory/Test");
            assertTrue(String.valueOf(found), found instanceof ConnectionFactory);
        } finally {
            BlockThreadContext.set(null);
            if (old == null) System.clearProperty("kanaha.config"); else System.setProperty("kanaha.config", old);
        }
    }
}
