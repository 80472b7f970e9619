package com.quasavio.kanaha.util.logging;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogConfigFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsTheConfigOnTheClassPathInAFolderWithASpace() throws Exception {
        File dir = tmp.newFolder("log config");
        File prop = new File(dir, "log4j.prop");
        prop.createNewFile();
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { dir.toURI().toURL() }, null));
        try {
            assertEquals(prop.getPath(), LogConfigFile.findLogConfigFile());
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
    }
}
