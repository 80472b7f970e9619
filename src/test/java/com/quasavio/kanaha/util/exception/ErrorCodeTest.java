package com.quasavio.kanaha.util.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.junit.Test;

public class ErrorCodeTest {

    private static List<Object> constants(Class<?> owner, Class<?> type) throws IllegalAccessException {
        List<Object> result = new ArrayList<Object>();
        for (Field field : owner.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType())) {
                Object value = field.get(null);
                assertEquals(field.getName(), type == MessageCode.class ? ((MessageCode) value).getName() : ((ErrorCode) value).getName());
                result.add(value);
            }
        }
        return result;
    }

    private static int base(String name) {
        String category = name.substring(3, 6);
        return "TST".equals(category) ? 30000 : ("COMDEXJEEPEZTDMUTL".indexOf(category) / 3 + 1) * 1000;
    }

    @Test
    public void everyConstantIsFoundByItsNameAndHasTheCodeItsNameSpells() throws Exception {
        List<Object> codes = constants(ErrorCode.class, ErrorCode.class);
        assertEquals(814, codes.size());
        Set<Integer> numbers = new HashSet<Integer>();
        for (Object o : codes) {
            ErrorCode code = (ErrorCode) o;
            assertSame(code, ErrorCode.getErrorCode(code.getName().toLowerCase()));
            assertEquals(code.getName(), base(code.getName()) + Integer.parseInt(code.getName().substring(6, 9)), code.getCode());
            assertTrue("code used twice: " + code, numbers.add(Integer.valueOf(code.getCode())));
        }
        assertSame(DEErrorCode.COPDEX139EschInconsistentNameOfArgument, ErrorCode.getErrorCode("COPDEX139EschInconsistentNameOfArgument"));
        assertEquals(2139, DEErrorCode.COPDEX139EschInconsistentNameOfArgument.getCode());
        assertSame(ErrorCode.COPJEE031EdcmObjectNotFound, DEErrorCode.COPJEE031EdcmObjectNotFound);
    }

    @Test
    public void everyCodeHasAMessageAndTheMessageTakesTheCallersParameters() throws Exception {
        ResourceBundle bundle = ResourceBundle.getBundle("com.quasavio.kanaha.util.exception.LocalStrings", Locale.ENGLISH);
        List<Object> all = constants(ErrorCode.class, ErrorCode.class);
        all.addAll(constants(DEErrorCode.class, DEErrorCode.class));
        for (Object o : all) {
            assertTrue(((ErrorCode) o).getName(), bundle.containsKey(((ErrorCode) o).getName()));
        }
        for (Object o : constants(MessageCode.class, MessageCode.class)) {
            assertTrue(((MessageCode) o).getName(), bundle.containsKey(((MessageCode) o).getName()));
        }
        assertEquals("COPCOM076E dcm no more JDBC connections",
            ErrorCode.COPCOM076EdcmNoMoreJDBCConnections.getMessage(Locale.ENGLISH));
        assertEquals("COPCOM101E dcm server is not valid for pool",
            new KanahaApplicationException(ErrorCode.COPCOM101Edcm_isNotValidFor_, new String[] { "server", "pool" })
                .getMessage(Locale.ENGLISH));
        assertEquals("COPCOM110E invalid file name: don't",
            new KanahaSystemException(ErrorCode.COPCOM110EinvalidFileName, "don't").getMessage(Locale.ENGLISH));
    }
}
