/*
 * Turns storage requests against a volume manager into deployment requests and, once a request has
 * run, records the result in the data center model. Each request method opens a connection and
 * checks that every id it gets names an existing row, and where needed that containers, logical
 * volumes and physical volumes belong to the given volume manager. It then stores the ids in
 * DERequestParameters under the name constants below and calls createDeploymentRequest with the
 * volume manager id and one of the operation id constants. Each post method takes a request id,
 * returns at once when successfulRequest is false, and otherwise reads the same parameter names
 * back and inserts, updates or deletes model rows through the shared daos factory. Every public
 * method gets its own connection and closes it in a finally block, so no connection is held
 * between a request and its post step.
 */
package com.quasavio.ejb.dcm.interaction;

import com.quasavio.ejb.util.IntArrayParameterHelper;
import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.DataPathSettings;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DiskPartition;
import com.quasavio.kanaha.datacentermodel.DiskPartitionSettings;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.FileSystem;
import com.quasavio.kanaha.datacentermodel.FileSystemMount;
import com.quasavio.kanaha.datacentermodel.FileSystemMountSettings;
import com.quasavio.kanaha.datacentermodel.FileSystemSettings;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.PhysicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.StorageMultipathSettings;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.StorageVolumeState;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccess;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.dao.DataPathDAO;
import com.quasavio.kanaha.datacentermodel.dao.DiskPartitionDAO;
import com.quasavio.kanaha.datacentermodel.dao.FcPortDAO;
import com.quasavio.kanaha.datacentermodel.dao.FileSystemMountDAO;
import com.quasavio.kanaha.datacentermodel.dao.LogicalVolumeDAO;
import com.quasavio.kanaha.datacentermodel.dao.PhysicalVolumeDAO;
import com.quasavio.kanaha.datacentermodel.dao.VolumeContainerDAO;
import com.quasavio.kanaha.datacentermodel.dao.ZoneDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * makeConnection, closeConnection, logAndRethrow, createDeploymentRequest, the request parameter
 * helpers and the daos factory are not declared here and come from BaseComponent; every method
 * below reaches the database only through them.
 */
public class StorageManagerComponentBean extends BaseComponent implements SessionBean {

	public static final String IBM_COPYRIGHT =  	    	
		"Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
		"Contract with IBM Corp.";
	
	/**
	 * One static logger shared by all instances; it receives the info messages of the post steps
	 * and is passed to logAndRethrow so failures are logged under this class.
	 */
	private static TIOLogger log = TIOLogger.getTIOLogger(StorageManagerComponentBean.class);
    
	/**
	 * Operation ids passed as the second argument of createDeploymentRequest; each of the sixteen
	 * request methods below uses exactly one of them, and no two share one.
	 */
	public static final String CREATE_VOLUME_CONTAINER_LDO_ID = "c0b003d1-63b9-11d8-b858-00097cd18a31";
	public static final String ADD_PHYSICAL_VOLUME_TO_VOLUME_CONTAINER_LDO_ID = "480cbbf0-63ee-11d8-a393-00097cd18a31";
	public static final String ADD_SERVER_TO_VOLUME_CONTAINER_LDO_ID = "2cb9f1e1-72aa-11d8-acf1-00097cd18a31";
	public static final String CREATE_LOGICAL_VOLUME_LDO_ID = "b9b89e40-63ee-11d8-a393-00097cd18a31";
	public static final String ADD_PHYSICAL_VOLUME_TO_LOGICAL_VOLUME_LDO_ID = "e8d7e960-63ee-11d8-a393-00097cd18a31";
	public static final String REMOVE_VOLUME_CONTAINER_LDO_ID = "00326301-6972-11d8-a7ff-00c045000002";
	public static final String REMOVE_LOGICAL_VOLUME_LDO_ID = "3eea84c0-63ef-11d8-a393-00097cd18a31";
	public static final String CREATE_MIRROR_VOLUME_LDO_ID = "5d335b50-63ef-11d8-a393-00097cd18a31";
	public static final String CREATE_STRIPE_VOLUME_LDO_ID = "75f9d330-63ef-11d8-a393-00097cd18a31";
	public static final String CREATE_FS_LDO_ID = "932ca5e0-63ef-11d8-a393-00097cd18a31";
	public static final String REMOVE_FS_LDO_ID = "b30bd3e0-63ef-11d8-a393-00097cd18a31";
	public static final String CLONE_LDO_ID = "72c91990-6648-11d8-8448-00097cd18a31";
	public static final String ADD_STORAGE_VOLUME_TO_HOST_LDO_ID = "113d11f1-779f-11d8-b98f-00097cd18a31";
	public static final String REMOVE_STORAGE_VOLUME_FROM_HOST_LDO_ID = "6fdd1cf1-7ce0-11d8-9968-00097cd18a31";
	public static final String ADD_STORAGE_TO_HOST_LDO_ID = "4a354301-81c3-11d8-aac3-00c045000002";
	public static final String REMOVE_STORAGE_FROM_HOST_LDO_ID = "66072620-81c3-11d8-aac3-00c045000002";

	/**
	 * Keys under which request methods store values in DERequestParameters and post methods read
	 * them back with validateIntParameter; a post step only finds a value stored under the same
	 * constant.
	 */
	private static final String VOLUME_MANAGER_ID_PARAM_NAME = "StorageManagerID";
	private static final String VOLUME_CONTAINER_SETTINGS_ID_PARAM_NAME = "VolumeContainerSettingsID";
	private static final String PHYSICAL_VOLUME_ID_PARAM_NAME = "PhysicalVolumeID";
	/**
	 * Holds the raw id list string given to createMirrorVolume or createStripeVolume; it is parsed
	 * with IntArrayParameterHelper both when the request is filed and again in the post step.
	 */
	private static final String PHYSICAL_VOLUME_IDS_ARRAY_PARAM_NAME = "PhysicalVolumeIDs";
	
	private static final String LOGICAL_VOLUME_SETTINGS_ID_PARAM_NAME = "LogicalVolumeSettingsID";
	private static final String LOGICAL_VOLUME_ID_PARAM_NAME = "LogicalVolumeId";	
	private static final String FILE_SYSTEM_SETTINGS_ID_PARAM_NAME = "FileSystemSettingsID";
	private static final String SERVER_ID_PARAM_NAME = "ServerID";
	/**
	 * Output names are written only by the post methods through setIntRequestOutputParameterValue
	 * and are never read back in this class.
	 */
	private static final String OUTPUT_LOGICAL_VOLUME_ID_PARAM_NAME = "OutputLogicalVolumeId";
	private static final String VOLUME_CONTAINER_ID_PARAM_NAME = "VolumeContainerID";
	private static final String OUTPUT_FILE_SYSTEM_OBJECT_ID_PARAM_NAME = "FileSystemObjectID";
	private static final String OUTPUT_VOLUME_CONTAINER_ID_PARAM_NAME = "NewVolumeContainerID";
	private static final String MULTI_PATH_SETTINGS_ID_PARAM_NAME = "MultiPathSettingsId";
	private static final String STORAGE_VOLUME_ID_PARAM_NAME = "StorageVolumeID";
	
	/**
	 * Checks that the volume manager and the volume container settings exist, then files the
	 * create request; the container row itself is inserted later by postCreateVolumeContainer,
	 * which reads both ids back from the stored parameters.
	 */
	public Integer createVolumeContainer(int volumeMangerId, int volumeContainerSettingsId) throws EJBException, DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         {         	
         	// Each check does a primary key lookup on the same connection and throws
         	// DcmInteractionException with COPJEE031E and the id when no row is found, so a bad id
         	// stops the method before any parameter is stored or any request is filed.
         	checkStorageManagerId(conn, volumeMangerId);
         	checkvolumeContainerSettingsId(conn, volumeContainerSettingsId);
         	 
 			// Values are keyed by the name constants; the post step looks them up by these exact
 			// names together with the request id.
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(VOLUME_CONTAINER_SETTINGS_ID_PARAM_NAME,volumeContainerSettingsId);
 			
 			// The method's result is whatever createDeploymentRequest returns for this volume
 			// manager and operation id.
 			return createDeploymentRequest(volumeMangerId, CREATE_VOLUME_CONTAINER_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	// Every exception from the checks or the request call, checked or unchecked, goes
         	// through logAndRethrow with this class's logger.
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	// Runs on success and on failure, so the connection from makeConnection is released
         	// even when a check throws.
         	closeConnection(conn);            
         }     
         
         // Reached only if logAndRethrow returns without throwing; on the normal path the try
         // block has already returned the request result.
         return null;
	}
		

	/**
	 * Requires the physical volume and the container to exist and the container's volume manager
	 * id to equal volumeMangerId; the physical volume itself need not be in any container yet,
	 * because checkPVinVM is not applied here.
	 */
	public Integer addPhysicalVolumeToVolumeContainer(int volumeMangerId, int physicalVolumeID,
			int volumeContainerId) throws EJBException, DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         { 
         	checkStorageManagerId(conn, volumeMangerId);
         	checkvolumeContainerId(conn, volumeContainerId);
         	checkPhysicalvolumeId(conn, physicalVolumeID);
         	// Runs after the existence checks, so a missing container is reported with COPJEE031E
         	// and its id rather than the argument-less COPJEE261E that checkVCInVM raises.
         	checkVCInVM(conn, volumeContainerId, volumeMangerId);
         	
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(PHYSICAL_VOLUME_ID_PARAM_NAME,physicalVolumeID);
 			params.put(VOLUME_CONTAINER_ID_PARAM_NAME,volumeContainerId);
 			
 			return createDeploymentRequest(volumeMangerId, ADD_PHYSICAL_VOLUME_TO_VOLUME_CONTAINER_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }  
         
         return null;
	}


	/**
	 * Same checks as for adding a physical volume, with a server in its place; whether an access
	 * row is really added is decided later in postAddServerToVolumeContainer by comparing servers.
	 */
	public Integer addServerToVolumeContainer(int volumeMangerId, int serverId, int volumeContainerId) throws EJBException,
			DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         {         	
         	checkStorageManagerId(conn, volumeMangerId);
         	checkvolumeContainerId(conn, volumeContainerId);
         	checkServerId(conn, serverId);
         	checkVCInVM(conn, volumeContainerId, volumeMangerId);
         	
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(SERVER_ID_PARAM_NAME,serverId);
 			params.put(VOLUME_CONTAINER_ID_PARAM_NAME,volumeContainerId);
 			
 			return createDeploymentRequest(volumeMangerId, ADD_SERVER_TO_VOLUME_CONTAINER_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }     
         
         return null;
	}


	/**
	 * Validates the four ids and that the container belongs to the volume manager; the logical
	 * volume, its storage capabilities and any disk partitions are created by
	 * postCreateLogicalVolume from the stored settings id and server id.
	 */
	public Integer createLogicalVolume(int volumeMangerId, int volumeContainerId, int logicalVolumeSettingsId, int serverId) throws EJBException,
			DcmInteractionException {       
         Connection conn = makeConnection();            
         try           
         {         	
         	checkStorageManagerId(conn, volumeMangerId);
         	checkvolumeContainerId(conn, volumeContainerId);
         	checkServerId(conn, serverId);
         	checkLogicalVolumeSettingsId(conn, logicalVolumeSettingsId);
         	// The ownership check comes last, after all existence checks, so the specific
         	// not-found errors win over the generic configuration error.
         	checkVCInVM(conn, volumeContainerId, volumeMangerId);
         	
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(VOLUME_CONTAINER_ID_PARAM_NAME,volumeContainerId);
 			params.put(LOGICAL_VOLUME_SETTINGS_ID_PARAM_NAME,logicalVolumeSettingsId);
 			params.put(SERVER_ID_PARAM_NAME,serverId);
 			
 			return createDeploymentRequest(volumeMangerId, CREATE_LOGICAL_VOLUME_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
        	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }  
         
         return null;
	}


	/**
	 * Before filing, makes sure the post step will have something to realize: either a disk
	 * partition already joins this logical and physical volume on the physical volume's server, or
	 * some disk partition setting of the logical volume settings points at physical volume
	 * settings with the same disk name and server as the physical volume.
	 */
	public Integer addPhysicalVolumeToLogicalVolume(int volumeMangerId, int physicalVolumeId, int logicalVolumeId,
			int logicalVolumeSettingsId) throws EJBException,
			DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         {         	 
         	checkStorageManagerId(conn, volumeMangerId);        
         	checkPhysicalvolumeId(conn, physicalVolumeId);
         	checkLogicalVolumeId(conn, logicalVolumeId);         
         	checkLogicalVolumeSettingsId(conn, logicalVolumeSettingsId);        
         	// Both volumes must sit in containers of this volume manager; a physical volume with
         	// no container id fails checkPVinVM.
         	checkLVinVM(conn, logicalVolumeId, volumeMangerId);
         	checkPVinVM(conn, physicalVolumeId, volumeMangerId);

         	// Becomes true when an existing disk partition already covers the pair on the physical
         	// volume's server; in that case the settings search below is skipped entirely.
         	boolean isDiskPartitionExist = false;        
            //Check if server id of pv equals to that of the server id of any disk partition,
         	PhysicalVolume pv = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, physicalVolumeId);
			// Example: a physical volume on server 5 with partitions of this pair on servers 5 and
			// 9 sets the flag when the server 5 partition is seen; a partition only on server 9
			// leaves it false and sends control into the settings search.
			Collection disks = daos.getDiskPartitionDAO().findByLogicalVolumeAndPhysicalVolume(conn, new Integer(logicalVolumeId),physicalVolumeId);         	
			Iterator dpIte = disks.iterator();			
         	while (dpIte.hasNext()) {
         		DiskPartition dp = (DiskPartition)dpIte.next();
         		if (pv.getServerId() == dp.getServerId()){
         			isDiskPartitionExist = true;
         		}         		
         	}
         	
         	if (!isDiskPartitionExist){
         	//If pv.serverid don't equal to any disk partition server id, check if server id of pv equals to that of the server id of any disk partition settings
	        	Collection dPSs = daos.getDiskPartitionSettingsDAO().findByLogicalVolumeSettings(conn, new Integer(logicalVolumeSettingsId));	        	
	           	// if there are no disk partition settings, throw DcmInteractionException
	        	if (dPSs.size() == 0){    			
	        		// An empty settings list is reported as COPCOM079E naming
	        		// DiskPartitionSettings and the settings id, before any matching is tried.
	        		throw new DcmInteractionException(ErrorCode.COPCOM079EdcmObjectNameNotFound,
		        		new String[]{DiskPartitionSettings.class.getName(), "LogicalVolumeSettings ID:" + logicalVolumeSettingsId});        		        		
	           	}
	           	Iterator dPSsIte = dPSs.iterator();
	           	boolean isDiskParSettingsMatch = false;
	           	while(dPSsIte.hasNext()) {
	           		DiskPartitionSettings aPartitionS = (DiskPartitionSettings) dPSsIte.next();
	            	int pvsId = aPartitionS.getPhysicalVolumeSettingsId();	            
	            	PhysicalVolumeSettings pvs = daos.getPhysicalVolumeSettingsDAO().findByPrimaryKey(conn, pvsId);
	            	// A setting matches only when the disk name equals the physical volume's name
	            	// and the settings carry a non-null server id equal to its server; a null
	            	// server id never matches, and the null test precedes intValue so it is never
	            	// unboxed.
	            	if (pvs.getDiskname().equals(pv.getName()) &&
	        				pvs.getServerId() !=null && 
	        				pvs.getServerId().intValue() == pv.getServerId()){         			
	        			isDiskParSettingsMatch = true;
	        		} 	            	

	            }                    
	           	// Settings exist but none matches: reported as COPJEE261E with no arguments, the
	           	// same code the ownership checks use.
	           	if (!isDiskParSettingsMatch){
	           		DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[0]);
		        	logAndRethrow(ex, log);       		        		
    	        } 
         	}        
         	
			// Reached either because a partition already exists or because a matching setting was
			// found; the settings id is stored so the post step can repeat the same search.
			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(PHYSICAL_VOLUME_ID_PARAM_NAME,physicalVolumeId);
 			params.put(LOGICAL_VOLUME_ID_PARAM_NAME,logicalVolumeId);
 			params.put(LOGICAL_VOLUME_SETTINGS_ID_PARAM_NAME,logicalVolumeSettingsId);
 			
 			return createDeploymentRequest(volumeMangerId, ADD_PHYSICAL_VOLUME_TO_LOGICAL_VOLUME_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }     
         
         return null;
	}


	/**
	 * Files the removal after checking that the container exists and belongs to the volume
	 * manager; postRemoveVolumeContainer then deletes the container and every row hanging off it.
	 */
	public Integer removeVolumeContainer(int volumeMangerId, int volumeContainerId) throws EJBException, DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         {         	
         	checkStorageManagerId(conn, volumeMangerId);
         	checkvolumeContainerId(conn, volumeContainerId);
         	checkVCInVM(conn, volumeContainerId, volumeMangerId);
         	
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(VOLUME_CONTAINER_ID_PARAM_NAME,volumeContainerId);
 			
 			return createDeploymentRequest(volumeMangerId, REMOVE_VOLUME_CONTAINER_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }     
         
         return null;
	}


	/**
	 * Checks the logical volume exists and lies in a container of this volume manager; the
	 * deletion of partitions, file system, mounts and the volume happens in
	 * postRemoveLogicalVolume.
	 */
	public Integer removeLogicalVolume(int volumeMangerId, int logicalVolumeId) throws EJBException, DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         {         	
         	checkStorageManagerId(conn, volumeMangerId);
         	checkLogicalVolumeId(conn, logicalVolumeId);        
         	checkLVinVM(conn, logicalVolumeId, volumeMangerId);
         	
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(LOGICAL_VOLUME_ID_PARAM_NAME,logicalVolumeId);
			
 			return createDeploymentRequest(volumeMangerId, REMOVE_LOGICAL_VOLUME_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }     
         
         return null;
	}


	/**
	 * Validates the volume manager, container, logical volume settings and the existing logical
	 * volume, then parses physicalVolumeIds and checks each id exists and lies in a container of
	 * the same volume manager before filing the request.
	 */
	public Integer createMirrorVolume(int volumeMangerId, int volumeContainerId, int logicalVolumeSettingsId,
			String physicalVolumeIds, int logicalVolumeId)
			throws EJBException, DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         {         	
         	checkStorageManagerId(conn, volumeMangerId);
         	checkvolumeContainerId(conn, volumeContainerId);
         	checkLogicalVolumeSettingsId(conn, logicalVolumeSettingsId);
         	checkLogicalVolumeId(conn, logicalVolumeId);

         	// validate and check each pv, and compare it to the volume manager.
         	int[] pvAry = IntArrayParameterHelper.validateIntArrayParameter(conn, PHYSICAL_VOLUME_IDS_ARRAY_PARAM_NAME, physicalVolumeIds);
         	// The loop stops at the first bad id; because checkPhysicalvolumeId runs before
         	// checkPVinVM, a missing id yields COPJEE031E and an id outside this volume manager
         	// yields COPJEE261E.
         	for (int i = 0; i < pvAry.length; i++){
         		checkPhysicalvolumeId(conn, pvAry[i]);
         		checkPVinVM(conn, pvAry[i], volumeMangerId);
         	}
         	
         	checkVCInVM(conn, volumeContainerId, volumeMangerId);
         	// Container and logical volume ownership are checked only after every listed physical
         	// volume passed.
         	checkLVinVM(conn, logicalVolumeId, volumeMangerId);
         	
			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(VOLUME_CONTAINER_ID_PARAM_NAME,volumeContainerId);
 			params.put(LOGICAL_VOLUME_SETTINGS_ID_PARAM_NAME,logicalVolumeSettingsId);
 			// The raw string is stored, not the parsed array, so postCreateMirrorVolume parses it
 			// again with IntArrayParameterHelper.
 			params.put(PHYSICAL_VOLUME_IDS_ARRAY_PARAM_NAME,physicalVolumeIds);
 			params.put(LOGICAL_VOLUME_ID_PARAM_NAME,logicalVolumeId);
         
 			return createDeploymentRequest(volumeMangerId, CREATE_MIRROR_VOLUME_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
        	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }     
         
         return null;
	}


	/**
	 * Same steps as createMirrorVolume, except that the logical volume id is stored as given
	 * without an existence or ownership check; postCreateStripeVolume looks it up and raises
	 * COPJEE031E if it is missing.
	 */
	public Integer createStripeVolume(int volumeMangerId, int volumeContainerId, int logicalVolumeSettingsId, String physicalVolumeIds, int logicalVolumeId)
			throws EJBException, DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         { 
         	checkStorageManagerId(conn, volumeMangerId);
         	checkvolumeContainerId(conn, volumeContainerId);
         	checkLogicalVolumeSettingsId(conn, logicalVolumeSettingsId);
         	
         	// validate and check each pv, and compare it to the volume manager.
         	int[] pvAry = IntArrayParameterHelper.validateIntArrayParameter(conn, PHYSICAL_VOLUME_IDS_ARRAY_PARAM_NAME, physicalVolumeIds);
         	for (int i = 0; i < pvAry.length; i++){
         		checkPhysicalvolumeId(conn, pvAry[i]);
         		checkPVinVM(conn, pvAry[i], volumeMangerId);
         	}         	
         	
         	// Only the container is checked against the volume manager here, after all physical
         	// volumes passed.
         	checkVCInVM(conn, volumeContainerId, volumeMangerId);
         	
         	DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(VOLUME_CONTAINER_ID_PARAM_NAME,volumeContainerId);
 			params.put(LOGICAL_VOLUME_SETTINGS_ID_PARAM_NAME,logicalVolumeSettingsId);
 			params.put(PHYSICAL_VOLUME_IDS_ARRAY_PARAM_NAME,physicalVolumeIds);
			params.put(LOGICAL_VOLUME_ID_PARAM_NAME,logicalVolumeId);
			        
 			return createDeploymentRequest(volumeMangerId, CREATE_STRIPE_VOLUME_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
        	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }     
         
         return null;
	}


	/**
	 * Besides the id and ownership checks, reads the deployment engine property
	 * compulsory.file.system.mount for this volume manager; unless it is exactly false, the file
	 * system settings must have a non-blank ref point and every mount setting must carry a ref
	 * server id.
	 */
	public Integer createFS(int volumeMangerId, int logicalVolumeId, int fileSystemSettingsId)
			throws EJBException, DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         {         	
         	checkStorageManagerId(conn, volumeMangerId);
         	checkFileSystemSettingsId(conn, fileSystemSettingsId);
         	checkLogicalVolumeId(conn, logicalVolumeId);
         	checkLVinVM(conn, logicalVolumeId, volumeMangerId);
         	
         	String createfsm = daos.getPropertiesDao().findProperty(conn, KanahaComponent.DEPLOYMENT_ENGINE.getId(), volumeMangerId, "compulsory.file.system.mount");
        	// Case-sensitive and null-tolerant: a missing property (null) or FALSE in upper case
        	// keeps the checks on; only the lowercase string false turns them off. postCreateFS
        	// applies the same test when creating mounts.
        	if (!"false".equals(createfsm)){
        		//check the refpoint and refServerId of fileSystemSettings and fileSystemMountSettings.
             	FileSystemSettings fileSystemSettings = daos.getFileSystemSettingsDAO().findByPrimaryKey(conn, fileSystemSettingsId);
             	// A ref point made only of spaces counts as missing because it is trimmed before
             	// the length test.
             	if (fileSystemSettings.getRefPoint() == null || fileSystemSettings.getRefPoint().trim().length() == 0){
             		throw new DcmInteractionException(ErrorCode.COPJEE284ECannotFindIntegerKey, new String[]{"RefPoint", FileSystemSettings.class.getName(), fileSystemSettingsId + ""});
             	} else {
             		Collection fSMSCol = daos.getFileSystemMountSettingsDAO().findByFileSystemSettingsId(conn, fileSystemSettingsId);
             		Iterator fsIte = fSMSCol.iterator();
             		// Stops at the first mount setting without a ref server id and names that
             		// setting's id in the error; an empty mount settings list passes.
             		while(fsIte.hasNext()){
             			FileSystemMountSettings fsms = (FileSystemMountSettings)fsIte.next();
             			if (fsms.getRefServerId() == null){
             				throw new DcmInteractionException(ErrorCode.COPJEE284ECannotFindIntegerKey, new String[]{"RefServerId", FileSystemMountSettings.class.getName(), fsms.getId() + ""});
             			}
             		}
             	}        		
            }
        	
			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(LOGICAL_VOLUME_ID_PARAM_NAME,logicalVolumeId);
 			params.put(FILE_SYSTEM_SETTINGS_ID_PARAM_NAME,fileSystemSettingsId);
			
 			return createDeploymentRequest(volumeMangerId, CREATE_FS_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }     
         
         return null;
	}


	/**
	 * Only checks that the logical volume exists and belongs to the volume manager; postRemoveFS
	 * tolerates a volume without a file system.
	 */
	public Integer removeFS(int volumeMangerId, int logicalVolumeId)
			throws EJBException, DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         {         	
         	checkStorageManagerId(conn, volumeMangerId);
         	checkLogicalVolumeId(conn, logicalVolumeId);       	 
         	checkLVinVM(conn, logicalVolumeId, volumeMangerId);
         	
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(LOGICAL_VOLUME_ID_PARAM_NAME,logicalVolumeId);
			
 			return createDeploymentRequest(volumeMangerId, REMOVE_FS_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }     
         
         return null;
	}


	/**
	 * Checks the source container, that it belongs to the volume manager, and the target server;
	 * postClone builds the copy.
	 */
	public Integer clone(int volumeMangerId, int volumeContainerId, int serverId)
			throws EJBException, DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         { 
         	checkStorageManagerId(conn, volumeMangerId);
         	checkvolumeContainerId(conn, volumeContainerId);
         	checkServerId(conn, serverId);        	
           	checkVCInVM(conn, volumeContainerId, volumeMangerId);

         	DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(VOLUME_CONTAINER_ID_PARAM_NAME,volumeContainerId);
 			params.put(SERVER_ID_PARAM_NAME,serverId);
			
 			return createDeploymentRequest(volumeMangerId, CLONE_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }      
         
         return null;
	}


	/**
	 * Besides the existence checks, requires the multipath settings to have at least one data path
	 * setting, because postAddStorageVolumeToHost builds data paths only from matching settings.
	 */
	public Integer addStorageVolumeToHost(int volumeMangerId, int serverId, int storageVolumeId, int multipathSettingsId) throws EJBException,
			DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         {         	         	
         	checkStorageManagerId(conn, volumeMangerId);
         	checkServerId(conn, serverId);   
         	checkStorageVolumeId(conn, storageVolumeId);
         	checkMultipathSettingsId(conn, multipathSettingsId);
         	
         	Collection dpsCol = daos.getDataPathSettingsDAO().findByMultiPathSettingsId(conn, new Integer(multipathSettingsId));
        	// Zero data path settings is refused with COPJEE261E before any parameter is stored.
        	if (dpsCol.size() == 0){
        		DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[0]);
        		logAndRethrow(ex, log);
        	}	            
         	
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(MULTI_PATH_SETTINGS_ID_PARAM_NAME,multipathSettingsId);
 			params.put(SERVER_ID_PARAM_NAME,serverId);
 			params.put(STORAGE_VOLUME_ID_PARAM_NAME,storageVolumeId);
			
 			return createDeploymentRequest(volumeMangerId, ADD_STORAGE_VOLUME_TO_HOST_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }  
         
         return null;
	}


	/**
	 * Only existence checks; nothing ties the storage volume or the server to the volume manager
	 * here.
	 */
	public Integer removeStorageVolumeFromHost(int volumeMangerId,
			int serverId, int storageVolumeId) throws EJBException,
			DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         { 		
         	checkStorageManagerId(conn, volumeMangerId);
         	checkServerId(conn, serverId);
         	checkStorageVolumeId(conn, storageVolumeId);
         	
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(SERVER_ID_PARAM_NAME,serverId);
 			params.put(STORAGE_VOLUME_ID_PARAM_NAME,storageVolumeId);
			
 			return createDeploymentRequest(volumeMangerId, REMOVE_STORAGE_VOLUME_FROM_HOST_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }  
         
         return null;
	}
	
	/**
	 * Checks the volume manager, the server and the volume container settings exist and stores
	 * those three ids for the request.
	 */
	public Integer addStorageToHost(int volumeMangerId,
			int serverId, int volumeContainerSettingsId) throws EJBException,
			DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         { 		
         	checkStorageManagerId(conn, volumeMangerId);
         	checkServerId(conn, serverId);
         	checkvolumeContainerSettingsId(conn, volumeContainerSettingsId);
         	
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(SERVER_ID_PARAM_NAME,serverId);
 			params.put(VOLUME_CONTAINER_SETTINGS_ID_PARAM_NAME,volumeContainerSettingsId);
			
 			return createDeploymentRequest(volumeMangerId, ADD_STORAGE_TO_HOST_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }  
         
         return null;

	}
	
	/**
	 * Checks the volume manager, the container and the server exist; unlike the other container
	 * operations there is no check that the container belongs to the volume manager.
	 */
	public Integer removeStorageFromHost(int volumeMangerId,
			int serverId, int volumeContainerId) throws EJBException,
			DcmInteractionException {
         Connection conn = makeConnection();            
         try           
         { 		
         	checkStorageManagerId(conn, volumeMangerId);         	
         	checkvolumeContainerId(conn, volumeContainerId);
         	checkServerId(conn, serverId);
         	
 			DERequestParameters params = new DERequestParameters(this);
 			params.put(VOLUME_MANAGER_ID_PARAM_NAME,volumeMangerId);
 			params.put(VOLUME_CONTAINER_ID_PARAM_NAME,volumeContainerId);
 			params.put(SERVER_ID_PARAM_NAME,serverId);
			
 			return createDeploymentRequest(volumeMangerId, REMOVE_STORAGE_FROM_HOST_LDO_ID, params);
                
         }        
         catch(Exception ex) {        	
         	logAndRethrow(ex, log);
         }        
         finally          {                         
         	closeConnection(conn);            
         }   
         
         return null;

	}


	/**
	 * Inserts a volume container named after the stored settings under the stored volume manager,
	 * optionally links physical volumes to it, and records the new container id as
	 * NewVolumeContainerID.
	 */
	public void postCreateVolumeContainer(int requestId, boolean successfulRequest)
			throws EJBException, DcmInteractionException {
		// A failed request leaves the model untouched and no connection is opened.
		if (!successfulRequest) return;
		
         Connection conn = makeConnection();            
         try           
         {         	
         	// Reads the values stored by createVolumeContainer; validateIntParameter takes the
         	// request id and the same name constant used when storing.
         	int volumeManagerId  = validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
         	int volumeContainerSettingsId  = validateIntParameter(conn, requestId, VOLUME_CONTAINER_SETTINGS_ID_PARAM_NAME);
         	VolumeContainerSettings volumeCSettings = 
         		daos.getVolumeContainerSettingsDAO().findByPrimaryKey(conn, volumeContainerSettingsId);
        	// The settings are looked up again because they may no longer exist when the post step
        	// runs; a miss raises COPJEE031E with the settings id.
        	if (volumeCSettings == null) {
        		throw new DcmInteractionException(
        				ErrorCode.COPJEE031EdcmObjectNotFound, new String[] {DcmObjectType.VOLUME_CONTAINER_SETTINGS.getName(), volumeContainerSettingsId + ""});
        	} else {
        		// now we know the volumeContainer settings and the volumeManager.
        		VolumeContainer vc = new VolumeContainer(-1, volumeCSettings.getName(), volumeManagerId);        		
        		// The id used for linking and as the output value is the one returned by insert,
        		// not the -1 passed to the constructor.
        		int vcId = daos.getVolumeContainerDAO().insert(conn, vc);
        		
        		// check the property value before linking pvs to vc.
        		String tiePv = daos.getPropertiesDao().findProperty(conn, KanahaComponent.DEPLOYMENT_ENGINE.getId(), volumeManagerId, "link.volume.container.PV");
        		// Linking happens only for true in any letter case; a missing or other value logs
        		// and leaves the container without physical volumes.
        		if (tiePv != null && tiePv.equalsIgnoreCase("true")) {
               		linkPhysicalVolumesToVC(conn, volumeContainerSettingsId, vcId);
        		}
        		else {
        			log.info("StorageManagerComponentbean:postCreateVolumeContainer - System can not add PVs to Vc, since the property value for " +
        					"link.volume.container.PV is either not set or not true. The object id is:" + volumeManagerId + " and the component id is 5.");
        		}        		
        		// Set after either branch, so the new container id is recorded whether or not
        		// volumes were linked.
        		setIntRequestOutputParameterValue(conn, requestId, OUTPUT_VOLUME_CONTAINER_ID_PARAM_NAME, vcId);
         	}            
         }        
         catch(SQLException ex) {
        	 // Only SQL errors are wrapped in EJBException; DcmInteractionException from the
        	 // lookups and from linking propagates unchanged.
        	 throw new EJBException(ex.getMessage(), ex);
         }        
         finally          {                         
         	closeConnection(conn);            
         }  
	}


	/**
	 * Sets the stored physical volume's container id to the stored container id; the volume
	 * manager id is validated but not used.
	 */
	public void postAddPhysicalVolumeToVolumeContainer(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
    	if (!successfulRequest) return;
    	
        Connection conn = makeConnection();            
        try           
        {        	 
        	// Called only for its validation; the result is discarded.
        	validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int pvId = validateIntParameter(conn, requestId, PHYSICAL_VOLUME_ID_PARAM_NAME);
        	int vcId   = validateIntParameter(conn, requestId, VOLUME_CONTAINER_ID_PARAM_NAME);
        	PhysicalVolumeDAO pvDao = daos.getPhysicalVolumeDAO();
      		PhysicalVolume pv = pvDao.findByPrimaryKey(conn, pvId);
      		if (pv == null) {
    			throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
    					new String[] {DcmObjectType.PHYSICAL_VOLUME.getName(), pvId + ""});
    		}
    		// The container id is stored as an Integer because the field allows null, which
    		// postRemoveVolumeContainer uses to detach a volume.
    		pv.setVolumeContainerId(new Integer(vcId));
    		pvDao.update(conn, pv);                    
        }        
        catch(SQLException ex) {
       	 throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  

	}


	/**
	 * Creates the logical volume described by the stored settings in the stored container on the
	 * stored server, optionally adds disk partitions for it, and records its id as
	 * OutputLogicalVolumeId.
	 */
	public void postCreateLogicalVolume(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
    	if (!successfulRequest) return;
    	
        Connection conn = makeConnection();            
        try           
        {
        	int volumeManagerId = validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int volumeContainerId = validateIntParameter(conn, requestId, VOLUME_CONTAINER_ID_PARAM_NAME);
        	int logicalVolumeSettingsId = validateIntParameter(conn, requestId, LOGICAL_VOLUME_SETTINGS_ID_PARAM_NAME);
        	int serverId = validateIntParameter(conn, requestId, SERVER_ID_PARAM_NAME);        	 
        	
        	VolumeManager vm = daos.getVolumeManagerDAO().findByPrimaryKey(conn, volumeManagerId);
        	String createLv = daos.getPropertiesDao().findProperty(conn, 
					KanahaComponent.DEPLOYMENT_ENGINE.getId(), volumeManagerId, "create.dcm.logical.volume");
        	// Creation is skipped only when the volume manager manages remote and
        	// create.dcm.logical.volume is false ignoring case; a missing property, or a volume
        	// manager that does not manage remote, always creates. When skipped, no output id is
        	// set.
        	if (vm.isManageRemote() &&
        			"false".equalsIgnoreCase(createLv)){
        		log.info("StorageManagerComponentbean:postCreateLogicalVolume - System can not create logical volume, since the volumeManager manages remote and " +
        				"also the property value for compulsory.create.dcm.logical.volume is either not set or not true. The object id is:" 
        				+ volumeManagerId + " and the component id is 5.");
        		return;
        	}
        	
        	// Inserts a storage capabilities row and then the logical volume; the returned id
        	// links partitions and becomes the output value.
        	int lvId = createLogicalVolume(conn, volumeContainerId, logicalVolumeSettingsId, serverId);

        	String tiePv = daos.getPropertiesDao().findProperty(conn, KanahaComponent.DEPLOYMENT_ENGINE.getId(), volumeManagerId, "link.logical.volume.PV");
    		// true in any case creates partitions through linkPhysicalVolumesToLV; null or any
    		// other value only logs.
    		if ("true".equalsIgnoreCase(tiePv)) {
        		linkPhysicalVolumesToLV(conn, logicalVolumeSettingsId, lvId, serverId);
    		}
    		else {
    			log.info("StorageManagerComponentbean:postCreateLogicalVolume - System can not tie PVs to lv, since the property value for " +
    					"link.logical.volume.PV is either not set or not true. The object id is:" + volumeManagerId + " and the component id is 5.");
    		}        		

        	setIntRequestOutputParameterValue(conn, requestId, OUTPUT_LOGICAL_VOLUME_ID_PARAM_NAME, lvId);        	
        }        
        catch(SQLException ex) {
       	 	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  	

	}


	/**
	 * Adds an access row from the stored server to the stored container unless that server is the
	 * volume manager's own server.
	 */
	public void postAddServerToVolumeContainer(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
    	if (!successfulRequest) return;
    	
        Connection conn = makeConnection();            
        try           
        {        	    	
        	int vmId = validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int volumeContainerId = validateIntParameter(conn, requestId, VOLUME_CONTAINER_ID_PARAM_NAME);
        	int serverId = validateIntParameter(conn, requestId, SERVER_ID_PARAM_NAME);
        	VolumeManager vm = daos.getVolumeManagerDAO().findByPrimaryKey(conn, vmId);
    		// Example: volume manager on server 12; a request for server 12 only logs, while
    		// server 15 gets a new access row for the container.
    		if (vm.getServerId() == serverId){
    			// the server owns the storage, so no access entry is added
    			log.info("postAddServerToVolumeContainer- can't add server with id:" + serverId + " to volume container with id:" + volumeContainerId +
				      " since the server id is equal to the server id in storage volume with id: " + vmId);
    		} else {
    			VolumeContainerAccess vca = new VolumeContainerAccess(-1, volumeContainerId, serverId);
    			daos.getVolumeContainerAccessDAO().insert(conn, vca);
    		}
        }        
        catch(SQLException ex) {
       	 	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  

	}


	/**
	 * Realizes the pair checked in addPhysicalVolumeToLogicalVolume: returns early if a partition
	 * for it already exists on the physical volume's server, otherwise inserts a disk partition
	 * for each matching disk partition setting.
	 */
	public void postAddPhysicalVolumeToLogicalVolume(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
    	if (!successfulRequest) return;
    	
        Connection conn = makeConnection();            
        try           
        {
        	// Validated only; the volume manager id plays no part in the matching.
        	validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int physicalVolumeId = validateIntParameter(conn, requestId, PHYSICAL_VOLUME_ID_PARAM_NAME);
        	int logicalVolumeId = validateIntParameter(conn, requestId, LOGICAL_VOLUME_ID_PARAM_NAME);
        	int logicalVolumeSettingsId = validateIntParameter(conn, requestId, LOGICAL_VOLUME_SETTINGS_ID_PARAM_NAME);
        
        	PhysicalVolume pv = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, physicalVolumeId);
        	if (pv == null){
	    		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, new String[]{
	    				PhysicalVolume.class.getName(),physicalVolumeId+""});
        	}
        	String physicalDiskName = pv.getName();
        	int physicalServerId = pv.getServerId();
        	
        	Collection dps = daos.getDiskPartitionDAO().findByLogicalVolumeAndPhysicalVolume(conn, new Integer(logicalVolumeId),physicalVolumeId);
        	Iterator dpsIte = dps.iterator();
        	while (dpsIte.hasNext()) {
        		DiskPartition dp = (DiskPartition) dpsIte.next();
        		// The first existing partition on the physical volume's server ends the method, so
        		// that partition is not duplicated.
        		if (physicalServerId == dp.getServerId()){
        			log.info("postAddPhysicalVolumeToLogicalVolume - a disk partition that realizes the lv-pv match is already defined, its id is " + dp.getId());
        			return;	        			
        		}
        	}
        	
        	Collection dpsettings = daos.getDiskPartitionSettingsDAO().findByLogicalVolumeSettings(conn, new Integer(logicalVolumeSettingsId));
        	// if there are no disk partition settings, throw DcmInteractionException
        	if (dpsettings.size() == 0){
        		// Here the empty settings case raises COPJEE283E, while the request-time check
        		// reports the same condition as COPCOM079E.
        		throw new DcmInteractionException(ErrorCode.COPJEE283ECannotFindObjectByReferenceKey,
              		new String[] {DiskPartitionSettings.class.getName(), "LogicalVolumeSettings ID:" +logicalVolumeSettingsId});
        	}

        	Iterator dpsettingsIte = dpsettings.iterator();
        	while(dpsettingsIte.hasNext()) {
        		DiskPartitionSettings aPartitionS = (DiskPartitionSettings) dpsettingsIte.next();
            	PhysicalVolumeSettings pvSetting = daos.getPhysicalVolumeSettingsDAO().findByPrimaryKey(conn, aPartitionS.getPhysicalVolumeSettingsId());
            	// Same match rule as at request time. Each matching setting inserts its own
            	// partition, so two settings for the same disk and server yield two partitions;
            	// size and the bootable, OS and primary flags come from the setting.
            	if (pvSetting.getDiskname().equals(physicalDiskName) && 
            			pvSetting.getServerId() !=null && 
            			pvSetting.getServerId().intValue() == physicalServerId){
            		DiskPartition diskPartition = new DiskPartition();
            		diskPartition.setId(-1);
            		diskPartition.setLogicalVolumeId(new Integer(logicalVolumeId));
            		diskPartition.setPhysicalVolumeId(physicalVolumeId);
            		diskPartition.setPartitionSize(aPartitionS.getPartitionSize());
            		diskPartition.setBootable(aPartitionS.isBootable());
            		diskPartition.setOsPartition(aPartitionS.isOsPartition());
            		diskPartition.setPrimary(aPartitionS.isPrimary());
            		diskPartition.setServerId(physicalServerId);
            		daos.getDiskPartitionDAO().insert(conn, diskPartition);
            	}
            
        	}        
        }
        catch(SQLException ex) {
       	 	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  
	}


	/**
	 * Deletes children before the container: logical volumes with their partitions, file systems
	 * and mounts, then detaches physical volumes by clearing their container id, then deletes
	 * access rows, and only then the container row.
	 */
	public void postRemoveVolumeContainer(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
    	if (!successfulRequest) return;
    	
        Connection conn = makeConnection();            
        try           
        { 
        	validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int volumeContainerId = validateIntParameter(conn, requestId, VOLUME_CONTAINER_ID_PARAM_NAME);
        	
        	// delete all the LVs of this volume container.
        	Collection linkedLVs = daos.getLogicalVolumeDAO().findByVolumeContainerId(conn, volumeContainerId);
        	if (linkedLVs != null) {
	        	Iterator linkedLVsIte = linkedLVs.iterator();
	        	while(linkedLVsIte.hasNext()) {
	        		LogicalVolume aLV = (LogicalVolume) linkedLVsIte.next();
	        		// Each logical volume goes through deleteLogicalVolume, which removes its
	        		// partitions, file system and mounts first.
	        		deleteLogicalVolume(conn, aLV.getId());
	        	}        		
        	}
        	
        	// unlink all the PVs associated with this volume container.
        	Collection linkedPVs = daos.getPhysicalVolumeDAO().findByVolumeContainerId(conn, new Integer(volumeContainerId));
        	if (linkedPVs != null){
        		Iterator linkedPVsIte = linkedPVs.iterator();
        		while (linkedPVsIte.hasNext()) {
        			PhysicalVolume aPV = (PhysicalVolume) linkedPVsIte.next();
        			// Physical volumes survive the removal; only their link to the container is
        			// cleared, which leaves them free for another container.
        			aPV.setVolumeContainerId(null);
        			daos.getPhysicalVolumeDAO().update(conn, aPV);        			
        		}        			
        	}

        	// delete the volume container accesses
        	Collection vcas = daos.getVolumeContainerAccessDAO().findByVolumeContainerId(conn, volumeContainerId);
        	Iterator vcasIte = vcas.iterator();
        	while (vcasIte.hasNext()) {
        		VolumeContainerAccess vcaTmp = (VolumeContainerAccess) vcasIte.next();
        		daos.getVolumeContainerAccessDAO().delete(conn, vcaTmp.getId());
        	}
        	
        	// The container row is deleted last, once no logical volume, physical volume or access
        	// row still refers to it.
        	VolumeContainerDAO volumeContainerDAO = null;
       		volumeContainerDAO = daos.getVolumeContainerDAO();       		
        	// delete VC.
        	volumeContainerDAO.delete(conn, volumeContainerId);
        	
        }        
        catch(SQLException ex) {
       	 	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  

	}


	/**
	 * Deletes the stored logical volume together with its disk partitions, file system and mounts
	 * through deleteLogicalVolume.
	 */
	public void postRemoveLogicalVolume(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
    	if (!successfulRequest) return;
    	
        Connection conn = makeConnection();            
        try           
        {        	 
        	validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int logicalVolumeId = validateIntParameter(conn, requestId, LOGICAL_VOLUME_ID_PARAM_NAME);
        	
        	deleteLogicalVolume(conn, logicalVolumeId); 
        }        
        catch(SQLException ex) {
       	 	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }   

	}


	/**
	 * Deletes rows that refer to the logical volume before the volume itself: its disk partitions,
	 * then the mounts of its file system and that file system, and last the logical volume row.
	 * Shared by postRemoveLogicalVolume and postRemoveVolumeContainer; physical volumes and
	 * storage capabilities are not touched.
	 */
	private void deleteLogicalVolume(Connection conn, int logicalVolumeId) throws SQLException {    
		// delete all the disk partitions linked to this lv.
		Collection linkDPs = daos.getDiskPartitionDAO().findByLogicalVolume(conn, new Integer(logicalVolumeId));
		if (linkDPs != null) {
			DiskPartitionDAO dPDao = daos.getDiskPartitionDAO();
			Iterator linkDPsIte = linkDPs.iterator();
			while(linkDPsIte.hasNext()) {
				DiskPartition aDP = (DiskPartition) linkDPsIte.next();
				dPDao.delete(conn, aDP.getId());
			}
		}
		// find FS with LV.
		FileSystem linkFS = daos.getFileSystemDAO().findByLogicalVolumeId(conn, logicalVolumeId);
		// At most one file system is looked up per logical volume; when there is none, only
		// partitions and the volume are removed.
		if (linkFS != null){
			int fsId = linkFS.getId();
			// find FSM with FS.	
			Collection fsLinks = daos.getFileSystemMountDAO().findByFileSystemId(conn, fsId);
			Iterator fsLinksIte = fsLinks.iterator();
			while (fsLinksIte.hasNext()) {
				FileSystemMount fsMount = (FileSystemMount) fsLinksIte.next();
				int fsMountId = fsMount.getId();
				daos.getFileSystemMountDAO().delete(conn, fsMountId);
			}
			// delete fs. 			
			daos.getFileSystemDAO().delete(conn, fsId);
		}
		
		// finally delete the lv itself.
    	daos.getLogicalVolumeDAO().delete(conn, logicalVolumeId);
	}
		
	/**
	 * Replaces the stored logical volume with a new one built from the settings: the new volume
	 * keeps the old server id, takes over the old volume's partitions and file system, gains
	 * partitions for each listed physical volume, and the old row is then deleted if still
	 * present. The new id becomes OutputLogicalVolumeId.
	 */
	public void postCreateMirrorVolume(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
    	if (!successfulRequest) return;
    	
        Connection conn = makeConnection();            
        try           
        {  
        	int volumeManagerId = validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int volumeContainerId = validateIntParameter(conn, requestId, VOLUME_CONTAINER_ID_PARAM_NAME);
        	int logicalVolumeSettingsId = validateIntParameter(conn, requestId, LOGICAL_VOLUME_SETTINGS_ID_PARAM_NAME);

        	// The overload that takes the request id parses the string stored by
        	// createMirrorVolume.
        	int[] physicalVolumeIds = IntArrayParameterHelper.validateIntArrayParameter(conn, requestId, PHYSICAL_VOLUME_IDS_ARRAY_PARAM_NAME, 
        			getStringRequestParameterValue(conn, requestId, PHYSICAL_VOLUME_IDS_ARRAY_PARAM_NAME));
        	
        	int logicalVolumeId = validateIntParameter(conn, requestId, LOGICAL_VOLUME_ID_PARAM_NAME);
        	
        	VolumeManager vm = daos.getVolumeManagerDAO().findByPrimaryKey(conn, volumeManagerId);
        	String createLv = daos.getPropertiesDao().findProperty(conn, 
					KanahaComponent.DEPLOYMENT_ENGINE.getId(), volumeManagerId, "create.dcm.logical.volume");
        	// Same skip rule as postCreateLogicalVolume, but without a log message; returning here
        	// leaves the old volume in place and sets no output id.
        	if (vm.isManageRemote() &&
        			"false".equalsIgnoreCase(createLv)){
        		return;
        	}        	
        	    	
        	// The old volume supplies the server id for the new one; if it is gone, COPJEE031E is
        	// raised before anything is inserted.
        	LogicalVolume oriLv = daos.getLogicalVolumeDAO().findByPrimaryKey(conn, logicalVolumeId);        
        	if (oriLv == null){
        		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, new String[] {LogicalVolume.class.getName(), logicalVolumeId + ""});
        	}
        	// create a new lv
        	int newLvId = createLogicalVolume(conn, volumeContainerId, logicalVolumeSettingsId, oriLv.getServerId());
        	// update lv links for the old lv.
        	updateLogicalVolumeLinks(conn, logicalVolumeId, newLvId);
        	// create disk partitions. 
        	for (int i = 0;i< physicalVolumeIds.length; i++){
        		// createDiskPartition logs and skips ids whose physical volume is gone or unnamed,
        		// or when there are no disk partition settings, and inserts nothing when no
        		// setting matches.
        		createDiskPartition(conn, newLvId, physicalVolumeIds[i], logicalVolumeSettingsId);        		
        	}
        	//delete old lv.
        	if (daos.getLogicalVolumeDAO().findByPrimaryKey(conn, logicalVolumeId) != null)
        		daos.getLogicalVolumeDAO().delete(conn, logicalVolumeId);
        	// The output names the new volume, since the original id no longer exists after the
        	// delete above.
        	setIntRequestOutputParameterValue(conn, requestId, OUTPUT_LOGICAL_VOLUME_ID_PARAM_NAME, newLvId);        	
        }        
        catch(SQLException ex) {
       	 	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  


	}


	/**
	 * Same steps as postCreateMirrorVolume, applied to the parameters stored by
	 * createStripeVolume: new logical volume from the settings, links moved, partitions added for
	 * each listed physical volume, old volume deleted, new id recorded.
	 */
	public void postCreateStripeVolume(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
    	if (!successfulRequest) return;
    	
        Connection conn = makeConnection();            
        try           
        {
        	int volumeManagerId = validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int volumeContainerId = validateIntParameter(conn, requestId, VOLUME_CONTAINER_ID_PARAM_NAME);
        	int logicalVolumeSettingsId = validateIntParameter(conn, requestId, LOGICAL_VOLUME_SETTINGS_ID_PARAM_NAME);
        	// Parses the raw id string stored by createStripeVolume again on the request's
        	// connection.
        	int[] physicalVolumeIds = IntArrayParameterHelper.validateIntArrayParameter(conn, requestId, PHYSICAL_VOLUME_IDS_ARRAY_PARAM_NAME, 
        			getStringRequestParameterValue(conn, requestId, PHYSICAL_VOLUME_IDS_ARRAY_PARAM_NAME));
        	int logicalVolumeId = validateIntParameter(conn, requestId, LOGICAL_VOLUME_ID_PARAM_NAME);
        	
        	VolumeManager vm = daos.getVolumeManagerDAO().findByPrimaryKey(conn, volumeManagerId);
        	String createLv = daos.getPropertiesDao().findProperty(conn, 
					KanahaComponent.DEPLOYMENT_ENGINE.getId(), volumeManagerId, "create.dcm.logical.volume");
        	if (vm.isManageRemote() &&
        			"false".equalsIgnoreCase(createLv)){
        		return;
        	}
        	    	
         		
        	// The logical volume id was not checked when the request was filed, so a missing
        	// volume surfaces here as COPJEE031E.
        	LogicalVolume oriLv = daos.getLogicalVolumeDAO().findByPrimaryKey(conn, logicalVolumeId);        
        	if (oriLv == null){
        		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, new String[] {LogicalVolume.class.getName(), logicalVolumeId + ""});
        	}
        	// create a new lv
        	int newLvId = createLogicalVolume(conn, volumeContainerId, logicalVolumeSettingsId, oriLv.getServerId());
        	// update lv links for the old lv.
        	updateLogicalVolumeLinks(conn, logicalVolumeId, newLvId);
        	// create disk partitions. 
        	for (int i = 0;i< physicalVolumeIds.length; i++){
        		createDiskPartition(conn, newLvId, physicalVolumeIds[i], logicalVolumeSettingsId);        		
        	}
        	//delete old lv.
        	if (daos.getLogicalVolumeDAO().findByPrimaryKey(conn, logicalVolumeId) != null)
        		daos.getLogicalVolumeDAO().delete(conn, logicalVolumeId);
        	setIntRequestOutputParameterValue(conn, requestId, OUTPUT_LOGICAL_VOLUME_ID_PARAM_NAME, newLvId);        	
        }        
        catch(SQLException ex) {
       	 	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  
	}


	/**
	 * Inserts a file system from the stored settings on the stored logical volume and, unless
	 * compulsory.file.system.mount is exactly false, one mount per mount setting with the
	 * settings' ref point and the mount setting's ref server id; the file system id is recorded as
	 * FileSystemObjectID.
	 */
	public void postCreateFS(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
		if (!successfulRequest) return;
		
		Connection conn = makeConnection();            
        try           
        {
        	int volumeManagerId = validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int logicalVolumeId = validateIntParameter(conn, requestId, LOGICAL_VOLUME_ID_PARAM_NAME);
        	int fileSystemSettingsId = validateIntParameter(conn, requestId, FILE_SYSTEM_SETTINGS_ID_PARAM_NAME);
        	FileSystemSettings fileSystemSettings = daos.getFileSystemSettingsDAO().findByPrimaryKey(conn, fileSystemSettingsId);
        	// A missing settings row raises COPJEE031E before any insert.
        	if (fileSystemSettings == null) throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, new String[] {FileSystemSettings.class.getName(), fileSystemSettingsId + ""});

        	long fileSystemSize = fileSystemSettings.getFileSystemSize();
        	int fileSystemType = fileSystemSettings.getFileSystemTypeId();
        	String label = fileSystemSettings.getLabel();
        	boolean isReadOnly = fileSystemSettings.isReadOnly();
        	
        	//	 create FS
        	FileSystem fileSystem = new FileSystem();
        	fileSystem.setId(-1);
        	fileSystem.setFileSystemSize(fileSystemSize);
        	fileSystem.setFileSystemTypeId(fileSystemType);
        	fileSystem.setLabel(label);
        	fileSystem.setLogicalVolumeId(logicalVolumeId);
        	fileSystem.setReadOnly(isReadOnly);
        	// The file system is inserted first because every mount needs its id.
        	int fileSId = daos.getFileSystemDAO().insert(conn, fileSystem);
        	
        	String createfsm = daos.getPropertiesDao().findProperty(conn, KanahaComponent.DEPLOYMENT_ENGINE.getId(), volumeManagerId, "compulsory.file.system.mount");
        	// Same case-sensitive test as in createFS: null or FALSE in upper case still creates
        	// mounts.
        	if (!"false".equals(createfsm)){        		
	        	// create one FSM for each file system mount setting
	        	Collection fSMSCol = daos.getFileSystemMountSettingsDAO().findByFileSystemSettingsId(conn, fileSystemSettingsId);
	        	Iterator fsIte = fSMSCol.iterator();
	        	while(fsIte.hasNext()){
	        		FileSystemMountSettings fsms = (FileSystemMountSettings)fsIte.next();
	        		FileSystemMount fsm = new FileSystemMount();
	        		fsm.setId(-1);
	        		fsm.setFileSystemId(fileSId);
	        		fsm.setMountPoint(fsms.getMountPoint());
	        		// Checked inside the loop, so the ref point is tested only when there is at
	        		// least one mount setting, and only after the file system row has been
	        		// inserted.
	        		if (fileSystemSettings.getRefPoint() == null || fileSystemSettings.getRefPoint().trim().length() == 0){
	        			throw new DcmInteractionException(ErrorCode.COPJEE284ECannotFindIntegerKey, new String[]{"RefPoint", FileSystemSettings.class.getName(), fileSystemSettingsId + ""});
	        		}
	        		fsm.setRefPoint(fileSystemSettings.getRefPoint());
	        		// A mount setting without a ref server id raises COPJEE284E; mounts inserted
	        		// for earlier settings in the loop were already written by then.
	        		if (fsms.getRefServerId() == null){
	        			throw new DcmInteractionException(ErrorCode.COPJEE284ECannotFindIntegerKey, new String[]{"RefServerId", FileSystemMountSettings.class.getName(), fsms.getId() + ""});
	        		}
	        		fsm.setServerId(fsms.getRefServerId());
	        		daos.getFileSystemMountDAO().insert(conn, fsm);
	        	}
        	} else {
        		log.info("postCreateFS - can not create file system mount for file system with id:" + fileSId + 
        				".  Since the property of compulsory.file.system.mount" + 
        				" is false.  volumeManager id is:" + volumeManagerId );
        	}
        	
        	// Recorded even when no mounts were created.
        	setIntRequestOutputParameterValue(conn, requestId, OUTPUT_FILE_SYSTEM_OBJECT_ID_PARAM_NAME, fileSId);
        }        
        catch(SQLException ex) {
       	 	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  
	}


	/**
	 * Deletes the mounts and then the file system of the stored logical volume; a volume with no
	 * file system is left alone without error.
	 */
	public void postRemoveFS(int requestId, boolean successfulRequest) throws EJBException, DcmInteractionException {
		if (!successfulRequest) return;
		
        Connection conn = makeConnection();            
        try           
        {  
        	// Validated only; not used for the deletion.
        	validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int logicalVolumeId = validateIntParameter(conn, requestId, LOGICAL_VOLUME_ID_PARAM_NAME);
        	
        	FileSystem fileSystem = daos.getFileSystemDAO().findByLogicalVolumeId(conn, logicalVolumeId);
        	if (fileSystem != null) {        		
        		
        		int fileSystemId = fileSystem.getId();
	        	
	        	// delete FSM
				FileSystemMountDAO mountDao = daos.getFileSystemMountDAO();
				Collection fsLinks = mountDao.findByFileSystemId(conn, fileSystemId);
				Iterator fsLinksIte = fsLinks.iterator();
				while (fsLinksIte.hasNext()) {
					FileSystemMount fsMount = (FileSystemMount) fsLinksIte.next();
					mountDao.delete(conn, fsMount.getId());
				}

				// delete FS.
				daos.getFileSystemDAO().delete(conn, fileSystemId);	     
        	}  
        	
        }        
        catch(SQLException ex) {
       	 	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  

	}


	/**
	 * Inserts a new container with the source container's name under the stored volume manager,
	 * then copies each logical volume of the source into it for the target server.
	 */
	public void postClone(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
    	if (!successfulRequest) return;
    	
        Connection conn = makeConnection();            
        try           
        {
        	int volumeManagerId = validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int oriVcId = validateIntParameter(conn, requestId, VOLUME_CONTAINER_ID_PARAM_NAME);
        	
        	int serverId = validateIntParameter(conn, requestId, SERVER_ID_PARAM_NAME);
        	
        	VolumeContainer oriVc = daos.getVolumeContainerDAO().findByPrimaryKey(conn, oriVcId);
        	// The source container is required; a miss raises COPJEE031E before the new container
        	// is inserted.
        	if (oriVc == null){
    			throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
    					new String[] {VolumeContainer.class.getName(), oriVcId + ""});        		
        	} 

    		VolumeContainer vc = new VolumeContainer(-1, oriVc.getName(), volumeManagerId);        		
    		int newvcId = daos.getVolumeContainerDAO().insert(conn, vc);
    		
    		// find all lvs linked to the original volume container, and clone them.
    		Collection oriLVs = daos.getLogicalVolumeDAO().findByVolumeContainerId(conn, oriVcId);
    		Iterator oriLvIte = oriLVs.iterator();
    		while (oriLvIte.hasNext()){
    			LogicalVolume oriLv = (LogicalVolume) oriLvIte.next();
    			// cloneLogicalVolume copies file systems, mounts and partitions for each volume,
    			// pointing mounts and partitions at the target server.
    			cloneLogicalVolume(conn, oriLv, serverId, newvcId);
    		}        		        		
        	                    
        }        
        catch(SQLException ex) {
       	 	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  

	}
                              

	/**
	 * Creates or updates one data path per combination of storage volume port, server fibre port
	 * and data path setting whose HBA and FA names match. It collects the storage volume's port
	 * ids, then the server's fibre ports through its interface cards, then for each storage port
	 * finds the switch it is cabled to, that switch's fabric and the fabric's active zone set.
	 */
	public void postAddStorageVolumeToHost(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
		if (!successfulRequest) return;
		
        Connection conn = makeConnection();            
        try     {
        	validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);
        	int multipathSettingsId = validateIntParameter(conn, requestId, MULTI_PATH_SETTINGS_ID_PARAM_NAME);
        	int serverId = validateIntParameter(conn, requestId, SERVER_ID_PARAM_NAME);
        	int storageVolumeId = validateIntParameter(conn, requestId, STORAGE_VOLUME_ID_PARAM_NAME);
        	
        	// collect the FA ports of the storage volume.
            Vector faPortIds = new Vector();
            Collection svops = daos.getStorageVolumeOnPortDAO().findByStorageVolumeId(conn, new Integer(storageVolumeId));
            
            // A storage volume with no ports fails with COPJEE285E before the server is examined.
            if (svops.size() == 0) {
            	throw new DcmInteractionException(ErrorCode.COPJEE285ECannotFindFCPortsForSV, new String[]{storageVolumeId + "", serverId + ""});
            }
            Iterator svopIte = svops.iterator();
            while(svopIte.hasNext()) {
            	StorageVolumeOnPort svop = (StorageVolumeOnPort) svopIte.next();
            	faPortIds.addElement(new Integer(svop.getPortId()));
            }                     
            
            // collect the fibre channel ports (HBAs) of the server.
        	Vector hbaPorts = new Vector();
        	FcPort fcPort = null;
        	FcPortDAO fcPortDao = daos.getFcPortDAO();
        	Collection ics = daos.getInterfaceCardDAO().findBySystemId(conn, serverId);
        	// A server with no interface cards fails with COPJEE286E.
        	if (ics.size() == 0) {
        		throw new DcmInteractionException(ErrorCode.COPJEE286ECannotFindICCardsForHost,
        				new String[] {storageVolumeId+"", serverId+""});
        	}
    		Iterator icsIte = ics.iterator();
    		while(icsIte.hasNext()) {
    			InterfaceCard aCC = (InterfaceCard) icsIte.next();
    			int cardId = aCC.getId();
    			Collection ports = daos.getInterfaceCardPortDAO().findByCardId(conn, cardId);
    			Iterator portIte = ports.iterator();
    			while (portIte.hasNext()){
    				InterfaceCardPort icp = (InterfaceCardPort) portIte.next();
    				// Only ports of fibre type are taken, and each must have an FcPort row or
    				// COPJEE031E is raised.
    				if (icp.getPortType() == PortType.FIBRE.getId()){
    					fcPort = fcPortDao.findByPortId(conn, icp.getPortId());
    					if (fcPort == null) {
    						throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, new String[] {
    								FcPort.class.getName(), icp.getPortId() + ""});
    					}
    					hbaPorts.addElement(fcPort);
    				}
    			}    			
    		}
        	
        	int numberOfFaPorts = faPortIds.size();
        	int numberOfFcPortsOfServer = hbaPorts.size();
        	
        	// Cards exist but none has a fibre port: COPJEE287E.
        	if(numberOfFcPortsOfServer <= 0) {  			
       			throw new DcmInteractionException(ErrorCode.COPJEE287ECannotFindFCPortsForHost,
        		new String[]{storageVolumeId + "",serverId + ""});
        	}
        	
            // Copied into a Vector so the settings can be read by index inside the nested loops.
            Collection dpsCol = daos.getDataPathSettingsDAO().findByMultiPathSettingsId(conn, new Integer(multipathSettingsId));
            Vector dpsVec = new 	Vector(dpsCol);
            int numberOfDPs = dpsVec.size();
            DataPathDAO dpDao = daos.getDataPathDAO();
            ZoneDAO zDao = daos.getZoneDAO();
            DataPath dp = null; InterfaceCardPort faConnectedPort = null; FcPort faPort = null;int faPortId;
            // Example: 2 storage ports, 3 data path settings and 4 server ports give 24 name
            // comparisons; writes happen only where the setting's HBA name equals the server
            // port's name and its FA name equals this storage port's name.
            for(int h = 0; h < numberOfFaPorts; h++) {
        		faPortId = ((Integer) faPortIds.elementAt(h)).intValue();
        		faPort = daos.getFcPortDAO().findByPortId(conn, faPortId);
        		String faName = faPort.getName();
        		// The storage port's peer across the port connection is taken as a switch card
        		// port; that card's system id is then looked up as an FcSwitch.
        		faConnectedPort = findPortByConnectedPort(conn, faPortId);
        		if (faConnectedPort == null) throw new DcmInteractionException(ErrorCode.COPJEE284ECannotFindIntegerKey, 
        				new String[] {"connectedPortId", PortConnection.class.getName(), "portId: " + faPortId});
        		int switchIcId = faConnectedPort.getInterfaceCardId();
        		InterfaceCard switchIc = daos.getInterfaceCardDAO().findByCardId(conn, switchIcId);
        		int fcSwitchId = switchIc.getSystemId();
        		FcSwitch fcSwitch = daos.getFcSwitchDAO().findByPrimaryKey(conn, fcSwitchId);
        		if (fcSwitch == null) {
    				throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
    						new String[] {FcSwitch.class.getName(), fcSwitchId+""});
    			}
    			// The switch's admin domain id serves as the fabric id for the active zone set
    			// lookup and is stored on each data path; null raises COPJEE284E.
    			Integer fcFabricIdInt = fcSwitch.getAdminDomainId();
    			if (fcFabricIdInt == null) throw new DcmInteractionException(ErrorCode.COPJEE284ECannotFindIntegerKey, new String[] {"AdminDomainId", FcSwitch.class.getName(),fcSwitchId+""});
    			int fcFabricId = fcFabricIdInt.intValue();
        		// Only the active zone set of the fabric is used; a fabric with none raises
        		// COPJEE283E.
        		ZoneSet zoneSet = daos.getZoneSetDAO().findByActiveAndSanFabricId(conn, fcFabricId);
        		if (zoneSet == null) throw new DcmInteractionException(ErrorCode.COPJEE283ECannotFindObjectByReferenceKey,
        				new String[] {ZoneSet.class.getName(), "SanFabric ID:" + fcFabricId});
        		int zoneSetId = zoneSet.getId();

        		// match each data path setting to an HBA port of the server and this FA port,
        		// and use the zone of that name in the active zone set if there is one.
        		for(int k = 0; k < numberOfDPs;k++) {	        		
        			DataPathSettings dps = (DataPathSettings) dpsVec.elementAt(k);
        			String dpHbaName = dps.getHbaName();
        			String dpFaName = dps.getFaName();
        			FcPort hbaPort = null;
        			for(int i = 0; i < numberOfFcPortsOfServer;i++) {
        				hbaPort = (FcPort) hbaPorts.elementAt(i);
        				if (dpHbaName.equals(hbaPort.getName())&&dpFaName.equals(faName)) {
        					//then we found the HBA name realized by the Port on the host identified by serverId  
        	        		// first check if the data path already exists
        					dp = dpDao.findByServerAndHostLunId(conn, serverId, dps.getHostLunNumber());

        					// Existing data paths are looked up by server and host LUN, not by
        					// storage volume, so a path already at that host LUN on the server is
        					// updated with this storage volume, ports, FA LUN and fabric instead
        					// of a second one being inserted.
        					boolean needInsert = false;
        	        		if (dp == null) {
        	        			needInsert = true;
        	        			dp = new DataPath();
        	        			dp.setId(-1);
        	        			dp.setServerId(serverId);
        	        			dp.setHostLun(dps.getHostLunNumber());
        	        		}
        	        		dp.setFaPortId(new Integer(faPortId));
        					dp.setHbaPortId(new Integer(hbaPort.getPortId()));
        					dp.setFaLun(dps.getFaLun());
        					dp.setStorageVolumeId(storageVolumeId);
        					dp.setFabricId(fcFabricIdInt);        	        		
        					Zone zone = zDao.findByNameAndZoneSetId(conn, dps.getZoneName(), zoneSetId);
        	        		// A zone with the setting's zone name in the active zone set is
        	        		// linked; if none is found the zone id is left as it was.
        	        		if (zone != null) {
    	        				dp.setZoneId(new Integer(zone.getId()));
        	        		}
    	        			// Insert for a new path, update for one found by the lookup above.
    	        			if (needInsert) dpDao.insert(conn, dp); else dpDao.update(conn, dp);
        				}        				
        			}        		
        		}	        				
        	}        
        }        
        catch(SQLException ex) {
        	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  

	}


	/**
	 * Deletes every data path from the stored server to the stored storage volume and then
	 * refreshes the storage volume's state from what still refers to it.
	 */
	public void postRemoveStorageVolumeFromHost(int requestId, boolean successfulRequest) throws EJBException,
			DcmInteractionException {
    	if (!successfulRequest) return;
    	
        Connection conn = makeConnection();            
        try           
        {        	
        	validateIntParameter(conn, requestId, VOLUME_MANAGER_ID_PARAM_NAME);        	
        	int serverId = validateIntParameter(conn, requestId, SERVER_ID_PARAM_NAME);
        	int storageVolumeId = validateIntParameter(conn, requestId, STORAGE_VOLUME_ID_PARAM_NAME);
        	DataPathDAO dpDao = daos.getDataPathDAO();
			Collection dps = dpDao.findByServerAndStorageVolumeId(conn, serverId, storageVolumeId);
    		Iterator dpsIte = dps.iterator();
    		while (dpsIte.hasNext()){
    			DataPath dp = (DataPath) dpsIte.next();
    			dpDao.delete(conn, dp.getId());
    		}
    		
    		// update the storage volume state once no data path uses it any more
    		Collection dpList = dpDao.findByStorageVolumeId(conn, storageVolumeId);
      		Collection svopList = daos.getStorageVolumeOnPortDAO().findByStorageVolumeId(conn, new Integer(storageVolumeId));
      		StorageVolume storageVolume = daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
      		// Example: no data paths left and no storage-volume-on-port rows set AVAILABLE; no
      		// data paths but port rows set ASSIGNED; data paths from other servers still present
      		// leave the state unchanged.
      		if (dpList == null || dpList.size() == 0){
          		if (svopList == null || svopList.size() == 0){
          			storageVolume.setState(StorageVolumeState.AVAILABLE.getId());
          		} else {
          			storageVolume.setState(StorageVolumeState.ASSIGNED.getId());
          		}
      		}
      		// Written back in every case, including when the state was left unchanged.
      		daos.getStorageVolumeDAO().update(conn, storageVolume);
        }        
        catch(SQLException ex) {
        	throw new EJBException(ex.getMessage(), ex);
        }        
        finally          {                         
        	closeConnection(conn);            
        }  
	}
	

   	/**
   	 * Links the physical volumes named in the physical volume settings to the volume container.
   	 * @param conn
   	 * @param volumeContainerSettingsId
   	 * @param vcId
   	 * @throws SQLException
	 * @throws DcmInteractionException 
   	 */
   	private void linkPhysicalVolumesToVC(Connection conn, int volumeContainerSettingsId,
   			int vcId) throws SQLException, DcmInteractionException {    		
   		// get the PVSettings.   		
		Collection pvSettings = daos.getPhysicalVolumeSettingsDAO().findByVolumeContainerSettings(conn, new Integer(volumeContainerSettingsId));
		// Physical volumes are matched by disk name alone, not by server; the first name without a
		// physical volume throws COPJEE283E, after earlier volumes in the loop have already been
		// updated on this connection.
		Iterator pvSettingsIte = pvSettings.iterator();
		while(pvSettingsIte.hasNext()) {
			PhysicalVolumeSettings pvs = (PhysicalVolumeSettings) pvSettingsIte.next();
			PhysicalVolume pv = daos.getPhysicalVolumeDAO().findByName(conn, pvs.getDiskname());
			if (pv != null) {
				pv.setVolumeContainerId(new Integer(vcId));
				daos.getPhysicalVolumeDAO().update(conn, pv);
			} else {
				throw new DcmInteractionException(ErrorCode.COPJEE283ECannotFindObjectByReferenceKey,
					new String[] {PhysicalVolume.class.getName(),
							"name:" + pvs.getDiskname()});						
			}
		}    		
	}         
        
        /**
         * Creates a disk partition for each disk partition setting of the lv settings whose
         * disk name matches a physical volume on the server.
         * @param conn
         * @param lvSettingsId
         * @param lvId
         * @param serverId
         * @throws SQLException
         * @throws DcmInteractionException
         */
    	private void linkPhysicalVolumesToLV(Connection conn, int lvSettingsId, int lvId, int serverId)
    		throws SQLException, DcmInteractionException {    		
    		// get the DiskPartitionSettings.
    		Collection dps = daos.getDiskPartitionSettingsDAO().findByLogicalVolumeSettings(conn, new Integer(lvSettingsId));
    		// Unlike linking to a container, a disk name with no physical volume on the given
    		// server is logged and skipped, and one partition is inserted for each remaining
    		// setting.
    		Iterator dpsIte = dps.iterator();
    		DiskPartition dp = null;
    		while (dpsIte.hasNext()) {
    			DiskPartitionSettings aDPS = (DiskPartitionSettings) dpsIte.next();
            	int pvsId = aDPS.getPhysicalVolumeSettingsId();	            
            	// The physical volume settings give the disk name to look for on the server passed
            	// in.
            	PhysicalVolumeSettings pvs = daos.getPhysicalVolumeSettingsDAO().findByPrimaryKey(conn, pvsId);
            	// Find pv by server and disk name.
            	PhysicalVolume pvMatching = daos.getPhysicalVolumeDAO()
            		.findByServerAndName(conn, serverId, pvs.getDiskname());
            	if (pvMatching == null) {
            		log.info("StorageVolumeManager-linkPhysicalVolumesToLV: can't link lv with id:" + lvId + " to a pv with disk name: " + pvs.getDiskname() + 
    						" in server with id:" + serverId + ".  Since there's no pv in such server has such disk name.");
    				continue;
            	}
            	// create new disk partition, and link to DC Model
            	dp = new DiskPartition();
            	dp.setId(-1);
            	dp.setLogicalVolumeId(new Integer(lvId));
            	dp.setPhysicalVolumeId(pvMatching.getId());
            	dp.setBootable(aDPS.isBootable());
            	dp.setOsPartition(aDPS.isOsPartition());
            	dp.setPartitionSize(aDPS.getPartitionSize());
            	dp.setPrimary(aDPS.isPrimary());
            	dp.setServerId(serverId);
            	daos.getDiskPartitionDAO().insert(conn, dp);
    		}
    	}        
	
		/**
		 * Inserts two rows and returns the logical volume id: a SystemStorageCapabilities built
		 * from the settings' cap settings, then the logical volume that refers to it, in the given
		 * container on the given server. A missing settings row or cap settings row throws
		 * COPJEE031E before anything is inserted.
		 */
		private int createLogicalVolume(Connection conn, int volumeContainerId, int logicalVolumeSettingsId, int serverId) throws DcmInteractionException, SQLException {
			// get the lv settings
        	LogicalVolumeSettings logicalVolumeSettings = daos.getLogicalVolumeSettingsDAO().findByPrimaryKey(conn, logicalVolumeSettingsId);
        	if (logicalVolumeSettings ==null){
        		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
       					new String[] {LogicalVolumeSettings.class.getName(), 
       					logicalVolumeSettingsId + ""});
        	}
    		String name = logicalVolumeSettings.getName();
    		int storageCapSettingId = logicalVolumeSettings.getLogicalVolumeCapSettings();
    		int lvTypeId = logicalVolumeSettings.getLogicalVolumeType();

    		// create storage capabilities from the cap settings.
        	SystemStorageCapSettings capSetting = daos.getSystemStorageCapSettingsDAO().findByPrimaryKey(conn, storageCapSettingId);
        	if (capSetting == null){
        		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
      					new String[] {SystemStorageCapSettings.class.getName(),
      					storageCapSettingId + ""});
        	} 
    		
    		SystemStorageCapabilities cap = new SystemStorageCapabilities();
    		cap.setId(-1);
    		// The minimum consumable size from the cap settings becomes the capability's
    		// consumable size; redundancy bounds and function type are copied one to one.
    		cap.setConsumableSize(capSetting.getConsumableSizeMin());
    		cap.setDataRedundancyMax(capSetting.getDataRedundancyMax());
    		cap.setDataRedundancyMin(capSetting.getDataRedundancyMin());
    		cap.setFunctionTypeId(capSetting.getFunctionTypeId());
    		
    		// Inserted first because the logical volume stores the returned capabilities id.
    		int capId = daos.getSystemStorageCapabilitiesDAO().insert(conn, cap);
    		
    		// create LogicalVolume itself.    		
    		LogicalVolume logicalVolume = new LogicalVolume();
    		logicalVolume.setId(-1);
			logicalVolume.setName(name);
			logicalVolume.setLogicalVolumeTypeId(lvTypeId);
			logicalVolume.setStorageCapabilitiesId(capId);
			logicalVolume.setVolumeContainerId(volumeContainerId);
			logicalVolume.setServerId(serverId);
    		LogicalVolumeDAO lVDao = daos.getLogicalVolumeDAO();
    		return lVDao.insert(conn, logicalVolume);
		}
		
		/**
		 * Copies one logical volume into newVcId. The copy keeps the original server id and shares
		 * the original's storage capabilities id rather than getting new ones; its file system and
		 * all mounts are copied with mounts moved to serverId, and each disk partition is
		 * recreated on the physical volume of the same name on serverId, or skipped with a log if
		 * that server has none.
		 */
		private void cloneLogicalVolume(Connection conn, LogicalVolume oriLv, int serverId, int newVcId) throws SQLException, DcmInteractionException {
			//clone the new lv.
			LogicalVolume newLv = new LogicalVolume();
			newLv.setId(-1);
			newLv.setLogicalVolumeTypeId(oriLv.getLogicalVolumeTypeId());
			newLv.setName(oriLv.getName()); 
			// keep the server id the same as the original lv.
			newLv.setServerId(oriLv.getServerId());
			newLv.setStorageCapabilitiesId(oriLv.getStorageCapabilitiesId());
			newLv.setVolumeContainerId(newVcId);
			int newLvId = daos.getLogicalVolumeDAO().insert(conn, newLv);
			
			// fs
			FileSystem oriFS = daos.getFileSystemDAO().findByLogicalVolumeId(conn, oriLv.getId());
			if (oriFS != null) {
				// clone the new fs.
				FileSystem newFs = new FileSystem();
				newFs.setId(-1);
				newFs.setFileSystemSize(oriFS.getFileSystemSize());
				newFs.setFileSystemTypeId(oriFS.getFileSystemTypeId());
				newFs.setLabel(oriFS.getLabel());
				newFs.setLogicalVolumeId(newLvId);
				newFs.setReadOnly(oriFS.isReadOnly());    				
				int newFsId = daos.getFileSystemDAO().insert(conn, newFs);
				
				// fsm, may be more than 1.
				Iterator fsmIte = daos.getFileSystemMountDAO().findByFileSystemId(conn, oriFS.getId()).iterator();
				while(fsmIte.hasNext()) {
					FileSystemMount oriFsm = (FileSystemMount) fsmIte.next();
					FileSystemMount newFsm = new FileSystemMount();
					newFsm.setId(-1);
					newFsm.setFileSystemId(newFsId);
					newFsm.setMountPoint(oriFsm.getMountPoint());
					newFsm.setRefPoint(oriFsm.getRefPoint());
					// Mounts of the copy belong to the target server, while the copied logical
					// volume keeps the original server id set above.
					newFsm.setServerId(serverId);    					
					daos.getFileSystemMountDAO().insert(conn, newFsm);
				}
			} 
			
			// disk partitions associated with oriLv.
			Iterator oriDPIte = daos.getDiskPartitionDAO().findByLogicalVolume(conn, new Integer(oriLv.getId())).iterator();
			while(oriDPIte.hasNext()) {
				DiskPartition oriDP = (DiskPartition) oriDPIte.next();
				PhysicalVolume oriPv = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, oriDP.getPhysicalVolumeId());				
				// find the pv with the same name on the target server.
				String name = oriPv.getName();
				// Example: an original partition on disk named d1 is recreated only if the target
				// server has a physical volume named d1; otherwise that partition is dropped from
				// the copy.
				PhysicalVolume mathingPV = daos.getPhysicalVolumeDAO().findByServerAndName(conn, serverId, name);
				if (mathingPV == null){
					// cannot find! then we can't clone this disk partition - just ignore it.
					log.info("StorageManagerComponentBean-cloneLogicalVolume: cannot clone disk partition for lv with id:" + newLvId +
							".  Since there is no physical volume found with server id:" + serverId + " and name:" + name);
					continue;					
				}
				// found! clone it.
				DiskPartition newDP = new DiskPartition();
				newDP.setId(-1);
				newDP.setBootable(oriDP.isBootable());
				newDP.setLogicalVolumeId(new Integer(newLvId));
				newDP.setOsPartition(oriDP.isOsPartition());
				newDP.setPartitionSize(oriDP.getPartitionSize());
				newDP.setPhysicalVolumeId(mathingPV.getId());
				newDP.setPrimary(oriDP.isPrimary());
				newDP.setServerId(serverId);
				daos.getDiskPartitionDAO().insert(conn, newDP);
			}
		}

		
		// we should do this before deleting the original lv.
		private void updateLogicalVolumeLinks(Connection conn, int oriLVId, int newLVId) throws SQLException, DcmInteractionException {
			// update disk partition, which is linked to the original lv.
			Collection linkDPs = daos.getDiskPartitionDAO().findByLogicalVolume(conn, new Integer(oriLVId));
			// Moves every disk partition of the old volume, and its file system if any, to the new
			// volume id; mounts follow because they point at the file system. Doing this before
			// the old volume is deleted keeps these rows attached to a volume that still exists.
			Iterator linkDPsIte = linkDPs.iterator();
			while(linkDPsIte.hasNext()) {
	    		DiskPartition aDP = (DiskPartition) linkDPsIte.next();
	    		aDP.setLogicalVolumeId(new Integer(newLVId));
	    		daos.getDiskPartitionDAO().update(conn, aDP);
	    	}
			// FS
			FileSystem linkFS = daos.getFileSystemDAO().findByLogicalVolumeId(conn, oriLVId);
			if (linkFS != null) {
				linkFS.setLogicalVolumeId(newLVId);
				daos.getFileSystemDAO().update(conn, linkFS);
			}
		}
		
		/**
		 * Inserts a disk partition on lvId for each disk partition setting of the logical volume
		 * settings whose physical volume settings name the same disk and server as the given
		 * physical volume. A missing volume, a null name or no settings is logged and returns
		 * without inserting; no match inserts nothing, silently.
		 */
		private void createDiskPartition(Connection conn, int lvId, int physicalVolumeId, int logicalVolumeSettingsId) throws SQLException, DcmInteractionException {
			
			PhysicalVolume pv = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, physicalVolumeId);
			if (pv == null){
				log.info("Cannot create disk partition for physicalVolume with id:" + physicalVolumeId + 
						", since there is no such physicalVolume existing in the system.");
				return;
			}
			String pvName = pv.getName();
			// The server for matching and for the new partition is the physical volume's system
			// id.
			int serverId = pv.getSystemId();   			
			if (pvName == null) {
				log.info("Cannot create disk partition for physicalVolume with id:" + physicalVolumeId + 
						", since its name is not defined.");
				return;
			}
			
			// get all the DiskPartitionSettings associated with the logicalVolumeSettingsId. 
			Collection dpsCol = daos.getDiskPartitionSettingsDAO().findByLogicalVolumeSettings(conn, new Integer(logicalVolumeSettingsId));
			if (dpsCol.size() == 0) {
				log.info("Cannot create disk partition for physicalVolume with id:" + physicalVolumeId + 
						"and logicalVolume with id:" + lvId +
						", since there is no disk partition settings found for logicalVolumeSettingsId:" +
						logicalVolumeSettingsId) ;   				
				return;
			}
			
			Iterator dpsIte = dpsCol.iterator();
			DiskPartition dp = null;
			while(dpsIte.hasNext()) {
   				DiskPartitionSettings dps = (DiskPartitionSettings) dpsIte.next();
   				int pvsId = dps.getPhysicalVolumeSettingsId();	            
   				PhysicalVolumeSettings pvs = daos.getPhysicalVolumeSettingsDAO().findByPrimaryKey(conn, pvsId);
   				// equals is called on the volume's name, known to be non-null here, so a setting
   				// with a null disk name simply fails to match; a null settings server id also
   				// never matches.
   				if (pvName.equals(pvs.getDiskname()) && 
   						pvs.getServerId() !=null &&
   						serverId == pvs.getServerId().intValue()){
	            	// create new disk partition, and link to DC Model.   					
   					dp = new DiskPartition();
   					dp.setId(-1);
   					dp.setBootable(dps.isBootable());
   					dp.setLogicalVolumeId(new Integer(lvId));
   					dp.setOsPartition(dps.isOsPartition());
   					dp.setPartitionSize(dps.getPartitionSize());
   					dp.setPhysicalVolumeId(physicalVolumeId);
   					dp.setPrimary(dps.isPrimary());
   					dp.setServerId(serverId);
   					daos.getDiskPartitionDAO().insert(conn, dp);
   				}
   			}           			
		}

       
        // returns the interface card port on the other end of the connection of the given port.
        private InterfaceCardPort findPortByConnectedPort(Connection conn, int connectedPortId) throws SQLException, DcmInteractionException   {
        	// A port can be recorded on either side of a connection, so side 1 is tried first and
        	// then side 2. Example: with connection (7, 12), port 7 yields the card port for 12
        	// and port 12 yields the one for 7; a port with no connection yields null.
        	PortConnection pc = null;
        	pc = daos.getPortConnectionDAO().findByPortId1(conn, connectedPortId);
        	if (pc != null) {
        		return daos.getInterfaceCardPortDAO().findByPortId(conn, pc.getPortId2());
        	} 
       		pc = daos.getPortConnectionDAO().findByPortId2(conn, connectedPortId);
       		if (pc != null) {
       			return daos.getInterfaceCardPortDAO().findByPortId(conn, pc.getPortId1());
       		} 
			return null;
        }
		
		// check methods.
		private void checkStorageManagerId(Connection conn, int smId) throws SQLException, DcmInteractionException {
         	// The check helpers that follow share one shape: a primary key lookup and COPJEE031E
         	// with the class name and id on a miss; they test existence only.
         	VolumeManager sm = daos.getVolumeManagerDAO().findByPrimaryKey(conn, smId);
         	if (sm == null) {
         		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
         				new String[] {VolumeManager.class.getName(), smId+""});
         	}		
		}

		
		private void checkvolumeContainerSettingsId(Connection conn, int vcsId) throws SQLException, DcmInteractionException {
         	VolumeContainerSettings vcs = daos.getVolumeContainerSettingsDAO().findByPrimaryKey(conn, vcsId);
         	if (vcs == null) {
         		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
         				new String[] {VolumeContainerSettings.class.getName(), vcsId+""});
         	}		
		}

		private void checkvolumeContainerId(Connection conn, int vcId) throws SQLException, DcmInteractionException {
         	VolumeContainer vc = daos.getVolumeContainerDAO().findByPrimaryKey(conn, vcId);
         	if (vc == null) {
         		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
         				new String[] {VolumeContainer.class.getName(), vcId+""});
         	}		
		}

		private void checkPhysicalvolumeId(Connection conn, int pvId) throws SQLException, DcmInteractionException {
         	PhysicalVolume pv = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, pvId);
         	if (pv == null) {
         		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
         				new String[] {PhysicalVolume.class.getName(), pvId+""});
         	}		
		}

		private void checkServerId(Connection conn, int serverId) throws SQLException, DcmInteractionException {
         	Server server = daos.getServerDao().findByPrimaryKey(conn, serverId);
         	if (server == null) {
         		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
         				new String[] {Server.class.getName(), serverId + ""});
         	}		
		}

		private void checkLogicalVolumeId(Connection conn, int lvId) throws SQLException, DcmInteractionException {
         	LogicalVolume lv = daos.getLogicalVolumeDAO().findByPrimaryKey(conn, lvId);
         	if (lv == null) {
         		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
         				new String[] {LogicalVolume.class.getName(), lvId+""});
         	}		
		}

		private void checkLogicalVolumeSettingsId(Connection conn, int lvsId) throws SQLException, DcmInteractionException {
         	LogicalVolumeSettings lvs = daos.getLogicalVolumeSettingsDAO().findByPrimaryKey(conn, lvsId);
         	if (lvs == null) {
         		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
        				new String[] {LogicalVolumeSettings.class.getName(), lvsId+""});
         	}		
		}
		
		private void checkFileSystemSettingsId(Connection conn, int fsId) throws SQLException, DcmInteractionException {
         	FileSystemSettings fs = daos.getFileSystemSettingsDAO().findByPrimaryKey(conn, fsId);
         	if (fs == null) {
         		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
        				new String[] {FileSystemSettings.class.getName(), fsId+""});
         	}		
		}

		private void checkStorageVolumeId(Connection conn, int storageVolumeId) throws SQLException, DcmInteractionException {
         	StorageVolume sv = daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
         	if (sv == null) {
         		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
        				new String[] {StorageVolume.class.getName(), storageVolumeId+""});
         	}		
		}

		private void checkMultipathSettingsId(Connection conn, int mpsId) throws SQLException, DcmInteractionException {
         	StorageMultipathSettings mps = daos.getStorageMultipathSettingsDAO().findByPrimaryKey(conn, mpsId);
         	if (mps == null) {
         		throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, 
        				new String[] {StorageMultipathSettings.class.getName(), mpsId+""});
         	}		
		}
		
		// the volume container must belong to the volume manager.
		private void checkVCInVM(Connection conn, int VolumeContainerId, int volumeMangerId) throws SQLException, DcmInteractionException {
			// Example: container 4 belonging to volume manager 2 passes for 2 and fails with
			// COPJEE261E for 3; a missing container fails with the same code.
			VolumeContainer vc = daos.getVolumeContainerDAO().findByPrimaryKey(conn, VolumeContainerId);
			if (vc == null || vc.getVolumeManagerId() != volumeMangerId){
				DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[0]);
				logAndRethrow(ex, log);
			}			
		}
		
		// the logical volume must be in a volume container of the volume manager.
		private void checkLVinVM(Connection conn, int logicalVolumeId, int volumeMangerId) throws SQLException, DcmInteractionException {
			LogicalVolume lv = daos.getLogicalVolumeDAO().findByPrimaryKey(conn, logicalVolumeId);
			if (lv == null){
				DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[0]);
				logAndRethrow(ex, log);
			}
			// The owning container is reached through the logical volume's container id and its
			// volume manager id compared with the one given.
			VolumeContainer vc = daos.getVolumeContainerDAO().findByPrimaryKey(conn, lv.getVolumeContainerId());
			if (vc == null || vc.getVolumeManagerId() != volumeMangerId){
				DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[0]);
				logAndRethrow(ex, log);
			}				
		}        
		
		// the physical volume must be in a volume container of the volume manager.
		private void checkPVinVM(Connection conn, int physicalVolumeId, int volumeMangerId) throws SQLException, DcmInteractionException {
			PhysicalVolume pv = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, physicalVolumeId);
			if (pv == null){
				DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[0]);
				logAndRethrow(ex, log);
			}
			// volumecontainer id can be null.
			Integer pvIdInt = pv.getVolumeContainerId();
			// A physical volume not yet placed in any container fails here, so it has to be added
			// to a container before a logical volume, mirror or stripe request can use it.
			if (pvIdInt == null) {
				DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[0]);
				logAndRethrow(ex, log);
			}
			VolumeContainer vc = daos.getVolumeContainerDAO().findByPrimaryKey(conn, pvIdInt);
			// As for the other ownership checks, a missing container and a container under another
			// volume manager both yield COPJEE261E with no arguments.
			if (vc == null || vc.getVolumeManagerId() != volumeMangerId){
				DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[0]);
				logAndRethrow(ex, log);
			}				
		}

}
