package com.quasavio.kanaha.util;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.TimeOutException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * Runs one command line on the local machine through the system shell (sh -c, or cmd /c on
 * Windows), feeds it the given input, collects its output and error streams and its exit value,
 * and stops it when it runs longer than the timeout.
 */
public class ShellCommandHelper {

    private static final Logger log = Logger.getLogger(ShellCommandHelper.class);

    private final String command;

    private final int timeout;

    private String input = null;

    /**
     * "error" (or no value) makes a timeout throw TimeOutException; "warning" logs it and "ignore"
     * does not, and execute then returns what the command wrote so far.
     */
    private String treatTimeoutAs = null;

    private String resultStreamContent = "";

    private String errorStreamContent = "";

    private int exitValue = -1;

    /**
     * @param command the command line
     * @param timeout the longest run in milliseconds; 0 or less waits without limit
     */
    public ShellCommandHelper(String command, int timeout) {
        this.command = command;
        this.timeout = timeout;
    }

    /**
     * Text written to the command's standard input before it is closed.
     */
    public void setInput(String input) {
        this.input = input;
    }

    public void setTreatTimeoutAs(String treatTimeoutAs) {
        this.treatTimeoutAs = treatTimeoutAs;
    }

    /**
     * Runs the command and returns its standard output.
     *
     * @throws ShellCommandException when the command cannot be started, or ends with a non-zero
     *         exit value (its error output goes into the message)
     * @throws TimeOutException when the command runs longer than the timeout and timeouts are
     *         treated as errors
     */
    public String execute() throws ShellCommandException, TimeOutException {
        String[] shell = System.getProperty("os.name").indexOf("Windows") >= 0
            ? new String[] { "cmd", "/c", command }
            : new String[] { "sh", "-c", command };
        Process process;
        try {
            process = Runtime.getRuntime().exec(shell);
        } catch (IOException e) {
            throw new ShellCommandException(ErrorCode.COPCOM123EshellCommandError, command, e);
        }
        StreamReader out = new StreamReader(process.getInputStream());
        StreamReader err = new StreamReader(process.getErrorStream());
        out.start();
        err.start();
        try (OutputStream stdin = process.getOutputStream()) {
            if (input != null) {
                stdin.write(input.getBytes());
            }
            stdin.close();
        } catch (IOException e) {
            log.debug("Cannot write the input of " + command, e);
        }
        boolean finished;
        try {
            if (timeout > 0) {
                finished = process.waitFor(timeout, java.util.concurrent.TimeUnit.MILLISECONDS);
            } else {
                process.waitFor();
                finished = true;
            }
            if (!finished) {
                // the shell's children go too, or they would keep the output streams open
                process.descendants().forEach(child -> child.destroyForcibly());
                process.destroyForcibly();
                process.waitFor();
            }
            out.join();
            err.join();
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
            throw new ShellCommandException(ErrorCode.COPCOM123EshellCommandError, command, e);
        }
        resultStreamContent = out.getContent();
        errorStreamContent = err.getContent();
        exitValue = process.exitValue();
        if (!finished) {
            if ("ignore".equalsIgnoreCase(treatTimeoutAs)) {
                return resultStreamContent;
            }
            if ("warning".equalsIgnoreCase(treatTimeoutAs)) {
                log.warn("The command timed out after " + timeout + " ms: " + command);
                return resultStreamContent;
            }
            throw new TimeOutException(command);
        }
        if (exitValue != 0) {
            throw new ShellCommandException(ErrorCode.COPCOM123EshellCommandError,
                new String[] { command, String.valueOf(exitValue), errorStreamContent.trim() });
        }
        return resultStreamContent;
    }

    /**
     * The standard output of the last run, "" before a run.
     */
    public String getResultStreamContent() {
        return resultStreamContent;
    }

    /**
     * The error output of the last run, "" before a run.
     */
    public String getErrorStreamContent() {
        return errorStreamContent;
    }

    /**
     * The exit value of the last run, -1 before a run.
     */
    public int getExitValue() {
        return exitValue;
    }

    /**
     * Reads one stream of the process to its end, so the process never blocks on a full pipe.
     */
    private static class StreamReader extends Thread {

        private final InputStream in;

        private final ByteArrayOutputStream content = new ByteArrayOutputStream();

        StreamReader(InputStream in) {
            this.in = in;
            setDaemon(true);
        }

        public void run() {
            byte[] buffer = new byte[4096];
            try {
                for (int n; (n = in.read(buffer)) >= 0; ) {
                    content.write(buffer, 0, n);
                }
            } catch (IOException e) {
                log.debug("Cannot read the output of a command", e);
            }
        }

        String getContent() {
            return content.toString();
        }
    }
}
