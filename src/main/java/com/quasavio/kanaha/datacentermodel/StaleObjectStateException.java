package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Thrown when an update finds that the object was changed by someone else since it was read. The
 * DCM query engine runs such an update again.
 */
public class StaleObjectStateException extends DataCenterSystemException {

	public StaleObjectStateException(ErrorCode error, String messageParameter) {
		super(error, messageParameter);
	}
}
