package com.quasavio.kanaha.webui;

import javax.servlet.ServletRequest;

/**
 * Reads a value a page or an action left for the request, first as a request attribute (set by a
 * forwarding action), then as a request parameter.
 */
public class RequestHelper {

    /**
     * The attribute of that name as text, else the parameter, else null.
     */
    public static String getRequestAttributeOrParam(String name, ServletRequest request) {
        Object value = request.getAttribute(name);
        if (value != null) {
            return value.toString();
        }
        return request.getParameter(name);
    }

    /**
     * The attribute or parameter of that name as a number; -1 when there is none or it is not a
     * number.
     */
    public static int getIntAttributeOrParam(String name, ServletRequest request) {
        String value = getRequestAttributeOrParam(name, request);
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
