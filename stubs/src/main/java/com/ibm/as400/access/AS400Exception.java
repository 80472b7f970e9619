/*
 * Stand-in for the IBM i access library's AS400Exception: a request an IBM i system answered with
 * error messages; the exception's message is their ids and texts.
 */
package com.ibm.as400.access;

public class AS400Exception extends Exception {

    public AS400Exception(AS400Message[] messages) {
        super(text(messages));
    }

    private static String text(AS400Message[] messages) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < messages.length; i++) {
            if (i > 0) {
                text.append(' ');
            }
            text.append('[').append(messages[i].getID()).append("] ").append(messages[i].getText());
        }
        return text.toString();
    }
}
