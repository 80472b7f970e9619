/*
 * Stand-in for the message resources library's error (org.apache.commons.resources.ResourcesException):
 * message resources could not be loaded.
 */
package org.apache.commons.resources;

public class ResourcesException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ResourcesException(String message, Throwable cause) {
        super(message, cause);
    }
}
