package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.logging.TIOLogger;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * This component exposes the interface to a file repository 
 * into a DE to do the basic operation on files: put, get and remove. 
 * @ejb.bean
 *  name="FileRepository"
 *  display-name="File Repository component"
 *  description="
 *      The File Repository component provides services to
 *      deployment engines that can perform file operation."
 *  type="Stateless"
 *  transaction-type="Bean"
 *
 * @ejb.home
 *  local-extends="javax.ejb.EJBLocalHome"
 *
 * @ejb.interface
 *  local-extends="javax.ejb.EJBLocalObject"
 *
 * @ejb.transaction
 *  type="NotSupported"
 *
 * @ejb.permission
 *  role-name="TIOadmin"
 *
 * 
 */
public class FileRepositoryComponentBean
extends BaseComponent
implements SessionBean 
{
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Acme\n" +
    "5724-F75\n" +
    "(C) Copyright Acme Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" +
    "Use, duplication or \ndisclosure restricted by GSA ADP " +
    "Schedule Contract with Acme Corp."; 
   
    /**
     * Holds the Class used to name the logger. The initializer below fills it the first time, so
     * classForName runs once.
     */
    static Class fileRepositoryComponentBeanClass;

    /**
     * Logger.
     */
    private static TIOLogger log = 
        TIOLogger.getTIOLogger(
            (fileRepositoryComponentBeanClass == null)
                ? (fileRepositoryComponentBeanClass = 
                        classForName("com.quasavio.ejb.dcm.interaction.FileRepositoryComponentBean"))
                : fileRepositoryComponentBeanClass);
    
    /**
     * Request types IDs 
     */       
    private static final String GET_FILE_REQUEST_TYPE_ID    = "1323000000"; 
    private static final String PUT_FILE_REQUEST_TYPE_ID    = "10005"; 
    private static final String REMOVE_FILE_REQUEST_TYPE_ID = "1323000002"; 
    
    /**
     * Parameter names
     */
    private static final String FILE_REPOSITORY_ID_PARAM_NAME = "FileRepositoryID";
    /**
     * Keys written into the request parameters. The side that is a device gets an ID key (SourceId
     * or DestinationId), while the repository side is named only by FileRepositoryID. removeFile
     * uses the plain Path and FileName keys instead.
     */
    private static final String SOURCE_ID_PARAM_NAME          = "SourceId";
    private static final String SOURCE_PATH_PARAM_NAME        = "SourcePath";
    private static final String SOURCE_FILE_NAME_PARAM_NAME   = "SourceFileName";
    private static final String DEST_ID_PARAM_NAME            = "DestinationId";
    private static final String DEST_PATH_PARAM_NAME          = "DestinationPath";
    private static final String DEST_FILE_NAME_PARAM_NAME     = "DestinationFileName";
    private static final String PATH_PARAM_NAME               = "Path";
    private static final String FILE_NAME_PARAM_NAME          = "FileName";

    /**
     * Copy a file from a file repository (the Source) to a device (to the Destination).
     * @ejb.interface-method
     * 
     * @param fileRepositoryId     The File Repository to get the file from.
     * @param sourcePath           The file path on the Source. It must be relative to the path related to the virtual container associated with the device. 
     * @param sourceFileName       The file name on the Source.
     * @param destId               The Destination's ID.
     * @param destPath             The path on the Destination.
     * @param destFileName         The file name on the Destination.
     * @return workflow execution ID
     */
    public Integer getFile(int fileRepositoryId,
                           String sourcePath,
                           String sourceFileName,
                           int    destId,
                           String destPath,
                           String destFileName) throws EJBException, DcmInteractionException {
        try {
            DERequestParameters params = new DERequestParameters(this);
            // In all three operations the repository ID is both the request target and the
            // FileRepositoryID parameter.
            params.put(FILE_REPOSITORY_ID_PARAM_NAME, fileRepositoryId);
            params.put(SOURCE_PATH_PARAM_NAME, sourcePath); 
            params.put(SOURCE_FILE_NAME_PARAM_NAME, sourceFileName);            
            // The destination is a device named by destId. No SourceId is sent because the
            // repository itself is the source.
            params.put(DEST_ID_PARAM_NAME, destId);
            params.put(DEST_PATH_PARAM_NAME, destPath);
            params.put(DEST_FILE_NAME_PARAM_NAME, destFileName);
            // The request is raised against the repository, not against the destination device.
            return createDeploymentRequest(fileRepositoryId,
                                           GET_FILE_REQUEST_TYPE_ID,
                                           params);

        } catch (Exception ex) {
            // This return only satisfies the compiler. If logAndRethrow returned normally, the
            // caller would get null instead of an execution ID.
            logAndRethrow(ex,log);
            return null;
        }
    }

    /**
     * Copy a file to a file repository (to the Destination).
     * @ejb.interface-method
     * 
     * @param fileRepositoryId     The File Repository where to put the file.
     * @param sourceId             The Source's ID.
     * @param sourcePath           The path on the Source.
     * @param sourceFileName       The file name on the Source.     
     * @param destPath             The file path on the Destination. It must be relative to the path related to the virtual container associated with the device. 
     * @param destFileName         The file name on the Destination.
     * @return workflow execution ID
     */
    public Integer putFile(int fileRepositoryId,
                           int sourceId,
                           String sourcePath,
                           String sourceFileName,
                           String destPath,
                           String destFileName) throws EJBException, DcmInteractionException {
        try {
            DERequestParameters params = new DERequestParameters(this);
            params.put(FILE_REPOSITORY_ID_PARAM_NAME, fileRepositoryId);
            // This mirrors getFile. Here the device is the source, so SourceId is sent and no
            // DestinationId is sent.
            params.put(SOURCE_ID_PARAM_NAME, sourceId);
            params.put(SOURCE_PATH_PARAM_NAME, sourcePath);              
            params.put(SOURCE_FILE_NAME_PARAM_NAME, sourceFileName);              
            params.put(DEST_PATH_PARAM_NAME, destPath);
            params.put(DEST_FILE_NAME_PARAM_NAME, destFileName);
            return createDeploymentRequest(fileRepositoryId,
                                           PUT_FILE_REQUEST_TYPE_ID,
                                           params);
                    
        } catch (Exception ex) {
            logAndRethrow(ex,log);
            return null;
        }
    }
    
    /**
     * Remove a file from a file repository.
     * @ejb.interface-method
     * 
     * @param fileRepositoryId     The File Repository to remove the file from.
     * @param path                 The path of the file to be removed.
     * @param fileName             The file name to be removed.
     * @return workflow execution ID
     */
    public Integer removeFile(int fileRepositoryId,
                              String path,
                              String fileName) throws EJBException, DcmInteractionException {
        try {
            DERequestParameters params = new DERequestParameters(this);
            params.put(FILE_REPOSITORY_ID_PARAM_NAME, fileRepositoryId);
            // Besides FileRepositoryID, removeFile sends only these two keys and none of the
            // Source or Destination ones.
            params.put(PATH_PARAM_NAME, path);   
            params.put(FILE_NAME_PARAM_NAME, fileName);                     
            return createDeploymentRequest(fileRepositoryId,
                                           REMOVE_FILE_REQUEST_TYPE_ID,
                                           params);

        } catch (Exception ex) {
            logAndRethrow(ex,log);
            return null;
        }
    }
    
    /** helper routine: loads a class by name */
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into an Error, so this can be called from a
        // static field initializer, which may not throw checked exceptions.
        try { 
            return Class.forName(className); 
        } catch (ClassNotFoundException ex) { 
            throw new NoClassDefFoundError(ex.getMessage()); 
        }
    }
}
