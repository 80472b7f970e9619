package com.ibm.tivoli.orchestrator.de.scriptlet;

import com.ibm.tivoli.orchestrator.de.dao.CallStackDAOBean;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;
import com.ibm.tivoli.orchestrator.de.dto.ScriptOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.engine.IllegalOperandValueException;
import com.ibm.tivoli.orchestrator.de.engine.TimeoutException;
import com.ibm.tivoli.orchestrator.de.engine.WorkflowExecutionLogger;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluator;
import com.ibm.tivoli.orchestrator.de.instruction.impl.SCRIPTLET;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the script of a SCRIPTLET instruction on this server. The script is written to a temporary
 * file and run by the interpreter its language names (bash, sh, perl, expect, ...), with each
 * variable bound to the scriptlet in the environment under its name. Its output goes to the
 * workflow execution log; an exit code other than 0 fails the instruction, and so does a run
 * longer than the timeout operand (seconds), which ends the process and those it started.
 */
public class ScriptletImpl implements IScriptlet {

	private static final TIOLogger log = TIOLogger.getTIOLogger(ScriptletImpl.class.getName());

	private final DTOFactory dtos = new DTOFactoryImpl();
	private final CallStackDAOBean stackDAO = new CallStackDAOBean();

	/**
	 * The server of the data centre model named by this machine's host name, or -1 when the model
	 * has none (every scriptlet with a target then runs on its target).
	 */
	public int getLocalId() {
		Connection conn = ConnectionManager.getConnection(true);
		try {
			String hostName = InetAddress.getLocalHost().getHostName();
			Server server = new DAOFactory().getServerDao().findByName(conn, hostName);
			if (server == null) {
				log.warn("No server named " + hostName + " in the data centre model");
				return -1;
			}
			return server.getId();
		} catch (UnknownHostException e) {
			log.warn(e.getMessage(), e);
			return -1;
		} catch (SQLException e) {
			throw new PersistentStateException(e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
	}

	public int getTargetId(Long instructionId, long stackFrameId) throws DeploymentException {
		Connection conn = ConnectionManager.getConnection(true);
		try {
			String target = evaluate(conn, operand(conn, instructionId, SCRIPTLET.TARGET_OPERAND), stackFrameId);
			try {
				return Integer.parseInt(target == null ? "" : target.trim());
			} catch (NumberFormatException e) {
				throw new IllegalOperandValueException(SCRIPTLET.TARGET_OPERAND, target);
			}
		} finally {
			ConnectionManager.closeConnection(conn);
		}
	}

	public void executeLocal(Long instructionId, long stackFrameId) throws DeploymentException {
		String language;
		Connection conn = ConnectionManager.getConnection(true);
		try {
			StringOperand lang = dtos.getStringOperandDto().findByInstructionIdAndName(conn, instructionId.longValue(), SCRIPTLET.LANGUAGE_OPERAND);
			language = lang.getStringValue();
		} catch (SQLException e) {
			throw new PersistentStateException(e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
		run(language, instructionId, stackFrameId);
	}

	public void executeExpect(Long instructionId, long stackFrameId) throws DeploymentException {
		run("expect", instructionId, stackFrameId);
	}

	private void run(String interpreter, Long instructionId, long stackFrameId) throws DeploymentException {
		String script;
		String timeoutValue;
		ProcessBuilder builder;
		long threadId;
		Connection conn = ConnectionManager.getConnection(true);
		try {
			ScriptOperand scriptOperand = dtos.getScriptOperandDto().findByInstructionIdAndName(conn, instructionId.longValue(), SCRIPTLET.SCRIPT_OPERAND);
			script = scriptOperand.getScriptSource();
			timeoutValue = evaluate(conn, operand(conn, instructionId, SCRIPTLET.TIMEOUT_OPERAND), stackFrameId);
			threadId = dtos.getCallStackFrameDto().findByPrimaryKey(conn, stackFrameId).getWorkflowExecutionThreadId();
			builder = new ProcessBuilder();
			Map environment = builder.environment();
			// The variables bound to the scriptlet, in their order, with their values in the frame.
			Collection operands = dtos.getInvocationParameterOperandDto().findByInstructionId(conn, instructionId.longValue());
			for (Iterator it = operands.iterator(); it.hasNext();) {
				InvocationParameterOperand variable = (InvocationParameterOperand) it.next();
				if (SCRIPTLET.VARIABLES_OPERAND.equals(variable.getName())) {
					String value = evaluate(conn, variable, stackFrameId);
					environment.put(variable.getLocalName(), value == null ? "" : value);
				}
			}
		} catch (SQLException e) {
			throw new PersistentStateException(e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
		long timeout = -1;
		if (timeoutValue != null && timeoutValue.trim().length() > 0) {
			try {
				timeout = Long.parseLong(timeoutValue.trim());
			} catch (NumberFormatException e) {
				throw new IllegalOperandValueException(SCRIPTLET.TIMEOUT_OPERAND, timeoutValue);
			}
		}

		File file = null;
		try {
			file = File.createTempFile("scriptlet", ".tmp");
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(script.getBytes());
			} finally {
				out.close();
			}
			builder.command(new String[] {interpreter, file.getAbsolutePath()});
			builder.redirectErrorStream(true);
			Process process = builder.start();
			process.getOutputStream().close();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			Thread reader = copy(process.getInputStream(), output);
			boolean finished = true;
			if (timeout >= 0) {
				finished = process.waitFor(timeout, TimeUnit.SECONDS);
			} else {
				process.waitFor();
			}
			if (!finished) {
				process.descendants().forEach(ProcessHandle::destroyForcibly);
				process.destroyForcibly();
			}
			reader.join();
			logOutput(threadId, interpreter, output.toString());
			if (!finished) {
				throw new TimeoutException(timeout);
			}
			if (process.exitValue() != 0) {
				throw new DeploymentException(ErrorCode.COPTDM122EdeUnexpectedShellError,
					interpreter + " scriptlet exit code " + process.exitValue() + ": " + output.toString().trim());
			}
		} catch (IOException e) {
			throw new DeploymentException(ErrorCode.COPTDM122EdeUnexpectedShellError, e.getMessage(), e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new DeploymentException(ErrorCode.COPTDM122EdeUnexpectedShellError, e.getMessage(), e);
		} finally {
			if (file != null) {
				file.delete();
			}
		}
	}

	private static Thread copy(final InputStream in, final ByteArrayOutputStream out) {
		Thread reader = new Thread() {
			public void run() {
				byte[] buffer = new byte[4096];
				try {
					for (int n; (n = in.read(buffer)) > 0;) {
						synchronized (out) {
							out.write(buffer, 0, n);
						}
					}
				} catch (IOException e) {
					log.debug(e.getMessage());
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
		return reader;
	}

	private void logOutput(long threadId, String interpreter, String output) {
		Connection conn = ConnectionManager.getConnection();
		try {
			WorkflowExecutionLogger.log(conn, threadId, WorkflowExecutionLogger.LOG_LEVEL_INFO, "Scriptlet",
				interpreter + " scriptlet output: " + output);
			conn.commit();
		} catch (SQLException e) {
			throw new PersistentStateException(e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
	}

	private InvocationParameterOperand operand(Connection conn, Long instructionId, String name) {
		try {
			return dtos.getInvocationParameterOperandDto().findByInstructionIdAndName(conn, instructionId.longValue(), name);
		} catch (SQLException e) {
			throw new PersistentStateException(e);
		}
	}

	/**
	 * The value of an operand in the frame, as INVOKE takes an argument: an expression evaluated on
	 * the frame's variables, or the value of the variable it names; null for no operand.
	 */
	private String evaluate(Connection conn, InvocationParameterOperand operand, long stackFrameId) throws DeploymentException {
		if (operand == null) {
			return null;
		}
		if (operand.getExpression() != null) {
			return ExpressionEvaluator.evaluateString(operand.getLocalName(), operand.getExpression(),
				stackDAO.getPublicVariables(conn, stackFrameId), -1);
		}
		if (operand.getLocalName() != null) {
			return stackDAO.getPublicVariableValue(conn, stackFrameId, operand.getLocalName());
		}
		return null;
	}
}
