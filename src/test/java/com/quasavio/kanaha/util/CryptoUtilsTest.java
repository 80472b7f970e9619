package com.quasavio.kanaha.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.Launcher;
import com.quasavio.kanaha.util.exception.CryptoException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class CryptoUtilsTest {

    @BeforeClass
    public static void useTheConfigFolder() {
        System.setProperty("kanaha.config", new File("config").toURI().toString());
    }

    private static String launch(String... args) throws Exception {
        PrintStream out = System.out;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Launcher.main(args);
        } finally {
            System.setOut(out);
            Thread.currentThread().setContextClassLoader(loader);
        }
        return buffer.toString().trim();
    }

    @Test
    public void aGeneratedKeyEncryptsAValueThatDecryptsToItself() throws Exception {
        String key = launch(CryptoUtils.class.getName(), "generate");
        assertEquals(32, key.length());
        assertTrue(CryptoUtils.validateBase64(key));

        String secret = launch(CryptoUtils.class.getName(), "encrypt", key, "s3cret pass");
        assertFalse(secret.contains("s3cret"));
        assertEquals("s3cret pass", launch(CryptoUtils.class.getName(), "decrypt", key, secret));
    }

    @Test
    public void aWrongKeyFailsAndTheDatabaseKeyComesFromTheConfiguration() throws Exception {
        String secret = CryptoUtils.dbEncrypt("s3cret pass");
        assertEquals("s3cret pass", CryptoUtils.dbDecrypt(secret));
        assertEquals(secret, CryptoUtils.encrypt("s3cret pass", "KsIjuv3Bs80ZCHl/AQ26oa49+EmGf1iM"));
        try {
            CryptoUtils.decrypt(secret, "j98aksfQMdVA2Tc9kVFY3CX3trmMrQ0p");
            fail();
        } catch (CryptoException e) {
            assertEquals(ErrorCode.COPCOM119EsecCryptoException, e.getErrorCode());
        }
        try {
            CryptoUtils.decrypt(secret, "j98aksfQMdVA2Tc9kVFY3CX3");
            fail();
        } catch (CryptoException e) {
            assertEquals(ErrorCode.COPCOM121EsecInvalidEncryptionKeySize, e.getErrorCode());
            assertEquals("24", e.getMessageParameters()[0]);
        }
        try {
            CryptoUtils.encrypt("", "j98aksfQMdVA2Tc9kVFY3CX3trmMrQ0p");
            fail();
        } catch (CryptoException e) {
            assertEquals(ErrorCode.COPCOM118EsecCannotEncryptEmptyString, e.getErrorCode());
        }
    }
}
