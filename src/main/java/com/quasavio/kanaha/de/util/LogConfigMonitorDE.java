/*
 * Declares an empty public class with no fields or methods.
 */
package com.quasavio.kanaha.de.util;

public class LogConfigMonitorDE {
}
