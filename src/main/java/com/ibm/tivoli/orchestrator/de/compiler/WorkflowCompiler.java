package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.ast.ASTNode;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.parser.ParseException;
import com.ibm.tivoli.orchestrator.de.parser.TokenMgrError;
import com.ibm.tivoli.orchestrator.de.parser.WorkflowTXTParser;
import com.ibm.tivoli.orchestrator.de.parser.WorkflowTXTParserException;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * The way into the workflow compiler: parses workflow text, compiles the AST against the
 * workflows, Java plug-ins and permissions in the database, and saves the instructions.
 */
public class WorkflowCompiler {

    private WorkflowCompiler() {
    }

    /**
     * Parses a workflow text; syntax and lexical errors come back with their position.
     */
    public static WorkflowFileNode parse(Reader reader) throws WorkflowTXTParserException {
        try {
            return (WorkflowFileNode) new WorkflowTXTParser(reader).workflowFile();
        } catch (ParseException e) {
            throw new WorkflowTXTParserException(e);
        } catch (TokenMgrError e) {
            throw new WorkflowTXTParserException(e);
        }
    }

    /**
     * Compiles without saving, on a connection of its own. Compile errors and warnings are kept in
     * the result.
     */
    public static CompiledWorkflow getCompiledWorkflow(ASTNode ast) {
        Connection conn = ConnectionManager.getConnection();
        try {
            return new CompilerImpl().compile(ast, conn);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Saves a compiled workflow on a connection of its own and commits.
     * 
     * @return the id of the workflow
     */
    public static long saveCompiledWorkflow(CompiledWorkflow compiledWorkflow) throws SQLException {
        Connection conn = ConnectionManager.getConnection();
        try {
            long workflowId = new CompilerImpl().save(compiledWorkflow, conn);
            conn.commit();
            return workflowId;
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Compiles and saves on a connection of its own, and commits.
     * 
     * @return the id of the workflow
     */
    public static long compile(ASTNode ast) throws SQLException {
        Connection conn = ConnectionManager.getConnection();
        try {
            long workflowId = compile(conn, ast);
            conn.commit();
            return workflowId;
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Compiles and saves on the caller's connection, without committing. A workflow with compile
     * errors is not saved: the first error is thrown as the cause of a WorkflowCompilerException.
     * 
     * @return the id of the workflow
     */
    public static long compile(Connection conn, ASTNode ast) {
        CompilerImpl compiler = new CompilerImpl();
        CompiledWorkflow compiledWorkflow = compiler.compile(ast, conn);
        List errors = compiledWorkflow.getCompileErrors();
        if (!errors.isEmpty()) {
            throw new WorkflowCompilerException(DEErrorCode.COPDEX058EwlcCompilationFailed,
                    compiledWorkflow.getWorkflow().getName(), (Throwable) errors.get(0));
        }
        return compiler.save(compiledWorkflow, conn);
    }
}
