package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class contains a set of methods that will help in the processing of device model elements
 * that are part of almost every dcm object
 */
class ImportDeviceModel {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/** The DAO factory */
	private final DAOFactory daos;

	/** The connection object */
	private final Connection conn;

	ImportDeviceModel(DAOFactory daos, Connection conn) {
		this.daos = daos;
		this.conn = conn;
	}

	/**
	 * This method will simply import a device-model to a datacenter model object. If the input
	 * device model passed in is null, then we will do nothing. All dcm object types that have a
	 * device-model should be a reference to a DeviceModel object already created in the database.
	 * This method will only set the relationship.
	 * 
	 * @param objectId the dcm object id to set the device model relationship with
	 * @param deviceModel the name of the object
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	void importDcmObjectDeviceModel(int objectId, String deviceModel) throws SQLException,
			DcmAccessException {
		int deviceModelId;

		// device model is optional, so if not present do nothing
		if (deviceModel == null) {
			// A missing device model leaves the object's relationship untouched.
			return;
		}

		// get the id
		deviceModelId = getDeviceModelId(deviceModel);

		// fetch the actual db object
		DcmObject obj = daos.getDcmObjectDao().findByPrimaryKey(conn, objectId);

		// set the device model and update the object
		obj.setDeviceModelId(new Integer(deviceModelId));
		// An unknown name throws in getDeviceModelId before the object is fetched, so nothing is
		// updated. The object is then rewritten with only the device model id changed.
		daos.getDcmObjectDao().update(conn, obj);
	}

	/**
	 * This method will handle the updating of a device model relationship for a dcm object. If the
	 * input device model is specified, we will fetch the device model by name and set the
	 * relationship. If the device model is specified as an empty string, we will initialize the
	 * relationship to null to indicate that no device model exists. Will not validate or take any
	 * other action if the device model isn't specified.
	 * 
	 * @param obj the dcm object being updated
	 * @param deviceModel the name of the device model to set the object to
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	void updateDcmObjectDeviceModel(DcmObject obj, String deviceModel) throws SQLException,
			DcmAccessException {
		// if the device model isn't specified, return
		if (deviceModel == null) {
			// Null means "not specified" and leaves the relationship as is; an empty or blank
			// string means "clear it".
			return;
		}

		// if the device model string is empty or blank then initialize the relationship to null.
		if (deviceModel.trim().length() == 0) {
			// Whitespace-only input such as "  " counts as empty. Non-blank names are looked up as
			// given, untrimmed, so surrounding spaces make the lookup miss.
			obj.setDeviceModelId(null);
		}
		else {
			// get the device model by name
			DeviceModel deviceModelObj = daos.getDeviceModelDao().findByName(conn, deviceModel);
			if (deviceModelObj == null) {
				// not found, throw exception
				throw new ObjectNotFoundException(
						ErrorCode.COPCOM066EdcmDeviceModel_NotFound,
						deviceModel);
			}
			int deviceModelId = deviceModelObj.getId();

			// set the device model and update the object
			obj.setDeviceModelId(new Integer(deviceModelId));
		}
		// The object is persisted both when the relationship is cleared and when it is set.
		daos.getDcmObjectDao().update(conn, obj);
	}

	/**
	 * This method returns the id of the device model with the given name, or throws an exception
	 * if it does not exist.
	 * 
	 * @param deviceModel the name of the device model
	 * @return the Id of the device model in the database
	 * @throws SQLException
	 * @throws ObjectNotFoundException
	 */
	private int getDeviceModelId(String deviceModel) throws SQLException, ObjectNotFoundException {
		// fetch the device model object
		DeviceModel deviceModelObj = daos.getDeviceModelDao().findByName(conn, deviceModel);
		if (deviceModelObj == null) {
			// not found, throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM066EdcmDeviceModel_NotFound,
					deviceModel);
		}

		// return the id
		return deviceModelObj.getId();
	}

}
