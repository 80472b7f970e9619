/*
 * Stand-in for the logging toolkit's trace type (com.ibm.logging.icl.TraceType): what a trace
 * record tells of, entry to a method, exit from it, or a note along the way.
 */
package com.ibm.logging.icl;

public final class TraceType {

    public static final TraceType ENTER = new TraceType("ENTER");
    public static final TraceType EXIT = new TraceType("EXIT");
    public static final TraceType NOTE = new TraceType("NOTE");

    private final String name;

    private TraceType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
