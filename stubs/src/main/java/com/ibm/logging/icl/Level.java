/*
 * Stand-in for the logging toolkit's message level (com.ibm.logging.icl.Level): the severities a
 * message is logged at, from the most to the least severe.
 */
package com.ibm.logging.icl;

public final class Level {

    public static final Level ERROR = new Level("ERROR", 1000);
    public static final Level WARNING = new Level("WARNING", 900);
    public static final Level INFO = new Level("INFO", 800);
    public static final Level FINER = new Level("FINER", 400);

    private final String name;
    private final int value;

    private Level(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /** Higher is more severe. */
    public int intValue() {
        return value;
    }

    public String toString() {
        return name;
    }
}
