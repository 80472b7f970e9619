package com.quasavio.kanaha.util.exception;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;

/**
 * This exception is thrown when a datacenter object ID cannot be resolved to a  
 * DCMObject, or when other similar cases are encountered. 
 *
 */
public class ObjectNotFoundException extends KanahaApplicationException {

    /**
     * IBM Copyright.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * creates an exception when a datacenter  object  id cannot be resolved to
     * a DCMObject
     */

    public ObjectNotFoundException(DcmObjectType dcmObjectType, int dcObjId) {
        // The message parameters are the type name followed by the id as a decimal string.
        // dcmObjectType must not be null, because its getName() is called here.
        super(ErrorCode.COPJEE031EdcmObjectNotFound, new String[] {
                dcmObjectType.getName(), Integer.toString(dcObjId) });
    }
    
    public ObjectNotFoundException(int dcmObjId) {
        // Without a type, the literal text "null" fills the type slot. For example, id 42 gives
        // the parameters "null" and "42".
        super(ErrorCode.COPJEE031EdcmObjectNotFound, new String[]{"null", Integer.toString(dcmObjId)});
    }

    /**
     * creates an exception with a given error code.
     * @param errorCode    errorCode given
     */

    public ObjectNotFoundException(ErrorCode errorCode) {
        super(errorCode);
    }
    /**
     * creates an exception with a given error code and message d parameters.
     * 
     * @param errorCode         error code used to find message digits
     * @param messageParameter  string parameter for the message digits
     */
    public ObjectNotFoundException(ErrorCode errorCode, String messageParameter) {
        // The single parameter is substituted into the message for the given error code.
        super(errorCode, messageParameter);
    }

    /**
     * creates an exception with a given error code.
     * @param errorCode    errorCode given
     * @param nestedException the exception that we wrap
     */

    public ObjectNotFoundException(ErrorCode errorCode, Throwable nestedException) {
        super(errorCode, nestedException);
    }
    
    /**
     * creates an exception with a given error code and message d parameters.
     * 
     * @param errorCode         error code used to find message digits
     * @param messageParameter  string parameter for the message digits
     * @param nestedException the exception that we wrap
     */
    public ObjectNotFoundException(ErrorCode errorCode, String messageParameter, Throwable nestedException) {
        super(errorCode, messageParameter, nestedException);
    }
    
    /**
     * creates an exception with a given error code.
     * @param errorCode    errorCode given
     * @param messageParameters array of strings parameter for the message digits which will be substituted in order 
     */

    public ObjectNotFoundException(ErrorCode errorCode, String[] messageParameters) {
        // Each array element fills the next placeholder in the message.
        super(errorCode, messageParameters);
    }

}
