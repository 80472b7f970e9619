/*
 * Installs and removes a single simple command described by an XML item definition. Both install
 * and uninstall read the whole stream into a string, parse it with SimpleCommand.fromXml and use
 * only the first parsed object. Install saves that object through the DatabaseHelper session and
 * returns its id. Uninstall takes the parsed id, looks up the stored command and deletes that
 * stored copy. Any of six checked persistence and parsing exceptions is recorded and rethrown once
 * as a TCDriverManagerException carrying the generic unexpected-error code, the original message
 * and the cause.
 */
package com.quasavio.kanaha.tcdrivermanager.action;

import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.XmlParsingException;
import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.tcdrivermanager.DatabaseHelper;
import com.quasavio.kanaha.tcdrivermanager.TCDriverManagerException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SimpleCommandActions extends AbstractDriverItemActions {

        public final static String IBM_COPYRIGHT = 
                  "Licensed Materials - Property of Examplesoft\n"
                + "5724-F75\n"
                + "(C) Copyright Examplesoft Corp.  2003, 2004\n"
                + "All Rights Reserved\n"
                + "US Government Users Restricted Rights -Use, duplication or \n"
                + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

        private static Logger log = 
            Logger.getLogger(SimpleCommandActions.class.getName());
        
        /**
         * Fixed type key that tells this handler apart from the workflow handlers, which return
         * "_workflow_" and "_txt_workflow_".
         */
        public String getType() {
            return "_simple_command_";
        }

        public String install(DatabaseHelper dbHelper,
                InputStream itemDefinition, Properties parameters,
                TCDriver tcdriver) throws TCDriverManagerException {
            // The definition is turned into one string first because fromXml parses text, not a
            // stream.
            String xmlData = AbstractDriverItemActions
                    .inputStreamToString(itemDefinition);

            SimpleCommand item;
            // Holds whichever checked exception a catch block recorded, so all six types share the
            // single wrapping step below.
            Exception exceptionCaught = null;
            try {
                // Only the first imported object is used; an empty collection makes next() throw
                // NoSuchElementException, which none of the catch blocks handle, so it reaches the
                // caller unwrapped.
                Collection importedObjects = SimpleCommand.fromXml(xmlData);
                item = (SimpleCommand) importedObjects.iterator().next();
                log.info("Installing item '" + item.getName() + "'.");
                item.saveAllWithCheck(dbHelper.getSession());
                // The stored id is the install result; on any caught exception control skips this
                // return and falls through to the wrap-and-throw block.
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
            // Every path through the try either returns the id or records an exception that is
            // thrown just above, so this line only satisfies Java's rule that every path returns.
            return null;
        }

        public void uninstall(DatabaseHelper dbHelper,
                InputStream itemDefinition, Properties params)
                throws TCDriverManagerException {
            String xmlData = AbstractDriverItemActions
                    .inputStreamToString(itemDefinition);
            String commandId;
            String commandName;
            SimpleCommand item;
            
            Exception exceptionCaught = null;
            try {
                Collection importedObjects = SimpleCommand.fromXml(xmlData);
                item = (SimpleCommand) importedObjects.iterator().next();
                
                // Only the id and name are taken from the XML; the object deleted is the one
                // retrieved from the database under that id, so other fields in the definition do
                // not affect what is removed.
                commandId = item.getId();
                commandName = item.getName();
                
                // delete the stored command
                item = (SimpleCommand) SimpleCommand.retrieve(dbHelper.getSession(), commandId);
                // A definition whose id has no stored row is reported with the command's name and
                // id instead of being skipped.
                if (item == null) {
                    throw new TCDriverManagerException(
                            ErrorCode.COPTDM047EccMissingdatabaseitemCommand_id_,
                            new String[] {
                                commandName, commandId });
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

}
