package com.ibm.tivoli.orchestrator.apptopo;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class RequirementTest {

    /** A module without the capability offers no value: a numeric minimum is then not met. */
    @Test
    public void aMissingValueDoesNotMeetAMinimum() {
        Requirement memory = new Requirement();
        memory.setName("memory.size");
        memory.setValue("1024");

        assertFalse(memory.isValueInRange(null));
    }
}
