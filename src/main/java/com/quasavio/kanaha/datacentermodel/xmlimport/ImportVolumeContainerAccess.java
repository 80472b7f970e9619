package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccess;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Import controller class for Volume Container Access. Knows how to read a
 * Volume Container Access from an XML description.
 */
public class ImportVolumeContainerAccess extends ImportBase
{
	/**
	 * Importer used for the logical volumes of a volume container access
	 */
	protected final ImportLogicalVolume importLogicalVolume;

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n" +
		"5724-F75\n" +
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/*
	 * Creates a new importer for Volume Container Access objects.
	 */
	ImportVolumeContainerAccess(DAOFactory daos, Connection conn)
	{
		super(daos, conn);
		this.importLogicalVolume = new ImportLogicalVolume(daos, conn);
	}

	/**
	 * Imports a Volume Container Access XML definition under server serverId;
	 * other elements are ignored.
	 */
	public int importElement(int serverId, Element xmlData) throws SQLException, DcmAccessException
	{
		// Elements with any other name are ignored without error.
		String name = xmlData.getName();
		if (name.equals("volume-container-access"))
		{
			return importVolumeContainerAccess(serverId, xmlData);
		}
		return -1;
	}

	/**
	 * Imports the Volume Container Access description found in vcaData. Where
	 * serverId is the server to import under.
	 * 
	 * @param serverId
	 * @param vcaData
	 * @return the ID of the existing or newly created volume container access
	 */
	public int importVolumeContainerAccess(int serverId, Element vcaData) throws SQLException,
			DcmAccessException
	{
		// The container is resolved from three names; any that cannot be found throws before
		// anything is stored.
		int volumeContainerId = findVolumeContainerId(vcaData);

		// Get the volume container accessor id...
		VolumeContainerAccess vca = daos.getVolumeContainerAccessDAO()
			.findByServerAndVolumeContainerId(conn, volumeContainerId, serverId);
		// Existing access for this server and container is reused, so re-importing adds no
		// duplicate. The generated ID is stored on the object so the return value is valid in both
		// cases.
		if (vca == null)
		{
			vca = new VolumeContainerAccess();
			vca.setServerId(serverId);
			vca.setVolumeContainerId(volumeContainerId);
			vca.setId(daos.getVolumeContainerAccessDAO().insert(conn, vca));
		}

		// Import the logical volumes of the volume container for this server
		importLogicalVolumes(serverId, volumeContainerId, vcaData
			.getChildren("logical-volume"));

		return vca.getId();
	}

	/**
	 * Imports logicalVolume objects found in logicalVolumes for the given
	 * server and volume container
	 * 
	 * @param serverId
	 * @param volumeContainerId
	 * @param logicalVolumes
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void importLogicalVolumes(int serverId, int volumeContainerId, List logicalVolumes)
			throws SQLException, DcmAccessException
	{
		Iterator i = logicalVolumes.iterator();
		while (i.hasNext())
		{
			Element lvData = (Element) i.next();
			// Each logical volume is tied to this server and volume container.
			this.importLogicalVolume.importLogicalVolume(serverId, volumeContainerId, lvData);
		}
	}

	/** {@inheritDoc} */
	public void updateElement(int objectId, Element xmlData) throws SQLException,
			DcmAccessException
	{
		VolumeContainerAccess vca = daos.getVolumeContainerAccessDAO().findByPrimaryKey(conn,
			objectId);
		if (vca == null) {
			throw new ObjectNotFoundException(
				ErrorCode.COPCOM254EdcmVolumeContainerAccess_NotFound, Integer
					.toString(objectId));
		}
		updateData(vca, xmlData);
		daos.getVolumeContainerAccessDAO().update(conn, vca);
	}

	/**
	 * @param vca
	 * @param xmlData -
	 *        input data.
	 * @throws AttributeNotSupportedForUpdateException
	 * @throws ObjectNotFoundException
	 * @throws DcmAccessException
	 * @throws SQLException
	 */
	private void updateData(VolumeContainerAccess vca, Element xmlData)
			throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,
			DcmAccessException, SQLException
	{
		// The container is resolved again from the names in the XML. The access's server ID is
		// never changed here; the "server" attribute is only checked to exist.
		int volumeContainerId = findVolumeContainerId(xmlData);
		vca.setVolumeContainerId(volumeContainerId);

		ArrayList attribsNotSetDynamically = new ArrayList();
		// These three are used only for the lookup above and must not reach the generic copy.
		attribsNotSetDynamically.add("server");
		attribsNotSetDynamically.add("storage-manager");
		attribsNotSetDynamically.add("volume-container");

		setDataDynamically(vca, attribsNotSetDynamically, xmlData);
	}

	/** {@inheritDoc} */
	public void deleteElement(int volumeContainerAccessId) throws SQLException, DcmAccessException
	{
		// The existence check makes deleting an unknown ID throw rather than pass silently.
		VolumeContainerAccess vca = daos.getVolumeContainerAccessDAO().findByPrimaryKey(conn,
			volumeContainerAccessId);
		if (vca == null) {
			throw new ObjectNotFoundException(
				ErrorCode.COPCOM254EdcmVolumeContainerAccess_NotFound, Integer
					.toString(volumeContainerAccessId));
		}
		daos.getVolumeContainerAccessDAO().delete(conn, volumeContainerAccessId);
	}

	/**
	 * Given an xmlVolumeContainer document, return its ID from the database
	 * @throws DcmAccessException 
	 * @throws SQLException 
	 */
	private int findVolumeContainerId(Element vcData) throws SQLException, DcmAccessException
	{
		String serverName = vcData.getAttributeValue("server");
		String volumeManagerName = vcData.getAttributeValue("storage-manager");
		String volumeContainerName = vcData.getAttributeValue("volume-container");

		// The server must exist, although its ID does not take part in the result.
		Server server = daos.getServerDao().findByName(conn, serverName);
		if (server == null) {
			throw new ObjectNotFoundException(
				ErrorCode.COPCOM085EdcmServer_NotFound, serverName);
		}

		VolumeManager volumeManager = daos.getVolumeManagerDAO().findByName(conn, volumeManagerName);
		if(volumeManager == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM278EdcmStorageManager_NotFound, volumeManagerName);
		}
		
		// Container names are looked up within one volume manager, so the same name under
		// different managers refers to different containers.
		VolumeContainer volumeContainer = daos.getVolumeContainerDAO()
			.findByNameAndVolumeManagerId(conn, volumeContainerName, volumeManager.getId());
		if(volumeContainer == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM196EdcmVolumeContainer_NotFound, volumeContainerName);
		}

		return volumeContainer.getId();
	}
}
