package com.quasavio.kanaha.dataacquisitionengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** How DefaultConfigHandler builds signals and drivers from dae.xml, and what it refuses. */
public class DefaultConfigHandlerTest {

    private static final String CPU_FILTER = "<filter name='cpu'><property name='order' value='1'/>"
        + "<property name='input-coefficient.0' value='0.5'/><property name='input-coefficient.1' value='0.5'/>"
        + "<property name='output-coefficient.0' value='1.0'/><property name='output-coefficient.1' value='0.0'/></filter>";

    private static DefaultConfigHandler handler(String body) throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "daeconfig").toFile();
        Files.write(new File(dir, "dae.xml").toPath(),
            ("<data-acquisition-engine polling-period='500'>" + body + "</data-acquisition-engine>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        return new DefaultConfigHandler(null);
    }

    @Test
    public void theShippedConfigurationBuildsTheSignalsOfClustersFromTheirChildren() throws Exception {
        System.setProperty("kanaha.config", new File("config").toURI().toString());
        DefaultConfigHandler config = new DefaultConfigHandler(null);
        assertEquals(30000L, config.getPollingPeriod());
        assertEquals(20000L, config.getDriverTimeout());

        AggregatingFilterInfo cpu = (AggregatingFilterInfo)
            config.getMetricInfo(10, MetricContext.CLUSTER, SignalType.CPU_UTILIZATION);
        assertTrue(cpu.aggregator instanceof AverageAggregator);
        assertTrue(cpu.childFactory instanceof ClusterServersSet);
        // the servers' own form of the signal, filtered
        assertTrue(((LowPassFilterInfo) cpu.childInfo).childInfo instanceof DriverMetricInfo);

        LowPassFilterInfo response = (LowPassFilterInfo)
            config.getMetricInfo(10, MetricContext.CLUSTER, SignalType.RESPONSE_TIME);
        AggregatingFilterInfo balancers = (AggregatingFilterInfo) response.childInfo;
        assertTrue(balancers.aggregator instanceof FirstAvailableAggregator);
        assertTrue(balancers.childFactory instanceof ClusterLoadBalancersSet);
        assertTrue(((AggregatingFilterInfo) ((LowPassFilterInfo) config.getMetricInfo(10, MetricContext.CLUSTER,
            SignalType.ARRIVAL_RATE)).childInfo).aggregator instanceof SummaryAggregator);
        assertTrue(config.getMetricInfo(10, MetricContext.CLUSTER, SignalType.NUMBER_OF_SERVERS)
            instanceof ServerCountMetricInfo);
    }

    @Test
    public void aContextWithoutADriverIsReadByTheNullDriverAndPeriodsDefault() throws Exception {
        DefaultConfigHandler config = handler("");
        assertEquals(500L, config.getPollingPeriod());
        assertEquals(20000L, config.getDriverTimeout());
        MetricContext server = new MetricContext(MetricContext.SERVER, 7, null);
        Driver driver = config.newDriver(1, server);
        assertEquals(NullDriver.class, driver.getClass());
        assertEquals(server, driver.getContext());
    }

    private static void refused(String body, SignalType signal, ErrorCode code) throws Exception {
        try {
            handler(body).getMetricInfo(1, MetricContext.CLUSTER, signal);
            fail();
        } catch (SubscriptionException e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void badSignalsAreRefused() throws Exception {
        refused("<signal name='cpu-utilization' context='cluster' children='servers' aggregation='median'/>"
            + "<signal name='cpu-utilization' context='server'/>",
            SignalType.CPU_UTILIZATION, ErrorCode.COPPEZ050EdaeUnknownAggregation);
        refused("<signal name='cpu-utilization' context='cluster' children='switches' aggregation='average'/>",
            SignalType.CPU_UTILIZATION, ErrorCode.COPPEZ041EdaeInvalidConfig);
        refused("<signal name='response-time' context='cluster' filter='nowhere'/>",
            SignalType.RESPONSE_TIME, ErrorCode.COPPEZ041EdaeInvalidConfig);
        // configured for servers only
        refused("<signal name='cpu-utilization' context='server'/>",
            SignalType.CPU_UTILIZATION, ErrorCode.COPPEZ052EdaeUnknownSignal);
        // no driver metric reads it
        refused("<signal name='critical-cpu-utilization' context='cluster'/>",
            SignalType.CRITICAL_CPU_UTILIZATION, ErrorCode.COPPEZ049EdaeUknownMetric);
        refused("<signal name='response-time' context='cluster' filter='cpu'/>"
            + CPU_FILTER.replace("'1.0'", "'one'"),
            SignalType.RESPONSE_TIME, ErrorCode.COPPEZ046EdaeSubscriptionException);
    }

    @Test
    public void aFilterWithoutOneOfItsCoefficientsIsRefused() throws Exception {
        refused("<signal name='response-time' context='cluster' filter='cpu'/>"
            + CPU_FILTER.replace("<property name='output-coefficient.1' value='0.0'/>", ""),
            SignalType.RESPONSE_TIME, ErrorCode.COPPEZ046EdaeSubscriptionException);
    }

    @Test
    public void aDriverClassThatIsMissingOrNoDriverIsRefused() throws Exception {
        MetricContext server = new MetricContext(MetricContext.SERVER, 7, null);
        try {
            handler("<driver context='server' class='com.example.NoSuchDriver'/>").newDriver(1, server);
            fail();
        } catch (SubscriptionException e) {
            assertEquals(ErrorCode.COPPEZ038EdaeCannotLoadDriver, e.getErrorCode());
        }
        try {
            handler("<driver context='server' class='java.lang.Object'/>").newDriver(1, server);
            fail();
        } catch (SubscriptionException e) {
            assertEquals(ErrorCode.COPPEZ051EdaeUnknownDriverType, e.getErrorCode());
        }
    }
}
