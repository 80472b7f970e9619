/*
 * Installs and removes XML-defined workflows through the DatabaseHelper's session. Install parses
 * the definition, keeps the first workflow object, saves it and returns its id. Uninstall parses
 * the same kind of definition to learn the workflow id and name. It can optionally delete the
 * execution records that workflow triggered, then retrieves the stored workflow by id and deletes
 * it. Parsing and persistence failures are wrapped once in a TCDriverManagerException with the
 * generic unexpected-error code, the original message and the cause.
 */
package com.quasavio.kanaha.tcdrivermanager.action;

import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.XmlParsingException;
import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowExecution;
import com.quasavio.kanaha.tcdrivermanager.DatabaseHelper;
import com.quasavio.kanaha.tcdrivermanager.TCDriverManagerException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

public class WorkflowActions extends AbstractDriverItemActions {

        public final static String IBM_COPYRIGHT = 
                  "Licensed Materials - Property of Examplesoft\n"
                + "5724-F75\n"
                + "(C) Copyright Examplesoft Corp.  2003, 2004\n"
                + "All Rights Reserved\n"
                + "US Government Users Restricted Rights -Use, duplication or \n"
                + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

        private static Logger log = 
            Logger.getLogger(WorkflowActions.class.getName());

        public String getType() {
            return "_workflow_";
        }

        public String install(DatabaseHelper dbHelper,
                InputStream itemDefinition, Properties parameters,
                TCDriver tcdriver) throws TCDriverManagerException {

            String xmlData = AbstractDriverItemActions
                    .inputStreamToString(itemDefinition);

            Workflow item;
            // Records which of the six checked exceptions occurred, so the single block below
            // wraps them all.
            Exception exceptionCaught = null;
            try {
                // Only the first object from fromXml is saved; an empty result makes next() throw
                // NoSuchElementException, which is not among the caught types and so reaches the
                // caller unwrapped.
                Collection importedObjects = Workflow.fromXml(xmlData);
                item = (Workflow) importedObjects.iterator().next();
                log.info("Installing item '" + item.getName() + "'.");
                item.saveAllWithCheck(dbHelper.getSession());
                // The stored id becomes the install result returned to the caller.
                return item.getId().toString();
            } catch (RollbackException e) {
                exceptionCaught = e;
            } catch (ConcurrencyException e) {
                exceptionCaught = e;
            } catch (ObjectAccessException e) {
                exceptionCaught = e;
            } catch (XmlParsingException e) {
                exceptionCaught = e;
            } catch (ObjectPoolException e) {
                exceptionCaught = e;
            } catch (SQLException e) {
                exceptionCaught = e;
            }
            
            if (exceptionCaught != null) {
                throw new TCDriverManagerException(
                        ErrorCode.COPCOM140EunexpectedKanahaException, 
                        exceptionCaught.getMessage(), 
                        exceptionCaught);
            }
            // The try either returns the id or records an exception that is thrown just above, so
            // this return only satisfies Java's rule that every path returns.
            return null;
        }

        public void uninstall(DatabaseHelper dbHelper,
                InputStream itemDefinition, Properties params)
                throws TCDriverManagerException {

            String xmlData = AbstractDriverItemActions
                    .inputStreamToString(itemDefinition);
            
            String workflowId;
            String workflowName;
            Workflow item;
            
            Exception exceptionCaught = null;
            try {
                Collection importedObjects = Workflow.fromXml(xmlData);
                item = (Workflow) importedObjects.iterator().next();

                workflowId = item.getId();
                workflowName = item.getName();

                // History removal is opt-in: a missing property defaults to "false", and the match
                // ignores case, so "TRUE" also turns it on.
                String deleteHistoryOnUninstall = params.getProperty("delete-history-on-uninstall", "false");
                if (deleteHistoryOnUninstall.equalsIgnoreCase("true")) {
                    // Runs before the stored workflow is looked up, so executions are deleted
                    // ahead of the check that can raise the missing-workflow error.
                    deleteWorkflowExecution(workflowId, dbHelper.getSession());
                }
                
                // delete the parent workflow
                item = (Workflow) Workflow.retrieve(dbHelper.getSession(), workflowId );
                // The missing-workflow error carries the name and id taken from the definition,
                // not from the database.
                if (item == null) {
                    throw new TCDriverManagerException(
                            ErrorCode.COPTDM049EccMissingdatabaseitemWorkflow_id_,
                            new String[] {
                                workflowName, workflowId });
                }
                log.info("Removing item '" + item.getName() + "'.");
                item.delete(dbHelper.getSession());
            } catch (RollbackException e) {
                exceptionCaught = e;
            } catch (ConcurrencyException e) {
                exceptionCaught = e;
            } catch (ObjectAccessException e) {
                exceptionCaught = e;
            } catch (XmlParsingException e) {
                exceptionCaught = e;
            } catch (ObjectPoolException e) {
                exceptionCaught = e;
            } catch (SQLException e) {
                exceptionCaught = e;
            }
            
            if (exceptionCaught != null) {
                throw new TCDriverManagerException(
                        ErrorCode.COPCOM140EunexpectedKanahaException, 
                        exceptionCaught.getMessage(), 
                        exceptionCaught);
            }
    
        }
        
        /**
         * Deletes every WorkflowExecution whose TRIGGERED_BY_WORKFLOW_ID equals the given id, each
         * through the supplied session. The rows are found with a raw where clause, so the id is
         * embedded as a quoted SQL literal.
         */
        public void deleteWorkflowExecution(String workflowId, JDBSession session) throws ConcurrencyException, ObjectAccessException, ObjectPoolException, RollbackException, SQLException {
            
            // quotes are doubled so the id stays a single SQL literal
            String quotedId = workflowId == null ? null : workflowId.replaceAll("'", "''");
            // Example: the id ab'c becomes ab''c, which gives the clause TRIGGERED_BY_WORKFLOW_ID
            // = 'ab''c'.
            String customWhereClause = "TRIGGERED_BY_WORKFLOW_ID = '" + quotedId + "'";
            // The lookup takes only the where clause; the deletes below use the caller's session,
            // one row per pass of the loop.
            Vector workflowExecutions = WorkflowExecution.retrieveAll(customWhereClause);
            Iterator iter = workflowExecutions.iterator();
            while(iter.hasNext()) {
                WorkflowExecution we = (WorkflowExecution) iter.next();
                we.delete(session);
            }
        }
}
