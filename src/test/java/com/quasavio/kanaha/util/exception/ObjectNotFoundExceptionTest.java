package com.quasavio.kanaha.util.exception;

import static org.junit.Assert.assertTrue;

import java.sql.SQLException;

import org.junit.Test;

public class ObjectNotFoundExceptionTest {

    /** The failure that an exception with a message parameter wraps shows in its log string. */
    @Test
    public void logStringShowsTheNestedFailure() {
        ObjectNotFoundException e = new ObjectNotFoundException(ErrorCode.COPJEE031EdcmObjectNotFound, "server",
                new SQLException("table dcm_object is locked"));
        assertTrue(e.getLogString(), e.getLogString().contains("NESTED EXCEPTION: MESSAGE = table dcm_object is locked"));
    }
}
