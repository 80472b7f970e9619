package com.ibm.tivoli.orchestrator.webui.storage.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.FileSystem;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * A file system opened for editing and saved as shown.
 */
public class FileSystemActionTest {

    @Test
    public void aReadOnlyFileSystemSavedUnchangedStaysReadOnly() throws Exception {
        TestDcmDatabase.open();
        FileSystem fs = new FileSystem();
        fs.setId(-1);
        fs.setLabel("data");
        fs.setFileSystemSize(1024L * 1024L * 1024L);
        fs.setFileSystemTypeId(1);
        fs.setLogicalVolumeId(1);
        fs.setReadOnly(true);
        int id = UCFactory.newUserInterfaceUC().createFileSystem(fs);

        HttpSession session = WebFixture.session("fs1");
        WebFixture.signIn(session, new User("admin"), null);
        FileSystemForm form = new FileSystemForm();
        form.setId(id);
        new FileSystemAction().execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "actionId", "editFileSystem"), WebFixture.response());
        new FileSystemAction().execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "actionId", "update"), WebFixture.response());

        FileSystem saved = UCFactory.newUserInterfaceUC().findFileSystem(id);
        assertEquals("data", saved.getLabel());
        assertTrue(saved.isReadOnly());
    }
}
