/*
 * Carries recorder failures. Each constructor passes its error code, optional message text or text
 * array and optional cause straight to KanahaApplicationException, adding no state of its own.
 */
package com.quasavio.kanaha.util.jms.playerrecorder;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

public class RecorderException extends KanahaApplicationException {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  public RecorderException(ErrorCode aErrorCode) {
    super(aErrorCode);
  }

  public RecorderException(ErrorCode aErrorCode, String message) {
    super(aErrorCode, message);
  }

  public RecorderException(ErrorCode aErrorCode, String message, Throwable nested) {
    super(aErrorCode, message, nested);
  }

  /**
   * The String[] forms pass several message parts, and the parent class decides how they are
   * combined.
   */
  public RecorderException(ErrorCode aErrorCode, String[] message) {
    super(aErrorCode, message);
  }

  public RecorderException(ErrorCode aErrorCode, String[] message, Throwable nested) {
    super(aErrorCode, message, nested);
  }

  public RecorderException(ErrorCode aErrorCode, Throwable nested) {
    super(aErrorCode, nested);
  }


}
