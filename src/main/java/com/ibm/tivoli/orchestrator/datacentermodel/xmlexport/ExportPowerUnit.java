package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 *
 * The ExportPowerUnit class contains methods for data center model power unit
 * export.
 *
 */
public class ExportPowerUnit extends ExportBase {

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
	ExportPowerUnit(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Exports all power units of the data center model.
	 * @param powerUnits parent XML element for the power units.
	 * @return parent element extended with the power units, or null if it is null.
	 * @exception DcmExportException a datacenter model export processing error has occurred.
	 * @exception SQLException a database access error occurred.
	 */
	public Element export(Element powerUnits) throws SQLException, DcmExportException {
		if (powerUnits == null) return null;
		// Every power unit in the model is exported, not only those tied to one device.
		Collection powerUnitCollection = daos.getPowerUnitDao().findAll(conn);
		return exportPowerUnit(powerUnits, powerUnitCollection);
	}

	/**
	 * Exports the power units contained in the provided collection, together with
	 * their network interfaces, nics, ics, workflows, properties and access points.
	 * @param powerUnits parent XML element for the power units.
	 * @param powerUnitCollection collection of PowerUnit objects to export.
	 * @return parent element extended with the exported power units.
	 * @exception DcmExportException a datacenter model export processing error has occurred.
	 * @exception SQLException a database access error occurred.
	 */
	protected Element exportPowerUnit(Element powerUnits, Collection powerUnitCollection) throws SQLException, DcmExportException {
		// A null collection returns the parent unchanged.
		if (powerUnitCollection == null) return powerUnits;
		PowerUnit powerUnit = null;
		
		for (Iterator iterPwrUnits = powerUnitCollection.iterator(); iterPwrUnits.hasNext();) {
			powerUnit = (PowerUnit) iterPwrUnits.next();			
						 
        	Element puElement = new Element("power-unit");
        	
        	// The returned id keys every child export below as the owning object id.
        	int pwrUnitId = exportIdAttribute( puElement, powerUnit);
        	exportNameAttribute( puElement, powerUnit);
        	exportLocaleAttribute( puElement, powerUnit);
        	exportDeviceModelAttribute( puElement, pwrUnitId);
        	
        	// Child sections are appended in a fixed order: network interfaces without a NIC,
        	// NICs, ICs, used workflows, properties, then access points. Reordering these calls
        	// reorders the XML.
        	ExportNetworkInterface networkInterface = new ExportNetworkInterface(daos, conn);
        	// Each child export's return value is what gets attached below, so the reassignment
        	// has to stay.
        	puElement = networkInterface.exportWithNullNic(puElement, pwrUnitId);
        	   	
        	ExportNic exportNic = new ExportNic(daos, conn);
        	puElement = exportNic.export( puElement, pwrUnitId );
        	
        	ExportIc exportIc = new ExportIc(daos, conn);
        	puElement = exportIc.export( puElement, pwrUnitId );
        	        	
        	ExportUsedWorkflow exportWorkflow = new ExportUsedWorkflow(daos, conn);
        	puElement = exportWorkflow.export( puElement, pwrUnitId );
        		      	        	        
        	ExportProperty exportProperty = new ExportProperty(daos, conn);
        	puElement = exportProperty.export( puElement, pwrUnitId );
        	
        	ExportSap exportSsap = new ExportSap(daos, conn);
        	puElement = exportSsap.exportByManagedSystem( puElement, pwrUnitId );
        		        	
        	// A unit is attached only after all its children are built. If any child export
        	// throws, this unit is left out and earlier units remain.
        	powerUnits.addContent(puElement);        	
		}	
		
		return powerUnits;
	}
	
}
