/*
 * Stand-in for the IBM i access library's AS400Message: one message an IBM i system returned for a
 * command or program call, its message id and text.
 */
package com.ibm.as400.access;

public class AS400Message {

    private final String id_;
    private final String text_;

    public AS400Message(String id, String text) {
        id_ = id;
        text_ = text;
    }

    public String getID() {
        return id_;
    }

    public String getText() {
        return text_;
    }
}
