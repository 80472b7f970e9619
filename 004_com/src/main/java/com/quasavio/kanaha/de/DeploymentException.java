package com.quasavio.kanaha.de;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * The checked exception of the deployment engine and its Java plug-ins. Each constructor only
 * forwards to KanahaApplicationException; the one taking another Kanaha application exception
 * keeps that exception's error code and message parameters and makes it the cause.
 */
public class DeploymentException extends KanahaApplicationException {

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

    /**
     * The line and column of the workflow source the error was raised at; -1 until set.
     */
    private int sourceLine = -1;
    private int sourceColumn = -1;

    public void setSourcePosition(int line, int column) {
        this.sourceLine = line;
        this.sourceColumn = column;
    }

    public boolean hasSourcePosition() {
        return sourceLine >= 0;
    }

    public int getSourceLine() {
        return sourceLine;
    }

    public int getSourceColumn() {
        return sourceColumn;
    }
}
