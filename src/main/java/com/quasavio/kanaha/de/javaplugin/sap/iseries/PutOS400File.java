/*
 * Copies a local file to a path on an OS/400 system through JTOpen's IFS stream classes. doIt runs
 * execute, which creates an OS400Access helper and lets validateParms read and check values from
 * the ParameterStack. Only if no check failed does it connect, stream the source in 8 KB blocks to
 * an IFSFileOutputStream tagged with the target CCSID, and compare the byte total with the length
 * recorded during validation. Results go back into the stack; exceptions are logged with their
 * stack trace and rethrown as DeploymentException. intPutFile does the same copy for a caller that
 * already holds a connection and helper.
 */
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
import java.io.IOException;
import java.io.PrintStream;

/**
 * performs a file PUT to a IBM Power iSeries (OS/400) system.
 * Uses JT open (NOT JDBC).
 */
public class PutOS400File extends CommandDriver{
  
  public static final String COPYRIGHT_CONST = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  public PutOS400File() throws DeploymentException{
  }

  /**
   * Each message is appended to errorString with a trailing newline, so several failed checks
   * build up one multi-line report.
   */
  static private String HOST_UNREACHABLE = "The remote host does not respond or is unreachable.";
  static private String CRED_NOT_CORRECT = "The provided credentials were not accepted.";
  static private String NO_SYSTEM = "No system name specified.";
  static private String NO_LOG_FILE =  "No log file specified.";
  static private String USERNAME_NOT_SPECIFIED = "Username not specified.";
  static private String TIMEOUT_NOT_CORRECT = "Timeout value given is not valid.";
  static private String NO_SOURCE_FILE =  "No source file specified."; 
  static private String NO_TARGET_FILE =  "No target file specified."; 
  static private String SOURCE_NOT_VALID = "The specified source file does not exist or is a directory.";
  static private String NO_FINISH = "Did not write all bytes to target.";
  static private String CCSID_NOT_CORRECT = "Invalid CCSID for target file specified.";
  
  /**
   * Keys looked up in the ParameterStack for the input values.
   */
  static public final String SYSTEM_NAME = "System Name";
  static public final String USER_NAME = "User Name";
  static public final String PASSWORD = "Password";
  static public final String SOURCE_FILE = "Source File Name";
  static public final String TARGET_FILE = "Target File Name";
  static public final String TIMEOUT = "Timeout";
  static public final String TARGET_CCSID = "Target CCSID";
  static public final String LOG_FILE_PATH = "Log File Path";

  /**
   * Keys under which execute writes its results back into the ParameterStack.
   */
  static public final String RETURN_CODE = "ReturnCode";
  static public final String RETURN_RESULT = "ReturnResult";
  static public final String RETURN_ERROR_STRING = "ReturnErrorString";

  private String sysName = "";
  private String userName = "";
  private String password = "";
  private String sourceFile = "";
  private String targetFile = "";
  private String timeout = "";
  /**
   * Held as text; an empty value becomes "13488", and any other value must pass isValidNumber with
   * bounds 0 and 65535.
   */
  private String target_file_ccsid;  
  /**
   * Set only when the source check in validateParms runs and succeeds, and otherwise stays 0;
   * execute compares the bytes written against it.
   */
  private long source_file_len;
  
  private String returnString = "";
  private String errorString = "";
  /**
   * Starts at 0, and any failed check sets it to -1, which makes execute skip the transfer.
   */
  private int exitCode = 0;       // return code
  /**
   * Assigned only when a required parameter is null, so it stays null for other failures; it is
   * passed to every DeploymentException.
   */
  private ErrorCode ec;
  private Exception nestedException = null;

  /**
   * Created at the start of execute, before validateParms, which calls it on every path.
   */
  private OS400Access os400Common = null;

  /**
   * No check returns early, so one call records every problem in errorString; it returns true
   * whatever happens, and callers read exitCode instead.
   */
  private boolean validateParms(ParameterStack runtimeParameters)
  {
    // step 1. pick up the input parameters
    sysName = runtimeParameters.getVariableNewValue(SYSTEM_NAME);

    // check system name and populate 
    if (sysName == null) {
      exitCode = -1;
      errorString = errorString + NO_SYSTEM + "\n";
      ec = ErrorCode.COPCOM115EnotEnoughData;
 
    }
    sysName =  os400Common.prepareParam(sysName);
    // ready to log...
    String logFilePath = runtimeParameters.getVariableNewValue(LOG_FILE_PATH);
    // check log file name; 
    if (logFilePath == null) {
      exitCode = -1;
      errorString = errorString + NO_LOG_FILE + "\n";
      ec = ErrorCode.COPCOM115EnotEnoughData;
    }

    logFilePath = os400Common.prepareParam(logFilePath);
    // Runs even when an earlier check failed, so the helper is started with whatever log path was
    // given.
    os400Common.startUp(logFilePath);

    // check user name...
    userName = runtimeParameters.getVariableNewValue(USER_NAME);

    if (userName == null) {
      exitCode = -1;
      errorString = errorString + USERNAME_NOT_SPECIFIED + "\n";
      ec = ErrorCode.COPCOM115EnotEnoughData;
    }
    userName =  os400Common.prepareParam(userName);

    password = os400Common.prepareParam(runtimeParameters.getVariableNewValue(PASSWORD));
    timeout = os400Common.prepareParam(runtimeParameters.getVariableNewValue(TIMEOUT));
    // A blank timeout is accepted; a non-blank one outside the bounds 0 and 999 sets exitCode but
    // leaves ec unchanged.
    if(timeout.length()>0){
	    if( !os400Common.isValidNumber(timeout,0,999)){
	      exitCode = -1;
	      errorString = errorString + TIMEOUT_NOT_CORRECT + "\n";
	    }
    }
    target_file_ccsid = os400Common.prepareParam(runtimeParameters.getVariableNewValue(TARGET_CCSID));
    if(target_file_ccsid.length()>0){
      if( !os400Common.isValidNumber(target_file_ccsid,0, 65535)){
      exitCode = -1;
      errorString = errorString + CCSID_NOT_CORRECT + " " + target_file_ccsid + "\n";
      }
    }
    // For example, a blank CCSID becomes "13488", "1208" is kept, and "70000" fails the check
    // above and is still reported.
    if(target_file_ccsid.length()==0) target_file_ccsid = "13488";
    
    sourceFile = runtimeParameters.getVariableNewValue(SOURCE_FILE);
    if (sourceFile == null) {
      exitCode = -1;
      errorString = errorString + NO_SOURCE_FILE + "\n";
      ec = ErrorCode.COPCOM115EnotEnoughData;
    }
    sourceFile = os400Common.prepareParam(sourceFile);
    
    // The disk check runs only if every earlier check passed, so an invalid source is reported
    // only alongside valid earlier values; a missing path or a directory both fail isFile.
    if(exitCode==0){
    	File checkFile = new File(sourceFile);
    	if(!checkFile.isFile()){
    		exitCode = -1;
    		errorString = errorString + SOURCE_NOT_VALID + "\n";
    	}else{
    		source_file_len = checkFile.length();
    	}
    }

    // The target check runs after the source check, so a missing target is still reported when
    // earlier checks failed.
    targetFile = runtimeParameters.getVariableNewValue(TARGET_FILE);
    if (targetFile == null) {
      exitCode = -1;
      errorString = errorString + NO_TARGET_FILE + "\n";
      ec = ErrorCode.COPCOM115EnotEnoughData;
    }
    targetFile =  os400Common.prepareParam(targetFile);
    

    return true;
  }

  /**
   * Runs validation, then the guarded transfer, then writes the results. The finally block closes
   * both streams and disconnects on every path.
   */
  private void execute(ParameterStack runtimeParameters) throws DeploymentException
  {
    AS400               os400   = null;
    CommandCall         cmd    = null;
    int                 x = 0;
    // Block size for each read; each write copies only the count actually read.
    byte indata[] = new byte[8192];
    FileInputStream     sourceF = null;
    IFSFileOutputStream targetF = null;

    os400Common = new OS400Access(this);

    // The boolean result is not used; exitCode carries the outcome of validation.
    validateParms(runtimeParameters);

	try
    {
	  os400Common.log("Parms...\r\n" +
			  	          "                          User:        "+      userName+"\r\n"+
			              "                          "+"System:      "+sysName+"\r\n"+
				          "                          "+"LogFilePath: "+os400Common.logFilePath+"\r\n"+
                          "                          "+"SourceFile:  "+sourceFile+"\r\n"+
                          "                          "+"TargetFile:  "+targetFile
                          );

	  os400Common.log("Parameter verification retcode: "+exitCode);
      // When validation failed, no connection is made and the stack receives exitCode -1, an empty
      // ReturnResult and the collected errors.
      if(exitCode==0){
	      os400 = os400Common.prepareConnection(sysName,userName,password);
	      os400Common.log("prepareConnection() complete.");
		  sourceF = new FileInputStream(sourceFile);
		  os400Common.log("FileInputStream "+sourceFile+" opened.");
		  os400Common.connect(0);
		  os400Common.log("JTOpen FILE service connection established.");

		  // getNumber turns the checked CCSID text into the int the stream constructor takes.
		  targetF =  new IFSFileOutputStream(os400, targetFile,os400Common.getNumber(target_file_ccsid));

		 x = sourceF.read(indata);
		 int bytes = 0;
		 // read returns -1 at end of file; for example, a 10000-byte file gives reads of 8192 and
		 // 1808, so bytes ends at 10000.
		 while(x != -1){
	         targetF.write(indata,0,x);
	         bytes += x;
	         x = sourceF.read(indata);
		 }

	     // A total that differs from the length recorded during validation, such as a file that
	     // changed size in between, marks the copy as failed.
	     if(bytes==source_file_len){
		    returnString = "File Copy succeeded. (wrote "+bytes+" bytes)";
		    exitCode = 0;
	     }else{
		    returnString = "***File Copy failed. (wrote "+bytes+" bytes of "+source_file_len+" total)";
		    exitCode = -1;
		    errorString = errorString + NO_FINISH + "\n";
	     }
		 sourceF.close();
		 // Nulling each stream after closing stops the finally block from closing it a second
		 // time.
		 sourceF = null;
		 targetF.close();
		 targetF = null;
      }
	 os400Common.log(returnString + "\n" + errorString);

	  // Reached only when nothing was thrown; on exceptions the stack receives no return values.
	  runtimeParameters.setVariableNewValue(RETURN_RESULT,returnString);
	  runtimeParameters.setVariableNewValue(RETURN_ERROR_STRING,errorString);
	  runtimeParameters.setVariableNewValue(RETURN_CODE,""+exitCode);

    }catch( AS400SecurityException ae){
		      // The message is built from the exception text plus its return code. Logging errors
		      // are swallowed so the DeploymentException is still thrown.
		      int ret = ae.getReturnCode();
		      returnString = ae.getMessage();
		      returnString=   returnString + "\r\n"+
		                               "                          ***AS400 Security Exception";
		      returnString=returnString + "\r\n"+
		                               "                          "+
		                               "Return code: "+ret;
		      nestedException = ae;
              try{
		    	os400Common.log(returnString);
		    	if(os400Common.logFileIsGood){
		    	  FileOutputStream fos = new FileOutputStream(os400Common.logFilePath,true);
		          PrintStream ps = new PrintStream(fos);
			      // The stack trace is appended to the log file only when the helper reports the
			      // log file as usable.
			      ae.printStackTrace(ps);
			      ps.close();
		    	}
	          }catch (Exception ef){}
		      throw new DeploymentException(ec,returnString, nestedException);

    }catch( Exception e)
    {
      // Handles every other failure, including connection and I/O errors, by logging and
      // rethrowing in the same way as the security case.
      returnString = e.getMessage();
      returnString = returnString + "\r\n"+
                                 "                          "+
                                 "***File copy failed (exception).";
      nestedException = e;
      try{
    	os400Common.log(returnString);
    	if(os400Common.logFileIsGood){
    	  FileOutputStream fos = new FileOutputStream(os400Common.logFilePath,true);
          PrintStream ps = new PrintStream(fos);
	      e.printStackTrace(ps);
	      ps.close();
    	}
      }catch (Exception ef){}
      
      throw new DeploymentException(ec,returnString, nestedException);

    } finally {
		    // Each close and the disconnect is wrapped on its own, so one failure does not stop
		    // the others; a disconnect error is stored in nestedException and only logged.
		    try{ if (sourceF!=null) sourceF.close(); }catch(Exception ef){}
		    try{ if (targetF!=null) targetF.close(); }catch(Exception ef){}
		    if (os400!=null)
		    {
		      try
		      {
		        os400.disconnectAllServices();
		      } catch (Exception ef) {
		    	nestedException = ef;
		    	try{os400Common.log("Could not disconnect from OS/400 service!");
		    	}catch(Exception eg){}
		      }
		    }
    }
    
  }//execute
        
  /**
   * Entry point; all work and error reporting happen in execute.
   */
  public void doIt(ParameterStack runtimeParameters)
  throws DeploymentException
  {
    execute(runtimeParameters);
  }
  
  /**
   * Uses the caller's connection and does not disconnect it. It returns false with a reason in
   * retMsg when the source is unusable or the byte total differs. I/O and security exceptions go
   * to the caller.
   */
  public static  boolean intPutFile(OS400Access os400common, AS400 i5os, String source, String target, int target_ccsid,  StringBuffer retMsg)
  throws IOException, AS400SecurityException
  {
	StringBuffer msgToLog = new StringBuffer("");
	boolean      exitVal = true;
    byte         indata[] = new byte[8192];
    
    os400common.log("  Upload "+source+"to target: "+target);
    // Clears the buffer for this call; delete caps the end at the current length, so contents up
    // to 1024 characters are removed completely.
    retMsg.delete(0,1024);
    File checkFile = new File(source);
    // Unlike execute, this also requires the file to be readable.
    if(checkFile.isFile()&& checkFile.canRead()){
      long sourceLen = checkFile.length();
      msgToLog.append("  File exists: "+sourceLen + " bytes." + "\r\n"+
    		  		  "                          "); 
      FileInputStream sourceF = new FileInputStream(source);
      IFSFileOutputStream targetF = null;
      try {
      msgToLog.append("  FileInputStream "+source+" opened."+ "\r\n"+
                      "                          ");

	  targetF =  new IFSFileOutputStream(i5os, target,target_ccsid);

	  int x = sourceF.read(indata);
	  int bytes = 0;
	  while(x != -1){
         targetF.write(indata,0,x);
         bytes += x;
         x = sourceF.read(indata);
	  }

      // On success the message goes only to the log, so retMsg stays empty.
      if(bytes==sourceLen){
        msgToLog.append("  File Copy succeeded. (wrote "+bytes+" bytes)");
        exitVal = true;
      }else{
	    retMsg.append("  ***File Copy failed. (wrote "+bytes+" bytes of "+sourceLen+" total)");
	    msgToLog.append(retMsg);
	    exitVal = false;
	  }
      } finally {
	    // The nested finally closes the target even if closing the source throws.
	    try { sourceF.close(); }
	    finally { if (targetF != null) targetF.close(); }
      }
    }else{
      retMsg.append(SOURCE_NOT_VALID + "\n");
      msgToLog.append(retMsg);
      exitVal = false;
     }
     // All notes for this upload are logged as one entry, on both the success and failure paths.
     os400common.log(msgToLog.toString());
     return exitVal;
  }//intPutFile
  
  
}
