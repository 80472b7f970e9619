package com.quasavio.kanaha.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a method by name through reflection: on a given object, or, when the object is null, a
 * static method of a class given by name. The first public method with that name whose parameters
 * accept the arguments is called (a boxed argument fits a primitive parameter).
 */
public class Evaluator {

    private Evaluator() {
    }

    public static Object eval(Object target, String methodName, Object[] args)
        throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return invoke(target.getClass(), target, methodName, args);
    }

    /**
     * @param target the object to call the method on, or null for a static method
     * @param className the class of the static method; unused when target is given
     */
    public static Object eval(Object target, String methodName, Object[] args, String className)
        throws ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Class type = (target != null) ? target.getClass() : Class.forName(className);
        return invoke(type, target, methodName, args);
    }

    private static Object invoke(Class type, Object target, String methodName, Object[] args)
        throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        if (args == null) {
            args = new Object[0];
        }
        Method[] methods = type.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName) && accepts(methods[i].getParameterTypes(), args)) {
                return methods[i].invoke(target, args);
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + methodName + " with " + args.length + " arguments");
    }

    private static boolean accepts(Class[] parameterTypes, Object[] args) {
        if (parameterTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            Class parameterType = parameterTypes[i];
            if (args[i] == null) {
                if (parameterType.isPrimitive()) {
                    return false;
                }
            } else if (!box(parameterType).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class box(Class type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == Integer.TYPE) return Integer.class;
        if (type == Boolean.TYPE) return Boolean.class;
        if (type == Long.TYPE) return Long.class;
        if (type == Double.TYPE) return Double.class;
        if (type == Float.TYPE) return Float.class;
        if (type == Short.TYPE) return Short.class;
        if (type == Byte.TYPE) return Byte.class;
        return Character.class;
    }
}
