package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.dao.CallStackDAOBean;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLog;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLogDetail;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Logger used during workflow execution.
 */
public class WorkflowExecutionLogger
{

    /**
     * IBM copyright.
     */
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM"
            + "\n5724-F75"
            + "\n(C) Copyright IBM Corp.  2003, 2004, 2005"
            + "\nAll Rights Reserved"
            + "\nUS Government Users Restricted Rights -Use, duplication or "
            + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Shared by every thread and request in this JVM and starts at 0 on each class load. It
     * supplies logPosition, so the ordering it gives holds only within one JVM run.
     */
    private static int counter = 0;

    /**
     * A single DTO factory serves all static calls; the class holds no per-call state apart from
     * counter.
     */
    private static DTOFactory dtos = new DTOFactoryImpl();

    /** Null details */
    private static final WorkflowExecutionLogDetail[] NULL_DETAILS = null;

    /**
     * Trace levels
     */
    public static final Map LOG_LEVEL_DEFINITION = new Hashtable();

    // symbolic log level definition
    public static final String LOG_LEVEL_DEBUG = "debug";
    /**
     * Symbolic names are the only strings the log level map knows; any other string is treated as
     * debug.
     */
    public static final String LOG_LEVEL_INFO = "info";
    public static final String LOG_LEVEL_WARNING = "warning";
    public static final String LOG_LEVEL_ERROR = "error";

    // numeric log level definition
    public static final Integer I_LOG_LEVEL_DEBUG = new Integer(0);
    /**
     * Numeric order debug < info < warning < error is what isLogEnabled compares, so new levels
     * must keep this ordering.
     */
    public static final Integer I_LOG_LEVEL_INFO = new Integer(1);
    public static final Integer I_LOG_LEVEL_WARNING = new Integer(2);
    public static final Integer I_LOG_LEVEL_ERROR = new Integer(3);

    /** property name that stores the debug log level for the DE */
    public static final String DEBUG_LEVEL_PROPERTY_NAME = "log.level";

    /**
     * Maps each symbolic level to its number. Both the system level and the requested level are
     * looked up here.
     */
    static
    {
        LOG_LEVEL_DEFINITION.put(LOG_LEVEL_DEBUG, I_LOG_LEVEL_DEBUG);
        LOG_LEVEL_DEFINITION.put(LOG_LEVEL_INFO, I_LOG_LEVEL_INFO);
        LOG_LEVEL_DEFINITION.put(LOG_LEVEL_WARNING, I_LOG_LEVEL_WARNING);
        LOG_LEVEL_DEFINITION.put(LOG_LEVEL_ERROR, I_LOG_LEVEL_ERROR);
    }

    /**
     * No instance of this class is allowed.
     */
    private WorkflowExecutionLogger()
    {
    }

    /**
     * Records the header of a log record.
     * @param conn Connection
     * @param workflowExecutionThreadId The id of the workflow execution thread
     *        associated with the log record.
     * @param logLevel Log level
     * @param recordType Record type
     * @param logText Log text
     * @return The identifier of the inserted logRecord.
     */
    public static long log(Connection conn, long workflowExecutionThreadId,
            String logLevel, String recordType, String logText)
    {
        // Header only; a null details array makes logDetails return at once.
        return log(conn, workflowExecutionThreadId, logLevel, recordType,
                logText, NULL_DETAILS);
    }

    /**
     * Records the header of a log record.
     * @param conn Connection
     * @param workflowExecutionThreadId The id of the workflow execution thread
     *        associated with the log record.
     * @param logLevel Log level
     * @param recordType Record type
     * @param logText Log text
     * @param logDetails The log record details
     * @return The identifier of the inserted logRecord.
     */
    public static long log(Connection conn, long workflowExecutionThreadId,
            String logLevel, String recordType, String logText,
            WorkflowExecutionLogDetail[] logDetails)
    {
        try
        {
            // Filtering happens before any database read. The -1 returned here is the marker the
            // logDetail methods test to skip detail rows.
            if (!isLogEnabled(logLevel, conn))
            {
                return -1; // do not log
            }

            WorkflowExecutionThread weThread = dtos
                    .getWorkflowExecutionThreadDto().findByPrimaryKey(conn,
                            workflowExecutionThreadId);
            // A position is taken only for records that pass the level filter.
            int logPosition;
            synchronized (WorkflowExecutionLogger.class)
            {
                logPosition = counter++;
            }
            int callStackLevel = 0;
            // The top frame of the thread's call stack gives the nesting level stored on the
            // record.
            CallStackFrame stackFrame = getStackDAO().peek(conn,
                    workflowExecutionThreadId);
            if (stackFrame != null)
            {
                callStackLevel = stackFrame.getCallLevel();
            }
            WorkflowExecutionLog weLog = new WorkflowExecutionLog(weThread
                    .getDeploymentRequestId(), logPosition, callStackLevel,
                    logText, stackFrame == null ? null : getStackDAO().getWorkflowName(conn,
                            stackFrame.getId()), logLevel, recordType);
            // The header is inserted first because each detail row needs the generated header id.
            long weLogId = dtos.getWorkflowExecutionLogDto().insert(conn,
                    weLog);
            // Details get positions 0..n-1 in array order.
            logDetails(conn, weLogId, logDetails);
            return weLogId;

        } catch (SQLException ex)
        {
            // The SQLException is wrapped in an unchecked exception, so none of the log methods
            // declare a throws clause.
            throw new PersistentStateException(ex);
        }
    }

    /**
     * Records the header of a log record and the associated details.
     * @param conn Connection
     * @param workflowExecutionThreadId The id of the workflow execution thread
     *        associated with the log record.
     * @param logLevel Log level
     * @param recordType Record type
     * @param logText Log text
     * @param workflowVariables Collection of StringVariable
     * @return The identifier of the inserted logRecord.
     */
    public static long log(Connection conn, long workflowExecutionThreadId,
            String logLevel, String recordType, String logText,
            Collection workflowVariables)
    {
        // A null or empty collection leaves the array null and only the header is written. Every
        // element must be a StringVariable, or the cast throws ClassCastException.
        WorkflowExecutionLogDetail[] logDetails = null;
        if (workflowVariables != null && workflowVariables.size() > 0)
        {
            logDetails = new WorkflowExecutionLogDetail[workflowVariables
                    .size()];
            int iDetail = 0;
            // fill log details
            for (Iterator iterVariables = workflowVariables.iterator(); iterVariables
                    .hasNext();)
            {
                StringVariable variable = (StringVariable) iterVariables.next();
                WorkflowExecutionLogDetail logDetail = new WorkflowExecutionLogDetail(
                        variable.getName(), variable.getValue(),
                        variable.isEncrypted());
                logDetails[iDetail++] = logDetail;
            }
        }
        return log(conn, workflowExecutionThreadId, logLevel, recordType,
                logText, logDetails);
    }

    /**
     * Getter of the DAO of the call stack.
     * @return DAO of the callStack
     */
    private static CallStackDAOBean getStackDAO()
    {
        // A new DAO is created on each call; nothing is cached between calls.
        return new CallStackDAOBean();
    }

    /**
     * Logs one detail of a workflow execution log record.
     * @param conn Connection
     * @param workflowExecutionLogId Identifier of the log header record. -1 if
     *        no log is done.
     * @param position Position of the log detail in the list of log details of
     *        the log record.
     * @param stringVariable String variable to log
     */
    public static void logDetail(Connection conn, long workflowExecutionLogId,
            int position, StringVariable stringVariable)
    {
        // An index of -1 marks a detail that is not an array element.
        logDetail(conn, workflowExecutionLogId, position, -1, stringVariable);
    }

    /**
     * Logs one detail of a workflow execution log record.
     * @param conn Connection
     * @param workflowExecutionLogId Identifier of the log header record. -1 if
     *        no log is done.
     * @param position Position of the log detail in the list of log details of
     *        the log record.
     * @param index The index (-1 if not an array)
     * @param stringVariable String variable to log
     */
    public static void logDetail(Connection conn, long workflowExecutionLogId,
            int position, int index, StringVariable stringVariable)
    {
        // stringVariable must not be null; its name, value and encryption flag are copied into the
        // detail.
        logDetail(conn, workflowExecutionLogId, position, index,
                stringVariable.getName(), stringVariable.getValue(),
                stringVariable.isEncrypted());
    }

    /**
     * Logs one detail of a workflow execution log record.
     * @param conn Connection
     * @param workflowExecutionLogId Identifier of the log header record. -1 if
     *        no log is done.
     * @param position Position of the log detail in the list of log details of
     *        the log record.
     * @param name The variable name
     * @param value The variable value
     * @param isEncrypted True if the value is encrypted (Typically password)
     */
    public static void logDetail(Connection conn, long workflowExecutionLogId,
            int position, String name, String value, boolean isEncrypted)
    {
        logDetail(conn, workflowExecutionLogId, position, -1, name, value,
                isEncrypted);
    }

    /**
     * Logs one detail of a workflow execution log record.
     * @param conn Connection
     * @param workflowExecutionLogId Identifier of the log header record. -1 if
     *        no log is done.
     * @param position Position of the log detail in the list of log details of
     *        the log record.
     * @param index The index (-1 if not an array)
     * @param name The variable name
     * @param value The variable value
     * @param isEncrypted True if the value is encrypted (Typically password)
     */
    public static void logDetail(Connection conn, long workflowExecutionLogId,
            int position, int index, String name, String value,
            boolean isEncrypted)
    {
        WorkflowExecutionLogDetail logDetail = new WorkflowExecutionLogDetail(
                name, value, isEncrypted);
        logDetail.setIndex(index);
        logDetail(conn, workflowExecutionLogId, position, logDetail);
    }

    /**
     * Logs an array of String variables.
     * @param conn Connection
     * @param workflowExecutionLogId Identifier of the log header record. -1 if
     *        no log is done.
     * @param position Position of the log detail in the list of log details of
     *        the log record.
     * @param name The variable name
     * @param value The variable values
     * @param isEncrypted True if the value is encrypted (Typically password)
     */
    public static void logDetail(Connection conn, long workflowExecutionLogId,
            int position, String name, String[] value, boolean isEncrypted)
    {
        // fill log details
        for (int i = 0; i < value.length; i++)
        {
            // All elements share the same position, and index i tells them apart. For example,
            // {"a","b"} at position 3 gives rows (3,0,"a") and (3,1,"b"). An empty array logs
            // nothing, and a null array throws NullPointerException.
            WorkflowExecutionLogDetail logDetail = new WorkflowExecutionLogDetail(
                    name, value[i], isEncrypted);
            logDetail.setIndex(i);
            logDetail(conn, workflowExecutionLogId, position, logDetail);
        }
    }

    /**
     * Logs one detail of a workflow execution log record.
     * @param conn Connection
     * @param workflowExecutionLogId Identifier of the log header record. -1 if
     *        no log is done.
     * @param position Position of the log detail in the list of log details of
     *        the log record.
     * @param logDetail Log details
     */
    private static void logDetail(Connection conn, long workflowExecutionLogId,
            int position, WorkflowExecutionLogDetail logDetail)
    {
        // A null detail, such as an unfilled array slot, is skipped without any row.
        if (logDetail != null)
        {
            // null means no values
            if (logDetail.getIndex() == Integer.MAX_VALUE)
            {
                return; // end of an array detected, no detail to log
            }
            if (workflowExecutionLogId == -1)
            {
                return; // log deselected by log level control
            }
            try
            {
                // Position and log id are set on the caller's object, so they overwrite whatever
                // it carried before.
                logDetail.setPosition(position);
                logDetail.setLogId(workflowExecutionLogId);
                // The value is encrypted only for the insert, so the stored row holds the
                // encrypted form. Decrypting afterwards returns the caller's object to its
                // readable value. When the insert throws, the decrypt is not reached.
                logDetail.encrypt();
                dtos.getWorkflowExecutionLogDetailDto().insert(conn, logDetail);
                logDetail.decrypt();
            } catch (SQLException ex)
            {
                throw new PersistentStateException(ex);
            }
        }
    }

    /**
     * Records the details of a log record.
     * @param conn Connection
     * @param workflowExecutionLogId Identifier of the log header record
     * @param logDetails The log record details
     */
    private static void logDetails(Connection conn,
            long workflowExecutionLogId, WorkflowExecutionLogDetail[] logDetails)
    {
        // A null or empty array logs nothing.
        if (logDetails == null || logDetails.length == 0)
        {
            return; // nothing to log
        }
        for (int iDetail = 0; iDetail < logDetails.length; iDetail++)
        {
            WorkflowExecutionLogDetail logDetail = logDetails[iDetail];
            // The position is the array index, so skipped null entries leave gaps rather than
            // shifting later positions.
            logDetail(conn, workflowExecutionLogId, iDetail, logDetail);
        }
    }

    /**
     * Gets if a log is to be recorded. It depends on the trace level of the
     * system (DE) and the trace level specified by the parameter. A trace is
     * not recorded if its trace level is lower than the system trace level.
     * @param logLevelStr Trace level to compare with the system trace level
     * @param conn Connection
     * @return True = Log is enabled
     */
    private static boolean isLogEnabled(String logLevelStr, Connection conn)
    {
        // default level is debug
        Integer systemLogLevel = I_LOG_LEVEL_DEBUG;
        // The level comes from a DCM property, read again on every log call. A missing or unknown
        // value keeps debug, so everything is logged.
        String systemLogLevelStr = getSystemLogLevel(conn);
        if (systemLogLevelStr != null)
        {
            if (LOG_LEVEL_DEFINITION.get(systemLogLevelStr) != null)
            {
                systemLogLevel = (Integer) LOG_LEVEL_DEFINITION
                        .get(systemLogLevelStr);
            }
        }
        // A null or unknown requested level counts as debug, so it is logged only when the system
        // level is debug.
        Integer logLevel = I_LOG_LEVEL_DEBUG;
        if (logLevelStr != null)
        {
            if (LOG_LEVEL_DEFINITION.get(logLevelStr) != null)
            {
                logLevel = (Integer) LOG_LEVEL_DEFINITION.get(logLevelStr);
            }
        }
        // With the system level at warning (2), an error record (3) is logged and an info record
        // (1) is dropped.
        return logLevel.shortValue() >= systemLogLevel.shortValue();
    }

    /**
     * Gets the system log trace level
     * @param conn Connection
     * @return Trace level.
     */
    private static String getSystemLogLevel(Connection conn)
    {
        String sDebug = DcmObject.getProperty(conn, KanahaComponent.DEPLOYMENT_ENGINE.getId(), DcmObjectId.KANAHA
                .getId(), DEBUG_LEVEL_PROPERTY_NAME);
        return sDebug;
    }
}
