package com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * A DCM query or the variables of its XML data do not follow the query language.
 */
public class SyntaxException extends DcmQueryEngineException {

  public SyntaxException(ErrorCode errorCode, String messageParameter) {
    super(errorCode, messageParameter);
  }

  public SyntaxException(ErrorCode errorCode, String[] messageParameters) {
    super(errorCode, messageParameters);
  }
}
