/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): renders a value as an SQL
 * literal for the where clauses the program builds itself.
 */
package com.objectview.util;

public class AsDBString {

    private AsDBString() {
    }

    /**
     * null becomes NULL, numbers stay bare, booleans become 'Y' or 'N' (the form of the *_B
     * columns), dates become TIMESTAMP literals and everything else a quoted string with its
     * quotes doubled.
     */
    public static String asDBString(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "'Y'" : "'N'";
        }
        if (value instanceof java.util.Date) {
            return "TIMESTAMP '" + new java.sql.Timestamp(((java.util.Date) value).getTime()) + "'";
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
