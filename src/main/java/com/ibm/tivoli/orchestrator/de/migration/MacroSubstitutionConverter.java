package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.AssignNode;
import com.ibm.tivoli.orchestrator.de.ast.ExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.IfNode;
import com.ibm.tivoli.orchestrator.de.ast.ScopeNode;
import com.ibm.tivoli.orchestrator.de.ast.ThenNode;
import com.ibm.tivoli.orchestrator.de.ast.VariableNode;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles macro substitution: variables in workflow parameters referencing other workflow parameters.
 * If a macro substitution is encountered, it will continue to traverse the graph, which will result
 * in an extra single Assign node for dependent input parameters that do not exist as workflow 
 * parameters in a migrated workflow (variables that are neither required nor published are declared 
 * in the given scope). 
 */
public class MacroSubstitutionConverter 
{ 
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n" +			 
		"5724-F75\n" + 
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +	
		"US Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /** Macro delimiter */
    private static final String MACRO_DELIM = "%%";

    /**
     * Entry point. A null or empty list adds nothing to the scope. Otherwise every descriptor is
     * indexed and the whole macro graph is walked once.
     */
    public void convert(List variableList, ScopeNode scopeNode) throws ConversionException {
    	
    	if (variableList == null || variableList.size() == 0) {
    	    return;
    	}
    	// Keys are lower-cased so macro references match names regardless of case. When two names
    	// differ only in case, the later one in the list replaces the earlier.
    	HashMap inputVariableMap = new HashMap();
    	for (Iterator iterVariables = variableList.iterator(); iterVariables.hasNext(); ) {
    	    CommandVariableDescriptor variable = (CommandVariableDescriptor)iterVariables.next();
    	    inputVariableMap.put(variable.getName().toLowerCase(), variable);
    	}
    	traverseMacroSubstitutionGraph(inputVariableMap, scopeNode);
    }

    /**
     * Handles macro substitution: variables in workflow parameters referencing other workflow parameters.
     * If a macro substitution is encountered, it will continue to traverse the graph, which will result
     * in an extra single Assign node for dependent input parameters that do not exist as workflow 
     * parameters in a migrated workflow. 
     *
     */    
    private void traverseMacroSubstitutionGraph(Map inputVariableMap, ScopeNode scopeNode) throws ConversionException {
        
        // One visited map is shared by all starting points, so each variable gets its nodes
        // exactly once, even when a macro reference reaches it before the outer loop does.
        HashMap visitedVariables = new HashMap();
        Collection inputVariables = inputVariableMap.values();
        for (Iterator iterVariables = inputVariables.iterator(); iterVariables.hasNext(); ) {
            CommandVariableDescriptor variable = (CommandVariableDescriptor)iterVariables.next();
            if (!visitedVariables.containsKey(variable.getName().toLowerCase())) {
                visit(variable, inputVariableMap, visitedVariables, scopeNode);
            }
        }
    }
    
    /* (also) Handles macro substitution: variables in workflow parameters referencing other workflow parameters.
     * If a macro substitution is encountered, we continue to traverse the graph, which will result
     * in an extra Assign node for the referenced input parameter.
     */    
    private void visit(
        CommandVariableDescriptor variable, Map inputVariableMap, 
        Map visitedVariables, ScopeNode scopeNode) throws ConversionException 
   {
        
        if (variable == null) { 
            return;
        }
        
        // Stops repeat visits and breaks cycles: with A referencing B and B referencing A, the
        // second visit of A returns here.
        if (visitedVariables.containsKey(variable.getName().toLowerCase())) {
            return;
        }

        // Marked before the value is scanned so that a recursive visit back to this variable
        // returns at once.
        visitedVariables.put(variable.getName().toLowerCase(), variable.getName());
        
        String newVariableValue = "";
        String variableValue = variable.getDefaultValue();
        boolean hasMacros = false;
        int currentIndex = 0;
        if (variableValue != null) {
            while (currentIndex < variableValue.length()) {
                // Example: default "a%%x%%b" with x an input variable builds "a" + (converted name
                // of x or "") + "b" as a Jython expression.
                int startDelimIndex = variableValue.indexOf(MACRO_DELIM, currentIndex);
                if (startDelimIndex >= 0) {
                    int endDelimIndex = variableValue.indexOf(MACRO_DELIM, startDelimIndex + MACRO_DELIM.length());
                    if (endDelimIndex > 0) {
                        String substVariableName = variableValue.substring(startDelimIndex + MACRO_DELIM.length(), endDelimIndex);
                        newVariableValue = addStringToVariableValue(newVariableValue, variableValue.substring(currentIndex, startDelimIndex));
                        if (substVariableName.length() > 0) {
                            hasMacros = true;
                            // A name that is not an input variable adds nothing to the new value,
                            // neither as text nor as a reference.
                            if (inputVariableMap.containsKey(substVariableName.toLowerCase())) {
                                // The variable's own spelling: the macro may write it in another case.
                                newVariableValue = addVariableNameToVariableValue(newVariableValue,
                                    ((CommandVariableDescriptor)inputVariableMap.get(substVariableName.toLowerCase())).getName());
                                // Recursing here emits the referenced variable's declaration and
                                // assignment before this variable's assignment.
                                visit(
                                    (CommandVariableDescriptor)inputVariableMap.get(substVariableName.toLowerCase()), 
                                    inputVariableMap, visitedVariables, scopeNode
                                );
                            }
                        }
                        // Continue scanning right after the closing delimiter.
                        currentIndex = endDelimIndex + MACRO_DELIM.length();
                    } else {
                        // end delimiter missing -- no variable substitution to be found
                        newVariableValue = addStringToVariableValue(newVariableValue, variableValue.substring(currentIndex));
                        break; 
                    }
                } else {
                    // no more macros delimiters found
                    newVariableValue = addStringToVariableValue(newVariableValue, variableValue.substring(currentIndex));
                    break;
                }
            }
        }

        // Only variables that are neither required nor published are declared in this scope.
        if (!variable.isRequired() && !variable.isPublished()) {
            VariableNode variableNode = scopeNode.addVariableNode();
            variableNode.setEncrypted(variable.isEncrypted());
            variableNode.setName(NameConverter.convertParameterName(variable.getName()));
        }
        
        if (!variable.isRequired()) {
            // Optional variable: assign its (possibly macro-substituted) default value
            if (hasMacros) {
                // The value can end up empty when every macro names an unknown variable. No
                // assignment is made then.
                if (newVariableValue.length() > 0) {
                    addAssignNode(variable, scopeNode, "Jython", newVariableValue);
                }
            } else {
                if (variable.getDefaultValue() != null) {
                    addAssignNode(variable, scopeNode, "ExplicitValue", variable.getDefaultValue());
                }
            }
        } else {
            // Required input variable.
            if (hasMacros) {
                // Required parameters get their value from the caller, so a default built from
                // macros cannot be expressed for them.
                throw new ConversionException(
                    "Cannot convert macro substitutions for input parameters (parameter name='" + variable.getName() + "')."
                );
            }
            if (variable.getDefaultValue() != null) {
                // A required parameter's default is applied only when the caller passed None.
                IfNode ifNode = scopeNode.addIfNode();
                ExpressionNode ifExpressionNode = ifNode.addExpressionNode();
                ifExpressionNode.setLanguage("Jython");
                ifExpressionNode.setText(NameConverter.convertParameterName(variable.getName()) + "==None");
                
                ThenNode thenNode = ifNode.addThenNode();
                ScopeNode thenScopeNode = thenNode.addScopeNode();
                addAssignNode(variable, thenScopeNode, "ExplicitValue", variable.getDefaultValue());
            }
        }
    }    

	/**
	 * Adds an assignment of the given expression, in the given language, to the converted
	 * parameter name.
	 */
	private void addAssignNode(CommandVariableDescriptor variable, ScopeNode scopeNode,
		String expressionLanguage, String expression) 
	{
        AssignNode assignNode = scopeNode.addAssignNode();
        assignNode.setName(NameConverter.convertParameterName(variable.getName()));
        ExpressionNode expressionNode = assignNode.addExpressionNode();
        expressionNode.setLanguage(expressionLanguage);
        expressionNode.setText(expression);

	}
	
	/**
	 * Appends a quoted, escaped Jython string literal. Empty pieces are skipped, and pieces are
	 * joined with " + ".
	 */
	private String addStringToVariableValue(String variableValue, String string) {
	    if (string == null || string.length() == 0) {
	        return variableValue;
	    }
	    if (variableValue.length() > 0) {
	        variableValue += " + ";
	    }
	    return variableValue + '"' + escapeJython(string) + '"';
	}
	
	private String addVariableNameToVariableValue(String variableValue, String variableName) {
	    if (variableName == null || variableName.length() == 0) {
	        return variableValue;
	    }
	    if (variableValue.length() > 0) {
	        variableValue += " + ";
	    }
	    // Adding or "" keeps the concatenation from failing when the referenced parameter is None.
	    return variableValue + '(' + NameConverter.convertParameterName(variableName) + " or \"\")";
	}

    /**
     * Backslashes must be escaped before quotes. Otherwise the backslash added for a quote would
     * be doubled: a"b must become a\"b, not a\\"b.
     */
    private String escapeJython(String source) {
        source = escapeChar(source, '\\');
        source = escapeChar(source, '"');
        return source;
    }
    
    private String escapeChar(String source, char charToEscape) {
        if (source == null) { 
            return null;
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < source.length(); i++) {
            if (source.charAt(i) == charToEscape) {
                result.append('\\').append(charToEscape);
            } else {
                result.append(source.charAt(i));
            }
        }
        return result.toString();
    }
    
}
