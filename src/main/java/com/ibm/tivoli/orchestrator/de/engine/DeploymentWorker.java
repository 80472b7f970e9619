/*
 * Runs one deployment request on its own thread and records its outcome. It loads an existing
 * request by id, or inserts a new one from a workflow name and a parameter map. execute() marks
 * the request in progress and calls executeWorkflow(boolean). That method builds an
 * execution-thread row and an initial stack frame from the parameters. It then loops: each pass
 * reads the current instruction from that row and runs the executor class named by the
 * instruction's opcode. Workflow exceptions unwind stack frames to a matching handler. Output
 * variables are copied back into the shared parameter map, saved, and the result is written to the
 * request row and published on a message queue.
 */
package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.datacentermodel.audit.AuditManager;
import com.ibm.tivoli.orchestrator.de.dao.CallStackDAOBean;
import com.ibm.tivoli.orchestrator.de.dao.InstructionDAOBean;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dao.WorkflowExecutionThreadDAOBean;
import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.ibm.tivoli.orchestrator.de.dto.ExceptionHandler;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.instruction.InstructionExecutor;
import com.ibm.tivoli.orchestrator.de.jms.JMSMessageSender;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.users.JaasClientProxy;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;

/**
 * A Thread whose run() delegates to execute(); callers can also call execute(boolean) directly to
 * get the execution-thread id back.
 */
class DeploymentWorker extends Thread {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Company\n5724-F75" +
	"\n(C) Copyright Example Company  2003, 2004, 2005" +
	"\nAll Rights Reserved" +
	"\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Company"; 

    /**
     * Passing true to execute(boolean) keeps the execution-thread row after the run and returns
     * its id; false deletes the row and returns null.
     */
    public static final boolean PRESERVE_WORKFLOW_EXECUTION_THREAD = true;
	
	private static TIOLogger log = TIOLogger.getTIOLogger(DeploymentWorker.class);
	//max length for exception message
	private static final int MAX_EXCEPTION_MESSAGE_SIZE = 1000;	

	
	/**
	 * Supplies the data access objects; every call receives an explicit Connection, so transaction
	 * boundaries are set by the methods of this class.
	 */
	private DTOFactory dtos = new DTOFactoryImpl();
	private long deploymentRequestId;
	/**
	 * Keys are formal parameter names; a value is a single DeploymentRequestParameter for a simple
	 * parameter or a DeploymentRequestParameter[] for an array parameter, and
	 * saveRequestParameters relies on exactly these two shapes.
	 */
	private Map deploymentRequestParams = null; //holds deploymentRequestParams
	/**
	 * Set by the id constructor and set again in execute() through getTopLevelWorkflow;
	 * executeWorkflow(boolean) dereferences it, so it must be set before that call.
	 */
	private Workflow workflow = null;
	
	/**
	 * The opcode is appended to this prefix to form a class name, so opcode Foo loads the class
	 * Foo in this package.
	 */
	private static final String INSTRUCTION_EXECUTOR_PACKAGE_NAME = "com.ibm.tivoli.orchestrator.de.instruction.impl."; 

    	
	/**
	 * Gives the thread a readable name, e.g. id 42 yields "Deployment Request 42".
	 */
	private void setName(long deploymentRequestId) {
		setName("Deployment Request "+deploymentRequestId);
	}

	/**
	 * Loads an existing request by id and resolves its workflow by name. For each formal parameter
	 * it fetches the stored values by request id and parameter name and decrypts them. Array
	 * parameters map to arrays, and simple parameters to their first value only. The connection is
	 * only read and never committed; a missing request row raises
	 * NoSuchDeploymentRequestIdException.
	 */
	DeploymentWorker(long deploymentRequestId) {
		this.deploymentRequestId = deploymentRequestId;
		Connection conn = getConnection();
		try {
			// Created before any lookup, so the map is non-null even when the workflow declares no
			// formal parameters.
			deploymentRequestParams = new HashMap(); 
			DeploymentRequest request = dtos.getDeploymentRequestDto().findByPrimaryKey(conn,deploymentRequestId);
			if(request==null)throw new NoSuchDeploymentRequestIdException(deploymentRequestId);
			workflow = dtos.getWorkflowDto().findByName(conn,request.getWorkflowName());
			Collection formalParameters = dtos.getFormalParameterDto().findByWorkflowId(conn,workflow.getId());
			Iterator formalParametersIter = formalParameters.iterator();
			while (formalParametersIter.hasNext()) {
				FormalParameter formalParam = (FormalParameter)formalParametersIter.next();
				Collection requestParams = dtos.getDeploymentRequestParameterDto().findByDeploymentRequestIdAndName(conn,request.getId(),formalParam.getName());
				if (formalParam.isArray()) {
					Iterator iterDeploymentRequestParams = requestParams.iterator();
					while(iterDeploymentRequestParams.hasNext()) {
						DeploymentRequestParameter requestParam = (DeploymentRequestParameter)iterDeploymentRequestParams.next();
						if(requestParam!=null){
							requestParam.decrypt();
						}
					}
					// An array parameter with no stored values still gets an entry, an empty
					// array, whereas a simple parameter with no value gets no entry at all.
					deploymentRequestParams.put(formalParam.getName(), requestParams.toArray(new DeploymentRequestParameter[requestParams.size()]));						
				}
				else {
					Iterator iterDeploymentRequestParams = requestParams.iterator();
					if (iterDeploymentRequestParams.hasNext()) {//simple parameters cannot have multiple values
						DeploymentRequestParameter requestParam = (DeploymentRequestParameter)iterDeploymentRequestParams.next();
						requestParam.decrypt();
						if(requestParam!=null){
							deploymentRequestParams.put(formalParam.getName(), requestParam);
						}
					}
				}					
			}	
		}
		catch(SQLException ex) {
			// The constructor declares no checked exceptions, so SQL failures surface as the
			// unchecked PersistentStateException.
			throw new PersistentStateException(ex);
		}
		finally {
			// Closed in finally so the connection is returned even when a lookup throws.
			closeConnection(conn);
		}
		setName(deploymentRequestId);
	}

	/**
	 * Inserts a new request row holding only the workflow name, keeps the caller's map itself as
	 * the parameter map, and saves its parameters under the new id. A single commit covers both.
	 * The workflow field stays unset here; execute() resolves it from the stored request.
	 */
	public DeploymentWorker(String workflowName,
							Map deploymentRequestParameters) {
		Connection conn = getConnection();
		try {
			DeploymentRequest request = new DeploymentRequest();
			request.setWorkflowName(workflowName);
			// The generated id must be known before saveRequestParameters, because each parameter
			// row is stamped with it.
			long deploymentRequestId = dtos.getDeploymentRequestDto().insert(conn,request);
			this.deploymentRequestId = deploymentRequestId;
			deploymentRequestParams = deploymentRequestParameters;
			saveRequestParameters(conn);
			setName(deploymentRequestId);
			conn.commit();
		}
		catch(SQLException ex) {
			throw new PersistentStateException(ex);
		}
		finally {
			closeConnection(conn);
		}
	}

	/**
	 * Unlike the id constructor, an unknown workflow name is reported as NoSuchWorkflowException
	 * instead of leaving the result null.
	 */
	Workflow getTopLevelWorkflow(Connection conn, DeploymentRequest request) throws NoSuchWorkflowException {
		try {
			String workflowName = request.getWorkflowName();
			Workflow workflow = dtos.getWorkflowDto().findByName(conn,workflowName);
			if (workflow==null) {
				throw new NoSuchWorkflowException(workflowName);
			}
			return workflow;
		}
		catch(SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}
	
	/**
	 * A fresh DAO bean per call; no DAO state is carried between operations.
	 */
	private WorkflowExecutionThreadDAOBean getWorkflowExecutionThreadDAO() {
		return new WorkflowExecutionThreadDAOBean();
	}

	private CallStackDAOBean getStackDAO() {
		return new CallStackDAOBean();
	}
	
	/**
	 * Instantiates the executor reflectively, which needs an accessible no-argument constructor. A
	 * missing class, an access failure or an instantiation failure all become
	 * InvalidOpcodeException, with the original exception kept as cause.
	 */
	private InstructionExecutor getInstructionExecutor(String opCode) throws InvalidOpcodeException {
		try	{
			return (InstructionExecutor) Class.forName(INSTRUCTION_EXECUTOR_PACKAGE_NAME+opCode).newInstance();
		}
		catch (ClassNotFoundException ex) {
			throw new InvalidOpcodeException(opCode,ex);
		}
		catch (IllegalAccessException ex) {
			throw new InvalidOpcodeException(opCode,ex);
		}
		catch (InstantiationException ex) {
			throw new InvalidOpcodeException(opCode,ex);
		}
	}
	
	/**
	 * Inserts the bottom stack frame for the execution thread and one public variable per formal
	 * parameter of the workflow. It returns the frame id, from which executeWorkflow(boolean)
	 * later reads the output values.
	 */
	private long createInitialStackFrame(Connection conn, long workflowExecutionThreadId, long workflowId, 
		Map requestParams) throws DuplicatedVariableException, SQLException {
		if (requestParams==null) {
			// Replaced locally, so the field itself stays null when the public constructor was
			// given null.
			requestParams = new HashMap(); //instead of checking for null 
		}
		CallStackFrame frame = new CallStackFrame();
		frame.setWorkflowExecutionThreadId(workflowExecutionThreadId);
		frame.setWorkflowId(new Long(workflowId));
		long newFrameId = dtos.getCallStackFrameDto().insert(conn,frame);

	    //add variables from deployment request parameters
		Collection workflowParams = dtos.getFormalParameterDto().findByWorkflowId(conn,workflowId);
		Iterator iterWorkflowParams = workflowParams.iterator();
		while(iterWorkflowParams.hasNext()) {
			FormalParameter workflowParam = (FormalParameter)iterWorkflowParams.next();
			String variableName = workflowParam.getName();			
			Object requestParamObj = requestParams.get(variableName);

			//a missing request parameter is passed on as null and its variable gets no value
			saveParamAsStackVariable(conn, newFrameId, workflowParam, requestParamObj,workflowParam.getName(),StringVariable.SIMPLE_VARIABLE_INDEX);
				
		}
		return newFrameId;
	}

	/**
	 * Maps one parameter onto stack variables. An array with values gets a marker variable at
	 * index Integer.MAX_VALUE, then one variable per element at indexes 0..n-1, e.g. two elements
	 * give marker, element 0 and element 1. An array with no values gets only the marker, and only
	 * when it is an output. A simple parameter gets one variable at the given index.
	 */
	private void saveParamAsStackVariable(Connection conn, long newFrameId, FormalParameter workflowParam, Object params, String variableName, int index) throws DuplicatedVariableException {

		if (workflowParam.isArray()) {//handle arrays
			if (params instanceof Object[]) {//values passed as array
	            //add a marker variable of array type at index Integer.MAX_VALUE,
	            //followed by one variable per array element
				DeploymentRequestParameter array = new DeploymentRequestParameter();
				array.setName(variableName);
				array.setArray(true);
				array.setInputValue(variableName);
				saveSimpleParamAsStackVariable(conn, newFrameId,workflowParam, array, variableName,Integer.MAX_VALUE);
				// Every element is cast to DeploymentRequestParameter, so the array may hold only
				// such objects or null.
				Object [] paramArray = (Object[])params ;
				for (int i=0; i < paramArray.length; i++)
				{
					saveSimpleParamAsStackVariable(conn, newFrameId,workflowParam, (DeploymentRequestParameter) paramArray[i],variableName,i);
				}
			}
			else
			{
				//no values passed. output arrays still get the marker variable of array type
			    if (workflowParam.isOutput())
				{
					DeploymentRequestParameter array = new DeploymentRequestParameter();
					array.setName(variableName);
					array.setArray(true);
					array.setInputValue(variableName);
					saveSimpleParamAsStackVariable(conn, newFrameId,workflowParam, array,variableName,Integer.MAX_VALUE);
				}
			}
		}
		else { //simple param
			//if params is null no value has been passed and
			//saveSimpleParamAsStackVariable stores the variable as null
			saveSimpleParamAsStackVariable(conn, newFrameId,workflowParam, (DeploymentRequestParameter)params,variableName,index);
		}
	}

	/**
	 * Stores one variable on the frame. Its value comes from the request parameter only when the
	 * formal parameter is an input, so output-only parameters and array markers of non-input
	 * parameters start as null. The encryption flag is the OR of the formal and the request flags.
	 */
	private void saveSimpleParamAsStackVariable(
		Connection conn,
		long newFrameId,
		FormalParameter workflowParam,
		DeploymentRequestParameter requestParam,
		String variableName,
		int index
		) throws DuplicatedVariableException {
		boolean isVariableEncrypted = workflowParam.isEncrypted();
		String variableValue = null;
		if (requestParam!=null) {
			if (workflowParam.isInput()) { //only input parameters
				variableValue = requestParam.getInputValue();
			}
			isVariableEncrypted = isVariableEncrypted || requestParam.isEncrypted();
		}
		//if requestParam is missing then variableValue will be null
		getStackDAO().addPublicVariable(conn, newFrameId, variableName, variableValue, isVariableEncrypted,index);
	}
	
	/**
	 * Stays 0 until executeWorkflow(boolean) creates the execution-thread row; later read by the
	 * getter and used to delete that row.
	 */
	private long workflowExecutionThreadId = 0;
	

	long getWorkflowExecutionThreadId() {
		return workflowExecutionThreadId;
	}
	
	 /**
	 * Runs the top level workflow and collects its output parameters.
	 * @param preserveWorkflowExecutionThread whether the workflow execution thread is kept afterwards
	 * @return the workflow execution thread id if it is preserved, otherwise null
	 * @throws KanahaApplicationException 
	 */
	Long executeWorkflow(boolean preserveWorkflowExecutionThread) throws KanahaApplicationException {
		// Works in three phases, each on its own connection. First it builds and commits the
		// execution-thread row, stack frame, variables and start log, so the instruction loop
		// reads committed state. Then it runs the loop, and last it copies outputs back into the
		// parameter map. If the loop throws, output collection is skipped but the finally block
		// still runs.
		long startTime = System.currentTimeMillis();
		Connection conn = getConnection();
		long workflowId;
		long newFrameId;
		try {
			workflowId = workflow.getId();
			log.info("Executing workflow: Name='" + workflow.getName() + "', id=" + workflowId);
			//store DeploymentRequestID
			workflowExecutionThreadId =
				getWorkflowExecutionThreadDAO().create(conn,deploymentRequestId, workflowId);
			log.debug("  Workflow execution thread id=" + workflowExecutionThreadId);
			newFrameId = createInitialStackFrame(conn,workflowExecutionThreadId,workflowId, deploymentRequestParams);
			long startWorkflowLogId = WorkflowExecutionLogger.log(conn, workflowExecutionThreadId, "info", "Workflow Start", "Start " 
			    		+ (workflow.isLogicalOperation()? "logical operation" : "workflow")
			    		+ " '" + workflow.getName() + "' (id=" + workflowId + ")");
		    //log parameters
			Collection params = getStackDAO().getPublicVariables(conn,newFrameId);
			// A running sequence number for the detail lines; param.getIndex() separately records
			// each variable's array position.
			int iParameter = 0;
			for(Iterator iterParams=params.iterator();iterParams.hasNext();) {
			    StringVariable param = (StringVariable)iterParams.next();
	            WorkflowExecutionLogger.logDetail(conn, startWorkflowLogId, iParameter++, param.getIndex(), param);
			}
			// One commit covers the thread row, the initial frame, its variables and the log
			// entries.
			conn.commit();
		}
		catch(SQLException ex) {
			throw new PersistentStateException(ex);
		}
		finally {
			closeConnection(conn);
			conn = null;
		}
		try {
			executeWorkflow(workflowExecutionThreadId); //this is the workhorse method (calls all the instructions)
			
			//get the output values from the stack
			conn = getConnection();
			try{
				Collection workflowParams = dtos.getFormalParameterDto().findByWorkflowId(conn,workflowId);
				Iterator iterWorkflowParams = workflowParams.iterator();
				while(iterWorkflowParams.hasNext()) {
					FormalParameter workflowParam = (FormalParameter)iterWorkflowParams.next();
					if (workflowParam.isOutput()) {
						String variableName = workflowParam.getName();
						StringVariable variable = getStackDAO().getPublicVariable(
							conn, newFrameId, variableName
							);
						// The map can be null when the public constructor was given a null map.
						if (deploymentRequestParams==null) {
							deploymentRequestParams = new HashMap();
						}
						Object requestParamObj = deploymentRequestParams.get(variableName);
						if (workflowParam.isArray()) {//handle output arrays
							// Array outputs replace the whole map entry with newly built parameter
							// objects instead of updating those passed in.
							DeploymentRequestParameter[] params = processArrayOutputParam(conn,newFrameId,variable);
							deploymentRequestParams.put(variableName,params);
						}
						else	{
							// Simple outputs update the existing parameter object in place when
							// one exists, so its id is kept and a later save updates that row.
							processOutputParam((DeploymentRequestParameter)requestParamObj,variableName,variable);
						}
					}
				}
				conn.commit();
			}
        	catch(SQLException ex) {
				throw new PersistentStateException(ex);
            }
			finally	{
				closeConnection(conn);
				conn = null;			 
			}
		}
		finally{
			// Runs even when the workflow failed, so an unpreserved execution-thread row is
			// deleted on every exit path that reaches it.
			if(!preserveWorkflowExecutionThread){
				conn = getConnection();
				try {
					getWorkflowExecutionThreadDAO().delete(conn,workflowExecutionThreadId);
					conn.commit();
				}
				catch (SQLException ex) {
					throw new PersistentStateException(ex);
				}
				finally {
					closeConnection(conn);
					conn = null;			
				}
			}
		}

		//Log the execution duration
		log.debug("Execution duration: " + (System.currentTimeMillis() - startTime) + " ms");
		if(!preserveWorkflowExecutionThread) return null;
		else	return new Long(workflowExecutionThreadId);
	}


    /**
     * Creates a parameter when none exists for the name, taking the encryption flag from the stack
     * variable. For an existing parameter it keeps encryption if either side is encrypted. In both
     * cases the output value is overwritten with the variable's current value.
     */
    private DeploymentRequestParameter processOutputParam(
		DeploymentRequestParameter requestParam,
		String                     variableName,
		StringVariable             variable
	) {
		if (requestParam==null) {
			//requestParam with variableName not found. 
			//Create a new one ignoring extra DeploymentRequestParameter(s) with the same name
			requestParam = new DeploymentRequestParameter();
			requestParam.setName(variableName);
			requestParam.setOutput(true);
			requestParam.setEncrypted(variable.isEncrypted());
			deploymentRequestParams.put(variableName,requestParam);
		}
		else {
			requestParam.setEncrypted(requestParam.isEncrypted() || variable.isEncrypted());
		}
		requestParam.setOutputValue(variable.getValue());
		return requestParam;
	}

	/**
	 * Reads an output array from the frame, following the variable's reference when it names
	 * another array. Each element becomes a new output parameter named after the resolved name, so
	 * a referenced array yields parameters named by the reference. All elements take the
	 * encryption flag of the outer variable.
	 */
	private DeploymentRequestParameter[] processArrayOutputParam(
		Connection conn,
		long frameId,
		StringVariable             variable
	) throws java.sql.SQLException, NoSuchVariableException, PersistentStateException {
		String variableName = null;

		if (variable.getReference() != null )
		{
		  variableName = variable.getReference();
		}
		else
		{
		   variableName  = variable.getName();
		}

		Collection variables = getStackDAO().getArrayVariableValues(conn, frameId, variableName, false);
		Iterator varIter = variables.iterator();
		List result = new ArrayList();
		while (varIter.hasNext())
		{
			StringVariable var = (StringVariable) varIter.next();
			// The marker variable created by saveParamAsStackVariable sits at Integer.MAX_VALUE
			// and must not be returned as an element.
			if (var.getIndex() != Integer.MAX_VALUE ) // ignore array type marker variables added programatically.
			{
				DeploymentRequestParameter requestParam = new DeploymentRequestParameter();
				requestParam.setName(variableName);
				requestParam.setOutput(true);
				requestParam.setEncrypted(variable.isEncrypted());
				requestParam.setOutputValue(var.getValue());
				result.add(requestParam);
			}
		}
		return (DeploymentRequestParameter[])result.toArray(new DeploymentRequestParameter[result.size()]);

	}

	private InstructionDAOBean getInstructionDAO() {
		return new InstructionDAOBean();
	}
	
	
	
	/**
	 * Each pass rereads the execution-thread row, so executors advance the workflow by changing
	 * the row's instruction id. A null instruction id sets state 3 and ends the loop, and so does
	 * any executor result other than 1.
	 */
	private void executeWorkflow(long workflowExecutionThreadId) throws DeploymentException {
		//1 means continue with the next instruction
		int executionState = 1;

		do	{
			Long currentInstructionId = null;
			Instruction currentInstruction = null;
			InstructionExecutor instructionExecutor = null;
			Connection conn = getConnection();
			WorkflowExecutionThread weThread = null;
			try{
				weThread = dtos.getWorkflowExecutionThreadDto().findByPrimaryKey(conn,workflowExecutionThreadId);
				currentInstructionId = weThread.getInstructionId();
				if (currentInstructionId != null) {
					currentInstruction = dtos.getInstructionDto().findByPrimaryKey(conn,currentInstructionId);
					instructionExecutor = getInstructionExecutor(currentInstruction.getOpcode());
				}
			}
			catch(SQLException ex) {
				throw new PersistentStateException(ex);
			}
			finally {
				closeConnection(conn);
				conn = null;			 
			}
			if(instructionExecutor != null) {
				//Check the deployment request cancellation flag
				conn = getConnection();
				try{
					DeploymentRequest deploymentRequest = dtos.getDeploymentRequestDto().findByPrimaryKey(
								conn,weThread.getDeploymentRequestId()
							);
					if (deploymentRequest.isPendingActionCancel())	{
						// Thrown outside the executor's try block, so a cancellation never reaches
						// workflow exception handlers and ends the loop directly.
						throw new CancelledDeploymentRequestException(deploymentRequest.getId(), currentInstruction.getSourceLine(), currentInstruction.getSourceColumn());
					}
				}
				catch(SQLException ex)	{
					throw new PersistentStateException(ex);
				}
				finally {
					closeConnection(conn);
					conn = null;			 
				} 
				try {
					executionState = instructionExecutor.execute(workflowExecutionThreadId,0);
				}
				catch(DeploymentException ex) {
					//I have to handle the current exception or exit
					handleWorkflowException(workflowExecutionThreadId,currentInstructionId,ex);
				}
			}
			else {
				executionState = 3;
			}
		} while (executionState == 1);  
	}

	/**
	 * Fills in a missing source position from the current instruction. It then walks the stack
	 * from the top, discarding each frame whose exception table has no matching handler. On a
	 * match it also discards the matching frame and points the thread at the handler's first
	 * instruction in that frame's workflow. It stores the exception type and message as internal
	 * variables of the frame now on top. With no match it rethrows.
	 */
	private void handleWorkflowException(long workflowExecutionThreadId, Long currentInstructionId, DeploymentException deploymentException) throws DeploymentException {
		String exceptionType = getExceptionType(deploymentException);
		Integer exceptionHandlerFirstInstructionIndex = null;
		CallStackFrame currentFrame;
		Connection conn = getConnection();
		try {
			if (!deploymentException.hasSourcePosition() && currentInstructionId != null) {
				WorkflowSourceCodePosition sourcePosition = getInstructionDAO().getInstructionSourceCodePosition(
					conn,
					currentInstructionId
					);
				deploymentException.setSourcePosition(sourcePosition.line,sourcePosition.column);
			}
			currentFrame = getStackDAO().peek(conn, workflowExecutionThreadId);
			while(currentFrame != null)	{
				exceptionHandlerFirstInstructionIndex = getExceptionHandlerFirstInstructionIndex(
					conn,
					currentFrame,
					exceptionType
					);
				if (exceptionHandlerFirstInstructionIndex != null)	{
					break; //we have found the exception handler		
				}
				getStackDAO().discard(conn, workflowExecutionThreadId);
				currentFrame = getStackDAO().peek(conn, workflowExecutionThreadId);
			}
			if (exceptionHandlerFirstInstructionIndex != null) {
				//we found it. discard the current frame and continue in the one below it
				long workflowId = getStackDAO().getWorkflowId(conn,currentFrame.getId());
				getStackDAO().discard(conn,workflowExecutionThreadId);
				currentFrame = getStackDAO().peek(conn, workflowExecutionThreadId);
				WorkflowExecutionThread weThread = dtos.getWorkflowExecutionThreadDto().findByPrimaryKey(
					conn,
					workflowExecutionThreadId
					);
				Instruction exceptionHandlerFirstInstruction = dtos.getInstructionDto().findByWorkflowIdAndInstructionIndex(
					conn,
					new Long(workflowId),
					exceptionHandlerFirstInstructionIndex
					);
				weThread.setInstructionId(new Long(
					exceptionHandlerFirstInstruction.getId()
					));
				dtos.getWorkflowExecutionThreadDto().update(conn,weThread);
				// Old values are deleted before the new ones are added, so the frame holds at most
				// one of each internal exception variable (index -1, internal).
				StringVariable exceptionTypeVariable = dtos.getStringVariableDto().findByStackFrameIdNameIndexAndIsInternal(
							conn,currentFrame.getId(), "thrown_exception_type", -1, true
						);
				if (exceptionTypeVariable != null)	{
					dtos.getStringVariableDto().delete(conn,exceptionTypeVariable.getId());
				}
				StringVariable exceptionMessageVariable = dtos.getStringVariableDto().findByStackFrameIdNameIndexAndIsInternal(
							conn,currentFrame.getId(), "thrown_exception_message", -1, true
						);
				if (exceptionMessageVariable !=null) {
					dtos.getStringVariableDto().delete(conn,exceptionMessageVariable.getId());
				}
				getStackDAO().addInternalVariable(conn, currentFrame.getId(), "thrown_exception_type", exceptionType, false,true);
				String exceptionMessage = getExceptionMessage(deploymentException);
	            if (exceptionMessage != null && exceptionMessage.length() > MAX_EXCEPTION_MESSAGE_SIZE)    {
	                exceptionMessage = exceptionMessage.substring(0, MAX_EXCEPTION_MESSAGE_SIZE);
	            }
				getStackDAO().addInternalVariable(conn, currentFrame.getId(), "thrown_exception_message",
						exceptionMessage, false,true
						);
				conn.commit();
			}
			else	{
				//rethrow the exception
				if (deploymentException instanceof WorkflowThrownException) {
					WorkflowThrownException wfEx = (WorkflowThrownException)deploymentException;
					// This special exception type reaching no handler is reported as
					// MisuseOfBreakException with the same source position.
					if ("-break-instruction-exception-".equals(wfEx.getExceptionType())){
						MisuseOfBreakException newEx = new MisuseOfBreakException();
						newEx.setSourcePosition(wfEx.getSourceLine(), wfEx.getSourceColumn());
						throw newEx;
					}
				}
				throw deploymentException;
			}
		}
		catch(SQLException ex) {
			throw new PersistentStateException(ex);
		}
		finally {
			closeConnection(conn);
			conn = null;			 
		}
	}

	

	/**
	 * Returns the first handler index, in DAO order, that matches. A handler matches when it names
	 * the same exception type, is a catchall and the type is not the break marker, or is a finally
	 * handler; && binds tighter than ||. For example, type IOException against handlers [Timeout,
	 * catchall] gives the catchall's index. A frame without an exception table yields null and is
	 * popped by the caller.
	 */
	private Integer getExceptionHandlerFirstInstructionIndex(Connection conn, CallStackFrame stackFrame, String exceptionType) {
		//check exception handlers
		if (stackFrame.getExceptionTableId() == null) {
			return null;
		}
		try{
			Collection exceptionHandlers = dtos.getExceptionHandlerDto().findByExceptionTableId(conn,stackFrame.getExceptionTableId());
			Iterator iterExceptionHandlers = exceptionHandlers.iterator();
			while(iterExceptionHandlers.hasNext()) {
				ExceptionHandler handler = (ExceptionHandler)iterExceptionHandlers.next();
				if (exceptionType.equals(handler.getExceptionType()) ||
					"catchall".equals(handler.getType()) && !"-break-instruction-exception-".equals(exceptionType) ||
					"finally".equals(handler.getType())) {
						return  new Integer(handler.getFirstInstructionIndex());
				}
			}
			return null;
		}
        catch(SQLException ex) {
            throw new PersistentStateException(ex);
        }
	}


	/**
	 * Names the exception for handler matching. A workflow-thrown exception uses its own type
	 * name. An InvokeJavaException with a cause uses the cause's class. Any other exception uses
	 * the class name after the last dot, e.g. java.io.IOException gives IOException and a.B$C
	 * gives B$C.
	 */
	private String getExceptionType(DeploymentException ex) {
		//Get the exception type
		if (ex instanceof WorkflowThrownException) { //workflow specific exception
			return ((WorkflowThrownException)ex).getExceptionType();
		}
		else { //system exception
			Throwable exception = ex;
			if (ex instanceof InvokeJavaException && ex.getCause() != null)	{
				exception = ex.getCause();
			}
			String exceptionClassName = exception.getClass().getName();
			int lastDotAt = exceptionClassName.lastIndexOf('.');
			if (lastDotAt < 0) {
				return exceptionClassName;
			}
			else {//strip the package name
				return exceptionClassName.substring(lastDotAt + 1);
			}
		}
	}

	/**
	 * Follows the same choice as getExceptionType, so the stored message comes from the same
	 * exception whose type was stored.
	 */
	private String getExceptionMessage(DeploymentException ex) {
		//Get the exception message
		if (ex instanceof WorkflowThrownException) { //workflow specific exception
			return ((WorkflowThrownException)ex).getExceptionMessage();
		}
		else if (ex instanceof InvokeJavaException && ex.getCause() != null)	{
			return ex.getCause().getMessage();
		}
		return ex.getMessage();
	}

	/**
	 * Entry point when started as a thread; failures from execute() are only logged here because
	 * nothing can receive them.
	 */
	public void run() {
		log.debug("run() Begin");
		
		try {
			this.execute();
		} catch (LoginException ex) {
			log.errorMessage(ex);
		} catch (PrivilegedActionException ex) {
			log.errorMessage(ex);
		} catch (RuntimeException ex) {
			log.errorMessage(ex);
		}
	}
	
	public void execute() throws LoginException, PrivilegedActionException {
		execute(false);		
	}
	
	/**
	 * Runs the request through JaasClientProxy. Inside the action it loads the request, sets the
	 * audit user, increments attempts and marks the request in progress, committing before the
	 * workflow runs. After the run it saves the parameters, now holding outputs. Every failure is
	 * mapped to one exception, recorded by finishDeploymentRequest, and rethrown after the
	 * dispatcher is notified.
	 */
	public Long execute(final boolean preserveWorkflowExecutionThread) throws LoginException, PrivilegedActionException
	{
		JaasClientProxy jaasClientProxy = new JaasClientProxy();
		try
		{
			return (Long) jaasClientProxy.run(new PrivilegedExceptionAction()
			{
				public Object run() throws Exception
				{
					Exception error = null;
					Long workflowExecutionThreadId = null;
					Connection conn = getConnection();
					DeploymentRequest request = null;
					try
					{
						//first find the deployment request
						log.info("Deployment request started: Id=" + deploymentRequestId + ", at " + new Date());

						request =	dtos.getDeploymentRequestDto().findByPrimaryKey(conn, true, deploymentRequestId);
						if (request == null)
							throw new NoSuchDeploymentRequestIdException(deploymentRequestId);
						AuditManager.setThreadDeploymentRequestUser(request.getCreateUserName());
						request.setAttempts(request.getAttempts() + 1);
						request.setInProgress(true);
						dtos.getDeploymentRequestDto().update(conn, request);
						workflow = getTopLevelWorkflow(conn, request);
						conn.commit();
						// The connection is released before the potentially long workflow run and
						// nulled so the finally block's closeConnection skips it.
						closeConnection(conn);
						conn = null;
						workflowExecutionThreadId = executeWorkflow(preserveWorkflowExecutionThread);
						conn = getConnection();
						// A second save after the run writes the output values: simple parameters
						// already saved are updated, and new array elements are inserted.
						saveRequestParameters(conn);
						conn.commit();
					}
					catch (DeploymentInterruptedException ex)
					{
						// An interrupted deployment is recorded as a cancellation of this request.
						error =	new CancelledDeploymentRequestException(
								deploymentRequestId, ex);
					}
					catch (SQLException ex)
					{
						error = new PersistentStateException(ex);
					}
					catch (KanahaApplicationException ex)
					{
						error = ex;
					}
					catch (KanahaSystemException ex)
					{
						error = ex;
					}
					catch (RuntimeException ex)
					{
						error = new UnexpectedDeploymentEngineException(ex);
					}
					catch (OutOfMemoryError ex)
					{
						// Out-of-memory is not recorded on the request; it is printed, logged, and
						// the JVM exits with status 10.
						try
						{
							ex.printStackTrace();
							log.error(ex);
						}
						finally
						{
							System.exit(10);
						}
					}
					catch (Error ex)
					{
						error = new UnexpectedDeploymentEngineException(ex);
					}
					finally
					{
						closeConnection(conn);
		
						// The nested finally notifies the dispatcher and rethrows the error even
						// when finishDeploymentRequest itself throws.
						try
						{
							finishDeploymentRequest(request, error);
						}
						finally
						{
							RequestDispatcher.finishedRequestNotification(deploymentRequestId);
							if (error != null)
								throw error;
						}
					}
				
					return workflowExecutionThreadId;
				}
			});	
		} 
		catch (LoginException e) 
		{
			log.error(e.getMessage(), e);
			throw e;
		} 
		catch (PrivilegedActionException e) 
		{
			log.error(e.getMessage(), e);
			throw e;
		}
		catch (RuntimeException e)
		{
			log.error(e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * Rereads the request instead of using the passed object. If no error code is set yet, it
	 * records success or the error, clearing pending-action flags on cancellation. A second reread
	 * and update then clears the in-progress flag. An SQL failure here becomes the error only when
	 * there was none. The result is published on the private queue, with non-Kanaha errors wrapped
	 * first.
	 */
	private void finishDeploymentRequest(DeploymentRequest request,
			Exception error) {
		//Attempt to publish the info in both the DB and the queue
		if (error != null) {
			log.error(error.getMessage(), error);
		}
		// A null request means the lookup in execute() failed, so there is no row to update and
		// only the queue message is sent.
		if (request != null) { //prevent NPE when there is no deployment request
			Connection conn = getConnection();
			try {
				request = dtos.getDeploymentRequestDto().findByPrimaryKey(conn,
						true, deploymentRequestId);
				if (request.getErrorCode() == null) { //if deployment failed we might have the error code set
					if (error != null) {
						request.setErrorInfo(error);
						if (error instanceof CancelledDeploymentRequestException
								|| request.isPendingActionCancel())	{
							//make sure the flags are reset
							request.setCancelled(true);
							request.setPendingAction(null);
						}
					}
					else {
						request.setSuccessful(true);
					}
					dtos.getDeploymentRequestDto().update(conn, request);
					conn.commit();
				}
				// Reread after the commit so the in-progress update starts from the row as just
				// written.
				request = dtos.getDeploymentRequestDto().findByPrimaryKey(conn,
						true, deploymentRequestId);
				request.setInProgress(false);
				dtos.getDeploymentRequestDto().update(conn, request);
				conn.commit();
			} catch (SQLException ex) {
				PersistentStateException kEx = new PersistentStateException(ex);
				if(error != null)
					log.errorMessage(kEx);
				else {
					error = kEx;
				}
				//do not update deployment request status, we cannot
			} finally {
				closeConnection(conn);
				conn = null;
			}
		}
	
		//publish the result to the private queue, where the post DCM interaction step takes it
		try {
			Object publishedError = null;
			if (error != null) {
				if(error instanceof KanahaException){ 
					publishedError = error;
				}
				else {
					publishedError = new UnexpectedDeploymentEngineException(error);	 
				}
			}
			// A null error argument publishes a successful result.
			JMSMessageSender.publishPrivateDeployResult(deploymentRequestId, null, (KanahaException)publishedError);
		} catch (DeploymentException ex) {
			//cannot publish into the queue, only log it
			log.errorMessage(ex);
		}
		log.info("Deployment request " + (error == null ? "succeded" : "FAILED") + ": Id=" + deploymentRequestId + ", at " + new Date());
	}

	/**
	 * Saves every parameter in the map, walking array entries element by element; a null map saves
	 * nothing.
	 */
	void saveRequestParameters(Connection conn) {
		if (deploymentRequestParams==null) return;
		
		Collection params = deploymentRequestParams.values();
		Iterator iterParams = params.iterator();
		try	{
			while (iterParams.hasNext()) {
				Object paramObj = iterParams.next();
				if (paramObj instanceof DeploymentRequestParameter[]) {
					DeploymentRequestParameter [] paramArray = (DeploymentRequestParameter[])paramObj;
					for ( int i=0; i < paramArray.length; i++)
					{
						saveRequestParameter(paramArray[i],conn);
					}
				}
				else
				{
					DeploymentRequestParameter param = (DeploymentRequestParameter)paramObj;
					saveRequestParameter(param,conn);
				}
			}
		}
		catch(SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * Encrypts before writing and decrypts afterwards, so the in-memory objects stay plain. An
	 * object still carrying NEW_OBJECT_ID is inserted and takes the generated id, so a later save
	 * of the same object, e.g. after the run, updates that row instead of inserting again.
	 */
	private void saveRequestParameter(DeploymentRequestParameter param, Connection conn) throws SQLException
	{
		param.setDeploymentRequestId(deploymentRequestId);
		param.encrypt();
		if (param.getId() == DeploymentRequestParameter.NEW_OBJECT_ID) {
			long paramId = 
				dtos.getDeploymentRequestParameterDto().insert(conn,param);
			param.setId(paramId);
		}
		else {
			dtos.getDeploymentRequestParameterDto().update(conn,param);
		}
		param.decrypt(); //leave the objects decrypted, the encrypted content 
		//has been saved into db
	}
		
	private Connection getConnection() {
	    return ConnectionManager.getConnection();
    }

    /**
     * Ignores null so finally blocks can call it after a connection was already closed and nulled.
     */
    private void closeConnection(Connection connection) {
        if (connection == null) {
            return;
        }
        ConnectionManager.closeConnection(connection);
    }
    
    /**
     * Retrieves deployment request parameters.
     * Worker holds them decrypted so that it can pass them to the DE client
     * Later on when it saves the values to the database it will encrypt them.
     * @return Map (Map of deployment request parameter names to params)
     */
    public Map getDeploymentRequestParameters() {
    	// Returns the live map, not a copy; after a run it also holds the output values.
    	return deploymentRequestParams;	
    }

	public long getDeploymentRequestId() {
		return deploymentRequestId;
	}
	
	/**
	 * Only logs the thread name before the default finalization.
	 */
	protected void finalize() throws Throwable {
		log.debug("Thread(" + getName() + ").finalize()");
		super.finalize();
	}
}
