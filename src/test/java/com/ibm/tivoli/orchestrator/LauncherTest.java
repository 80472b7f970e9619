package com.ibm.tivoli.orchestrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LauncherTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void runsTheMainOfAJarInTioHomeLibWithTheRemainingArguments() throws Exception {
        File src = tmp.newFolder("src");
        File source = new File(src, "Target.java");
        Files.write(source.toPath(), ("package launchertest; public class Target {"
                + " public static void main(String[] a) {"
                + "  System.setProperty(\"launchertest.args\", String.join(\",\", a));"
                + "  System.setProperty(\"launchertest.resource\", String.valueOf("
                + "   Thread.currentThread().getContextClassLoader().getResource(\"launchertest/data.txt\")));"
                + " } }").getBytes(StandardCharsets.UTF_8));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getPath(), source.getPath()));

        File home = tmp.newFolder("home");
        File lib = new File(home, "lib");
        lib.mkdirs();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(lib, "target.jar")))) {
            jar.putNextEntry(new JarEntry("launchertest/Target.class"));
            jar.write(Files.readAllBytes(new File(src, "launchertest/Target.class").toPath()));
            jar.putNextEntry(new JarEntry("launchertest/data.txt"));
            jar.write("x".getBytes(StandardCharsets.UTF_8));
        }

        ClassLoader before = Thread.currentThread().getContextClassLoader();
        System.setProperty("tio.home", home.getPath());
        try {
            Launcher.main(new String[] {"launchertest.Target", "one", "two"});
        } finally {
            System.clearProperty("tio.home");
            Thread.currentThread().setContextClassLoader(before);
        }
        assertEquals("one,two", System.getProperty("launchertest.args"));
        assertNotNull(System.getProperty("launchertest.resource"));
        assertEquals(true, System.getProperty("launchertest.resource").contains("target.jar"));
    }
}
