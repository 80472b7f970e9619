package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.PowerOutlet;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 *
 * The ExportPowerOutlet class contains methods for data center model power outlet
 * export.
 *
 */
public class ExportPowerOutlet extends ExportBase {

	public static final String IBM_COPYRIGHT =
		"""
			Licensed Materials - Property of IBM
			5724-F75
			(C) Copyright IBM Corp.  2003, 2004
			All Rights Reserved
			US Government Users Restricted Rights -Use, duplication or\s
			disclosure restricted by GSA ADP Schedule Contract with IBM Corp.""";


	/**
	 * Class constructor.
	 * @param daos data center model DAO factory
	 * @param conn database connection
	 */
	ExportPowerOutlet(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Exports the power outlets of the specified device.
	 * @param powerOutlets parent XML element for the power outlets.
	 * @param deviceId id of the device whose power outlets will be exported.
	 * @return parent element extended with the power outlets, or null if it is null.
	 * @exception DcmExportException a datacenter model export processing error has occurred.
	 * @exception SQLException a database access error occurred.
	 */
	public Element export(Element powerOutlets, int deviceId) throws SQLException, DcmExportException {
		if (powerOutlets == null) return null;
		// The outlet lookup runs only for a non-null parent. The device id is passed boxed as an
		// Integer.
		Collection pwrOutletCollection = daos.getPowerOutletDao().findByDeviceId(conn, new Integer(deviceId));
		return exportPowerOutlet(powerOutlets, pwrOutletCollection);
	}

	/**
	 * Exports the power outlets contained in the provided collection.
	 * @param powerOutlets parent XML element for the power outlets.
	 * @param powerOutletCollection collection of PowerOutlet objects to export.
	 * @return parent element extended with the exported power outlets.
	 * @exception DcmExportException the power unit of an outlet was not found.
	 * @exception SQLException a database access error occurred.
	 */
	protected Element exportPowerOutlet(Element powerOutlets, Collection powerOutletCollection) throws SQLException, DcmExportException {
		// A null collection returns the parent unchanged. An empty one has the same result through
		// the loop.
		if (powerOutletCollection == null) return powerOutlets;
		PowerOutlet powerOutlet = null;
		
		for (Iterator iterOutlets = powerOutletCollection.iterator(); iterOutlets.hasNext();) {
			powerOutlet = (PowerOutlet) iterOutlets.next();
			int pwrUnitId = powerOutlet.getPowerUnitId();
			
        	Element powerOutlet_e = new Element("power-outlet");
        	// The outlet holds only its power unit's id. The unit is loaded so the XML can refer
        	// to it by name.
        	PowerUnit pwrUnitElmt = daos.getPowerUnitDao().findByPrimaryKey(conn, pwrUnitId);
            // A missing power unit aborts the export, passing the unit's class name and id as
            // message arguments. Outlets already added to the parent stay in it.
            if (pwrUnitElmt == null)
                throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] {
                    PowerUnit.class.getName(), String.valueOf(pwrUnitId) });
        	String pwrUnitElmtName = pwrUnitElmt.getName();
        	boolean isPowered = powerOutlet.isPowered();
        	String outletNumber = powerOutlet.getOutletNumber();
        	
        	powerOutlet_e.setAttribute("power-unit", pwrUnitElmtName);
        	// The powered attribute is always written, as either "true" or "false".
        	if (isPowered){
        		powerOutlet_e.setAttribute("powered", "true");
        	}
        	else {
        		powerOutlet_e.setAttribute("powered", "false");
        	}
        	
        	powerOutlet_e.setAttribute("outlet-number", outletNumber);
        	        	        	
			// Outlets are appended in the collection's iteration order, so the XML order follows
			// the DAO result.
			powerOutlets.addContent(powerOutlet_e);
		}	
		
		return powerOutlets;
	}

}
