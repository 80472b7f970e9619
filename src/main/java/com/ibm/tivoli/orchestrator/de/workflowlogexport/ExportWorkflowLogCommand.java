/*
 * Command-line tool that exports workflow execution logs, read over a data center model
 * connection, to a file. main opens the connection, runs execute, logs the default output path
 * when -f was not given, and closes the connection in a finally block before exiting with 0 or 1.
 * execute first calls processArguments, which stores the parsed switches in instance fields. That
 * call returns false after printing usage or after handling a -r request itself, and then nothing
 * more is written. Otherwise the collected workflow names go to ExportWorkflowLog, and the filled
 * JDOM document is written as UTF-8 XML to exportFilename.
 */
package com.ibm.tivoli.orchestrator.de.workflowlogexport;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLog;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLogDetail;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.MessageCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class ExportWorkflowLogCommand {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n"
		+ "(C) Copyright Example Corp.  2003, 2004, 2005\nAll Rights Reserved\n"
		+ "US Government Users Restricted Rights -"
		+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Corp.";
	/**
	 * Static logger shared by every instance; main uses it to report the output file and any
	 * failure.
	 */
	private static TIOLogger log = TIOLogger.getLogger(
		ExportWorkflowLogCommand.class.getName());
	
	/**
	 * Default output file name; it is turned into a full path by buildRequestOutputFilename when
	 * an instance is created.
	 */
	private static final String EXPORT_FILENAME = "workflowLogExport.xml"; 
	private static final String ROOT_ELEMENT_NAME = "workflow-execution-history";
	/**
	 * File written into the current working directory by retrieveAllWorkflowNames when -w is used;
	 * it is overwritten on each run.
	 */
	private static final String WORKFLOW_NAMES_FILENAME = "workflowNames.txt";
	private static final char NAME_OPTION     	  = 'n';
	private static final char REQUEST_OPTION  	  = 'r';
	private static final char FILE_OPTION   	  = 'f';
	private static final char TIME_OPTION   	  = 't';
	private static final char INPUT_OPTION   	  = 'i';
	private static final char WORKFLOW_OPTION 	  = 'w';
	/**
	 * Only these three switches are checked against each other; -f, -i and -w may be combined with
	 * any of them.
	 */
	private static final char MUTUAL_EXCLUSIVE_OPTIONS [] = {
		NAME_OPTION, 
		REQUEST_OPTION,
		TIME_OPTION};

	/**
	 * One factory instance serves every DTO lookup in this class, and it is also passed to each
	 * ExportWorkflowLog created here.
	 */
	private static final DTOFactory dtos = new DTOFactoryImpl();
	
	/**
	 * Resolved in the field initializer, so the kanaha.logs and user.dir properties are read when
	 * the command is constructed, not when the file is written.
	 */
	private String exportFilename         = buildRequestOutputFilename(EXPORT_FILENAME);
	/**
	 * Set only by -f; main uses it to decide whether to log the default output path.
	 */
	private boolean isExportFileUsedInCommand = false;
	private String inputFilename          = null;
	/**
	 * Collects names from -n and -i; -t and -w replace the whole vector rather than appending to
	 * it.
	 */
	private Vector workflowNameVec        = new Vector();
	private String periodStartDate        = null; 
    private String periodEndDate          = null;
    private String requestId              = null;
	
	/**
	 * Main export
	 * @param args the command-line arguments
	 */
	public static void main(String[] args) {
		
		int        exitValue = 0; 
        
        // Obtained outside the try block so the finally clause can always close it, whatever
        // execute throws.
        Connection context = ConnectionManager.getConnection();
        
        try 
        {
        	// create and execute the command instance
        	ExportWorkflowLogCommand command = new ExportWorkflowLogCommand();
			// Any WorkflowLogExportException or runtime error escapes here and is caught below,
			// which turns it into exit code 1.
			command.execute(context, args);
			// Skipped when -f was given, because the user already knows the output path.
			if(!command.isExportFileUsedInCommand)
			log.infoMessage(
				MessageCode.COPDEX175IworkflowLogExportOutput.getName(), 
				command.exportFilename
			);	
        } 
        catch (Exception e) 
        {
			log.errorMessage(e);
			exitValue = 1;
        } 
        finally
        {
            ConnectionManager.closeConnection(context);
        }

		// Called after the finally block, so the connection is closed before the JVM exits.
		System.exit(exitValue);
	}
	
	/**
	 * Processes the arguments and exports the selected workflow logs
	 * @param context the data center model connection
	 * @param args the command-line arguments
	 */
	protected void execute(Connection context, String[] args) 
		throws WorkflowLogExportException {
        
		// A false result means usage was shown or a -r export already finished; in either case no
		// name-based export is done.
		if(this.processArguments(context, args)) {
			
            Element rootElement = new Element(ROOT_ELEMENT_NAME);
            Document exportDocument = new Document(rootElement);
            ExportWorkflowLog exportLog = new ExportWorkflowLog(dtos, context);
			
            String[] workflowNames = this.getWorkflowNamesFromVector();
			// getWorkflowNamesFromVector returns null for an empty vector, so both the null check
			// and the length check are needed to catch "no names".
			if(workflowNames == null || workflowNames.length == 0) {
				throw new WorkflowLogExportException(DEErrorCode.COPDEX119EnoWorkflowToExport);
			}
			// ExportWorkflowLog fills rootElement in place; the document wraps the same element,
			// so it is serialized below with the added content.
			exportLog.export(rootElement, workflowNames);
			this.writeDocumentToFile(exportDocument);
		}
	}
	
	/***
	 * Processes the command arguments
	 */
	private boolean processArguments(Connection context, String[] args) 
		throws WorkflowLogExportException {
		
		// Gathers one character per switch seen, in order; it is used afterwards for the usage
		// check and the mutual-exclusion check.
		String options = "";
		
		// loop through each of the options identifying each switch
		for(int i = 0;  i < args.length; i++) {

			// A null entry is ignored rather than rejected.
			if(args[i] == null) continue;
			
			String parameter = args[i].trim();
			char optionPrefix = parameter.length() > 0 ? parameter.charAt(0) : ' ';
			
			// A bare "-", an empty string or any word not starting with '-' is rejected; for
			// example "n" fails because its first character is not '-'.
			if(parameter.length() < 2 || optionPrefix != '-') {
				throw new WorkflowLogExportException(
					DEErrorCode.COPDEX094EinvalidCommandOption, parameter);
			}
			
			char   option = parameter.charAt(1);
			String optionValue = null;
			
			// if the length of the parameter is 2 and the switch is not -w then the next param value
			// is the argument for this switch, otherwise the rest of the 
			// string is the argument value
			if(parameter.length() == 2 && option != WORKFLOW_OPTION) {
				// With a separated value, "-f out.xml" takes "out.xml" from the next argument,
				// while "-fout.xml" takes it from the same argument; both give the same
				// optionValue.
				optionValue = args[++i].trim();
			} else {
				// For "-w" this yields an empty string, which the WORKFLOW_OPTION case ignores.
				optionValue = parameter.substring(2);
			}
			
			// The character is appended before the switch is validated, but an unknown option
			// throws in the default branch anyway.
			options = options + option;

			switch(option) {
			case FILE_OPTION:
                if(optionValue != null){
                    exportFilename = optionValue;
                    isExportFileUsedInCommand = true;
                }
                break;
			case INPUT_OPTION:
				// use the input file to read the workflow names
				inputFilename = optionValue;
				// Names are appended to the current vector, so -i can be combined with -n; a later
				// -t or -w would discard them.
				this.readWorkflowNamesFromInputFile(workflowNameVec, inputFilename);
				break;
			case NAME_OPTION:
				workflowNameVec.add(optionValue);
				break;								
            case REQUEST_OPTION:
                requestId = optionValue;
				break;
			case TIME_OPTION:
                // Splits at the first comma only: "start,end" gives start "start" and end "end"; a
                // value with no comma is rejected.
                int index = optionValue.indexOf(",");

                if(index < 0){
                    throw new WorkflowLogExportException(
                        DEErrorCode.COPDEX094EinvalidCommandOption, parameter);
                }
                periodStartDate =  optionValue.substring(0,index);
                periodEndDate = optionValue.substring(index + 1);
				
				// The dates are only kept as text here; parsing with the yyyy.MM.dd pattern
				// happens inside retrieveWorkflowsExecutedInTimeFrame.
				workflowNameVec = this.retrieveWorkflowsExecutedInTimeFrame(
                    context, periodStartDate, periodEndDate);
				
                // An empty time frame fails at once, before the mutual-exclusion check or any file
                // output.
                if(workflowNameVec.size() == 0){
                    throw new WorkflowLogExportException(
                        DEErrorCode.COPDEX119EnoWorkflowToExport);
                }
                break;
			case WORKFLOW_OPTION:
				// Replaces whatever names were gathered so far; "-n a -w" exports every workflow,
				// while "-w -n a" exports every workflow plus a.
				workflowNameVec = this.retrieveAllWorkflowNames(context); 
				break;
			default:
				throw new WorkflowLogExportException(
					DEErrorCode.COPDEX094EinvalidCommandOption, parameter);
			}
		}
		
		// Reached only when args is empty or holds only null entries; the usage message includes
		// the default output path.
		if(options.equals("")) {
			log.infoMessage(MessageCode.COPDEX174IusageWorkflowLogExport.getName(), 
				new String[] { 
				NAME_OPTION + "", 
				REQUEST_OPTION + "",
				FILE_OPTION + "",
				INPUT_OPTION + "",
				exportFilename });
			return false;
		}
		// Runs after the loop, so a -t query or an -i read has already taken place before
		// conflicting switches are reported.
		this.checkForMutualExclusiveOptions(options);
        
        // A -r export writes its own output here, so false is returned to keep execute from
        // writing the name-based XML as well.
        if(this.requestId != null){
            this.retrieveByRequestId(context, this.requestId, this.exportFilename);
            return false;
        }
		
		return true;
	} 
	
	/**
	 * Checks that the mutually exclusive options (-n, -r, -t)
	 * have not been used together
	 * @throws WorkflowLogExportException
	 */
	private void checkForMutualExclusiveOptions(String options) 
		throws WorkflowLogExportException {
		// Counts how many distinct exclusive switches appear; repeating one switch, as in "-n a -n
		// b" (options "nn"), still counts once.
		int condition = 0;

		for(int i = 0; i < MUTUAL_EXCLUSIVE_OPTIONS.length; i++) {
			if(options.indexOf(MUTUAL_EXCLUSIVE_OPTIONS[i]) > -1) {
				condition++;
			}
		}
		// For example "-n a -t s,e" gives options "nt", condition 2, and the exception lists the
		// three exclusive switches.
		if(condition > 1) {
			throw new WorkflowLogExportException(
				DEErrorCode.COPDEX147EmutuallyExclusiveCommandOptions,
					new String[] {
						NAME_OPTION + "",
                        REQUEST_OPTION + "",
                        TIME_OPTION + ""
					});
		}
	}
	
    /**
     * Returns a file with path in the logs directory 
     */
    private String buildRequestOutputFilename(String fileName){
        
        String logs = System.getProperty("kanaha.logs"); 
        // An unset or empty kanaha.logs property falls back to the working directory.
        if(null != logs && 0 != logs.length()){
            return logs + File.separator + fileName;
        }
            
        return System.getProperty("user.dir"
            ) + File.separator + fileName;
    }

    /**
     * Validates that the request id is numeric
     */
    private long validateRequestId(String stringReqId)
        throws WorkflowLogExportException 
    {
        long requestId = 0;

        try{
            // Rejects non-numeric text and values out of the long range.
            requestId = Long.parseLong(stringReqId);        
        } catch(NumberFormatException e){
            throw new WorkflowLogExportException( 
                    DEErrorCode.COPDEX148EinvalidRequestId, stringReqId, e);
        }    
        
        // Round-trip check: "007" parses to 7, but "7" differs from "007", so the id is rejected;
        // only the canonical decimal form is accepted.
        if( !(stringReqId.equals("" + requestId) )){
                throw new WorkflowLogExportException( 
                        DEErrorCode.COPDEX148EinvalidRequestId, stringReqId);
        }
        
        return requestId;
    }
    /**
     * Writes one line per workflow execution log of the request, with its details
     */
    private void extractRequestTrace(Connection context, 
        BufferedWriter out, long requestId)
        throws WorkflowLogExportException 
    {
        Collection wfLogs = null;
        Collection wfLogsDetails = null;

        WorkflowExecutionLog wfLog;
        WorkflowExecutionLogDetail wfLogsDetail;

        String line = null;
        
        try {
            // Each returned log becomes one output line; an empty result writes no lines after the
            // request header.
            wfLogs = dtos.getWorkflowExecutionLogDto()
                .findByDeploymentRequestId(context, requestId);
        
            for(Iterator iterWfLogs = wfLogs.iterator(); iterWfLogs.hasNext();) {
                wfLog = (WorkflowExecutionLog) iterWfLogs.next();    

                // Line layout is datetime, request id, log id, text, then " | " and the workflow
                // name, followed by one " | name=value" pair per detail.
                line = "" + wfLog.getDatetime() + " "
                    + wfLog.getDeploymentRequestId() + " "
                    + wfLog.getId() + " "
                    + wfLog.getText() 
                    + " | " + wfLog.getWorkflowName();
            
                wfLogsDetails = dtos.getWorkflowExecutionLogDetailDto()
                    .findByWorkflowExecutionLogId(context, wfLog.getId());

                for(Iterator iterWfLogsDetail = wfLogsDetails.iterator(); 
                    iterWfLogsDetail.hasNext();) 
                {
                    wfLogsDetail = (WorkflowExecutionLogDetail)iterWfLogsDetail.next();
                    // Encrypted detail values are never written; the name appears with a fixed
                    // mask. A null plain value is written as NULL.
                    if(!wfLogsDetail.isEncrypted()){
                        line += (" | " + wfLogsDetail.getName() + "=" + 
                            (wfLogsDetail.getValue() == null 
                            ? "NULL" : wfLogsDetail.getValue())
                        ); 
                    }
                    else {
                        line += (" | " 
                            + wfLogsDetail.getName() + "=*********" ); 
                    }
                }

                // Each log gets exactly one line, built in full before it is written, however many
                // details it has.
                out.write(line);
                out.newLine();             
            }
        }
        catch(SQLException sqle){
            // SQL and I/O failures are both reported with the same export error code, keeping the
            // original exception as the cause.
            throw new WorkflowLogExportException(
            DEErrorCode.COPDEX118EerrorExportWorkflowLog,
            sqle.getMessage(), sqle);        
        }
        catch(IOException e) {
            throw new WorkflowLogExportException(
                    DEErrorCode.COPDEX118EerrorExportWorkflowLog,
                    e.getMessage(), e);
            
        }
    }

    /**
     * Retrieve deployment execution request information given the request id.
     */
    private void retrieveByRequestId(Connection context, 
        String stringReqId, String requestFilename ) 
        throws WorkflowLogExportException 
    {

        long requestId = this.validateRequestId(stringReqId);
    
        // The output format is chosen by extension, ignoring case: "trace.XML" gives XML and
        // "trace.log" gives plain text. The default name ends in .xml, so -r without -f writes
        // XML.
        if(requestFilename.toLowerCase().endsWith(".xml")) {
        
            this.exportXmlRequestId(context, requestId);
        }
        else {
            this.exportLogRequestId(context, requestId);
        }
    }

    /**
     * Retrieve deployment execution request information given the request id.
     * The data is put into an XML format associated with the ones produced by the -n and -t options
     */
    private void exportXmlRequestId(Connection context, long requestId ) 
        throws WorkflowLogExportException 
    {
		Element rootElement = new Element(ROOT_ELEMENT_NAME);
		Document exportDocument = new Document(rootElement);
		ExportWorkflowLog exportLog = new ExportWorkflowLog(dtos, context);
        
		// Uses the request-id overload of export, so the XML has the same root element as the -n
		// and -t exports.
		exportLog.export(rootElement, requestId);

		this.writeDocumentToFile(exportDocument);
    }

    /**
     * Retrieve deployment execution request information given the request id.
     * The output data is put in a text log file.
     */
    private void exportLogRequestId(Connection context, long requestId) 
        throws WorkflowLogExportException 
    {
        DeploymentRequest request = null;
        
        BufferedWriter out = null;
        
        try {
            // Checked before the output file is opened, so an unknown id leaves no new file
            // behind.
            request = dtos.getDeploymentRequestDto().findByPrimaryKey(context, false, requestId);
        
            if(request == null) {
                throw new WorkflowLogExportException(
                    DEErrorCode.COPDEX046EwiNoSuchDeploymentRequestId, requestId + "");
            }

            // FileWriter truncates any existing file at that path.
            out = new BufferedWriter(new FileWriter(exportFilename)); 
 
            // Header line: creation time, id, workflow name, user and error code, then the error
            // message and detail after " | " separators.
            out.write(
                request.getCreateDatetime() + " "
                + request.getId() + " "
                + request.getWorkflowName() + " "
                + request.getCreateUserName() + " "
                + request.getErrorCode() 
                + " | " + request.getErrorMessage() 
                + " | " + request.getErrorDetail()); 

            out.newLine();
            
            // The trace lines for the request are written after its header line, through the same
            // open writer.
            this.extractRequestTrace(context, out, requestId);
        }
        catch(SQLException sqle){
            throw new WorkflowLogExportException(
            DEErrorCode.COPDEX118EerrorExportWorkflowLog,
            sqle.getMessage(), sqle);        
        }
        catch(IOException e) {
            throw new WorkflowLogExportException(
                    DEErrorCode.COPDEX118EerrorExportWorkflowLog,
                    e.getMessage(), e);            
        }
        finally {
            
            try {
                // Closing flushes the buffered text; a failure while closing is only logged, so it
                // cannot hide an exception raised in the try block.
                if(out != null) out.close();
           } catch(IOException e) {
               log.error(e);
           }
        }
        
    }

	/**
	 * Translates the raw data workflowNameVec.values into a string array
	 * @return the workflow names, or null if there are none
	 */
	private String[] getWorkflowNamesFromVector() {
		// Returning null instead of an empty array is what execute tests for when it raises the
		// "no workflow to export" error.
		if(this.workflowNameVec.isEmpty()) {
			return null;
		}

		String[] names = new String[this.workflowNameVec.size()];
		
		int i = 0;
		// Copies names in vector order, including duplicates, because no check for repeated names
		// is made.
		for(Iterator iterNames = this.workflowNameVec.iterator(); iterNames.hasNext();) {
			String name = (String)iterNames.next();		
			names[i] = name;
			i++;
		}

		return names;
	
	}

	/**
	 * Reads the input filename and creates the workflow name list to export
	 * @param workflowNameVec
	 * @param filename
	 * @throws WorkflowLogExportException
	 */
	private void readWorkflowNamesFromInputFile(Vector workflowNameVec, String filename) 
		throws WorkflowLogExportException {
		
		File inputFile = new File(filename);
		
		// A path that does not exist as given is retried relative to user.dir; the error message
		// reports the name as the user typed it.
		if(! inputFile.exists()) {
			// if the filename is not fully qualified then assume the users current directory
			String currentDir = System.getProperty("user.dir");
			inputFile = new File(currentDir + File.separator + filename);
			if(! inputFile.exists()) {
				throw new WorkflowLogExportException(
					DEErrorCode.COPDEX082EdcmqeCannotFindInputFile_, filename);
			}
		}
		
		FileReader fileReader;
		try {
			fileReader = new java.io.FileReader(inputFile);
		} catch (FileNotFoundException fnfe) {
			throw new WorkflowLogExportException(
				DEErrorCode.COPDEX082EdcmqeCannotFindInputFile_, filename, fnfe);
		}
		
		BufferedReader buffer = new BufferedReader(fileReader);
				
		try {
			String line = buffer.readLine();
			boolean fileEmpty = true;
			// Each line is trimmed and blank lines are skipped, so a file that holds only
			// whitespace counts as empty.
			while (line != null) {
				line = line.trim();
				if(line.length() > 0) {
					workflowNameVec.add(line);
					fileEmpty = false;
				}
				line = buffer.readLine();
			}
			// Raised inside the try, but it is not an IOException, so it passes the catch below
			// unchanged and the reader is still closed in finally.
			if(fileEmpty) {
				throw new WorkflowLogExportException(
					DEErrorCode.COPDEX083EdcmqeInputFileEmpty, filename);
			}
		} catch (IOException ioe) {
			throw new WorkflowLogExportException(
				DEErrorCode.COPDEX117EerrorReadingInputFile, 
				inputFile.getName(), ioe);
		} finally {
			try {
				buffer.close();
			} catch(IOException e) {
				log.error(e);
			}
		}

	}
	
	/**
	 * Write the document to the output filename 
	 * @param document
	 * @throws WorkflowLogExportException
	 */
	private void writeDocumentToFile(Document document) throws WorkflowLogExportException {
		// Indents with two spaces and writes new lines; setTextTrim strips surrounding whitespace
		// from text content.
		XMLOutputter serializer = new XMLOutputter("  ", true);
		serializer.setTextTrim(true);
		// Write the XML data to the export file
		FileOutputStream fileOutStream = null;
		OutputStreamWriter outStreamWriter = null;
		try {
			fileOutStream = new FileOutputStream(exportFilename);
			// Writing through an explicit UTF-8 writer makes the file bytes independent of the
			// platform default encoding.
			outStreamWriter = new OutputStreamWriter(fileOutStream, "UTF-8");
			serializer.output(document,outStreamWriter);			
		} catch (IOException ioe) {
			throw new WorkflowLogExportException(
				DEErrorCode.COPDEX093EinvalidFilenameForExport, exportFilename, ioe);
		} finally {
			try {
				// Closing the writer also closes the stream under it; the stream is closed
				// directly only when the writer was never created.
				if(outStreamWriter != null) outStreamWriter.close();
				else if(fileOutStream != null) fileOutStream.close();
			} catch(IOException e) {
				log.error(e);
			}
		}
		

	}
	
	/**
	 * Extracts all workflow names from the data center model and returns the list
	 * @param context the data center model connection
	 * @return the list of workflow names
	 * @throws WorkflowLogExportException
	 */
	private Vector retrieveAllWorkflowNames(Connection context) 
		throws WorkflowLogExportException {
		
		String workflowNamesFileName = 
			System.getProperty("user.dir") + File.separator + WORKFLOW_NAMES_FILENAME;
		
		Collection workflows;
		Vector workflowNames = new Vector();
		Workflow workflow;
		BufferedWriter out = null;
		
		try {
			// Every workflow known to the model is returned, and each name goes both to the text
			// file and to the returned vector in the same loop.
			workflows= dtos.getWorkflowDto().findAll(context);
			
			Iterator iterWorkflows = workflows.iterator();
			// Opened after the query, so a failed query leaves any existing names file untouched.
			out = new BufferedWriter(new FileWriter(workflowNamesFileName)); 
			// extract the workflow names into an array
			while(iterWorkflows.hasNext()) {
				workflow = (Workflow) iterWorkflows.next();
				out.write(workflow.getName() + System.getProperty("line.separator"));
				workflowNames.add(workflow.getName());
			}		
			return workflowNames;
		}
		catch(SQLException sqle){
			throw new WorkflowLogExportException(
			DEErrorCode.COPDEX118EerrorExportWorkflowLog,
			sqle.getMessage(), sqle);        
		}
		catch(IOException e) {
			throw new WorkflowLogExportException(
					DEErrorCode.COPDEX118EerrorExportWorkflowLog,
					e.getMessage(), e);            
		}
		finally {
			
			try {
			    if(out != null) out.close();
			} catch(IOException e) {
				log.error(e);
			}
		}
		

	}
	
	/**
	 * Extracts the workflows executed in the given time frame
	 * @param context the Data Center Model connection
	 * @param periodStartDate the beginning of the time frame
	 * @param periodEndDate the end of the time frame
	 * @return the list of workflow names executed in the time frame
	 * @throws WorkflowLogExportException
	 */
	private Vector retrieveWorkflowsExecutedInTimeFrame(
		Connection context, String periodStartDate, String periodEndDate)
		throws WorkflowLogExportException {
        
		DateFormat formatter;
		Date startDate;
        Date endDate;
        Collection requests;
		Vector workflowNames = new Vector();
		 
        try {
			// Both ends use the dotted year.month.day pattern; text that cannot be parsed becomes
			// the export error code with the ParseException as its cause.
			formatter = new SimpleDateFormat ("yyyy.MM.dd");
			startDate = formatter.parse(periodStartDate);
	        endDate = formatter.parse(periodEndDate);
			
			// The start and end dates are passed to the model query as given; the range semantics
			// belong to findByPeriod.
			requests= 
				dtos.getDeploymentRequestDto().findByPeriod(
					context, startDate, endDate);
			
			Iterator iterRequests = requests.iterator();
			DeploymentRequest request;
			
			// extract the workflow names into an array
			while(iterRequests.hasNext()) {
				request = (DeploymentRequest) iterRequests.next();
				// One name is added per request, so a workflow run several times in the period
				// appears several times in the result.
				workflowNames.add(request.getWorkflowName());
			}		
		   return workflowNames;
		}
		catch(SQLException sqle){
			throw new WorkflowLogExportException(
			DEErrorCode.COPDEX118EerrorExportWorkflowLog,
			sqle.getMessage(), sqle);        
		}
		catch(ParseException e) {
			throw new WorkflowLogExportException(
					DEErrorCode.COPDEX118EerrorExportWorkflowLog,
					e.getMessage(), e);            
		}
	
	}
}
