package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFileOutputStream;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

/** 
 * This class is responsible for copying the specified local file to iSeries OS/400 IFS file system file.
 */
public class PutOS400File extends CommandDriver {


	/**
	 * doIt reads the inputs named by the constants below from the ParameterStack and writes the
	 * three RETURN_ values back to it.
	 */
	public static final String COPYRIGHT_CONST = Copyright.COPYRIGHT; 
	
	//--------------------------------------------------------------------------------------------------------------
	//Error Messages
	//All the static messages associated with the exceptions thrown at the various points
	//in this deployment object
	//--------------------------------------------------------------------------------------------------------------
	private static String HOST_UNREACHABLE = "The remote host does not respond or is unreachable." ;
	private static String CRED_NOT_CORRECT = "The provided credentials were not accepted." ;
	private static String NO_SYSTEM = "No system name specified." ;
	private static String NO_LOG_FILE = "No log file specified." ;
	private static String USERNAME_NOT_SPECIFIED = "Username not specified." ;
	private static String TIMEOUT_NOT_CORRECT = "Timeout value given is not valid." ;
	private static String NO_SOURCE_FILE = "No source file specified." ;
	private static String NO_TARGET_FILE = "No target file specified." ;
	private static String SOURCE_NOT_VALID = "The specified source file does not exist or is a directory." ;
	private static String NO_FINISH = "Did not write all bytes to target." ;
	private static String CCSID_NOT_CORRECT = "Invalid CCSID for target file specified." ;

	//--------------------------------------------------------------------------------------------------------------
	//The various input parameters required for invocation of this Java-Plugin
	//--------------------------------------------------------------------------------------------------------------
	public static final String SYSTEM_NAME = "System Name" ;
	public static final String USER_NAME = "User Name" ;
	public static final String PASSWORD = "Password" ;
	public static final String SOURCE_FILE = "Source File Name";
	public static final String TARGET_FILE = "Target File Name";
	public static final String TIMEOUT = "Timeout" ;
	public static final String TARGET_CCSID = "Target CCSID" ;
	public static final String LOG_FILE_PATH = "Log File Path";

	//--------------------------------------------------------------------------------------------------------------
	//The various output parameters returned by this class
	//--------------------------------------------------------------------------------------------------------------
	public static final String RETURN_CODE = "ReturnCode" ;			// Output Variable for JavaPlugin engine
	/**
	 * Outputs are set only when execute reaches the end of its try block; on an exception a
	 * DeploymentException is thrown instead.
	 */
	public static final String RETURN_RESULT = "ReturnResult" ;		// Output Variable for JavaPlugin engine
	public static final String RETURN_ERROR_STRING = "ReturnErrorString" ;	// Output Variable for JavaPlugin engine
	
	//--------------------------------------------------------------------------------------------------------------
	//Member variables. All the connection parameters, and input parameters. Output parameters too.
	//--------------------------------------------------------------------------------------------------------------
	private String sysName = "" ;
	private String userName = "" ;
	private String password = "" ;
	private String sourceFile = "" ;
	private String targetFile = "" ;
	private String timeout = "" ;
	/**
	 * Digits held as text; validateParms sets it to 13488 when no value is given.
	 */
	private String target_file_ccsid ;
	/**
	 * Source length recorded during validation; it is compared with the number of bytes actually
	 * written.
	 */
	private long source_file_len;

	private String returnString = "" ;
	private String errorString = "" ;
	/**
	 * Any validation failure sets -1, and the copy runs only while this stays 0.
	 */
	private int exitCode = 0 ;
	
	/**
	 * Set only by the missing-parameter checks, so it can still be null when a DeploymentException
	 * is built.
	 */
	private ErrorCode ec ;

	//--------------------------------------------------------------------------------------------------------------
	//Nested exception to capture error condition when an exception is encountered
	//--------------------------------------------------------------------------------------------------------------
	private Exception nestedException = null ;

	private OS400Access os400Common = null ;
	
	//--------------------------------------------------------------------------------------------------------------
	//Mandatory parameter-less constructor for this class
	//--------------------------------------------------------------------------------------------------------------
	public PutOS400File() throws DeploymentException {
		super() ;
	}
	
	//--------------------------------------------------------------------------------------------------------------
	// Validate all the incoming parameter values before proceeding.
	//--------------------------------------------------------------------------------------------------------------
	private boolean validateParms(ParameterStack runtimeParameters)
	{
		// Checks accumulate: each failure appends a line to errorString and sets exitCode, so all
		// problems are reported together. The method always returns true, so callers must read
		// exitCode.
		sysName = runtimeParameters.getVariableNewValue(SYSTEM_NAME);
		if (sysName == null) {
			exitCode = -1;
			errorString = errorString + NO_SYSTEM + "\n";
			ec = ErrorCode.COPCOM115EnotEnoughData;
		}
		sysName = os400Common.prepareParam(sysName);

		String logFilePath = runtimeParameters.getVariableNewValue(LOG_FILE_PATH);
		if (logFilePath == null) {
			exitCode = -1;
			errorString = errorString + NO_LOG_FILE + "\n";
			ec = ErrorCode.COPCOM115EnotEnoughData;
		}
		logFilePath = os400Common.prepareParam(logFilePath);
		
		// startUp needs the log path, so it runs right after the path is read; it swallows write
		// errors, so an unusable path only turns logging off.
		os400Common.startUp(logFilePath);
		
		userName = runtimeParameters.getVariableNewValue(USER_NAME);
		if (userName == null) {
			exitCode = -1;
			errorString = errorString + USERNAME_NOT_SPECIFIED + "\n";
			ec = ErrorCode.COPCOM115EnotEnoughData;
		}
		userName = os400Common.prepareParam(userName);

		// The following values are allowed to be null, in that case they become empty strings. Password and timeout are optional. 
		password = os400Common.prepareParam(runtimeParameters.getVariableNewValue(PASSWORD));
		// Empty is allowed; otherwise the value must be an integer from 0 to 999 inclusive.
		timeout = os400Common.prepareParam(runtimeParameters.getVariableNewValue(TIMEOUT));
		if (timeout.length() > 0) {
			//do some number validation for timeout
			if (!os400Common.isValidNumber(timeout, 0, 999)) {
				exitCode = -1;
				errorString = errorString + TIMEOUT_NOT_CORRECT + "\n";
			}
		}

		target_file_ccsid = os400Common.prepareParam(runtimeParameters.getVariableNewValue(TARGET_CCSID));
		if (target_file_ccsid.length() > 0) {
			//do some number validation for target_file_ccsid
			if (!os400Common.isValidNumber(target_file_ccsid, 0, 65535)) {
				exitCode = -1;
				errorString = errorString + CCSID_NOT_CORRECT +" " + target_file_ccsid + "\n";
			}
		}
		
		// Default to CCSID 13488 if no value is specified. 
		if (target_file_ccsid.length() == 0) {
			target_file_ccsid = "13488";
		}

		sourceFile = runtimeParameters.getVariableNewValue(SOURCE_FILE);
		if (sourceFile == null) {
			exitCode = -1;
			errorString = errorString + NO_SOURCE_FILE + "\n";
			ec = ErrorCode.COPCOM115EnotEnoughData;
		}
		sourceFile = os400Common.prepareParam(sourceFile);

		// The source file is checked only if no earlier error occurred; isFile() is false both for
		// missing paths and for directories.
		if (exitCode == 0) {
			File checkFile = new File(sourceFile);
			if (!checkFile.isFile()) {
				exitCode = -1;
				errorString = errorString + SOURCE_NOT_VALID + "\n";
				
			} else {
				source_file_len = checkFile.length();
			}
		}

		targetFile = runtimeParameters.getVariableNewValue(TARGET_FILE);
		if (targetFile == null) {
			exitCode = -1;
			errorString = errorString + NO_TARGET_FILE + "\n";
			ec = ErrorCode.COPCOM115EnotEnoughData;
		}
		targetFile = os400Common.prepareParam(targetFile);
		
		return true ;
	}
	
/*
*********************************************************************************************************************************
* Validate the parameters, then copy the source file to the remote system
**********************************************************************************************************************************
*/
	private void execute(ParameterStack runtimeParameters) throws DeploymentException {
		
		AS400 os400 = null ;
		CommandCall cmd = null ;
		FileInputStream sourceF = null ;
		IFSFileOutputStream targetF = null ;
		
		// 8 KiB read buffer; the file is streamed, so its size is not limited by memory.
		byte[] indata = new byte[8192] ;	//I/O buffer

		// Must exist before validateParms, which calls prepareParam and startUp on it.
		os400Common = new OS400Access(this);
		validateParms( runtimeParameters );		// Parse, and sometimes force to valid values
		
		try
		{
			os400Common.log("Parms..." +
					OS400Access.CrLf + "User:        " + userName +
					OS400Access.CrLf + "System:      " + sysName +
					OS400Access.CrLf + "LogFilePath: " + os400Common.logFilePath +
					OS400Access.CrLf + "SourceFile:  " + sourceFile +
					OS400Access.CrLf + "TargetFile:  " + targetFile) ;
			os400Common.log("Parameter verification retcode: " + exitCode) ;

//			********************************************************************
//			If Validation passed, do the copy
//			********************************************************************
			if ( exitCode == 0 )	{
				os400 = os400Common.prepareConnection(sysName, userName, password);
				os400Common.log("prepareConnection() complete.") ;
				
				//Invoke the AS400 API to copy the file to the target host cross-platform (OS/400)
				sourceF = new FileInputStream(sourceFile) ;
				os400Common.log("FileInputStream " + sourceFile + " opened.") ;
				
				// Connecting first makes sign-on and host errors surface as AS400SecurityException
				// or IOException before the target file is created.
				os400Common.connect(AS400.FILE);
				os400Common.log("JTOpen FILE service connection established.") ;
				
				// getNumber cannot fail here: exitCode 0 means the CCSID passed its range check or
				// was set to the default.
				targetF = new IFSFileOutputStream(os400, targetFile, os400Common.getNumber(target_file_ccsid));
				// x is the byte count from each read and -1 at end of file; only that many bytes
				// are written.
				int x = sourceF.read(indata), bytes = 0 ;
				while (x != -1) {
					targetF.write(indata, 0, x);
					bytes += x ;	//Keep rolling total
					x = sourceF.read(indata);
				}

				// A mismatch means the source size changed after validation; for example, 10000
				// bytes were expected but 8192 were written.
				if( bytes == source_file_len ) {
					returnString = "File Copy succeeded. (wrote " + bytes +" bytes)" ;
					exitCode = 0 ;	// All went as planned!
				} else {
					returnString = "***File Copy failed. (wrote " + bytes +" bytes of " + source_file_len + " total)" ;
					exitCode = -1 ;
					errorString = errorString + NO_FINISH + "\n" ;
				}
				
				sourceF.close();
				sourceF = null;
				targetF.close();
				targetF = null;
				
			} //end if exitCode = 0
			
			// Outputs are also set when validation failed, with exitCode -1 and the collected
			// messages; returnString is then empty.
			os400Common.log(returnString + "\n" + errorString );
			runtimeParameters.setVariableNewValue(RETURN_RESULT, returnString);
			runtimeParameters.setVariableNewValue(RETURN_ERROR_STRING, errorString);
			runtimeParameters.setVariableNewValue(RETURN_CODE, "" + exitCode);
		
		} catch (AS400SecurityException ae) {
			// Caught before the general handler so that the toolbox return code can be reported.
			int ret = ae.getReturnCode();
			returnString = ae.getMessage();
			returnString = returnString + OS400Access.CrLf + "***AS400 Security Exception";
			returnString = returnString + OS400Access.CrLf + "Return code: " + ret;
			
			//
			// In addition to returning a response, share with
			// the system administrator what we think may have taken
			// place.
			//

			// We had better save this nested exception
			nestedException = ae;

			try {
				os400Common.log(returnString);
				if( os400Common.logFileIsGood ) {
					FileOutputStream fos = new FileOutputStream(os400Common.logFilePath, true);
					PrintStream ps=new PrintStream(fos);
					ae.printStackTrace( ps ) ;
					ps.close();
				}
			} catch (Exception ef) {
				// Silently ignore failures during this report-back phase
			}
			
			// ec holds the last missing-parameter code, or null if none was missing.
			throw new DeploymentException(ec, returnString, nestedException);
			
		} catch (Exception e) {
			returnString = e.getMessage();
			returnString = returnString + OS400Access.CrLf + "***File copy failed (exception).";

			// Save the nested exception
			nestedException = e;

			try {
				// Let's let our log file have some of these details
				os400Common.log(returnString);
				
				// Send along a stack trace, too-- what is wrong?
				if( os400Common.logFileIsGood ) {
					FileOutputStream fos = new FileOutputStream(os400Common.logFilePath, true);
					PrintStream ps=new PrintStream(fos);
					e.printStackTrace( ps ) ;
					ps.close();
				}
			} catch (Exception ef) {
				// Silently ignore failures during this report-back phase
			}

			// Now let's go ahead and get out of here.
			throw new DeploymentException(ec, returnString, nestedException);
		} finally {
			if ( sourceF != null ) {
				try {
					sourceF.close();
				} catch(Exception ef) {
					// Silently ignore failures while closing the source
				}
			}
			if ( targetF != null ) {
				try {
					targetF.close();
				} catch(Exception ef) {
					// Silently ignore failures while closing the target
				}
			}
			/*
			 * Disconnect from the iSeries
			 */
			if ( os400 != null ){
				try {
					// Runs after both success and failure. A disconnect error is only logged and
					// never replaces an exception already thrown.
					os400.disconnectAllServices();
				} catch(Exception ef){
					// Record that we might have been unable to exit out from the
					// other host
					nestedException = ef;

					try {
						os400Common.log("Could not disconnect from OS/400 service!");
					} catch(Exception eg) {
						// Silently ignore failures from the shutdown of the connection
					}

				}
			}
		} // end finally
		
	} // end execute()


/*
*********************************************************************************************************************************
* Driver method.
**********************************************************************************************************************************
*/

	public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
		// Single entry point; all work, including validation, happens in execute.
		execute(runtimeParameters) ;
	}
}
