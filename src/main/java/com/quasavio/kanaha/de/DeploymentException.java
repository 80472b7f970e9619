package com.quasavio.kanaha.de;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * The checked exception of the deployment engine and its Java plug-ins. Each constructor only
 * forwards to KanahaApplicationException; the one taking another Kanaha application exception
 * keeps that exception's error code and message parameters and makes it the cause. An exception
 * raised while a workflow runs carries the line and column of the workflow source it was raised
 * at, once the engine or the thrower has set them.
 */
public class DeploymentException extends KanahaApplicationException {

    private boolean sourcePositionSet = false;

    private int sourceLine = 0;

    private int sourceColumn = 0;

    public DeploymentException(KanahaApplicationException kanahaException) {
        super(kanahaException);
    }

    public DeploymentException(ErrorCode errorCode) {
        super(errorCode);
    }

    public DeploymentException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }

    public DeploymentException(ErrorCode errorCode, String messageParameter, Throwable nestedException) {
        super(errorCode, messageParameter, nestedException);
    }

    public DeploymentException(ErrorCode errorCode, String[] messageParameters) {
        super(errorCode, messageParameters);
    }

    public DeploymentException(ErrorCode errorCode, String[] messageParameters, Throwable nestedException) {
        super(errorCode, messageParameters, nestedException);
    }

    public DeploymentException(ErrorCode errorCode, Throwable nestedException) {
        super(errorCode, nestedException);
    }

    public void setSourcePosition(int sourceLine, int sourceColumn) {
        this.sourceLine = sourceLine;
        this.sourceColumn = sourceColumn;
        sourcePositionSet = true;
    }

    public boolean hasSourcePosition() {
        return sourcePositionSet;
    }

    public int getSourceLine() {
        return sourceLine;
    }

    public int getSourceColumn() {
        return sourceColumn;
    }
}
