package com.ibm.tivoli.orchestrator.de.util;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls a Java method named in a workflow as pkg.Class#method.
 */
public final class ReflectionHelper {

	private ReflectionHelper() {
	}

	/**
	 * Calls the public method of that name whose parameters take the arguments (a null argument
	 * fits any object parameter). A static method is called on the class, an instance method on a
	 * new instance made with the public no-argument constructor. Returns the method's result.
	 */
	public static Object evaluate(String className, String methodName, Object[] args)
		throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException,
			NoSuchMethodException, InstantiationException, InvocationTargetException {
		if (args == null) {
			args = new Object[0];
		}
		Class clazz = loadClass(className);
		Method method = findMethod(clazz, methodName, args);
		Object target = null;
		if (!Modifier.isStatic(method.getModifiers())) {
			try {
				target = clazz.getConstructor(new Class[0]).newInstance(new Object[0]);
			} catch (NoSuchMethodException ex) {
				throw new InstantiationException(className);
			}
		}
		return method.invoke(target, args);
	}

	/**
	 * A new instance of the named class, made with its no-argument constructor.
	 */
	public static Object newInstance(String className) throws DeploymentException {
		try {
			return loadClass(className).newInstance();
		} catch (Exception ex) {
			throw new DeploymentException(DEErrorCode.COPDEX041EunexpectedDeploymentError, className, ex);
		}
	}

	private static Class loadClass(String className) throws ClassNotFoundException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return Class.forName(className, true, loader != null ? loader : ReflectionHelper.class.getClassLoader());
	}

	private static Method findMethod(Class clazz, String methodName, Object[] args) throws NoSuchMethodException {
		Method[] methods = clazz.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName) && fits(methods[i].getParameterTypes(), args)) {
				return methods[i];
			}
		}
		throw new NoSuchMethodException(clazz.getName() + "#" + methodName);
	}

	private static boolean fits(Class[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			Class type = types[i].isPrimitive() ? box(types[i]) : types[i];
			if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class box(Class primitive) {
		if (primitive == Integer.TYPE) return Integer.class;
		if (primitive == Long.TYPE) return Long.class;
		if (primitive == Boolean.TYPE) return Boolean.class;
		if (primitive == Double.TYPE) return Double.class;
		if (primitive == Float.TYPE) return Float.class;
		if (primitive == Short.TYPE) return Short.class;
		if (primitive == Byte.TYPE) return Byte.class;
		if (primitive == Character.TYPE) return Character.class;
		return Void.class;
	}
}
