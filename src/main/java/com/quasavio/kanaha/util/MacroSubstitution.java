package com.quasavio.kanaha.util;

/**
 * Class used to substitute macros in Strings.
 */
abstract public class MacroSubstitution
{
    /** Full copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /** Start delimiter */
    public String START_DELIM = "{%";
    /** End delimiter */
    public String END_DELIM   = "%}";
    
    /** Delimeter for a begin/end variable delimiter delimiter */
    public String DELIM       = "%%";

    /** String to replace the END_DELIM with */
    private static final String DELIM_END_REPLACER =
        "com.quasavio.macroEndDelimiter";
        
    /** True if we should replace the end delimiter string with the 
     * DELIM_END_REPLACER 
     */
    private boolean replacer = false;
    
    /** This method must be implemented to determine how to replace
     * a given expression.  In essense, this method is the "evaluate"
     * method which given a macro definition, returns a string
     * representation of the macro's substitute string.
     */
    abstract protected String evaluateMacroDefinition(String s);

    /** Handles substitution within the string.
     * @param macro  String for which we will determine and substitute macros
     * @return String containing the substitution results.
     */
    private String inDepthSubstitution(final String macro)
    {
        // The replacer flag is instance state that is reset for each call, so one instance must
        // not run two substitutions at the same time.
        replacer = false;
        
        String value = privateSubstituteMostInnerVariable(macro);

        if ( replacer )
        {
            // This puts back the end delimiters that were masked because they had no matching
            // start delimiter.
            value = StringOperations.replaceAll(value, 
            								DELIM_END_REPLACER,
                                            END_DELIM);
        }

        return value;
    }
    
    /** Initializes the fields needed for the parsing in the MacroSubstitution
     * process.
     * @param delim variable begin/end delimiter
     * @param startDelim the token '{%' to identify the start of a macro
     * @param endDelim the token '%}' to identify the end of a macro
     */
    public void initialize(final String delim, 
    					   final String startDelim,
						   final String endDelim)
    {
        // The delimiters are public mutable fields, so they must be set before substitute is
        // called. They are not restored afterwards.
        DELIM     = delim;
        START_DELIM  = startDelim;
        END_DELIM    = endDelim;
    }
    
    /** Handles substitution for variables at the same level
     * @param macro   The macro to be expanded
     * @return The macro with the variables expanded.
     */    
    private String linearSubstitution(String macro)
    {
        String newStr      = "";
        boolean replacedValues = false;

        // Passes repeat until one finds no delimiter pair. A replacement that itself contains a
        // %%name%% pair is therefore expanded on the next pass.
        do
        {
            newStr      = "";
            replacedValues = false;
            int iBegin  = 0;
            int index1  = macro.indexOf(DELIM,iBegin);
            // The search starts after the opening delimiter, so a single DELIM is never used as
            // both the opening and the closing delimiter.
            int index2  = macro.indexOf(DELIM,index1+DELIM.length());

            while(index1 != -1 && index2 != -1)
            {       
                replacedValues = true;

                String varString = macro.substring(index1+DELIM.length(),index2);
   
                newStr = newStr + macro.substring(iBegin,index1);

                String strReplacement = evaluateMacroDefinition(varString);

                // A null replacement drops the variable, leaving nothing in its place.
                if (strReplacement != null)
                {
                    newStr += strReplacement;
                }

                iBegin = index2 + DELIM.length();
                index1 = macro.indexOf(DELIM,iBegin);
                index2 = macro.indexOf(DELIM,index1+DELIM.length());
            }
            // This appends the text after the last pair, or the whole string when no pair was
            // found.
            newStr = newStr + macro.substring(iBegin,macro.length());

            macro = newStr;
        }while(replacedValues);

        return newStr;
    }
    
    /** Given a macro, substitutes the most inner set of macro definition
     * tokens by calling <code>evaluateMacroDefinition(String)</code>.
     * @param macro Macro to be substituted
     * @return The substituted macro string.
     */
    private String privateSubstituteMostInnerVariable(final String macro)
    {
        //- determine the index of begin of string expr in macro
        int index_Begin = macro.indexOf(START_DELIM);

        //- if can't find return macro
        if (index_Begin == -1)
        {
            return macro;
        }

        //- determine the index of end of string expr in macro
        int index_End = macro.indexOf(END_DELIM);

        //- if can't find return macro
        if (index_End == -1)
        {
            return macro;
        }

        // The innermost macro is the last start delimiter before the first end delimiter. For
        // example, in "{%a{%b%}%}", b is evaluated first, and its result becomes part of a's
        // definition.
        String frontString = macro.substring(0,index_End);

        //- determine the index of begin of most inner string in macro
        index_Begin = frontString.lastIndexOf(START_DELIM);

        //- if no start delimiter precedes the first end delimiter, mask that
        // end delimiter with the replacer string and try again
        if (index_Begin == -1)
        {
            // An end delimiter with no start delimiter before it is masked so the next search
            // skips it. inDepthSubstitution restores it at the end.
            replacer = true;
        
            return privateSubstituteMostInnerVariable(
                StringOperations.replaceFirst(macro,END_DELIM,DELIM_END_REPLACER));                       
        }

        //- get substring of most inner string
        String macroDefinition = macro.substring(index_Begin+START_DELIM.length(),index_End);

        //- get value of variable
        String macroValue = "";
        
        // An empty definition "{%%}" is removed without calling evaluateMacroDefinition.
        if (macroDefinition.length() > 0)
        {
            macroValue = evaluateMacroDefinition(macroDefinition);

            if (macroValue == null)
            {
                macroValue = "";
            }   
        }

        //- build new string
        String newMacro = macro.substring(0, index_Begin) + macroValue +
                          macro.substring(index_End+END_DELIM.length());

        //- loop until no variables left
        return privateSubstituteMostInnerVariable(newMacro);
    }
    
    /** Given the macro, substitue any macro definitions.  This method first
     * places precedence on linear substitutions before going into substituting
     * variables within the begining and ending delimiters.
     * @param macro The macro to substitute
     * @return The substituted string
     */
    public String substitute(String macro)
    {
        if (macro == null)
        {
            return macro;
        }   
        
        String value = macro;
        
        // Linear %%name%% variables are resolved first, so they can supply text inside {% %}
        // definitions.
        if (macro.indexOf(DELIM) != -1)
        {
            value = linearSubstitution(macro);
            
            if (value != null)
            {
                macro = value;
            }    
        }  

        // This check runs on the string after linear substitution, so delimiters introduced by
        // that step are seen here.
        if (macro.indexOf(START_DELIM) != -1 && macro.indexOf(END_DELIM) != -1)
        {
            value = inDepthSubstitution(macro);    
        }
        
        return value;
    }
}
