package com.quasavio.kanaha.jms.invocation;

import static org.junit.Assert.assertEquals;

import com.quasavio.ejb.operatingmode.EffectiveModeChangeListener;
import com.quasavio.ejb.resource.ClusterChangeListener;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Method calls over the Invocation topic of the embedded broker (the tests' jndi.properties, vm://):
 * the encoder a listener interface names publishes the call, the decoder makes it on the listener.
 */
public class InvocationFactoryTest {

    @BeforeClass
    public static void config() throws Exception {
        File config = new File("config");
        System.setProperty("kanaha.config", config.toURI().toString());
        Thread.currentThread().setContextClassLoader(
            new URLClassLoader(new URL[] { new File("src/test/resources/broker").toURI().toURL() }, InvocationFactoryTest.class.getClassLoader()));
    }

    /** Keeps the calls it gets as text. */
    static class Calls implements ClusterChangeListener, EffectiveModeChangeListener {
        final List calls = new ArrayList();

        synchronized void add(String call) {
            calls.add(call);
            notifyAll();
        }

        synchronized List await(int count) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (calls.size() < count && System.currentTimeMillis() < end) {
                wait(100);
            }
            return new ArrayList(calls);
        }

        public void addServerToCluster(int clusterId, int serverId) {
            add("add " + clusterId + " " + serverId);
        }

        public void removeServerFromCluster(int clusterId, int serverId) {
            add("remove " + clusterId + " " + serverId);
        }

        public void onClusterManagedEvent(int clusterId, boolean managed) {
            add("managed " + clusterId + " " + managed);
        }

        public void effectiveModeChanged(int typeId, int objectId, String oldMode, String newMode) {
            add("mode " + typeId + " " + objectId + " " + oldMode + " " + newMode);
        }
    }

    @Test
    public void aCallOnTheProxyReachesTheListenersOfItsInterfaceOnlyWithItsArguments() throws Exception {
        Invocation invocation = InvocationFactory.getInstance();
        Calls clusters = new Calls();
        Calls modes = new Calls();
        invocation.addListener(clusters, ClusterChangeListener.class);
        invocation.addListener(modes, EffectiveModeChangeListener.class);
        try {
            ClusterChangeListener proxy = (ClusterChangeListener) invocation.createProxy(ClusterChangeListener.class);
            proxy.addServerToCluster(5, 9);
            proxy.onClusterManagedEvent(5, false);
            ((EffectiveModeChangeListener) invocation.createProxy(EffectiveModeChangeListener.class))
                .effectiveModeChanged(3, 9, "normal", "maintenance");

            assertEquals("[add 5 9, managed 5 false]", clusters.await(2).toString());
            assertEquals("[mode 3 9 normal maintenance]", modes.await(1).toString());
        } finally {
            invocation.removeListener(clusters);
            invocation.removeListener(modes);
        }
    }
}
