package com.quasavio.kanaha.dataacquisitionengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/** The filters a signal's metric tree is built of, on metrics that read given values. */
public class FiltersTest {

    /** Reads its values one after the other, then keeps the last. */
    static class Values extends MetricFilter {
        private final double[] values;
        private int next = 0;
        boolean available = true;

        Values(MetricContext context, double[] values) {
            super(context, null);
            this.values = values;
        }

        public double value() {
            return values[Math.min(next++, values.length - 1)];
        }

        public boolean available() {
            return available;
        }

        public void removeDown() {
        }

        public String getXmlString() {
            return "<values/>";
        }
    }

    private static Values values(double... values) {
        return new Values(null, values);
    }

    private static final MetricContext CLUSTER = new MetricContext(MetricContext.CLUSTER, 10, null);

    @Test
    public void lowPassFeedsBackItsOutputsThenBoundsAndSilencesWhatItReturns() throws Exception {
        // y[n] = (0.5 x[n] + 0.5 x[n-1] + 0.5 y[n-1]) / 1.0, max 5, values under 1.5 read as 0
        LowPassFilter filter = new LowPassFilter(CLUSTER, null, -1.0, 5.0, 1.5,
            new double[] { 0.5, 0.5 }, new double[] { 1.0, -0.5 });
        filter.setChild(values(2, 4, 4));
        assertEquals(0.0, filter.value(), 1e-9);
        // the history keeps the 1.0 the threshold hid: 2 + 1 + 0.5
        assertEquals(3.5, filter.value(), 1e-9);
        // 4 + 1.75 = 5.75, bounded
        assertEquals(5.0, filter.value(), 1e-9);
    }

    @Test
    public void aggregatorsUseOnlyTheAvailableChildren() {
        Values off = values(100);
        off.available = false;
        List metrics = Arrays.asList(new MetricFilter[] { off, values(4), values(6) });
        assertEquals(5.0, new AverageAggregator().value(metrics), 1e-9);
        assertEquals(10.0, new SummaryAggregator().value(metrics), 1e-9);
        assertEquals(4.0, new FirstAvailableAggregator().value(metrics), 1e-9);
        List none = Arrays.asList(new MetricFilter[] { off });
        assertEquals(0.0, new AverageAggregator().value(none), 1e-9);
        assertEquals(0.0, new SummaryAggregator().value(none), 1e-9);
        assertEquals(0.0, new FirstAvailableAggregator().value(none), 1e-9);
    }

    /** Servers 1 to 3 belong to the cluster; 1 and 2 are there from the start. */
    static class Servers implements ChildFactory {
        public MetricContext getChild(int childType, int childId) {
            return childId <= 3 ? new MetricContext(childType, childId, null) : null;
        }

        public Collection getChildren() {
            List children = new ArrayList();
            children.add(getChild(MetricContext.SERVER, 1));
            children.add(getChild(MetricContext.SERVER, 2));
            return children;
        }
    }

    /** Each server reads its own id. */
    static class IdInfo extends MetricInfo {
        IdInfo() {
            super(MetricContext.SERVER, "id");
        }

        MetricFilter newMetric(DataAcquisitionEngineImpl dae, MetricFilter parent, MetricContext context) {
            return new Values(context, new double[] { context.getId() });
        }
    }

    @Test
    public void anAggregatingFilterTakesEachServerOfItsClusterOnce() throws Exception {
        System.setProperty("kanaha.config", new File("src/test/resources/dae").toURI().toString());
        DataAcquisitionEngineImpl dae = new DataAcquisitionEngineImpl(null, new DefaultConfigHandler(null));
        AggregatingFilter filter = new AggregatingFilter(dae, CLUSTER, null, new IdInfo(),
            new AverageAggregator(), new Servers());
        assertTrue(filter.available());
        assertEquals(1.5, filter.value(), 1e-9);

        filter.addServer(1, 10, 3);
        filter.addServer(1, 10, 3);
        filter.addServer(1, 10, 2);
        filter.addServer(1, 10, 7);
        assertEquals(2.0, filter.value(), 1e-9);

        filter.removeDown();
        assertFalse(filter.available());
    }

    @Test
    public void theLoadBalancersAndAdminServersOfAClusterAreChildrenUnderTheirOwnIds() throws Exception {
        System.setProperty("kanaha.config", new File("src/test/resources/dae").toURI().toString());
        DataAcquisitionEngineImpl dae = new DataAcquisitionEngineImpl(null, new DefaultConfigHandler(null));
        final List members = new ArrayList();
        for (int id = 21; id <= 22; id++) {
            LoadBalancer member = new LoadBalancer();
            member.setId(id);
            members.add(member);
        }
        // the model gives cluster 10 the members 21 and 22, whatever it is asked
        CommonUC dcm = (CommonUC) Proxy.newProxyInstance(CommonUC.class.getClassLoader(),
            new Class[] { CommonUC.class }, (proxy, method, args) -> members);
        ChildFactory[] factories = { new ClusterLoadBalancersSet(dcm, 10), new ClusterAdminServersSet(dcm, 10) };
        for (int i = 0; i < factories.length; i++) {
            AggregatingFilter filter = new AggregatingFilter(dae, CLUSTER, null, new IdInfo(),
                new AverageAggregator(), factories[i]);
            assertEquals(21.5, filter.value(), 1e-9);
        }
    }
}
