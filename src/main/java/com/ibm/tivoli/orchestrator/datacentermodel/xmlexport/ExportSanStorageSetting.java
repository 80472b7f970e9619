package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Writes the "san-storage-setting" child of a physical volume setting from its system storage
 * capability settings.
 */
public class ExportSanStorageSetting extends ExportSanBase {

	ExportSanStorageSetting(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * A null element returns null. A null id returns the element unchanged, since the setting is
	 * optional.
	 */
	public Element export(Element element, Integer sanStorageSettingId) throws SQLException, DcmExportException {
		if (element == null)
			return null;
		if (sanStorageSettingId == null)
			return element;

		Element sssElement = new Element("san-storage-setting");
		sssElement = exportSystemStorageCapSettingAttributes(sssElement, sanStorageSettingId);
		element.addContent(sssElement);
		return element;
	}
}
