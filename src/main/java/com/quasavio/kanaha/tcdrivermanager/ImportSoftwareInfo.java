package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.xmlimport.DcmAccessException;
import com.quasavio.kanaha.datacentermodel.xmlimport.ImportSoftware;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * The software category and software imports of ImportSoftware, which are protected there, for
 * the software definitions a driver installs.
 */
class ImportSoftwareInfo extends ImportSoftware {

	ImportSoftwareInfo(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	void importSoftwareCategoryInfo(Element softwareCategory) throws SQLException, DcmAccessException {
		importSoftwareCategory(softwareCategory);
	}

	void importSoftwareInfo(Element software, String packagePath) throws SQLException, DcmAccessException {
		importSoftware(software, packagePath);
	}
}
