/*
 * Runs each configured command string as an operating system process, one at a time in array
 * order, and stops at the first one that fails. For every process it closes the child's input,
 * starts background threads that read and discard standard output and standard error so the child
 * cannot stall on a full pipe, then waits for it to exit. It logs the exit code and turns a
 * nonzero code into a DataMigrationSystemException. setCommandList must be called before execute.
 */
package com.ibm.tivoli.orchestrator.datamigration.engine;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.model.Command;
import com.ibm.tivoli.orchestrator.datamigration.model.Property;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;

import org.apache.commons.resources.Messages;

public class ScriptTypeCommand implements DataMigrationCommand {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static TIOLogger log = TIOLogger.getLogger(ScriptTypeCommand.class.getName());
    
    public final static String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";

    public static Messages messages = Messages.getMessages(RESOURCE);
    
    /**
     * Each element's name is one whole command line; execute throws NullPointerException if this
     * was never set.
     */
    private Command[] commandList;

    private Property[] propertyList;

    private Connection con;
    
    public void execute() throws DataMigrationSystemException {
        int commandLength = commandList.length;
        for (int i = 0; i < commandLength; i++) {
            try {
                String command = commandList[i].getElementName();
                // Runtime.exec(String) splits the line on whitespace and starts the program
                // directly, without a shell, so pipes, redirects and quoting are not interpreted.
                Process proc = Runtime.getRuntime().exec(command);
                try {
                    // Closing input first means a command that reads standard input sees end of
                    // file instead of waiting forever.
                    proc.getOutputStream().close();
                    // The drains are not waited for: a process the command leaves running may
                    // keep the output open after the command exits.
                    startDrain(proc.getInputStream());
                    startDrain(proc.getErrorStream());
                    // Blocks until the child exits; an interrupt here surfaces as
                    // InterruptedException and is wrapped below.
                    proc.waitFor();
                    log.info("Running [" + command + "] exit code [" + proc.exitValue() + "]");
                    // The exit code goes into the exception as text, so an exit of 2 is reported
                    // with the argument "2".
                    if (proc.exitValue() != 0)
                        throw new DataMigrationSystemException(ErrorCode.COPUTL002EdataMigrationScriptExecError, String.valueOf(proc.exitValue()));
                } finally {
                    // Runs on success and failure alike; close errors are swallowed so they cannot
                    // replace an exception already thrown above.
                    try { proc.getInputStream().close(); } catch (IOException ignored) { }
                    try { proc.getErrorStream().close(); } catch (IOException ignored) { }
                    try { proc.getOutputStream().close(); } catch (IOException ignored) { }
                }
            } catch (IOException e) {
                // Covers exec failures such as a program that cannot be started; the commands
                // after it in the array are not run.
                throw new DataMigrationSystemException(e);
            } catch (InterruptedException e) {
                throw new DataMigrationSystemException(e);
            }
        }
    }

    /**
     * Reads into a 4096-byte buffer until end of stream and throws the data away; the thread is a
     * daemon so it never keeps the JVM alive.
     */
    private static void startDrain(final InputStream in) {
        Thread t = new Thread() {
            public void run() {
                byte[] buf = new byte[4096];
                try {
                    while (in.read(buf) != -1) {
                    }
                } catch (IOException e) {
                    // stream closed, nothing more to read
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    public void setConnection(Connection con) {
        this.con = con;
    }

    public void setCommandList(Command[] commandList) {
        this.commandList = commandList;
    }

    public void setPropertyList(Property[] propertyList) {
        this.propertyList = propertyList;
    }
}
