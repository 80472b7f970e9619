/*
 * Base for deployment plugins: a subclass implements doIt and uses the protected helpers to read
 * values from the ParameterStack, check them, convert them to int or boolean, and expand delimited
 * variable references against the same stack. Bad or unparsable input is reported as a
 * DeploymentException carrying a DEErrorCode. undoIt does nothing by default. The temp-directory
 * helper reads the deployment engine XML config and falls back to the JVM temp directory.
 */
package com.quasavio.kanaha.de.javaplugin;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DEJavaPlugin;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.XmlSetting;

import org.jdom.Element;

abstract public class CommandDriver implements DEJavaPlugin {
    public final static String IBM_COPYRIGHT = com.ibm.tivoli.orchestrator.de.util.Copyright.IBM_COPYRIGHT;
    /**
     * Every instance shares this value, and setDelimiter changes it; replaceVariableString uses
     * only its own delimiter argument.
     */
    public static String varDelimiter = "%%";

    //time constants
    public static final int 	MILLISECONDS_PER_SECOND = 1000;
    /**
     * These values are in milliseconds, for example _5_MINUTES is 5 * 60 * 1000 = 300000; the
     * _IN_SECONDS constants below hold spans in seconds.
     */
    public static final int 	_1_SECOND = 1000;
    public static final int 	_5_SECONDS = 5000;
    public static final int 	_10_SECONDS = 10000;
    public static final int 	_30_SECONDS = 30000;
    public static final int 	_1_MINUTE = 60000;
    public static final int 	_5_MINUTES = 300000;
    public static final int	_1_SEC_IN_SECONDS = 1;
    public static final int	_5_SEC_IN_SECONDS = 5;
    public static final int	_10_SEC_IN_SECONDS = 10;
    public static final int	_1_MIN_IN_SECONDS = 60;
    public static final int	_2_MIN_IN_SECONDS = 120;

    /**
     * Text that is blank after trimming, such as "  ", counts as invalid the same way null does.
     */
    public static boolean isValidString(String text) {
        if (text == null || text.trim().length() == 0) {
            return false;
        }
        return true;
    }
    
    /**
     * Throws with the variable's name and value when the value is null or blank; otherwise returns
     * the value untrimmed.
     */
    protected String getNonEmptyString(ParameterStack runtimeParameters, String variableName) throws DeploymentException {
        String variableValue = runtimeParameters.getVariableNewValue(variableName);
        if (isValidString(variableValue) == false ) {
            throw new DeploymentException(DEErrorCode.COPDEX034EdeInvalidArgument,  new String[] {variableName, variableValue});
        } else {
            return variableValue;
        }        
    }

    /**
     * Integer parsing rejects null, empty text, non-digits and values outside the int range such
     * as "2147483648", and any such failure is wrapped with the COPDEX035 code.
     */
    protected int stringToInt(String text) throws DeploymentException {
        try {
            return (new Integer(text)).intValue();
        } catch (Throwable t) {
            throw new DeploymentException(DEErrorCode.COPDEX035EdeInvalidIntValue, text, t);
        }
    }
    
    /**
     * Boolean's String constructor yields true only for "true" in any letter case, so any other
     * text, including null, gives false.
     */
    protected boolean stringToBoolean(String text) throws DeploymentException {
        try {
            return (new Boolean (text)).booleanValue();
        } catch (Throwable t) {
            throw new DeploymentException(DEErrorCode.COPDEX034EdeInvalidArgument, text, t);
        }
    }
    
    public static void setDelimiter(String delimiter) {
        varDelimiter = delimiter;
    }

    /**
     * Replaces each delimited name with its new value, e.g. with "%%", "a%%X%%b" and X = "1" gives
     * "a1b"; an unpaired delimiter stays literal. Passes repeat until one finds no pair, so if X
     * held "%%Y%%" the next pass expands Y. A null string or null stack returns oldStr unchanged.
     */
    protected String replaceVariableString(ParameterStack runtimeParameters, String oldStr, String delimiter) throws DeploymentException {
        if (oldStr == null  ||  runtimeParameters == null)
            return oldStr;

        String newStr = "";
        String strReplacement;
        int varDelimiterLen = delimiter.length();
        boolean replacedValues = false;
        do {
        	// Reset newStr as we may need to go through the replacement process 
        	// more than once
        	newStr = "";     	
        	replacedValues = false;   
        	
        	int iBegin = 0;
            int index1 = oldStr.indexOf(delimiter, iBegin);
             int index2 = oldStr.indexOf(delimiter, index1 + varDelimiterLen);

            while ( (index1 != -1) && (index2 != -1) ) {
                replacedValues = true;
                
                String varString = oldStr.substring(index1+varDelimiterLen, index2);
                newStr += oldStr.substring(iBegin, index1);
                // A variable that cannot be looked up is dropped from the result
                strReplacement = runtimeParameters.getVariableNewValue(varString);
                if (strReplacement != null)	
                    newStr += strReplacement;
                iBegin = index2 + varDelimiterLen;
                
                index1 = oldStr.indexOf(delimiter, iBegin);
                index2 = oldStr.indexOf(delimiter, index1 + varDelimiterLen);
            }
            newStr += oldStr.substring(iBegin, oldStr.length());

            oldStr = newStr;        //if matched, try again with the new string
                                    //to see if any new variables were included
        } while (replacedValues);     
      
    	//Escape characters are not implemented
        return newStr;      
    }

    abstract public void doIt(ParameterStack runtimeParameters) throws DeploymentException;
    
    public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
    }
    
    /**
     * Uses the local-temp-directory element's text as is, and uses java.io.tmpdir when the config
     * or that element is absent.
     */
    protected String getDefaultLocalTempDirectory() throws DeploymentException {
        Element xmlElement = XmlSetting.getDeploymentEngineConfig();
        if (xmlElement == null) {
            return System.getProperty("java.io.tmpdir");
        }
            
        xmlElement = xmlElement.getChild("local-temp-directory");
        if (xmlElement == null) {
            return System.getProperty("java.io.tmpdir");
        } 

        return xmlElement.getText();
    }
}
