package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.oracle.LocaleTypeDAO;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A locale the data centre supports, keyed by its name (such as en_US).
 */
public class LocaleType implements Serializable {

	private String name;
	private String description;

	public LocaleType() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The locale type of the data centre as a whole: the one named by the locale of the system
	 * object (DcmObjectId.KANAHA). Null when that object has no locale or no locale type has its
	 * name.
	 */
	public static LocaleType findDefault(Connection conn) throws SQLException {
		DcmObject system = DcmObject.findDcmObjectById(conn, false, DcmObjectId.KANAHA.getId());
		if (system == null || system.getLocale() == null) {
			return null;
		}
		return new LocaleTypeDAO().findByName(conn, system.getLocale());
	}

	/**
	 * "en_US.UTF-8" gives "en_US"; a name with no dot is returned whole.
	 */
	public String getLanguageTerritory() {
		if (name == null) {
			return null;
		}
		int index = name.indexOf('.');
		return index == -1 ? name : name.substring(0, index);
	}
}
