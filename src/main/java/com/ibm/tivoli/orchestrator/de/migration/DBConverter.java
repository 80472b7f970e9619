/*
 * Rewrites the database's links between data-centre objects and workflows so that they use
 * converted workflow names. The public convert entry, and main, which wraps it, do this in one
 * transaction. The class also holds a conversion path that turns each workflow or reusable simple
 * command into a syntax tree, converts the workflows it invokes first, compiles the tree and
 * stores pretty-printed source for the compiled workflow. The knownWorkflows list, shared across
 * that recursion, records converted names so that each one is saved only once and reference cycles
 * end.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.DefaultASTVisitor;
import com.ibm.tivoli.orchestrator.de.ast.InvokeNode;
import com.ibm.tivoli.orchestrator.de.ast.TXTPrinter;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompiler;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompilerException;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.Workflow;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * DBConverter migrates workflow data stored in the database
 * to the converted workflow names.
 */
public class DBConverter {

    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Collects the distinct operation names of "workflow" invoke nodes that are not yet in the
     * converter's knownWorkflows. For example, a tree invoking A twice and B, with B already
     * known, yields [A].
     */
    private static class WorkflowRefVisitor extends DefaultASTVisitor {

        List list;
        private final DBConverter converter;

        private WorkflowRefVisitor(DBConverter converter) {

            this.converter = converter;
            list = new ArrayList();
        }

        public boolean visit(InvokeNode node) {

            if(
                    "workflow".equals(node.getType())
                    && !converter.knownWorkflows.contains(node.getOperation())
                    && !list.contains(node.getOperation()))
                list.add(node.getOperation());

            return true;
        }
    }

    private final static DTOFactory dtos = new DTOFactoryImpl();

    private final static com.quasavio.kanaha.datacentermodel.dao.DAOFactory daos = new DAOFactory();

    private static Logger log = Logger.getLogger(DBConverter.class.getName());

    /**
     * Holds converted names and is filled by save before references are scanned. A workflow that
     * refers back to itself, directly or through a cycle, is therefore skipped, both by the
     * visitor and by the guards in convertWorkflow and convertSimpleCommand.
     */
    List knownWorkflows = new ArrayList();

    /**
     * Performs convertion.
     */
    public static void convert() throws ObjectViewApplicationException, SQLException {
        // A fresh instance per call means knownWorkflows starts empty on each run.
        DBConverter worker = new DBConverter();
        worker.convertDcmObjectWorkflowAssocs();
    }


    /**
     * The exit status tells the two checked failure kinds apart: -1 for application errors and -2
     * for SQL errors. Unchecked exceptions escape main unhandled.
     */
    public static void main(String[] args){

        try {
            convert();
        }
        catch (ObjectViewApplicationException e) {

            log.error(e.getMessage(), e);
            System.exit(-1);
        }
        catch (SQLException e) {

            log.error(e.getMessage(), e);
            System.exit(-2);
        }
    }

    /**
     * Renames only the in-memory object; the caller writes the change to the database.
     */
    static void convertDcmObjectWorkflowAssoc(DCMObjectWorkflowAssoc workflowAssoc) {
        workflowAssoc.setWorkflowName(
                NameConverter.convertWorkflowName(workflowAssoc.getWorkflowName()));
    }

    /**
     * All associations are rewritten on one connection, with a single commit after the loop. If
     * any delete or insert throws, the commit is skipped and the connection is only closed.
     */
    private void convertDcmObjectWorkflowAssocs()
    throws ObjectViewApplicationException, SQLException {

        Connection conn = getConnection();

        try {

            Collection dcmObjectWorkflowAssocs =
                daos.getDCMObjectWorkflowAssocDto().findAll(conn);

            Iterator iterAssoc = dcmObjectWorkflowAssocs.iterator();

            while (iterAssoc.hasNext()) {
                DCMObjectWorkflowAssoc assoc = (DCMObjectWorkflowAssoc) iterAssoc.next();

                // The old name must be captured before renaming, because delete finds the row by
                // object id and old name, and the renamed object is then inserted as a new row.
                String oldWorkflowName = assoc.getWorkflowName();

                convertDcmObjectWorkflowAssoc(assoc);

                daos.getDCMObjectWorkflowAssocDto().delete(
                        conn,
                        assoc.getDcmObjectId(),
                        oldWorkflowName);

                daos.getDCMObjectWorkflowAssocDto().insert(conn, assoc);
            }

            conn.commit();
        } finally {
            closeConnection(conn);
        }
    }

    private void convertWorkflows()
    throws ObjectViewApplicationException, SQLException {

        Vector workflows = Workflow.retrieveAll();
        Iterator workflowsIter = workflows.iterator();
        while (workflowsIter.hasNext()) {
            Workflow workflow = (Workflow) workflowsIter.next();
            convertWorkflow(workflow);
        }
    }

    /**
     * The guard compares the converted name, because save records the converted workflow's name.
     * Failures are logged per workflow, so one bad workflow does not stop the loop in
     * convertWorkflows or the caller in convertReference.
     */
    private void convertWorkflow(Workflow workflow) {

        if (knownWorkflows.contains(
                    NameConverter.convertWorkflowName(
                            workflow.getName()))) {
            return;
        }

        try {
            WorkflowFileNode workflowFile =
                new WorkflowConverter().convert(workflow);
            save(workflowFile);
        }
        catch (SQLException e) {
            log.error(e.getMessage(), e);
            log.error("Error converting workflow " + workflow.getName());
        } catch (ConversionException e) {
            log.error(e.getMessage(), e);
            log.error("Error converting workflow " + workflow.getName());
        } catch (WorkflowCompilerException e) {
            log.error(e.getMessage(), e);
            log.error("Error converting workflow " + workflow.getName());
        }

    }

    private void convertSimpleCommands()
    throws ObjectViewApplicationException, SQLException {

        Vector commands = SimpleCommand.retrieveAll();
        Iterator commandsIter = commands.iterator();
        while (commandsIter.hasNext()) {
            SimpleCommand command = (SimpleCommand) commandsIter.next();
            // Single-use commands are skipped here; the Java plugin converter turns these into
            // "java" invocations inside the workflows that use them.
            if (!command.isSingleUse())
                convertSimpleCommand(command);
        }

    }

    private void convertSimpleCommand(SimpleCommand command) {

        if (knownWorkflows.contains(
                NameConverter.convertWorkflowName(
                        command.getName()))) {
                return;
        }

        try {
            WorkflowFileNode workflowFile =
                new WorkflowConverter().convert(command);
            save(workflowFile);
        }
        catch (SQLException e) {
            log.error(e.getMessage(), e);
            log.error("Error converting simple command " + command.getName());
        } catch (ConversionException e) {
            log.error(e.getMessage(), e);
            log.error("Error converting simple command " + command.getName());
        } catch (WorkflowCompilerException e) {
            log.error(e.getMessage(), e);
            log.error("Error converting simple command " + command.getName());
        }
    }

    /**
     * Saves workflow AST into DB.
     * Referenced workflows are converted first, then the AST is compiled.
     */
    private void save(WorkflowFileNode ast) throws SQLException {

        log.info("Saving converted workflow: " + ast.getWorkflow().getName());
        knownWorkflows.add(ast.getWorkflow().getName());

        // Scan for workflow references
        WorkflowRefVisitor refs = new WorkflowRefVisitor(this);
        ast.traverse(refs);

        Iterator refsIter = refs.list.iterator();
        while (refsIter.hasNext()) {
            convertReference((String)refsIter.next());
        }

        long newWorkflowId = WorkflowCompiler.compile(ast);

        // Generate source code
        saveSourceCode(newWorkflowId, generateSourceCode(ast));

    }

    /**
     * Uses its own connection and commit, separate from the compile step. The record is looked up
     * by the id that WorkflowCompiler.compile returned.
     */
    private void saveSourceCode(
            long newWorkflowId,
            String source) throws SQLException {
        Connection conn = null;
        try {
            conn = getConnection();
            com.ibm.tivoli.orchestrator.de.dto.Workflow workflow =
                dtos.getWorkflowDto().findByPrimaryKey(conn, newWorkflowId);
            workflow.setSourceCode(source);
            dtos.getWorkflowDto().update(conn, workflow);
            conn.commit();
        }
        finally {
            closeConnection(conn);
        }
    }

    private String generateSourceCode(WorkflowFileNode workflowFileNode) {

        // The stored source is the printer's text rendering of the tree, indented two spaces per
        // level.
        TXTPrinter txtPrinter = new TXTPrinter();
        txtPrinter.setIndentSize(2);
        workflowFileNode.traverse(txtPrinter);

        return txtPrinter.getTXTString();
    }

    /**
     * A name is resolved as a workflow first and only then as a simple command; a name that
     * matches neither is silently ignored. Unlike convertSimpleCommands, this path does not check
     * isSingleUse.
     */
    private void convertReference(String name) {

        try {

            Workflow workflow = Workflow.retrieveByName(name);
            if (workflow != null) {
                convertWorkflow(workflow);
                return;
            }

            SimpleCommand command = SimpleCommand.retrieveByName(name);

            if (command == null) {

                // Unresolved reference
                return;
            }

            convertSimpleCommand(command);
        } catch (ObjectViewApplicationException e) {
            log.error(e.getMessage(), e);
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
        }
    }

    private Connection getConnection() {
         return ConnectionManager.getConnection(
                 ConnectionManager.READ_WRITE);
    }

    private void closeConnection(Connection connection) {

        // Tolerates null because saveSourceCode starts with a null connection and reaches finally
        // even when getConnection throws.
        if (connection == null) {
            return;
        }

        ConnectionManager.closeConnection(connection);
    }
}
