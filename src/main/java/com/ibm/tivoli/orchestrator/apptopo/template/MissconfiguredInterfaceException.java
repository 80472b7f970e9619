package com.ibm.tivoli.orchestrator.apptopo.template;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Every constructor reports the same fixed error code. Only the message parameters and the nested
 * cause differ between them.
 */
public class MissconfiguredInterfaceException extends KanahaApplicationException
{
	public static final String	IBM_COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final ErrorCode ERROR_CODE = ErrorCode.COPJEE276EInterfaceNotConfiguredProperly;

	/**
	 * Creates a new MissconfiguredInterfaceException without message parameters.
	 */
	public MissconfiguredInterfaceException()
	{
		super(ERROR_CODE);
	}

	/**
	 * Creates a new MissconfiguredInterfaceException with a message parameter.
	 * The message parameter is the interface name
	 * Example:
	 * throw new MissconfiguredInterfaceException("interface 1");
	 *
	 * @param messageParameter
	 */
	public MissconfiguredInterfaceException(String messageParameter)
	{
		super(ERROR_CODE, messageParameter);
	}

	/**
	 * Creates a new MissconfiguredInterfaceException with a message parameter and a nested throwable
	 * The message parameter is the interface name
	 * Example:
	 * throw new MissconfiguredInterfaceException("interface 1",e);
	 *
	 * @param messageParameter
	 * @param nestedException
	 */
	public MissconfiguredInterfaceException(String messageParameter, Throwable nestedException)
	{
		super(ERROR_CODE, messageParameter, nestedException);
	}

	/**
		* Creates a new MissconfiguredInterfaceException.
		* When using this error Code, an array of message parameters with the software module interface name must be supplied
		* Example:
		*	String [] parms = new String [1];
		*  parms[0] = interfaceName;
		* throw new MissconfiguredInterfaceException(parms);
		*/
	public MissconfiguredInterfaceException(String[] messageParameters)
	{
		super(ERROR_CODE, messageParameters);
	}

}
