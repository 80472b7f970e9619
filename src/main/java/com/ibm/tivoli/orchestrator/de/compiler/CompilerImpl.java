/*
 * Compiles a parsed workflow tree into a CompiledWorkflow and writes it to the database. compile
 * runs a CompilerVisitor over the tree. save looks up a stored workflow with the same name. If one
 * exists, save reuses its id, clears its dependent objects and updates the row; otherwise it
 * inserts a new row. It then writes the parameters and their permissions, and each instruction
 * with its operands and exception handlers, all under that id. SQL failures are rethrown as
 * PersistentStateException; an integrity-constraint failure gets its own error code and the
 * workflow name.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.ast.ASTNode;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dao.WorkflowDAOBean;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.ExceptionHandler;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameterPermission;
import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.ibm.tivoli.orchestrator.de.dto.InstructionOperand;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.dao.InstructionDAO;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.InstancePermission;
import com.quasavio.kanaha.util.exception.IntegrityConstraintException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CompilerImpl {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n"
            + "5724-F75\n"
            + "(C) Copyright Acme Systems  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA "
            + "ADP Schedule Contract with Acme Systems";

    /**
     * One DAO factory serves every save made through this instance.
     */
    private DTOFactory dtos = new DTOFactoryImpl();

    public CompiledWorkflow compile(ASTNode workflowFile, Connection conn) {
        CompilerVisitor compiler = new CompilerVisitor(conn);
        workflowFile.traverse(compiler);

        // The visitor has built the result by the time traverse returns.
        return compiler.getCompiledWorkflow();
    }
    
    private WorkflowDAOBean getWorkflowDAO(){
        return new WorkflowDAOBean();
    }

    public long save(CompiledWorkflow compiledWorkflow, Connection conn) throws PersistentStateException {
        long workflowId;

        InstructionDAO instructionDao = dtos.getInstructionDto();

        try {
            // The name lookup decides between update and insert, so saving again under the same
            // name keeps the existing workflow id.
            Workflow oldWorkflow = dtos.getWorkflowDto().findByName(conn, compiledWorkflow.getWorkflow().getName());
            if (oldWorkflow != null) {
                workflowId = oldWorkflow.getId();
                compiledWorkflow.getWorkflow().setId(workflowId);
                // Objects stored under the old id are cleared first, so the parameters and
                // instructions written below replace them instead of adding to them.
                getWorkflowDAO().deleteWorkflowObjectsKeepWorkflow(conn, workflowId);
                dtos.getWorkflowDto().update(conn, compiledWorkflow.getWorkflow());
            } else {
                workflowId = dtos.getWorkflowDto().insert(conn, compiledWorkflow.getWorkflow());
            }
                
            // Parameters are written before instructions, each carrying the workflow id.
            createWorkflowParameters(conn, workflowId, 
                                        compiledWorkflow.getParameters(),
                                        compiledWorkflow.getParameterPermissions());
            
            for (Iterator iterInstruction = compiledWorkflow.getInstructions().iterator(); iterInstruction.hasNext();) {
                CompiledInstruction compiledInstruction = (CompiledInstruction) iterInstruction.next();
	
                Instruction instr = compiledInstruction.getInstruction();
                // The workflow id is set before the insert; the generated instruction id then keys
                // that instruction's operands and handlers.
                instr.setWorkflowId(new Long(workflowId));
                long instructionId = instructionDao.insert(conn, instr);
                createOperands(conn, instructionId, compiledInstruction.getOperands());
                createExceptionTable(conn, instructionId, compiledInstruction.getExceptionHandlers());
            }
            return workflowId;
        
        } catch (IntegrityConstraintException ice) {
            // A constraint violation while saving is reported with its own error code and the
            // workflow name, keeping the original exception as the cause.
            throw new PersistentStateException(
                    DEErrorCode.COPDEX132ESaveNotAllowDuringWkfExecution,
                    compiledWorkflow.getWorkflow().getName(), ice);
        } catch (SQLException ex) {
            throw new PersistentStateException(ex);
        }
    }

    /**
     * Each map key becomes the operand name. A single operand is written with index 0; an array is
     * written element by element with its position, so a three-element array gives indexes 0, 1
     * and 2 under one name. Any other value type throws IllegalArgumentException, and a null map
     * writes nothing.
     */
    private void createOperands(Connection conn, long instructionId, Map operands) {
        try {
            if (operands == null) {
                return;
            }
            
            for (Iterator nameIter = operands.keySet().iterator(); nameIter.hasNext();) {
                String operandName = (String)nameIter.next();
                Object obj = operands.get(operandName);
                
                if (obj instanceof InstructionOperand) {
                    InstructionOperand operand = (InstructionOperand)obj;
                    operand.setInstructionId(instructionId);
                    operand.setName(operandName);
                    operand.setIndex(0);
                    operand.insert(conn);
                } else if (obj instanceof InstructionOperand[]) {
                    InstructionOperand[] operand = (InstructionOperand[])obj;
                    for (int i = 0; i < operand.length; i++) {
                        operand[i].setInstructionId(instructionId);
                        operand[i].setName(operandName);
                        operand[i].setIndex(i);
                        operand[i].insert(conn);
                    }
                } else {
                    throw new IllegalArgumentException();
                }
            }
        } catch (SQLException ex) {
            throw new PersistentStateException(ex);
        }
    }
    
    private void createWorkflowParameters(Connection conn, long workflowId, 
                                        FormalParameter[] params,
                                        InstancePermission[][] paramPermissions) {
        try {
            if (params != null) {
                for (int iParam = 0; iParam < params.length; iParam++) {
                    params[iParam].setWorkflowId(workflowId);
                    // The position is the array index, so stored parameter order follows the
                    // array.
                    params[iParam].setPosition(iParam);
                    long id = dtos.getFormalParameterDto().insert(conn, params[iParam]);
                    // The generated id is put back on the parameter because the permission rows
                    // written next refer to it.
                    params[iParam].setId(id);
                    // paramPermissions needs a row for every parameter;
                    // CompiledWorkflow.setWorkflow sizes it that way.
                    createParameterPermissions(conn, params[iParam], paramPermissions[iParam]);
                }
            }
        } catch (SQLException ex) {
            throw new PersistentStateException(ex);
        }
        
    }

    private void createParameterPermissions(Connection conn, FormalParameter formalParameter,
                                        InstancePermission[] instancePermissions) throws SQLException {
        // A null row means the parameter has no permissions, so nothing is written.
        if (instancePermissions != null) {
            for (int iPerm = 0; iPerm < instancePermissions.length; iPerm++) {
                FormalParameterPermission paramPerm = new FormalParameterPermission();
                paramPerm.setFormalParameterId(formalParameter.getId());
                paramPerm.setInstancePermissionId(instancePermissions[iPerm].getInstancePermissionId());
                dtos.getFormalParameterPermissionDto().insert(conn, paramPerm);
            
            }
        }
    }

    private void createExceptionTable(Connection conn, long instructionId, List exceptionHandlers) {
        if (exceptionHandlers == null) {
            return;
        } 
        try {
            for (Iterator iterExceptionHandlers = exceptionHandlers.iterator(); iterExceptionHandlers.hasNext();) {
                ExceptionHandler handler = (ExceptionHandler) iterExceptionHandlers.next();
                // The owning instruction's id serves as the handler's exception table id, tying
                // each handler to its instruction.
                handler.setExceptionTableId(instructionId);
                dtos.getExceptionHandlerDto().insert(conn, handler);
            }
        } catch (SQLException ex) {
            throw new PersistentStateException(ex);
        }
    }
}
