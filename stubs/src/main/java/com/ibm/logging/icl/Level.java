/*
 * Stand-in for the logging toolkit's message level (com.ibm.logging.icl.Level): the severities a
 * message is logged at, from the most to the least severe.
 */
package com.ibm.logging.icl;

public final class Level {

    public static final Level ERROR = new Level(1000);
    public static final Level WARNING = new Level(900);
    public static final Level INFO = new Level(800);
    public static final Level FINER = new Level(400);

    private final int value;

    private Level(int value) {
        this.value = value;
    }

    /** Higher is more severe. */
    public int intValue() {
        return value;
    }
}
