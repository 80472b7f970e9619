package com.quasavio.kanaha.datacentermodel.util;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * A unit of data center model work that is run again when the database gives it up because of a
 * deadlock or a serialization conflict with another transaction. A subclass does the work in run(),
 * which opens its own transactions (through the use cases or the DCM query engine), so each
 * attempt starts afresh. execute() returns what run() returned.
 */
public abstract class RetriableTransaction {

	private static Logger log = Logger.getLogger(RetriableTransaction.class);

	/**
	 * How many times run() is called at most.
	 */
	public static final int MAX_ATTEMPTS = 3;

	public abstract Object run();

	/**
	 * Calls run() until it returns or fails for a reason other than a transaction conflict, or
	 * until MAX_ATTEMPTS calls have failed; the last failure is then thrown unchanged.
	 */
	public Object execute() {
		for (int attempt = 1;; attempt++) {
			try {
				return run();
			} catch (RuntimeException e) {
				if (attempt >= MAX_ATTEMPTS || !isTransactionConflict(e)) {
					throw e;
				}
				log.debug("transaction conflict, attempt " + attempt + " of " + MAX_ATTEMPTS + " failed", e);
			}
		}
	}

	/**
	 * True when the chain of causes holds an SQLException that reports a deadlock, a lock timeout
	 * or a serialization failure: SQLSTATE class 40 (transaction rollback), Oracle ORA-00060 and
	 * ORA-08177, DB2 SQL0911 and SQL0913.
	 */
	static boolean isTransactionConflict(Throwable e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof SQLException) {
				SQLException sql = (SQLException) t;
				String state = sql.getSQLState();
				int code = sql.getErrorCode();
				if ((state != null && state.startsWith("40")) || code == 60 || code == 8177 || code == -911 || code == -913) {
					return true;
				}
			}
			if (t.getCause() == t) {
				break;
			}
		}
		return false;
	}
}
