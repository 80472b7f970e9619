/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): XML handed to
 * JDBPersistentObject.fromXml could not be read into objects.
 */
package com.objectview.util;

public class XmlParsingException extends ObjectViewApplicationException {

    public XmlParsingException(String message) {
        super(message);
    }

    public XmlParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
