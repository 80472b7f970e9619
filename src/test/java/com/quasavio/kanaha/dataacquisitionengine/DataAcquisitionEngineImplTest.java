package com.quasavio.kanaha.dataacquisitionengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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

    @Test
    public void aSignalTheConfigurationDoesNotNameIsRefused() throws Exception {
        DataAcquisitionEngineImpl dae = new DataAcquisitionEngineImpl(null, new DefaultConfigHandler(null));
        try {
            dae.subscribe(1, 7, SignalType.RESPONSE_TIME);
            fail();
        } catch (SubscriptionException e) {
            assertEquals(ErrorCode.COPPEZ052EdaeUnknownSignal, e.getErrorCode());
        }
    }
}
