/*
 * Abstract base for compilation errors tied to a place in the workflow source. Each constructor
 * forwards its error code, message parameters or cause to the KanahaSystemException constructor of
 * the same shape, then records the line and column through setSourcePosition. Subclasses pick a
 * constructor by how many message parameters their error code takes: none, a single string, or a
 * string array.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

public abstract class WorkflowCompilationException extends KanahaSystemException {

    public final static String IBM_COPYRIGHT = ""
        + "Licensed Materials - Property of Example Corp" + "\n"
        + "5724-F75" + "\n"
        + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
        + "All Rights Reserved" + "\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or " + "\n"
        + "disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Corp.";
    
    /**
     * Zero stands for an unknown position; a caller with no line or column can pass these
     * constants.
     */
    protected final static int UNKNOWN_SOURCE_LINE = 0; 
    protected final static int UNKNOWN_SOURCE_COLUMN = 0;
    
    protected WorkflowCompilationException(ErrorCode errorCode, int sourceLine, int sourceColumn) {
        super(errorCode);
        setSourcePosition(sourceLine, sourceColumn);
    }
    
    protected WorkflowCompilationException(ErrorCode errorCode, String messageParam, int sourceLine, int sourceColumn) {
        super(errorCode, messageParam);
        setSourcePosition(sourceLine, sourceColumn);
    }
    

    protected WorkflowCompilationException(ErrorCode errorCode, String[] messageParam, int sourceLine, int sourceColumn) {
        super(errorCode, messageParam);
        setSourcePosition(sourceLine, sourceColumn);
    }
    

    /**
     * Wraps an existing system exception as the cause, without giving an error code of its own.
     */
    protected WorkflowCompilationException(KanahaSystemException cause, int sourceLine, int sourceColumn) {
        super(cause);
        setSourcePosition(sourceLine, sourceColumn);
    }
    
    
    /**
     * Same as the single-string form, but also keeps a Throwable as the cause.
     */
    protected WorkflowCompilationException(ErrorCode errorCode, String messageParam, Throwable cause, int sourceLine, int sourceColumn) {
        super(errorCode, messageParam, cause);
        setSourcePosition(sourceLine, sourceColumn);
    }
    
    
    protected WorkflowCompilationException(ErrorCode errorCode, String[] messageParam, Throwable cause, int sourceLine, int sourceColumn) {
        super(errorCode, messageParam, cause);
        setSourcePosition(sourceLine, sourceColumn);
    }    
    
	/**
	 * Field initializers run after the super call but before setSourcePosition, so the value
	 * passed to the constructor is the one that remains.
	 */
	private int sourceLine = UNKNOWN_SOURCE_LINE;
	public int getSourceLine() {
		return sourceLine;
	}

	private int sourceColumn = UNKNOWN_SOURCE_COLUMN;
	public int getSourceColumn() {
		return sourceColumn;
	}
	
	/**
	 * Private, and called by every constructor right after super, so the line and column are set
	 * once and never change afterward.
	 */
	private void setSourcePosition(int sourceLine, int sourceColumn) {
		this.sourceLine = sourceLine;
		this.sourceColumn = sourceColumn;
	}

}
