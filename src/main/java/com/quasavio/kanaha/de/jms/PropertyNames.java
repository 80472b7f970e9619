package com.quasavio.kanaha.de.jms;

/**
 * Names of the properties that may be set on messages handled by the Deployment Engine.
 */
public abstract class PropertyNames {

	// Copyright notice.
	
	 public static final String IBM_COPYRIGHT = 
	 	"Licensed Materials - Property of Acme\n" +
	 	"5724-F75\n" +
	 	"(C) Copyright Acme Corp.  2003, 2004\n" +
	 	"All Rights Reserved" + 
	 	"\nUS Government Users Restricted Rights -" +
	 	"Use, duplication or" + 
	 	" \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


	/**
	 * The type of the message (see {@link DeploymentMessageType}).
	 */
	public static final String MESSAGE_TYPE = "MessageType"; //$NON-NLS-1$

	/**
	 * Status of a message.
	 */
	public static final String STATUS = "Status"; //$NON-NLS-1$

    /**
     * Identifies the request that resulted in a particular response message.  
     */
    public static final String ORIGINAL_REQUEST_ID = "OriginalRequestID"; //$NON-NLS-1$

    /**
     * Identifies the original message of a response message.
     */
    public static final String ORIGINAL_MESSAGE_ID = "OriginalMessageID"; //$NON-NLS-1$

    /**
     * Indicates whether a response message is successful or a failure. 
     */
    public static final String SUCCESS_STATUS = "SuccessStatus"; //$NON-NLS-1$

	/**
	 * This error code will be set in DE response messages if any errors occur.
	 */
	public static final String ERROR_CODE = "ErrorCode"; //$NON-NLS-1$
    
	/**
	 * This error message will be set in DE response messages if any errors occur.
	 */
	public static final String ERROR_MESSAGE = "ErrorMessage"; //$NON-NLS-1$

	/**
	 * This details of any error that occurs during the operation.
	 */
	public static final String ERROR_DETAILS = "ErrorDetails"; //$NON-NLS-1$

	/**
	 * The operation being executed on the server (e.g. Attach/Detach).
	 */
	public static final String OPERATION_TYPE = "OperationType"; //$NON-NLS-1$

	/**
	 * Identifies the workflow associated with the message.
	 */
	public static final String WORKFLOW_ID = "WorkflowID"; //$NON-NLS-1$

    /**
     * Identifies the cluster a request is going to
     */
    public static final String CLUSTER_ID = "ClusterID"; //$NON-NLS-1$
    
    /**
     * Identifies the server a request is going to
     */
    public static final String SERVER_ID = "ServerID"; //$NON-NLS-1$
    
    /**
     * Identifies a request which is associated with the current message. 
     */
    public static final String REQUEST_ID = "RequestID"; //$NON-NLS-1$

	/**
	 * A private constructor on an abstract class means this holder of constants is never
	 * instantiated. Each string is the exact key read and written on deployment engine messages,
	 * so renaming a value breaks any sender or receiver still using the old key. The Java constant
	 * name can change freely. MESSAGE_TYPE carries one of the DeploymentMessageType strings.
	 */
	private PropertyNames() {
	}

}
