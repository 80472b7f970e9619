package com.quasavio.kanaha.datacentermodel.inprocess;

import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.FileSystemMountSettings;
import com.quasavio.kanaha.datacentermodel.UCFactory;

import java.util.Collection;
import java.util.Iterator;

import org.junit.Test;

public class FindAllFileSystemMountSettingsTest {

    @Test
    public void findAllReturnsTheStoredMountSettings() throws Exception {
        TestDcmDatabase.open();
        CommonUC common = UCFactory.newCommonUC();
        int id = common.createFileSystemMountSettings(new FileSystemMountSettings(-1, "/fam-mnt", -1, -1));

        Collection all = common.findAllFileSystemMountSettings();
        boolean found = false;
        for (Iterator i = all.iterator(); i.hasNext();) {
            found |= ((FileSystemMountSettings) i.next()).getId() == id;
        }
        assertTrue(found);
    }
}
