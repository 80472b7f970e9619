/*
 * Implements DTOFactory by handing out one data access object per persistence type, each a class
 * from this same package. The factory holds no state and caches nothing: every getter call
 * constructs a new instance, so two calls never return the same object and callers can keep or
 * drop results freely.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;

/**
 * This object creates all of the data transfer objects.
 */
public class DTOFactoryImpl
	implements DTOFactory
{
    public static final String IBM_COPYRIGHT = "Copyright Example Corp. All Rights Reserved"; 

    /**
     * Return types are fully qualified because each interface in the dao package shares its simple
     * name with the class built here; the unqualified new InstructionDAO() resolves to the
     * same-package class, since the dao interface is not imported.
     */
    public com.ibm.tivoli.orchestrator.de.dto.dao.InstructionDAO getInstructionDto()
    {
        return new InstructionDAO();
    }
    public com.ibm.tivoli.orchestrator.de.dto.dao.InstructionOperandDAO getInstructionOperandDto()
    {
        return new InstructionOperandDAO();
    }
    public com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowDAO getWorkflowDto()
    {
        return new WorkflowDAO();
    }
    public com.ibm.tivoli.orchestrator.de.dto.dao.FormalParameterDAO getFormalParameterDto()
    {
        return new FormalParameterDAO();
    }
    public com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionThreadDAO getWorkflowExecutionThreadDto()
    {
        return new WorkflowExecutionThreadDAO();
    }
    public com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowReferenceOperandDAO getWorkflowReferenceOperandDto()
    {
        return new WorkflowReferenceOperandDAO();
    }
    public com.ibm.tivoli.orchestrator.de.dto.dao.InvocationParameterOperandDAO getInvocationParameterOperandDto()
    {
        return new InvocationParameterOperandDAO();
    }
    /**
     * Returns the CallStackFrameDAO class of this package; it has no instance fields, so a new
     * instance per call costs only an allocation.
     */
    public com.ibm.tivoli.orchestrator.de.dto.dao.CallStackFrameDAO getCallStackFrameDto()
    {
        return new CallStackFrameDAO();
    }
	public com.ibm.tivoli.orchestrator.de.dto.dao.StringVariableDAO getStringVariableDto()
	{
		return new StringVariableDAO();
	}
	public com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestDAO getDeploymentRequestDto()
	{
		return new DeploymentRequestDAO();
	}
	public com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestParameterDAO getDeploymentRequestParameterDto()
	{
		return new DeploymentRequestParameterDAO();
	}
	public com.ibm.tivoli.orchestrator.de.dto.dao.BooleanOperandDAO getBooleanOperandDto()
	{
		return new BooleanOperandDAO();
	}
	public com.ibm.tivoli.orchestrator.de.dto.dao.JavaReferenceOperandDAO getJavaReferenceOperandDto()
	{
		return new JavaReferenceOperandDAO();
	}
	/**
	 * Getters from here on follow the same pattern; a getter newly declared in DTOFactory needs a
	 * matching method here that returns the same-package class, or this class stops compiling.
	 */
	public com.ibm.tivoli.orchestrator.de.dto.dao.JavaPluginInfoDAO getJavaPluginInfoDto() {
		return new JavaPluginInfoDAO();
	}
	public com.ibm.tivoli.orchestrator.de.dto.dao.JavaPluginParameterInfoDAO getJavaPluginParameterInfoDto() {
		return new JavaPluginParameterInfoDAO();
	}
	public com.ibm.tivoli.orchestrator.de.dto.dao.IntegerOperandDAO getIntegerOperandDto() {
		return new IntegerOperandDAO();
	}
	public com.ibm.tivoli.orchestrator.de.dto.dao.StringOperandDAO getStringOperandDto() {
		return new StringOperandDAO();
	}
	public com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDAO getWorkflowExecutionLogDto() {
		return new WorkflowExecutionLogDAO();
	}
	public com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDetailDAO getWorkflowExecutionLogDetailDto() {
		return new WorkflowExecutionLogDetailDAO();
	}
	public com.ibm.tivoli.orchestrator.de.dto.dao.ScriptOperandDAO getScriptOperandDto()
	{
		return new ScriptOperandDAO();
	}
    public com.ibm.tivoli.orchestrator.de.dto.dao.ResourceRequestLockKeyDAO getResourceRequestLockKeyDto() {
        return new ResourceRequestLockKeyDAO();
    }
    /**
     * Callers receive the ExceptionHandlerDAO interface, whose lookups are keyed by exception
     * table id or workflow id.
     */
    public com.ibm.tivoli.orchestrator.de.dto.dao.ExceptionHandlerDAO getExceptionHandlerDto() {
        return new ExceptionHandlerDAO();
    }
    /**
     * Same pattern written on one line; it still builds a new TcDriverFileDAO on every call.
     */
    public com.ibm.tivoli.orchestrator.de.dto.dao.TcDriverFileDAO getTcDriverFileDto() { return new TcDriverFileDAO(); }
    public com.ibm.tivoli.orchestrator.de.dto.dao.FormalParameterPermissionDAO getFormalParameterPermissionDto() {
        return new FormalParameterPermissionDAO();
    }
    public com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationInfoDAO getLogicalOperationInfoDto() {
        return new LogicalOperationInfoDAO();
    }
    /**
     * As with every getter here, the caller gets its own fresh object, so users of this factory
     * share no DAO state through it.
     */
    public com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationParameterInfoDAO getLogicalOperationParameterInfoDto() {
        return new LogicalOperationParameterInfoDAO();
    }
}
