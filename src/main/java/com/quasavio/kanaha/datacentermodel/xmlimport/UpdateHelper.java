/*
 * Sets one attribute on any object by reflection, given the attribute name and its value as text.
 * update first turns a name such as "ip-address" or "ip_address" into a setter name
 * (setIpAddress). resolveAttrib then finds a public method with that name and converts the text to
 * that method's first parameter type, and Evaluator.eval performs the call. Unknown setters,
 * unsupported parameter types and the reflection and parsing exceptions caught in update are all
 * reported as AttributeNotSupportedForUpdateException.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.Evaluator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class UpdateHelper {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Private constructor, since the class is used only through its static methods.
   */
  private UpdateHelper() {
  }

  /**
   * Returns a one-element argument array for the setter, or null when no public method has that
   * name or its first parameter type is not handled. Only the first method whose name matches is
   * used, so with overloaded setters the choice depends on the unspecified order of getMethods.
   */
  private static Object[] resolveAttrib(Object object, String methodName, String attribValue) throws InstantiationException,
      IllegalAccessException, ClassNotFoundException {

    Object[] result = new Object[1];
    Class[] args = new Class[1];
    // Get classname of object parameter
    Class c = object.getClass();
    // Get all the method name of the Class
    Method[] methods = c.getMethods();
    Method foundMethod = null;

    // Find method that we want to call
    for (int i = 0; i < methods.length; i++) {
      if (methodName.equals(methods[i].getName())) {
        foundMethod = methods[i];
        break;
      }
    }
    // Otherwise return null: no matching set<Method> method
    if (foundMethod != null) {
      // Create a new object corresponding to the required parameter type
      // Check whether the method parameter is a primitive type
      args = foundMethod.getParameterTypes();
      // Primitive types are found by substring search in a joined list of names, e.g. "long"
      // occurs in it, so the long branch boxes the value as a Long for the reflective call; names
      // absent from the list, such as char or byte, go to the Class.forName branch instead.
      if ("intbooleanfloatdoublelongshort".indexOf(args[0].getName()) >= 0) {
        if (args[0].getName().equals("int")) {
          // Text such as "8080" becomes Integer 8080, while "abc" throws NumberFormatException,
          // which update catches as an IllegalArgumentException.
          result[0] = new Integer(attribValue);
        }
        else if (args[0].getName().equals("boolean")) {
          // Boolean parsing gives true only for "true" in any letter case; every other text,
          // including "yes", gives false rather than an error.
          result[0] = new Boolean(attribValue);
        }
        else if (args[0].getName().equals("float")) {
          result[0] = new Float(attribValue);
        }
        else if (args[0].getName().equals("double")) {
          result[0] = new Double(attribValue);
        }
        else if (args[0].getName().equals("long")) {
          result[0] = new Long(attribValue);
        }
        else if (args[0].getName().equals("short")) {
          result[0] = new Short(attribValue);
        }
      }
      else {
        // Not a primitive: match the parameter class against the supported wrapper types
        Class type = Class.forName(args[0].getName());

        // Types are tried from String downward and the first assignable one wins; Timestamp text
        // must be in the JDBC escape format that Timestamp.valueOf accepts.
        if (String.class.isAssignableFrom(type)) {
          result[0] = new String(attribValue);
        }
        else if (Integer.class.isAssignableFrom(type)) {
          result[0] = new Integer(attribValue);
        }
        else if (Double.class.isAssignableFrom(type)) {
          result[0] = new Double(attribValue);
        }
        else if (Timestamp.class.isAssignableFrom(type)) {
          result[0] = Timestamp.valueOf(attribValue);
        }
        else if (Boolean.class.isAssignableFrom(type)) {
          result[0] = new Boolean(attribValue);
        }
        else if (Long.class.isAssignableFrom(type)) {
          result[0] = new Long(attribValue);
        }
        else if (Float.class.isAssignableFrom(type)) {
          result[0] = new Float(attribValue);
        }
        else if (Short.class.isAssignableFrom(type)) {
          result[0] = new Short(attribValue);
        }
        else {
          // Any other parameter type cannot be built from text, so null tells update to reject the
          // attribute.
          result = null;
        }
      }
    }
    else {
      result = null;
    }
    return result;
  }

  /**
   * Returns the value Evaluator.eval yields for the setter call on object.
   */
  public static Object update(Object object, String attribName, String attribValue) throws AttributeNotSupportedForUpdateException {
    Object result = null;
    String methodName = null;
    // Concat the attribName into the correct methodName
    methodName = resolveMethodName(attribName);
    try {

      Object[] args = null;
      args = resolveAttrib(object, methodName, attribValue);
      // Null covers both a missing setter and an unsupported parameter type, and both are reported
      // using the original attribute name.
      if (args == null) {
        throw new AttributeNotSupportedForUpdateException(attribName);
      }

      result = Evaluator.eval(object, methodName, args);
    }
    catch (InstantiationException e) {
      throw new AttributeNotSupportedForUpdateException(e.getMessage(), e);
    }
    catch (IllegalArgumentException e) {
      // Also catches NumberFormatException from parsing the value and the error from
      // Timestamp.valueOf, since both are IllegalArgumentException.
      throw new AttributeNotSupportedForUpdateException(e.getMessage(), e);
    }
    catch (IllegalAccessException e) {
      throw new AttributeNotSupportedForUpdateException(e.getMessage(), e);
    }
    catch (InvocationTargetException e) {
      throw new AttributeNotSupportedForUpdateException(e.getMessage(), e);
    }
    catch (NoSuchMethodException e) {
      throw new AttributeNotSupportedForUpdateException(e.getMessage(), e);
    }
    catch (ClassNotFoundException e) {	  
	      throw new AttributeNotSupportedForUpdateException(e.getMessage(), e);
	    }

    return result;
  }

  // Concat the attribName into the correct methodName
  private static String resolveMethodName(String attribName) {
    StringTokenizer tokenizer = null;
    // Underscores take priority: a name containing any "_" is split only on underscores, so
    // "a_b-c" yields setAB-c; otherwise it is split on hyphens, and StringTokenizer drops empty
    // tokens, so "ip--address" still gives setIpAddress.
    if (attribName.indexOf("_") != -1) {
      tokenizer = new StringTokenizer(attribName, "_");
    }
    else {
      tokenizer = new StringTokenizer(attribName, "-");
    }
    ArrayList list = new ArrayList();
    while (tokenizer.hasMoreTokens()) {
      list.add(tokenizer.nextToken());
    }
    // Each token has its first letter upper-cased and the rest kept as is; an empty name yields no
    // tokens and so produces just "set".
    StringBuffer methodName = new StringBuffer("set");
    for (int i = 0; i < list.size(); i++) {
      String namePart = (list.get(i)).toString();
      namePart = new StringBuffer().append(namePart.substring(0, 1).toUpperCase()).append(namePart.substring(1, namePart.length()))
          .toString();
      methodName = methodName.append(namePart);
    }
    return methodName.toString();
  }
}
