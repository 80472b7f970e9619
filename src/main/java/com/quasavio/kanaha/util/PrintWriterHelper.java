package com.quasavio.kanaha.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A PrintWriter that writes into a string, for turning printed output such as a stack trace into
 * text.
 */
public class PrintWriterHelper {

    private final StringWriter buffer = new StringWriter();

    private final PrintWriter writer = new PrintWriter(buffer);

    public PrintWriter getWriter() {
        return writer;
    }

    /**
     * Everything written to the writer so far.
     */
    public String toString() {
        writer.flush();
        return buffer.toString();
    }
}
