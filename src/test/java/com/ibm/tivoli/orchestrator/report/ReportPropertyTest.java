package com.ibm.tivoli.orchestrator.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

public class ReportPropertyTest {

    /** config/report.properties: each report's URL is the server name followed by its path. */
    @Test
    public void reportUrlIsTheServerNameAndTheReportsPath() throws Exception {
        System.setProperty("kanaha.config", new File("config").toURI().toString());
        ReportProperty reports = ReportProperty.getInstance();
        assertEquals("http://localhost:9080/reports/workflow", reports.getUrl(ReportProperty.WORKFLOW));
        assertNull(reports.getUrl("servername"));
    }
}
