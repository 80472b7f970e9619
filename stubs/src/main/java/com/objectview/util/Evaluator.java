/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): calls a method chosen by name
 * at run time.
 */
package com.objectview.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Evaluator {

    private Evaluator() {
    }

    /**
     * Calls methodName with args on target, or, when target is null, the static method of the
     * class named className. The first public method with that name whose parameters accept the
     * arguments is called.
     */
    public static Object eval(Object target, String methodName, Object[] args, String className)
            throws ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Object[] actual = args == null ? new Object[0] : args;
        Class type = target != null ? target.getClass() : Class.forName(className);
        Method[] methods = type.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (!m.getName().equals(methodName) || m.getParameterCount() != actual.length) {
                continue;
            }
            if (target == null && !Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            if (accepts(m.getParameterTypes(), actual)) {
                return m.invoke(target, actual);
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + methodName + " with " + actual.length + " argument(s)");
    }

    private static boolean accepts(Class[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Class t = types[i];
            if (args[i] == null) {
                if (t.isPrimitive()) {
                    return false;
                }
                continue;
            }
            if (t.isPrimitive()) {
                t = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0).getClass();
            }
            if (!t.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
