package com.quasavio.kanaha.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlSettingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aMissingReportFileGivesZeroAndTheJvmGoesOn() throws Exception {
        String old = System.getProperty("kanaha.config");
        System.setProperty("kanaha.config", tmp.getRoot().toURI().toString());
        try {
            assertEquals(0L, XmlSetting.getReportConfigLastModified());
        } finally {
            if (old == null) System.clearProperty("kanaha.config"); else System.setProperty("kanaha.config", old);
        }
    }
}
