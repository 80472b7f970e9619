package com.ibm.tivoli.orchestrator.de.dto;

import com.ibm.tivoli.orchestrator.de.dto.dao.BooleanOperandDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.CallStackFrameDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestParameterDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.ExceptionHandlerDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.FormalParameterDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.FormalParameterPermissionDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.InstructionDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.InstructionOperandDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.IntegerOperandDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.InvocationParameterOperandDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.JavaPluginInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.JavaPluginParameterInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.JavaReferenceOperandDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationParameterInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.ResourceRequestLockKeyDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.ScriptOperandDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.StringOperandDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.StringVariableDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.TcDriverFileDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDetailDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionThreadDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowReferenceOperandDAO;

/**
 * Hands out the data access object of each workflow engine table; the database flavour's package
 * (dto.oracle) implements it.
 */
public interface DTOFactory
{
	InstructionDAO getInstructionDto();
	InstructionOperandDAO getInstructionOperandDto();
	WorkflowDAO getWorkflowDto();
	FormalParameterDAO getFormalParameterDto();
	WorkflowExecutionThreadDAO getWorkflowExecutionThreadDto();
	WorkflowReferenceOperandDAO getWorkflowReferenceOperandDto();
	InvocationParameterOperandDAO getInvocationParameterOperandDto();
	CallStackFrameDAO getCallStackFrameDto();
	StringVariableDAO getStringVariableDto();
	DeploymentRequestDAO getDeploymentRequestDto();
	DeploymentRequestParameterDAO getDeploymentRequestParameterDto();
	BooleanOperandDAO getBooleanOperandDto();
	JavaReferenceOperandDAO getJavaReferenceOperandDto();
	JavaPluginInfoDAO getJavaPluginInfoDto();
	JavaPluginParameterInfoDAO getJavaPluginParameterInfoDto();
	IntegerOperandDAO getIntegerOperandDto();
	StringOperandDAO getStringOperandDto();
	WorkflowExecutionLogDAO getWorkflowExecutionLogDto();
	WorkflowExecutionLogDetailDAO getWorkflowExecutionLogDetailDto();
	ScriptOperandDAO getScriptOperandDto();
	ResourceRequestLockKeyDAO getResourceRequestLockKeyDto();
	ExceptionHandlerDAO getExceptionHandlerDto();
	TcDriverFileDAO getTcDriverFileDto();
	FormalParameterPermissionDAO getFormalParameterPermissionDto();
	LogicalOperationInfoDAO getLogicalOperationInfoDto();
	LogicalOperationParameterInfoDAO getLogicalOperationParameterInfoDto();
}
