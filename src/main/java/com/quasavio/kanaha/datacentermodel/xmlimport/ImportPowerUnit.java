package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.PowerOutlet;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.PowerOutletDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 *  Represents an abstration layer for Power Unit.
 *  Handles the various operations carried out while importing a EDCM
 *  schema for a power-unit element.
 */
public class ImportPowerUnit extends ImportBase
{

	protected final ImportNetworking networking;
	
	protected final ImportDeviceModel deviceModel;
	
	protected final ImportProperties properties;
	
	protected final ImportCommon common;
	
	protected final ImportSap xmlSap;
	
	/** Creates a new instance of ImportPowerUnit
	 * 
	 * @param daos DAOFactory for Power Unit
	 * @param conn SQL connection
	 */
	ImportPowerUnit(DAOFactory daos, Connection conn)
	{
		super(daos, conn);

		// All helper importers share this importer's DAO factory and connection, so their writes
		// go through the same connection.
		networking = new ImportNetworking(daos, conn);
		deviceModel = new ImportDeviceModel(daos, conn);
		properties = new ImportProperties(daos, conn);
		common = new ImportCommon(daos, conn);
		xmlSap = new ImportSap(daos,conn);

	}
	
	/**
	 * Resolves a power-unit name to its id; an unknown name throws ObjectNotFoundException.
	 */
	private int getPowerUnitId(String name) throws SQLException, ObjectNotFoundException {
		PowerUnit powerUnit = daos.getPowerUnitDao().findByName(conn, name);
		if( powerUnit != null )
			return powerUnit.getId();
		else
			throw new ObjectNotFoundException(ErrorCode.COPCOM083EdcmPowerUnit_NotFound, name);
	}
	
	/**
	 * Gets the power unit name of this element in XML
	 * @param data the xml element
	 * @return the given power unit name
	 */
	public String getPowerUnitName(Element data)
	{
		return data.getAttributeValue("power-unit");
	}

	/**
	 * Gets the outlet number of this element in XML
	 * @param data the xml element
	 * @return the given outlet number
	 */
	public String getPowerOutletNumber(Element data)
	{
		return data.getAttributeValue("outlet-number");
	}

	/**
	 * Gets the powered flag of this element in XML
	 * @param data the xml element
	 * @return the given powered flag
	 */
	public boolean getPoweredFlag(Element data)
	{
		String s = data.getAttributeValue("powered");
		// A missing attribute counts as powered. Otherwise only "true", in any letter case, gives
		// true, so "false" or "no" give false.
		return (s == null) || (Boolean.valueOf(s).booleanValue());
	}
	
	/**
	 * Import all the power outlets specified by the power-outlet element
	 * @param id the id that the power outlets belongs to
	 * @param outlets list of power-outlet elements
	 * @throws SQLException for any error regarding with the SQL operations
	 */
	public void importPowerOutlets(int id, List outlets) throws SQLException, DcmAccessException
	{
		PowerOutletDAO dao = daos.getPowerOutletDao();
		// Each outlet element names its own power unit, which must already exist. An unknown name
		// stops the loop with ObjectNotFoundException, and outlets inserted before it stay
		// inserted on this connection.
		Iterator i = outlets.iterator();
		while (i.hasNext())
		{
			Element outletData = (Element) i.next();
			int powerUnitId = getPowerUnitId(getPowerUnitName(outletData));
			// The outlet is attached to device id, and its powered flag comes from the element;
			// the default is true.
			PowerOutlet object = new PowerOutlet(new Integer(id), powerUnitId, getPowerOutletNumber(outletData), getPoweredFlag(outletData));
			dao.insert(conn, object);

		}

	}
	
	/**
	 *  Delete only PowerOutlets from <delete> tag.
	 *
	 *@param  dcmObjectId                the dcm object id of the component being deleted
	 *@exception  SQLException           for any database access error
	 *@exception  DcmAccessException        for any business error
	 */
	public void deletePowerOutlet(int dcmObjectId) throws SQLException, DcmAccessException
	{
		PowerOutletDAO dao = daos.getPowerOutletDao();
		// Removes every outlet attached to the device, each by power unit id and outlet number. If
		// there are none, this does nothing.
		Collection outlets = dao.findByDeviceId(conn, new Integer(dcmObjectId));
		Iterator iter = outlets.iterator();
		while (iter.hasNext())
		{
			PowerOutlet element = (PowerOutlet) iter.next();
			dao.delete(conn, element.getPowerUnitId(), element.getOutletNumber());
		}
	}

	/**
	 * Imports the specified power unit element
	 * @param data power unit xml element
	 * @throws SQLException for any error regarding with the SQL operations
	 */
	public void importPowerUnit(Element data) throws SQLException, DcmAccessException
	{
		PowerUnit object = new PowerUnit(getId(data), getName(data));
		object.setLocale(data.getAttributeValue("locale"));
		// The id returned by insert keys every follow-on import below, so the insert must come
		// first.
		int objectId = daos.getPowerUnitDao().insert(conn, object);

		deviceModel.importDcmObjectDeviceModel(objectId, getDeviceModelName(data));
		networking.importNetworking(objectId, data);
		properties.importElements(objectId, data.getChildren("property"));
		common.importUsedWorkflows(objectId, data.getChildren("use-workflow"));
		xmlSap.importSap(objectId,null,data);

		
	}
	
	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.xmlimport.ImportBase#importElement(org.jdom.Element)
	 */
	public int importElement(Element data) throws SQLException, DcmAccessException
	{
		PowerUnit object = new PowerUnit(getId(data), getName(data));
		object.setLocale(data.getAttributeValue("locale"));
		// Same sequence as importPowerUnit. The unit row is inserted first, and its returned id
		// keys the device model, networking, properties, workflows and SAP imports.
		int objectId = daos.getPowerUnitDao().insert(conn, object);

		deviceModel.importDcmObjectDeviceModel(objectId, getDeviceModelName(data));
		networking.importNetworking(objectId, data);
		properties.importElements(objectId, data.getChildren("property"));
		common.importUsedWorkflows(objectId, data.getChildren("use-workflow"));
		xmlSap.importSap(objectId,null,data);
		return objectId;
	}
	
	/**
	 * @param objectId
	 * @param xmlData
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void updateElement(int objectId, Element xmlData)
	throws SQLException, DcmAccessException
	{
		PowerUnit powerUnit = daos.getPowerUnitDao().findByPrimaryKey(conn, objectId);
		if (powerUnit == null)
		{
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM083EdcmPowerUnit_NotFound,
					Integer.toString(objectId));
		}
		updateData(powerUnit, xmlData);
		daos.getPowerUnitDao().update(conn, powerUnit);
	}
	
	/**
	 * Updates specified powerUnit with given data
	 * 
	 * @param powerUnit
	 * @param xmlData
	 * @throws DcmAccessException
	 * @throws SQLException
	 */
	private void updateData(PowerUnit powerUnit, Element xmlData) throws AttributeNotSupportedForUpdateException,
	ObjectNotFoundException, DcmAccessException, SQLException
	{
		ArrayList attribsNotSetDynamically = new ArrayList();
		// is-device-model goes through the device model helper, not the generic setter, so it is
		// excluded below.
		String deviceModelName = xmlData.getAttributeValue("is-device-model");
		deviceModel.updateDcmObjectDeviceModel(powerUnit, deviceModelName);
		attribsNotSetDynamically.add("is-device-model");		
		setDataDynamically(powerUnit, attribsNotSetDynamically, xmlData);
	}
	
	/**
	 * delete a power unit
	 * 
	 * @param objectId
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void deleteElement(int objectId)
	throws SQLException, DcmAccessException
	{
		// Existence is checked before any delete, so an unknown id changes nothing.
		PowerUnit powerUnit = daos.getPowerUnitDao().findByPrimaryKey(conn, objectId);
		if (powerUnit == null)
		{
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM083EdcmPowerUnit_NotFound,
					Integer.toString(objectId));
		}
		// Outlets referencing the unit are removed first, so no outlet row is left pointing at a
		// deleted unit.
		Collection outlets = daos.getPowerOutletDao().findByPowerUnitId(conn,objectId);
		Iterator iter = outlets.iterator();
		while (iter.hasNext()){
			PowerOutlet outlet = (PowerOutlet)iter.next();
			daos.getPowerOutletDao().delete(conn,objectId, outlet.getOutletNumber() );
		}
		daos.getPowerUnitDao().delete(conn, objectId);
	}
}
