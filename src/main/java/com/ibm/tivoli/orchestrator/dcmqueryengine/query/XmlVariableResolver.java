/*
 * Walks a JDOM element tree and replaces each attribute value that begins with a single '$' by the
 * value bound to the rest of that name in the map given at construction. travers visits each
 * element before its child elements and hands it to bind. bind passes each variable name to
 * resolveVariable, which looks it up and decodes XML entity references through
 * handleSpecialCharacters and replaceSubstring. An unknown name stops the walk with a
 * SyntaxException, leaving the attributes already visited rewritten in place.
 */
package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis.Parser;
import com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis.SyntaxException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Element;

public class XmlVariableResolver {
  public final static String IBM_COPYRIGHT = Parser.IBM_COPYRIGHT;
  /**
   * Values are cast to String on lookup, so any other value type fails with a ClassCastException.
   */
  private Map variablesMap;
  private static final String Ampersand = "&amp;";
  private static final String Apostrophe = "&apos;";
  private static final String Quote = "&quot;";
  private static final String LeftParanthesis = "&lt;";
  private static final String RightParanthesis = "&gt;";
  /**
   * Static table from each entity reference to its character, filled once and shared by all
   * instances.
   */
  private static HashMap specialChractersMap;
  
  static {
    specialChractersMap = new HashMap();
    specialChractersMap.put(Ampersand, "&");
    specialChractersMap.put(Apostrophe, "'");
    specialChractersMap.put(Quote, "\"");
    specialChractersMap.put(LeftParanthesis, "<");
    specialChractersMap.put(RightParanthesis, ">");
  }
  
  public XmlVariableResolver(Map variablesMap) {
    this.variablesMap = variablesMap;
  }
  
  /**
   * Pre-order and depth-first; text and other non-element content is skipped.
   */
  public void travers(Element element) throws SyntaxException {
	bind(element);
    List content = element.getContent();
    Iterator i = content.iterator();
    while (i.hasNext()) {
      Object o = i.next();
      if (o instanceof Element) {
        Element child = (Element) o;
        travers(child);
      }
    }
  }  
  
  private void bind(Element element) throws SyntaxException {
    List attributes = element.getAttributes();
    if (!attributes.isEmpty()) {
      Iterator i = attributes.iterator();
      while (i.hasNext()) {
        Attribute attr = (Attribute) i.next();
        String value = attr.getValue();
        // Is the attribute value a variable? if so resolve it.
        if (value.length() > 1 && value.charAt(0) == '$' && value.charAt(1) != '$') {
		  String newValue = value.substring(1);
          String variable = resolveVariable(newValue);
          attr.setValue(variable);
        }
      }
    }
  }
  
  private String resolveVariable(String attr) throws SyntaxException {
    String variable = null;
    // containsKey separates a name bound to null, which yields the text "null", from an absent
    // name, which throws.
    if (variablesMap.containsKey(attr)) {
      variable = (String) variablesMap.get(attr);
      if (variable == null) {
        variable = "null";
      } else {
    	// Handle special characters
   		variable = handleSpecialCharacters(variable);  
      }
    } else {
      throw new SyntaxException(DEErrorCode.COPDEX014EdcmqeCouldNotResolveVariable, attr);
    }
    
    return variable;
  }
  
  /**
   * Replaces every occurrence of each entity reference. For example, "a&lt;b&amp;c" becomes
   * "a<b&c".
   */
  private String handleSpecialCharacters(String variable) {
    Iterator i = specialChractersMap.keySet().iterator();
    while (i.hasNext()) {
      String mapKey = (String) i.next();
      // "&amp;" is held back until the other entities are done, so "&amp;lt;" decodes once to
      // "&lt;" rather than twice to "<", whatever order the HashMap yields its keys in.
      if (!mapKey.equals(Ampersand) && variable.indexOf(mapKey) != -1) {
        variable = replaceSubstring(variable, mapKey, (String)specialChractersMap.get(mapKey));
      }
    }
    if (variable.indexOf(Ampersand) != -1) {
      variable = replaceSubstring(variable, Ampersand, (String)specialChractersMap.get(Ampersand));
    }
    
    return variable;
  }
  
  /**
   * Requires whatToReplace to occur in initialString, otherwise substring throws. Each call
   * replaces the first occurrence and recurses on the text after it, so the depth equals the number of
   * occurrences. Inserted text is never scanned again.
   */
  private String replaceSubstring(String initialString, String whatToReplace,
      String replaceWith) {
    String preString = initialString.substring(0, initialString.indexOf(whatToReplace));
    String postString = initialString.substring(initialString.indexOf(whatToReplace) + whatToReplace.length(), initialString.length());
    String newString = new StringBuffer().append(preString).append(replaceWith).append(postString).toString();
    String result = null;
    
    // For "a&lt;b&lt;c" the prefix is "a" and the rest "b&lt;c" still matches, so recursion
    // returns "b<c" and the result is "a<b<c".
    if (postString.indexOf(whatToReplace) != -1) {
      result = new StringBuffer().append(preString).append(replaceWith).append(replaceSubstring(postString, whatToReplace, replaceWith)).toString();
    } else {
      result = newString;
    }
    
    return result;
  }
}
