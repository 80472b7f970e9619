package com.ibm.twh.cop.nls;

import static org.junit.Assert.assertEquals;

import java.util.ResourceBundle;

import org.junit.Test;

public class COPnlsTest {

    private static final String[] LOCALES = { "en", "de", "es", "fr", "it", "ja", "ko", "pt_BR", "zh_CN", "zh_TW" };

    @Test
    public void everyLocaleHoldsTheKeysOfTheBaseBundle() throws Exception {
        ResourceBundle base = new COPnls();
        for (int i = 0; i < LOCALES.length; i++) {
            // Made directly, the bundle has no parent, so its keys are only its own.
            ResourceBundle bundle = (ResourceBundle) Class.forName("com.ibm.twh.cop.nls.COPnls_" + LOCALES[i])
                    .getDeclaredConstructor().newInstance();
            assertEquals(LOCALES[i], base.keySet(), bundle.keySet());
        }
    }
}
