package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.DataPathSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes one "data-path-setting" element for each data path setting of a storage multipath
 * setting.
 */
public class ExportDataPathSetting extends ExportBase
{
	ExportDataPathSetting(DAOFactory daos, Connection conn)
	{
		super(daos, conn);
	}

	public Element export(Element element, int multipathSettingsId)
		throws SQLException, DcmExportException
	{
		if (element == null) return null;

		Collection settings =
			daos.getDataPathSettingsDAO().findByMultiPathSettingsId(conn, new Integer(multipathSettingsId));
		if (settings == null) return element;

		for (Iterator iterSettings = settings.iterator(); iterSettings.hasNext();) {
			DataPathSettings setting = (DataPathSettings) iterSettings.next();
			Element dpsElement = new Element("data-path-setting");

			String hbaName = setting.getHbaName();
			String faName = setting.getFaName();
			String zoneName = setting.getZoneName();
			Integer hostLun = setting.getHostLunNumber();
			Integer faLun = setting.getFaLun();

			// Blank names and null LUNs are left out.
			if (hbaName != null && hbaName.trim().length() > 0)
				dpsElement.setAttribute("hba-port-name", hbaName);
			if (faName != null && faName.trim().length() > 0)
				dpsElement.setAttribute("fa-port-name", faName);
			if (zoneName != null && zoneName.trim().length() > 0)
				dpsElement.setAttribute("zone-name", zoneName);
			if (hostLun != null)
				dpsElement.setAttribute("host-lun", String.valueOf(hostLun));
			if (faLun != null)
				dpsElement.setAttribute("fa-lun", String.valueOf(faLun));

			element.addContent(dpsElement);
		}
		return element;
	}
}
