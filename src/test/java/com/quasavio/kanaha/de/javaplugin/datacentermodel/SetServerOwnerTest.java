package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** SetServerOwner run through doIt and then undoIt, on the test DCM database. */
public class SetServerOwnerTest {

    private static int server(String name, Integer ownerId) throws Exception {
        return UCFactory.newUserInterfaceUC().createServer(new Server(-1, DcmObjectType.SERVER, null, name, false, false, 22,
                ownerId, ownerId == null ? null : new Integer(DcmObjectType.SERVER.getId()), null));
    }

    @Test
    public void undoGivesTheServerBackToItsPreviousOwner() throws Exception {
        TestDcmDatabase.open();
        int oldOwner = server("owner-old", null);
        int newOwner = server("owner-new", null);
        int id = server("owned", new Integer(oldOwner));
        // a stack that keeps old values, as the undo step needs them
        final Map old = new HashMap();
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1)) {
            public String getVariableOldValue(String variableName) {
                return (String) old.get(variableName);
            }
            public void setVariableOldValue(String variableName, String value) {
                old.put(variableName, value);
            }
        };
        stack.setVariableNewValue(SetServerOwner.SERVER_ID_PROPNAME, String.valueOf(id));
        stack.setVariableNewValue(SetServerOwner.OWNER_ID_PROPNAME, String.valueOf(newOwner));

        new SetServerOwner().doIt(stack);
        assertEquals(new Integer(newOwner), UCFactory.newDeploymentEngineUC().findServer(id).getOwnerId());
        new SetServerOwner().undoIt(stack);
        assertEquals(new Integer(oldOwner), UCFactory.newDeploymentEngineUC().findServer(id).getOwnerId());
    }
}
