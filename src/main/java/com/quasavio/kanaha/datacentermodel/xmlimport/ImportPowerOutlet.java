package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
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

import org.jdom.Element;

/**
 * Encapsulates the various operations carried out while importing a EDCM
 * schema for a power-outlet element.
 */
public class ImportPowerOutlet extends ImportBase
{

	protected final ImportNetworking networking;

	protected final ImportDeviceModel deviceModel;

	protected final ImportProperties properties;

	protected final ImportCommon common;

	ImportPowerOutlet(DAOFactory daos, Connection conn)
	{
		super(daos, conn);

		networking = new ImportNetworking(daos, conn);
		deviceModel = new ImportDeviceModel(daos, conn);
		properties = new ImportProperties(daos, conn);
		common = new ImportCommon(daos, conn);

	}
	
	/**
	 * Resolves a power-unit name to its id; an unknown name throws ObjectNotFoundException rather
	 * than returning a sentinel.
	 */
	private int getPowerUnitId(String name) throws SQLException, ObjectNotFoundException {
		PowerUnit powerUnit = daos.getPowerUnitDao().findByName(conn, name);
		if( powerUnit != null )
			return powerUnit.getId();
		else
			throw new ObjectNotFoundException(ErrorCode.COPCOM082EdcmPowerOutlet_NotFound, name);
	}

	/**
	 * Gets the power outlet name of this element in XML
	 * @param data the xml element
	 * @return the given power-outlet name
	 */
	public String getPowerOutletName(Element data)
	{
		return data.getAttributeValue("power-outlet");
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
		// true: "yes" or "1" give false.
		return (s == null) || (Boolean.valueOf(s).booleanValue());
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
		// Removes every outlet attached to the device. Each row is deleted by its power unit id
		// and outlet number. If the device has no outlets, nothing is deleted.
		Collection outlets = dao.findByDeviceId(conn, new Integer(dcmObjectId));
		Iterator iter = outlets.iterator();
		while (iter.hasNext())
		{
			PowerOutlet element = (PowerOutlet) iter.next();
			dao.delete(conn, element.getPowerUnitId(), element.getOutletNumber());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.xmlimport.ImportBase#importElement(int, org.jdom.Element)
	 */
	public int importElement(int parentId, Element data) throws SQLException, DcmAccessException
	{
		InsertHelper insertHelper = InsertHelper.getInstance();
		// The parent must be a managed system; otherwise InvalidParentException is thrown before
		// anything is written.
		if( !insertHelper.isManagedSystem(parentId, conn) )
			throw new InvalidParentException(Integer.toString(parentId));
		
		// The outlet's power unit comes from the power-unit attribute and must already exist by
		// that name.
		int objectId = getPowerUnitId(data.getAttributeValue("power-unit"));
		PowerOutlet object = new PowerOutlet(new Integer(parentId), objectId, getPowerOutletNumber(data));
		object.setPowered(getPoweredFlag(data));
		// The outlet row is inserted before the follow-on imports, which are all keyed by
		// objectId.
		daos.getPowerOutletDao().insert(conn, object);

		deviceModel.importDcmObjectDeviceModel(objectId, getDeviceModelName(data));
		networking.importNetworking(objectId, data);
		properties.importElements(objectId, data.getChildren("property"));
		common.importUsedWorkflows(objectId, data.getChildren("use-workflow"));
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
		String powerOutletNumber = getPowerOutletNumber(xmlData);
		// The outlet is looked up by objectId together with the outlet-number attribute; both must
		// match an existing row.
		PowerOutlet powerOutlet = daos.getPowerOutletDao().findByPrimaryKey(conn, objectId, powerOutletNumber);
		if (powerOutlet == null)
		{
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM082EdcmPowerOutlet_NotFound,
					Integer.toString(objectId));
		}
		updateData(powerOutlet, xmlData);
		daos.getPowerOutletDao().update(conn, powerOutlet);
	}
	
	/**
	 * Updates specified powerOutlet with given data
	 * 
	 * @param powerOutlet
	 * @param xmlData
	 * @throws DcmAccessException
	 * @throws SQLException
	 */
	private void updateData(PowerOutlet powerOutlet, Element xmlData) throws AttributeNotSupportedForUpdateException,
	ObjectNotFoundException, DcmAccessException, SQLException
	{
		ArrayList attribsNotSetDynamically = new ArrayList();	
		// The deviceId attribute has three cases. Absent leaves the device unchanged, blank
		// detaches the outlet, and a number reattaches it.
		String deviceId = xmlData.getAttributeValue("deviceId");
		if (deviceId != null)
		{
			if (deviceId.trim().length() != 0)
			{
				int deviceIdInt = -1;
				try
				{
					// parseInt does not trim, so " 12" passes the blank check above but is
					// rejected here as an incorrect value.
					deviceIdInt = Integer.parseInt(deviceId);
				}
				catch (NumberFormatException e)
				{
					String params[] = { "deviceId", deviceId};
					throw new IncorrectAttributeValueException(params);
				}
				// The id must name an existing DCM object; otherwise ObjectNotFoundException is
				// thrown and the outlet is left unmodified.
				DcmObject object =
					daos.getDcmObjectDao().findByPrimaryKey(conn, deviceIdInt);
				if (object == null)
				{
					throw new ObjectNotFoundException(ErrorCode.COPCOM079EdcmObjectNameNotFound,
							deviceId);
				}
				else
				{
					powerOutlet.setDeviceId(new Integer(deviceId));
				}
			}
			else
			{
				powerOutlet.setDeviceId(null);
			}
		}
		// These attributes are handled above or not changed on update, so the generic setter must
		// skip them.
		attribsNotSetDynamically.add("deviceId");
		attribsNotSetDynamically.add("power-unit");
		setDataDynamically(powerOutlet, attribsNotSetDynamically, xmlData);
	}

}
