package com.quasavio.kanaha.datacentermodel.util;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The <code>SQLExceptionFormatter</code> interface marks an object that is
 * capable of checking SQLExceptions for known Kanaha states and returning more
 * detailed explanations and messages about any detected state.
 *
 */
public interface SQLExceptionFormatter {
	/**
	 * Returns true if and only if a detailed explanation is available or any
	 * significant Kanaha state could be detected for the specified sqlException.
	 */
	boolean accepts(SQLException sqlException);

	/**
	 * Returns a String representation with a more detailed explanation of the
	 * SQLException.
	 */
	String format(final Connection conn, final SQLException sqlException) throws SQLException;
	
	/**
	 * Like format, this takes the connection and may itself throw SQLException. It returns an
	 * SQLException derived from the given one instead of a String.
	 */
	SQLException getException(final Connection conn, final SQLException sqlException) throws SQLException;
}
