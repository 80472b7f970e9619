package com.quasavio.kanaha.datacentermodel.util;

import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * This class contains some functions that make it easier to find objects.
 * 
 */
public class FinderHelper {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
										+ "5724-F75\n"
										+ "(C) Copyright Example Corp.  2003, 2004\n"
										+ "All Rights Reserved\n"
										+ "US Government Users Restricted Rights -Use, duplication or \n"
										+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
										
	private static Logger log = Logger.getLogger(FinderHelper.class);
	
	/**
	 * Invoke the finder specified by arguments on the specified data finder class/index.
	 */
	public static Object findObject(Object dataSource, String type, Object id) {
		// A null argument yields null rather than an exception. type must be non-empty, because
		// charAt(0) is read.
		if ( dataSource == null || type == null ||id == null) {
			return null;
		}
		
		// For example, type "server" gives "findServer".
		StringBuffer finderName = new StringBuffer("find") // $NON-NLS-1$
									.append(Character.toUpperCase(type.charAt(0)))
									.append(type.substring(1));
		String methodName = finderName.toString();
		try {
			// An Integer id looks up a parameter of primitive int, so finders must declare int,
			// not Integer. Any other id looks up its exact runtime class, because getMethod does
			// not match a method declared with a supertype parameter.
			Method finder = dataSource.getClass().getMethod(methodName, new Class[] { id instanceof Integer ? Integer.TYPE : id.getClass() });
			return finder.invoke(dataSource, new Object[] { id });
		}
		catch (NoSuchMethodException noSuchMethodException) {
			// The three reflection failures are all wrapped the same way. This includes an
			// exception thrown by the finder itself, which arrives as InvocationTargetException.
			throw new DataCenterSystemException(ErrorCode.COPCOM034EccUnexpectedKanah_lass_methodName_, 
				new String[] 
				{
					dataSource.getClass().getName(), methodName
				}, noSuchMethodException
			);
		}
		catch (IllegalAccessException illegalAccessException) {
			throw new DataCenterSystemException(ErrorCode.COPCOM034EccUnexpectedKanah_lass_methodName_,
				new String[]
				{
					dataSource.getClass().getName(), methodName
				},illegalAccessException
			);
		}
		catch (InvocationTargetException invocationTargetException) {
			throw new DataCenterSystemException(ErrorCode.COPCOM034EccUnexpectedKanah_lass_methodName_,
				new String[]
				{
					dataSource.getClass().getName(), methodName
				}, invocationTargetException
			);
		}
	}
	
	/**
	 * Find the value of an object property by looking at the getters and the
	 * is accessors.
	 */
	public static Object getObjectProperty(Object object, String propertyName) {
		if ( object == null || propertyName == null) {
			return null;
		}
		// For example, "name" tries public no-arg getName() first, then isName().
		propertyName = new StringBuffer().append(Character.toUpperCase(propertyName.charAt(0)))
													.append(propertyName.substring(1)).toString();
		Method method = null;
		// First make sure that we can retreive the method
		try {
			method =
				object.getClass().getMethod(new StringBuffer().append("get").append(propertyName).toString(),
				new Class[] {});
		} catch (NoSuchMethodException e) {
			try {
				method =
					object.getClass().getMethod(new StringBuffer().append("is").append(propertyName).toString(),
					new Class[] {});
			}
			catch (NoSuchMethodException noSuchMethodException) {
				// A failed lookup is only logged, so the caller sees null, just as for a property
				// whose value is null.
				log.info("Reflection problem", noSuchMethodException);
			}
			catch(SecurityException se) {
				log.info("Reflection problem", se);
			}
		}
		catch (SecurityException se) {
			log.info("Reflection problem", se);
		}
		
		// If there is no method to invoke get out bye bye...
		if(method == null) {
			return null;
			
		}
		
		// An exception thrown inside the getter is also logged and turned into null.
		try {
			return method.invoke(object, new Object[] {});
		} catch (IllegalAccessException e2) {
			log.info("Reflection problem", e2);
		} catch (InvocationTargetException e3) {
			log.info("Reflection problem", e3);
		}
		return null;
	}
	
	/**
	 * Invoke a finder which results either in a single object or several.
	 */
	public static Collection findObjects(Object dataSource, String finderName, Object[] args) {
		if (finderName != null) {
			try {
				Class sourceClass = null;
				Object source = null;
				// A Class argument means a static finder is invoked with a null target. Any other
				// object is the instance the finder runs on.
				if (dataSource instanceof Class) {
					sourceClass = (Class)dataSource;
				} else {
					sourceClass = dataSource.getClass();
					source = dataSource;
				}
				Class[] argTypes = null;
				// Null args looks up a no-arg method. Integer arguments are matched as primitive
				// int, as in findObject.
				if (args != null) {
					argTypes = new Class[args.length];
					for (int i = argTypes.length - 1; i >= 0; --i) {
						argTypes[i] = args[i] instanceof Integer ? Integer.TYPE : args[i].getClass();
					}
				}
				Method finder = sourceClass.getMethod(finderName, argTypes);
				Object result = finder.invoke(source, args);
				// Any other result, including null, is wrapped in a one-element list, so a null
				// result gives a list holding null.
				if (result instanceof Collection)
					return (Collection) result;
				Collection resultCollection = new ArrayList(1);
				resultCollection.add(result);
				return resultCollection;
			}
			catch (NoSuchMethodException noSuchMethodException) {
				throw new DataCenterSystemException(ErrorCode.COPCOM034EccUnexpectedKanah_lass_methodName_, 
						new String[] {
							dataSource.getClass().getName(), finderName
						}, noSuchMethodException
				);
			}
			catch (IllegalAccessException illegalAccessException) {
				throw new DataCenterSystemException(ErrorCode.COPCOM034EccUnexpectedKanah_lass_methodName_,
						new String[] {
							dataSource.getClass().getName(), finderName
						}, illegalAccessException
				);
			}
			catch (InvocationTargetException invocationTargetException) {
				throw new DataCenterSystemException(ErrorCode.COPCOM034EccUnexpectedKanah_lass_methodName_, 
						new String[] {
							dataSource.getClass().getName(), finderName
						}, invocationTargetException
				);
			}
		}
		// A null finderName gives an empty list without reflection.
		return new ArrayList(0);
	}
	
	/**
	 * Use reflection to invoke a finder function which returns all Items of a kind
	 * meeting a specified criterion.
	 * 
	 * @param dataSource The finder of interest
	 * @param objectType The type of matching object. If null, an empty collection is returned.
	 * @param attributeName Which of the object's attributes to use to select matching
	 * 				objects. Specify null to get all objects of the specified type.
	 * @param attributeValue The attribute value that a matching object must have. Specify null
	 * 				to call the finder without arguments.
	 * @return The matching objects
	 */
	public static Collection findObjects(Object dataSource, String objectType, String attributeName, Object attributeValue) {
		if (objectType == null)
			return new ArrayList(0);
		StringBuffer finderName = new StringBuffer("find"); //$NON-NLS-1$
		if (attributeName == null)
			finderName.append("All"); //$NON-NLS-1$
		
		// Check for needed pluralization for most common cases like search / searches, etc...
		finderName.append(Character.toUpperCase(objectType.charAt(0)))
		          .append(objectType.substring(1)); 
		// For example, "box" gives "findBoxes", "switch" gives "findSwitches", "policy" gives
		// "findPolicies" and "server" gives "findServers". With no attribute the name is
		// "findAllServers", and with attribute "name" it is "findServersByName".
		if ( objectType.endsWith("x") || objectType.endsWith("s") || objectType.endsWith("ch")) {
			finderName.append('e');
		} else if ( objectType.endsWith("y")) {
			finderName.setCharAt(finderName.length()-1, 'i');
			finderName.append('e');		
		}
		finderName.append('s');

		if (attributeName != null)
			finderName.append("By") //$NON-NLS-1$
		          .append(Character.toUpperCase(attributeName.charAt(0)))
		          .append(attributeName.substring(1));
		Object[] args = null;
		// A null value calls a no-arg finder even when attributeName is set, e.g.
		// findServersByName().
		if (attributeValue != null)
			args = new Object[] {attributeValue};
		return findObjects(dataSource, finderName.toString(), args);
	}

	/**
	 * Given a collection of objects, build a HashMap containing id / DcmObject entries.
	 *
	 * @param c	A collection of DcmObjects
	 * 
	 * @return A HashMap of all Id/DcmObjects. 
	 */
	public static HashMap hashCollection(Collection c) {
		// Elements that are not DcmObjects are skipped. On duplicate ids the later element
		// replaces the earlier one.
		HashMap h = new HashMap();
		Iterator i = c.iterator();
		while ( i.hasNext() ) {
			Object o = i.next();
			if ( o instanceof DcmObject ) {
				h.put(new Integer(((DcmObject)o).getId()), o);
			}
		}
		return h;
	}
}
