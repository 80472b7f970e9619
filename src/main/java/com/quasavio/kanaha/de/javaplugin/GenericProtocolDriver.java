/*
 * Extends CommandDriver with shared names for protocol inputs (host, directory, timeouts, command,
 * user, destination address, OID) and for result variables, plus fields where a subclass keeps its
 * exit code, output and error text.
 */
package com.quasavio.kanaha.de.javaplugin;

public abstract class GenericProtocolDriver extends CommandDriver {
    public final static String IBM_COPYRIGHT = com.ibm.tivoli.orchestrator.de.util.Copyright.IBM_COPYRIGHT;

    final public static String HOST_NAME = "HostName";
    final public static String START_DIRECTORY = "StartDirectory";    
    final public static String TIME_OUT = "Timeout";
    final public static String TIME_OUT_IN_SECONDS = "TimeoutInSeconds";    
    final public static String COMMAND_STRING = "CommandString";
    final public static String USER_NAME = "UserName";

    final public static String DESTINATION_IP_ADDRESS = "DestinationIPAddress";
    final public static String OID = "OID";
    
    final public static String RETURN_CODE = "ReturnCode";
    final public static String RETURN_RESULT = "ReturnResult";
    final public static String RETURN_ERROR_STRING = "ReturnErrorString";
    
    /**
     * exitCode starts at 0, and returnString and errorString stay null until a subclass assigns
     * them.
     */
    protected int exitCode = 0;
    protected String returnString;
    protected String errorString;
}
