/*
 * Export exception for an object that was not found, carrying an error code plus one, two, three
 * or an array of message parameters passed to DcmExportException.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.util.exception.ErrorCode;

public class ExportObjectNoFoundException extends DcmExportException 
{
	public static final String IBM_COPYRIGHT = 
    			"Licensed Materials - Property of IBM" + '\n' + 
    			"5724-F75" + '\n' +
    			"(C) Copyright IBM Corp.  2003, 2004" + '\n' +
    			"All Rights Reserved" + '\n' +
    			"US Government Users Restricted Rights -Use, duplication or "+ '\n' +
    			"disclosure restricted by GSA ADP Schedule" +
    			" Contract with IBM Corp.";
	/**
	 * The two- and three-parameter forms pack their arguments into an array in call order, so
	 * message placeholders line up with param1, param2 and param3.
	 */
	public ExportObjectNoFoundException(ErrorCode code, String param1, String param2)
	{
		super(code, new String[] { param1, param2 } );
	}
	
	public ExportObjectNoFoundException(ErrorCode code, String param1, String param2, String param3)
	{
		super(code, new String[] { param1, param2, param3 } );
	}
	
	public ExportObjectNoFoundException(ErrorCode code, String messageParameter)
	{
		super(code, messageParameter);
	}
	
	public ExportObjectNoFoundException(ErrorCode code, String messageParameters[])
	{
		super(code, messageParameters);
	}
}
