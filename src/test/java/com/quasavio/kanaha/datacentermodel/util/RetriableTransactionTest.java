package com.quasavio.kanaha.datacentermodel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.sql.SQLException;

import org.junit.Test;

public class RetriableTransactionTest {

    /** Fails with the given exceptions in turn, then returns "done". */
    private static class Flaky extends RetriableTransaction {
        final RuntimeException[] failures;
        int calls;

        Flaky(RuntimeException... failures) {
            this.failures = failures;
        }

        public Object run() {
            if (calls < failures.length) {
                throw failures[calls++];
            }
            calls++;
            return "done";
        }
    }

    private static RuntimeException wrapped(String state, int code) {
        return new IllegalStateException("dcm", new SQLException("conflict", state, code));
    }

    @Test
    public void aDeadlockedAttemptIsRunAgainAndItsResultReturned() {
        Flaky tx = new Flaky(wrapped("40001", 0), wrapped("61000", 60));
        assertEquals("done", tx.execute());
        assertEquals(3, tx.calls);
    }

    @Test
    public void givesUpAfterTheLastAttemptWithTheLastFailure() {
        RuntimeException last = wrapped("72000", 8177);
        Flaky tx = new Flaky(wrapped("40001", -911), wrapped("40001", -913), last);
        try {
            tx.execute();
            fail();
        } catch (RuntimeException e) {
            assertSame(last, e);
        }
        assertEquals(RetriableTransaction.MAX_ATTEMPTS, tx.calls);
    }

    @Test
    public void otherFailuresAreNotRetried() {
        RuntimeException duplicate = wrapped("23000", 1);
        Flaky tx = new Flaky(duplicate);
        try {
            tx.execute();
            fail();
        } catch (RuntimeException e) {
            assertSame(duplicate, e);
        }
        assertEquals(1, tx.calls);
    }
}
