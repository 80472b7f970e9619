package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class exports a Datapath
 * 
 */
public class ExportDataPath extends ExportSanBase {
	
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
   
    /**
     * Constructor to get DAOFactory and connection 
     * 
     * @param daos  DAOFactory Object to use
     * @param conn  DB Connection to use
     */
    ExportDataPath(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }
    
    /**
     * This method is used to add a KANAHA DataPath model attributes as an element of a XML document.
     *
     * @param element - the xml root element
     * @param serverId - the container system id 
     * @return the xml root element after being update.
     * 
     * @throws SQLException - the exception occurred during database access
     * @throws DcmExportException  - should never happen unless dcm is broken
     */
    public Element export(Element element, int serverId) throws SQLException, DcmExportException  {
        // A null root returns null before the data paths are queried.
        if (element == null) {
            return null;
        }
        
        
        // Exports every data path of the given server.
        Collection dataPaths = daos.getDataPathDAO().findByServerId(conn, serverId);
        
        return exportDataPath(element, dataPaths);
    }
    
    /**
     * Support method for export of DataPaths.
     * 
     * @param element - the xml root element
     * @param dataPaths - datapaths to export
     * @return the xml root element after being update.
     * @throws SQLException - the exception occurred during database access
     * @throws DcmExportException  - should never happen unless dcm is broken
     */
    protected Element exportDataPath(final Element element, final Collection dataPaths) 
        throws SQLException, DcmExportException {
    	
        // A null collection leaves the root unchanged.
        if (dataPaths == null) {
            return element;
        }
        
        DataPath dataPath = null;
        Iterator iterDataPaths = dataPaths.iterator();
        while ( iterDataPaths.hasNext() ) {
            dataPath = (DataPath) iterDataPaths.next();
            // Each data path becomes one data-path element. It is appended only after its zone and
            // fabric children are added.
            Element dataPathElement = new Element ("data-path");
            
            int storageVolumeId = dataPath.getStorageVolumeId();//store vol id
            // The storage volume is required. A missing volume aborts the whole export with the
            // type name and id.
            StorageVolume storageVolume = daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
            //check if this is valid
            if (storageVolume == null) {
                throw new DcmExportException(
                    ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
                        new String[] {
                            (storageVolumeClass == null?(storageVolumeClass=classForName("com.quasavio.kanaha.datacentermodel.StorageVolume")):storageVolumeClass).getName(),
                            String.valueOf(storageVolumeId)
                        }
                    );
            }
            String storageVolumeName = storageVolume.getName();//get storage vol
            
            // The target subsystem is the SAN frame of the volume. A missing frame aborts the
            // export the same way.
            int sanFrameId = storageVolume.getSanFrameId();			//san frame ID
            SanFrame sanFrame = daos.getSanFrameDAO().findByPrimaryKey(conn, sanFrameId);	//Check if this id is valid
            if (sanFrame == null) {
                throw new DcmExportException(
                        ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
                            new String[] {
                                (sanFrameClass == null?(sanFrameClass=classForName("com.quasavio.kanaha.datacentermodel.SanFrame")):sanFrameClass).getName(),
                                String.valueOf(sanFrameId)
                            }
                        );
            }
            String sanFrameName = sanFrame.getName();
            
            // The FA port is optional. The attribute carries the port number read from the port
            // record, not the port id.
            Integer faPortId = dataPath.getFaPortId();
            Integer faPortNumber = null;
            if (faPortId != null) {
            	FcPort fcPort = daos.getFcPortDAO().findByPortId(conn, faPortId);
            	if (fcPort == null) {
            	    throw new DcmExportException(
            	            ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
            	                new String[] {FcPort.class.getName(), String.valueOf(faPortId)});
            	}
            	faPortNumber = new Integer(fcPort.getPortNumber());
            }
            // LUNs are optional. A null LUN omits its attribute.
            Integer faLun = dataPath.getFaLun();
            
            // The HBA port is handled like the FA port: optional, and exported by port number.
            Integer hbaPortId = dataPath.getHbaPortId();
            Integer hbaPortNumber = null;
            if (hbaPortId != null) {
            	FcPort fcPort = daos.getFcPortDAO().findByPortId(conn, hbaPortId);
            	if (fcPort == null) {
            	    throw new DcmExportException(
            	            ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
            	                new String[] {FcPort.class.getName(), String.valueOf(hbaPortId)});
            	}
            	hbaPortNumber = new Integer(fcPort.getPortNumber());
            }
            Integer hostLun = dataPath.getHostLun();
            
            // Zone and fabric ids may be null. They are handed as is to the nested exporters
            // below.
            Integer zoneId = dataPath.getZoneId();
            Integer fabricId = dataPath.getFabricId();
            
            // Add attributes 
            dataPathElement.setAttribute("target-storage-subsystem", sanFrameName);
            dataPathElement.setAttribute("target-storage-volume", storageVolumeName);
            if (faPortNumber != null) {
                dataPathElement.setAttribute("fa-port-number", String.valueOf(faPortNumber));
            }
            if (faLun != null) {
                dataPathElement.setAttribute("fa-lun", String.valueOf(faLun));
            }
            if (hbaPortNumber != null) {
                dataPathElement.setAttribute("hba-port-number", String.valueOf(hbaPortNumber));
            }
            if (hostLun != null) {
                dataPathElement.setAttribute("host-lun", String.valueOf(hostLun));
            }
            
            // The zone child is added before the fabric child. Swapping these calls changes the
            // output order.
            ExportZoneInfo zoneInfo = new ExportZoneInfo(daos, conn);
            dataPathElement = zoneInfo.export(dataPathElement, zoneId);
            
            ExportSanFabricInfo sanFabricInfo = new ExportSanFabricInfo(daos, conn);
            dataPathElement = sanFabricInfo.export(dataPathElement, fabricId);
            
            
            element.addContent(dataPathElement);
        }
        return element;
    }
    
    /**
     * Class objects are looked up on first use and kept here. They supply the type name in
     * not-found errors.
     */
    static Class storageVolumeClass;
    static Class sanFrameClass;
	/**
	 * Turns the checked ClassNotFoundException into an unchecked Error, so the lookup can sit
	 * inline inside an expression.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
