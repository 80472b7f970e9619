package com.quasavio.kanaha.dataacquisitionengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataAcquisitionEngineImplTest {

    @BeforeClass
    public static void config() {
        System.setProperty("kanaha.config", new File("src/test/resources/dae").toURI().toString());
    }

    @Test
    public void deliversLowPassFilteredSamplesOfASubscribedServerSignal() throws Exception {
        DataAcquisitionEngineImpl dae = new DataAcquisitionEngineImpl(null, new DefaultConfigHandler(null));
        Signal signal = dae.subscribe(1, 7, SignalType.CPU_UTILIZATION);
        final List samples = new ArrayList();
        dae.addSampleListener(new SampleListener() {
            public void onSample(Sample sample) {
                synchronized (samples) {
                    samples.add(sample);
                    samples.notifyAll();
                }
            }
        });
        dae.startPolling();
        synchronized (samples) {
            long end = System.currentTimeMillis() + 10000;
            while (samples.size() < 2 && System.currentTimeMillis() < end) {
                samples.wait(500);
            }
        }
        dae.stopPolling();
        assertTrue(samples.size() >= 2);
        Sample first = (Sample) samples.get(0);
        assertTrue(signal.available(first));
        // the driver reads 0.5 each cycle; (0.5*x[n] + 0.5*x[n-1]) / 1.0 from a zero history
        assertEquals(0.25, signal.value(first), 1e-9);
        assertEquals(0.5, signal.value((Sample) samples.get(1)), 1e-9);
    }

    /** A server driver whose poll hangs and whose metric cannot be read; its replacement reads 0.5. */
    public static class HangingDriver extends NullDriver {
        public Driver cloneInstance() {
            return new HalfLoadDriver();
        }

        public void doPoll() {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
            }
        }
    }

    @Test
    public void aDriverStillPollingAtTheTimeoutIsReportedAndReplaced() throws Exception {
        DataAcquisitionEngineImpl dae = new DataAcquisitionEngineImpl(null, new DefaultConfigHandler(null) {
            public long getDriverTimeout() {
                return 200;
            }

            public Driver newDriver(int clusterId, MetricContext context) {
                Driver driver = new HangingDriver();
                driver.setContext(context);
                return driver;
            }
        });
        Signal signal = dae.subscribe(1, 7, SignalType.CPU_UTILIZATION);
        final List events = new ArrayList();
        dae.addSampleListener(new SampleListener() {
            public void onSample(Sample sample) {
                synchronized (events) {
                    events.add(sample);
                    events.notifyAll();
                }
            }
        });
        FailureListener failures = new FailureListener() {
            public void onFailure(Failure failure) {
                synchronized (events) {
                    events.add(failure);
                }
            }
        };
        Sampler.addFailureListener(failures);
        try {
            dae.startPolling();
            synchronized (events) {
                long end = System.currentTimeMillis() + 10000;
                while (events.size() < 2 && System.currentTimeMillis() < end) {
                    events.wait(500);
                }
            }
            dae.stopPolling();
        } finally {
            Sampler.removeFailureListener(failures);
        }
        Failure failure = (Failure) events.get(0);
        assertEquals(ErrorCode.COPPEZ040EdaeDriverTimeout, failure.getFailure().getErrorCode());
        assertEquals(7, failure.getContext().getId());
        // the same cycle reads the replacement
        assertTrue(signal.available((Sample) events.get(1)));
    }
}
