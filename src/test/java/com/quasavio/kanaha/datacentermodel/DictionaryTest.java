package com.quasavio.kanaha.datacentermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Locale;

import org.junit.Test;

public class DictionaryTest {

    @Test
    public void theConstantsAreFoundByIdAndByName() {
        assertSame(KanahaComponent.DEPLOYMENT_ENGINE, KanahaComponent.getKanahaComponent(5));
        assertSame(DcmObjectType.SERVER, DcmObjectType.getDcmObjectType("server"));
        assertEquals("server", DcmObjectType.getDcmObjectType(3).getName());
    }

    @Test
    public void localizedEntriesComeFromTheEnumsBundleAndEqualTheirConstants() {
        DcmObjectType localized = DcmObjectType.getDcmObjectType(21, Locale.ENGLISH);
        assertNotSame(DcmObjectType.BOOT_SERVER, localized);
        assertEquals("bootServer", localized.getName());
        assertEquals("Boot server", localized.getDescription());
        assertEquals(DcmObjectType.BOOT_SERVER, localized);
        assertEquals(DcmObjectType.size(), DcmObjectType.getAll(Locale.ENGLISH).size());
    }

    @Test
    public void entriesOfDifferentDictionariesAreNeverEqual() {
        // Both have id 2.
        assertFalse(DcmObjectType.CLUSTER.equals(KanahaComponent.SIMULATOR));
    }
}
