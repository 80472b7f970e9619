package com.quasavio.kanaha.faultmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * FaultManagementImpl started and stopped as its container does, with the shipped settings and
 * with settings that name a plug-in class the class path lacks.
 */
public class FaultManagementImplTest {

    private final List<String> logged = new ArrayList<String>();
    private final AppenderSkeleton appender = new AppenderSkeleton() {
        protected void append(LoggingEvent event) {
            logged.add(event.getRenderedMessage());
        }
        public void close() {
        }
        public boolean requiresLayout() {
            return false;
        }
    };

    @Before
    public void listen() {
        Logger.getLogger(FaultManagementImpl.class).addAppender(appender);
    }

    @After
    public void stopListening() {
        Logger.getLogger(FaultManagementImpl.class).removeAppender(appender);
    }

    @Test
    public void theShippedSettingsStartNoPlugin() throws Exception {
        System.setProperty("kanaha.config", new File("config").toURI().toString());
        FaultManagementImpl impl = new FaultManagementImpl(null);
        impl.start();
        impl.stop();
        assertEquals(new ArrayList<String>(), logged);
    }

    @Test
    public void anEnabledPluginWhoseClassIsMissingIsReportedAndTheRestStillStart() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "fmconfig").toFile();
        Files.write(new File(dir, "faultmanagement.xml").toPath(), ("<faultmanagement>"
                + "<plugin name=\"gone\" enabled=\"TRUE\"><classname>com.example.NoSuchPlugin</classname></plugin>"
                + "<plugin name=\"off\" enabled=\"false\"><classname>com.example.AlsoMissing</classname></plugin>"
                + "</faultmanagement>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        FaultManagementImpl impl = new FaultManagementImpl(null);
        impl.start();
        impl.stop();
        assertEquals(2, logged.size());
        assertEquals("Plugin gone", logged.get(0));
        assertTrue(logged.get(1), logged.get(1).contains("COPJEE064"));
        assertTrue(logged.get(1), logged.get(1).contains("com.example.NoSuchPlugin"));
    }
}
