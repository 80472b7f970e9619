package com.quasavio.kanaha.tcdrivermanager.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TraverseWorkflowTest {

    /** The traversal of a workflow by id shows the command its step runs. */
    @Test
    public void traversesAWorkflowGivenById() throws Exception {
        OldModelData.open();
        String out = OldModelData.run(new Runnable() {
            public void run() {
                TraverseWorkflow.main(new String[] {String.valueOf(OldModelData.deploy.getId())});
            }
        });
        assertTrue(out, out.contains("deploy"));
        assertTrue(out, out.contains("ping"));
    }
}
