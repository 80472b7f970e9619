package com.ibm.tivoli.orchestrator.engines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.objectiveAnalyzer.tio.TIODaeSingleton;
import com.quasavio.ejb.recommendations.Recommendations;
import com.quasavio.ejb.recommendations.RecommendationsHome;
import com.quasavio.kanaha.dataacquisitionengine.Sample;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.FaultManagementUC;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.faultmanagement.FaultManagementPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.jdom.Element;
import org.junit.Test;

/**
 * The policy engine's main on an empty data centre in H2: its blocks start (the data acquisition
 * engine polls, a fault-management plug-in is loaded) and the resource broker's first decision
 * cycle hands the recommendations bean no change. The bean is not in the
 * program; the naming the program uses here serves a recording one under its name and the
 * embedded JMS broker's names (the tests' jndi.properties) for the rest.
 */
public class PolicyEngineTest {

    static final BlockingQueue cycles = new ArrayBlockingQueue(10);
    static final BlockingQueue started = new ArrayBlockingQueue(10);

    /** A fault-management plug-in the test's faultmanagement.xml names: its init records the DCM it is handed. */
    public static class Plugin implements FaultManagementPlugin {
        public void init(FaultManagementUC dcm, Element config) {
            started.add(dcm);
        }
        public void cancel() {
        }
    }

    public static class Naming implements InitialContextFactory {
        public Context getInitialContext(Hashtable env) throws javax.naming.NamingException {
            Properties jms = new Properties();
            try (FileInputStream in = new FileInputStream("src/test/resources/broker/jndi.properties")) {
                jms.load(in);
            } catch (java.io.IOException e) {
                throw new javax.naming.NamingException(e.toString());
            }
            final Context broker = new ActiveMQInitialContextFactory().getInitialContext(new Hashtable(jms));
            return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class},
                new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                        if (m.getName().equals("lookup") && RecommendationsHome.COMP_NAME.equals(String.valueOf(a[0]))) {
                            return recorder(RecommendationsHome.class);
                        }
                        try {
                            return m.invoke(broker, a);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
        }
    }

    static Object recorder(Class iface) {
        return Proxy.newProxyInstance(PolicyEngineTest.class.getClassLoader(), new Class[] {iface},
            new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    if (m.getName().equals("create")) {
                        return recorder(Recommendations.class);
                    }
                    if (m.getName().equals("processRecommendations")) {
                        cycles.add(a);
                    }
                    return null;
                }
            });
    }

    @Test
    public void startsAndRunsADecisionCycleWithNoChangeOnAnEmptyDataCentre() throws Exception {
        TestDcmDatabase.open();
        File config = new File(new URI(System.getProperty("kanaha.config")));
        Files.copy(new File("config/user-factory.xml").toPath(), new File(config, "user-factory.xml").toPath());
        Files.copy(new File("config/jndi.xml").toPath(), new File(config, "jndi.xml").toPath());
        Files.write(new File(config, "tdnetwork.xml").toPath(), "<tdnetwork/>".getBytes("UTF-8"));
        Files.copy(new File("src/test/resources/dae/dae.xml").toPath(), new File(config, "dae.xml").toPath());
        Files.write(new File(config, "faultmanagement.xml").toPath(), ("<faultmanagement><plugin name=\"p\" enabled=\"true\">"
            + "<classname>" + Plugin.class.getName() + "</classname></plugin></faultmanagement>").getBytes("UTF-8"));
        int rb = KanahaComponent.RESOURCE_BROKER.getId();
        UCFactory.newCommonUC().setProperty(DcmObjectId.KANAHA, rb, "resource-broker-startup-delay-msec", "0");
        UCFactory.newCommonUC().setProperty(DcmObjectId.KANAHA, rb, "resource-broker-iteration-period-msec", "3600000");
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());

        PolicyEngine.main(new String[0]);

        Object[] cycle = (Object[]) cycles.poll(30, TimeUnit.SECONDS);
        assertNotNull("no decision cycle reached the recommendations bean", cycle);
        assertEquals(0, ((int[]) cycle[0]).length);
        assertEquals(0, ((int[]) cycle[1]).length);
        // the data acquisition engine polls (started by its listener), the fault plug-in is loaded
        TIODaeSingleton.getInstance().getDae().addSampleListener(sample -> started.add(sample));
        assertTrue(started.poll(10, TimeUnit.SECONDS) instanceof FaultManagementUC);
        assertTrue(started.poll(10, TimeUnit.SECONDS) instanceof Sample);
    }
}
