package com.quasavio.kanaha.tcdrivermanager.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InspectDeviceModelTest {

    /** The summary of a device model names the workflows it uses and the commands they run. */
    @Test
    public void summarizesTheWorkflowsAndCommandsOfADeviceModel() throws Exception {
        OldModelData.open();
        String out = OldModelData.run(new Runnable() {
            public void run() {
                InspectDeviceModel.main(new String[] {"Inspected Model"});
            }
        });
        assertTrue(out, out.contains("1 Workflows used:" + System.getProperty("line.separator") + "  \"deploy\""));
        assertTrue(out, out.contains("1 SimpleCommands used:" + System.getProperty("line.separator") + "  \"ping\""));
        assertTrue(out, out.contains("1 DriverTypes used:" + System.getProperty("line.separator") + "  \"shell\""));
    }
}
