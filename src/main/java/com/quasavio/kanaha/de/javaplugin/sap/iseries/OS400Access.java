package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.CommandCall;

import java.beans.PropertyVetoException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  This class provides common functions for various tasks.
 */
class OS400Access {

	public static final String COPYRIGHT_CONST = Copyright.COPYRIGHT;
	/**
	 * Cleared on the first write failure; after that, log and logError return without writing.
	 */
	public boolean logFileIsGood = true;

	//
	// Format strings for various popular iSeries OS/400 CL commands
	//
	public static final String CrLf = "\r\n                          ";
	/**
	 * Set by startUp. Both log methods write to this path, so startUp must run before any logging.
	 */
	public String logFilePath;
	
	/**
	 * In MessageFormat patterns {n} is replaced by an argument and a doubled single quote yields
	 * one literal quote, so the command gets IPLSTMF('/QOPT').
	 */
	private static final String CRTNWSD		= "CRTNWSD NWSD({0}) RSRCNAME(*NONE) TYPE(*GUEST) PARTITION({1}) CODEPAGE(437) IPLSRC(*STMF) IPLSTMF(''/QOPT'') TEXT(''CREATED BY ISERIES OFFERING FOR LINUX WIZARD'')" ;
	private static final String DLTNWSD		= "DLTNWSD NWSD({0}) " ;
	private static final String CRTNWSSTG	= "CRTNWSSTG NWSSTG({0}) NWSSIZE({1}) FORMAT(*OPEN) ASP(1) TEXT(''CREATED BY ISERIES OFFERING FOR LINUX WIZARD'')" ;
	private static final String DLTNWSSTG	= "DLTNWSSTG NWSSTG({0}) " ;
	private static final String ADDNWSSTGL	= "ADDNWSSTGL NWSSTG({0}) NWSD({1})" ;
	private static final String RMVNWSSTGL	= "RMVNWSSTGL NWSSTG({0}) NWSD({1})" ;
	private static final String VRYCFG_NWS	= "VRYCFG CFGOBJ({0}) CFGTYPE(*NWS) STATUS({1})" ;
	/**
	 * IPLSTMF and IPLPARM arrive already quoted from getCHGNWSD_IPL.
	 */
	private static final String CHGNWSD_IPL	= "CHGNWSD NWSD({0}) ONLINE({1}) IPLSRC({2}) IPLSTMF({3}) IPLPARM({4})" ;
	
	
	//Choices for the Network Server Description (NWSD) OS/400 command
	public static final String ONLINE_NO	= "*NO" ;
	public static final String ONLINE_YES	= "*YES" ;
	
	public static final String IPLSRC_STMF			= "*STMF" ;	//Boot using a CD/DVD
	public static final String IPLSRC_NWSSTG		= "*NWSSTG" ;	//Boot using a Network Server Storage
	
	public static final String IPLSTMF_NONE			= "*NONE" ;
	public static final String IPLPARM_NONE			= "*NONE" ;
	
	public static final String STATUS_ON			  = "*ON" ;
	public static final String STATUS_OFF			  = "*OFF" ;
		
	private AS400 as400 = null;
	private CommandCall cmd = null;

	
    //SimpleDateFormat instance to transform a
    //timestamp into a string.
    private SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd__HH:mm:ss.SSS") ;
    
    private String SystemName;

    // Handler/Additions for our local Log function
    private Class myCallerClass;

    
    /**
     * Class constructor; requires the instance of the calling class, 
     * to be able to construct the path to our JAR file.
     * @param 	caller	Object instance
     */
    public OS400Access (Object caller) {
    	// Only the class is kept; startUp uses it to find the code source location to log.
    	myCallerClass = caller.getClass();
    }
    /**
     * Class constructor; requires the class of the calling class, 
     * to be able to construct the path to our JAR file.
     * @param 	callerClass	Class instance
     */
    public OS400Access (Class callerClass) {
    	myCallerClass = callerClass;
    }
    
    /**
     * Logs the JAR file's path and Class name/unique ID this instance is being called by.
     * This should ONLY be called AFTER the calling class Constructor has completed!
     * @param localLogFile	Path to local log
     */
    public void startUp(String localLogFile)
    {
    	// Any later call to log depends on this path being set here.
    	logFilePath = new String(localLogFile);
    	Class callerClass = myCallerClass;
    	ProtectionDomain pd    = callerClass.getProtectionDomain();
    	CodeSource       cs    = pd.getCodeSource();
    	URL              url   = cs.getLocation();

    	// Write errors during start-up are swallowed; logFileIsGood records that logging is off.
    	try {
        	// The marker is matched by reference in log, so the literal itself must be passed for
        	// a bare line break.
        	log("blank_line"); 	//blank line
			log( url.toString()
	               + OS400Access.CrLf + "Class: " + callerClass.getName() ) ;
		} catch (Exception e) {
		}
    }
 
    /**
     * 
     * This method opens the LogFile for Appending and writes the logData string to it.
     *
     * @param logData
     * @throws IOException
     */
    public void log(String logData) throws IOException
    {
        //open the log file for appending...
        FileWriter fw = null;
        // Each call opens and closes the file in append mode, so every completed entry is on disk
        // before the call returns.
        if ( logFileIsGood )
        {
            try
            {
              //Open the logfile in the "Append" mode.
              fw = new FileWriter(logFilePath, true) ;
              Date myDate = new Date() ;
              // This is a reference comparison. Only the interned literal "blank_line" takes this
              // branch; an equal string built at run time is logged as text.
              if ( logData == "blank_line" )
              {
              	//Send a line termination character
                fw.write("\r\n") ;
              } else
              {
                //Write the bytes to the file
                fw.write(new String(df.format(myDate) + "> " + logData + (char)13 + (char)10));
              }
            }
            catch ( IOException e )
            {
                // The first failure is rethrown, but later calls then skip writing without error.
                logFileIsGood = false;
	              throw e;
            }
            finally
            {
                //close the out stream before returning
                if ( fw != null )
                    fw.close();
            }
        } //end if log is Good
    }

    /**
     *
     * This method opens the LogFile for Appending and writes the logData string to it.
	 *
     * @param logData
     * @param t - exception that caused error
     * @throws IOException
     */
    public void logError(String logData, Throwable t) throws IOException
    {
        //open the log file for appending...
        FileWriter fw = null;
        if ( logFileIsGood )
        {
            try
            {
              //Open the logfile in the "Append" mode.
              fw = new FileWriter(logFilePath, true) ;
              Date myDate = new Date() ;
              if ( logData == "blank_line" )
              {
                //Send a line termination character
                fw.write("\r\n") ;
              } else
              {
                //Write the bytes to the file
                fw.write(new String(df.format(myDate) + "> " + logData + (char)13 + (char)10));
                fw.write(new String(df.format(myDate) + "> " + " Exception details:" + (char)13 + (char)10));
                // The trace is written through fw, so it is flushed when fw is closed below.
                t.printStackTrace(new PrintWriter(fw));
              }
            }
            catch ( IOException e )
            {
                logFileIsGood = false;
                throw e;
            }
            finally
            {
               //close the out stream before returning
               if ( fw != null )
                   fw.close();
            }
        } //end if log is Good
    }
    
    //Prepare an AS400 object, and return that to our calling program
    public AS400 prepareConnection(String system_input, String user_input, String password_input) throws PropertyVetoException
    {
        
        SystemName = new String(system_input);
        // No connection is opened here; services connect on first use or through connect().
        as400 = new AS400(SystemName, user_input, password_input);
        // This stops the toolbox from showing sign-on or error dialogs, so problems surface as
        // exceptions.
        as400.setGuiAvailable(false);
        return as400;
        
    }
    
    // Attempt to establish a connection for the service specified, or percolate up an exception.
    public void connect(int service) throws AS400SecurityException, IOException {
    	
        // prepareConnection must run first, because as400 is null until then.
        as400.connectService(service);
        
    }

    //Do some value checking for input parameters
    public String prepareParam(String param) {
    	//if param == null then turn it into an empty string
        
        if (param == null) {
            // A null becomes empty so that callers can test length() without a null check.
            return "";
        }

        //otherwise just trim the incoming parameter
        return param.trim();
    }

    //converts a valid number and returns the integer
    //value while throwing an exception for invalid numbers
    public int getNumber(String parm_number) throws NumberFormatException {
        
        //if this processes without an exception being thrown then go ahead and return
        //the number
        Integer number = new Integer(parm_number);
        // Throws NumberFormatException for null, empty, padded or non-decimal text, and for values
        // outside int range such as "3000000000".
        return number.intValue();
        
    }

    //returns true if number is valid according to the criteria passed in
    //returns false if number is invalid
    public boolean isValidNumber(String number, int lboundary, int uboundary) {
        
        //turn the number into an integer
        //if an exception is thrown then we know it is not an integer
        //and will be unable to handle it correctly in the check at the end
        boolean isValid = true;
        
        try {
            
            // Both bounds are inclusive: with 0 and 999, "999" is valid and "1000" is not.
            int num = getNumber(number);
            
            //if the number is outside the boundaries then not valid
            if ( (num < lboundary) || (num > uboundary) ) {
                isValid = false;
            } else {
                //must be valid so leave isValid as true
                //from definition at the top of the method
                isValid = true;
            }
            
        } catch (NumberFormatException nfe) {
            // Text that is not an int only makes the result false; the exception never reaches the
            // caller.
            isValid = false;
        }
        
        return isValid;
        
    }

	//***************************************************************
	//Doubles any single quote (') characters in the input string
	//***************************************************************
    public static String doubleQuote(String input)
    {
    	//Don't spend the time creating a buffer if no quote delims are present.
    	if( input.indexOf("'") < 0 )
    		return input;
    		
    	StringBuffer buf = new StringBuffer(input);	//Copy of incoming string
    	buf.ensureCapacity(input.length() * 2);		//Every char could be a quote mark
    	
    	int ii;
    	// Loop through all chars, and double up any found quote marks
    	for(ii = 0; ii < buf.length(); ii++) {
    		if(buf.charAt(ii) == '\'') {
    			// The pre-increment moves ii onto the inserted quote, and the loop's ii++ then
    			// steps past it, so a new quote is never doubled again; a'b becomes a''b.
    			buf.insert(++ii, '\'');
    		}
    	} // end for

    	return buf.toString();
    }

/* ********************************************************************************
OS/400 Specifics
  
Build the CL command strings used to communicate with OS/400 
**********************************************************************************
*/

	//*************************************************************
	//ADDNWSSTGL Add Network Server Storage Link
	//*************************************************************
    public static String getADDNWSSTGL(String storageSpace, String networkServer )
    {
    	String formatString = ADDNWSSTGL;
    	Object [] parmsAsObjects = new String[] {storageSpace, networkServer} ;
        // Quotes in the pattern are escapes, but argument values are inserted unchanged, so these
        // names go in without any quoting.
        return MessageFormat.format(formatString, parmsAsObjects) ;
    }	//end getADDNWSSTGL
	//*************************************************************
	//CHGNWSD Change Network Server Description	
	//*************************************************************
    public static String getCHGNWSD_IPL(String nwsd, String online, String iplSrc, String iplStmf, String iplParm ) {
    	String formatString = CHGNWSD_IPL;
    	
    	// An empty IPL parameter is passed as *NONE.
    	if(iplParm.toString().length() == 0){
    		// An empty parameter becomes *NONE, which quote() then wraps, giving IPLPARM('*NONE').
    		iplParm = IPLPARM_NONE;
    	}    	
    	
        // Only IPLSTMF and IPLPARM are quoted. For example: CHGNWSD NWSD(LNX1) ONLINE(*NO)
        // IPLSRC(*STMF) IPLSTMF('/a') IPLPARM('*NONE').
        Object [] parmsAsObjects = new String[] {nwsd, 
        		                                 online, 
        		                                 iplSrc, 
        		                                 quote(iplStmf),	
        		                                 quote(iplParm)} ;
        return MessageFormat.format(formatString, parmsAsObjects) ;
    }
	//*************************************************************
	//CRTNWSD Create Network Server Description	
	//*************************************************************
    public static String getCRTNWSD(String nwsd, String partition )
    {
    	String formatString = CRTNWSD;
    	Object [] parmsAsObjects = new String[] {nwsd, partition} ;
        return MessageFormat.format(formatString, parmsAsObjects) ;
    }
    
	//*************************************************************
	//CRTNWSSTG Create Network Server Storage Space
	//*************************************************************
    public static String getCRTNWSSTG(String storageSpace, String sizeInMB )
    {
    	String formatString = CRTNWSSTG;
    	Object [] parmsAsObjects = new String[] {storageSpace, sizeInMB} ;
        return MessageFormat.format(formatString, parmsAsObjects) ;
    }
	//*************************************************************
	//DLTNWSD Delete Network Server Description
	//*************************************************************
    public static String getDLTNWSD(Object nwsd )
    {
    	String formatString = DLTNWSD;
    	// Any Object is accepted, and MessageFormat formats it by type; a Number would appear with
    	// locale grouping, such as 1,234.
    	Object [] parmsAsObjects = new Object[] {nwsd} ;
        return MessageFormat.format(formatString, parmsAsObjects) ;
    }
    
	//*************************************************************
	//DLTNWSSTG Delete Network Server Storage Space
	//*************************************************************
    public static String getDLTNWSSTG(String storageSpace )
    {
    	String formatString = DLTNWSSTG;
    	Object [] parmsAsObjects = new String[] {storageSpace} ;
        return MessageFormat.format(formatString, parmsAsObjects) ;
    }
	//*************************************************************
	//RMVNWSSTGL Remove Network Server Storage Space Link
	//*************************************************************
    public static String getRMVNWSSTGL(String fileName, String serverDesc )
    {
    	String formatString = RMVNWSSTGL;
    	Object [] parmsAsObjects = new String[] {fileName, serverDesc} ;
        return MessageFormat.format(formatString, parmsAsObjects) ;
    }

	//*************************************************************
	//VRYCFG (NWS) Change Configuration Status		
	//*************************************************************
    public static String getVRYCFG_NWS(String nwsd, String status )
    {
    	String formatString = VRYCFG_NWS;
    	Object [] parmsAsObjects = new String[] {nwsd, status} ;
        return MessageFormat.format(formatString, parmsAsObjects) ;
    }
    
	//*************************************************************
	// Surround and double (as needed) any input string; returns Quoted String Literal, per OS/400 manuals
	//*************************************************************
    public static String quote(String input)
    {
    	// Capacity is only a starting size and the buffer grows as needed; a one-character "'"
    	// becomes the four characters ''''.
    	StringBuffer buf = new StringBuffer(input.length() * 2);	//At the most: every char wrapped, plus two end delims
    	
    	buf.append("'");	//Start of String delim
    	buf.append(doubleQuote(input));
    	buf.append("'");	//End of String delim
    	
    	return buf.toString();
    } //end quote()

};
