/*
 * Stores and reads physical volume settings rows in the single table physical_volume_settings.
 * Writes bind their values through bindPvs, and reads build objects through
 * newPhysicalVolumeSettings. Each statement is an anonymous SqlStatementTemplate subclass whose
 * getSql, bindParams and getValueObject feed update, select or selectOne. Most reference columns
 * and the primary flag go through SqlStatementTemplate helpers that take object values, while the
 * id and disk name use plain JDBC calls. Finders come in private forUpdate overloads with public
 * wrappers that pass false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.PhysicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class PhysicalVolumeSettingsDAO implements com.quasavio.kanaha.datacentermodel.dao.PhysicalVolumeSettingsDAO {
	/**
	 * Matches, column for column and in order, the SELECT lists used by every finder, which
	 * newPhysicalVolumeSettings reads by position.
	 */
	protected static final String FIELDS =
  " pvs.id "
  + ",pvs.diskname "
  + ",pvs.san_storage_settings_id "
  + ",pvs.volume_container_settings_id "
  + ",pvs.server_id "
  + ",pvs.primary "
  + ",pvs.policy_settings_id "
  + ",pvs.dasd_template_id";
	/**
	 * Maps columns 1 to 8 by position, so this order must stay in step with the SELECT lists.
	 */
	protected PhysicalVolumeSettings newPhysicalVolumeSettings(Connection conn, ResultSet rset) throws SQLException {
    PhysicalVolumeSettings newObject = new PhysicalVolumeSettings();
		newObject.setId ( rset.getInt ( 1 ) );
		newObject.setDiskname ( rset.getString ( 2 ) );
		// The settings, server, policy and template references and the primary flag are read
		// through SqlStatementTemplate.getInteger and getBoolean instead of rset.getInt, matching
		// the object-typed values that bindPvs writes back with setInteger and setBoolean.
		newObject.setSanStorageSettings ( SqlStatementTemplate.getInteger(rset, 3 ) );
		newObject.setVolumeContainerSettings ( SqlStatementTemplate.getInteger(rset, 4 ) );
		newObject.setServerId ( SqlStatementTemplate.getInteger(rset, 5 ) );
		newObject.setPrimary ( SqlStatementTemplate.getBoolean(rset, 6 ) );
		newObject.setPolicySettingsId ( SqlStatementTemplate.getInteger(rset, 7 ) );
		newObject.setDasdTemplateId ( SqlStatementTemplate.getInteger(rset, 8 ) );
		return newObject;
	}

	/**
	 * Binds eight parameters with id last as parameter 8. That fits the INSERT column list, which
	 * ends with id, and the UPDATE, whose seven SET columns come before WHERE id = ?, so insert
	 * and update share this one helper.
	 */
	protected void bindPvs(PreparedStatement stmt, int id, PhysicalVolumeSettings value) throws SQLException {
		stmt.setString(1, value.getDiskname());
		SqlStatementTemplate.setInteger(stmt, 2, value.getSanStorageSettings());
		SqlStatementTemplate.setInteger(stmt, 3, value.getVolumeContainerSettings());
		SqlStatementTemplate.setInteger(stmt, 4, value.getServerId());
		SqlStatementTemplate.setBoolean(stmt, 5, value.isPrimary());
		SqlStatementTemplate.setInteger(stmt, 6, value.getPolicySettingsId());
		SqlStatementTemplate.setInteger(stmt, 7, value.getDasdTemplateId());
		stmt.setInt(8, id);
	}
	public int insert(Connection conn, PhysicalVolumeSettings value) throws SQLException {
		// A value with id 0 or more keeps it, for example 12 stays 12; a negative id takes the
		// next number from sq_storage_settings. The chosen id is then bound and returned.
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_settings");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				// The column order here must match bindPvs, which binds diskname first and id
				// eighth.
				return " INSERT INTO physical_volume_settings (    diskname,    san_storage_settings_id,    volume_container_settings_id,    server_id,    primary,    policy_settings_id,    dasd_template_id,    id ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindPvs(stmt, id, value);
			}
		}.update();
		return id;
	}
	/**
	 * Rewrites every column except id for the row whose id is value.getId(); the id is never
	 * changed.
	 */
	public void update(Connection conn, PhysicalVolumeSettings value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE physical_volume_settings SET    diskname = ?,    san_storage_settings_id = ?,    volume_container_settings_id = ?,    server_id = ?,    primary = ?,    policy_settings_id = ?,    dasd_template_id = ? WHERE     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindPvs(stmt, value.getId(), value);
			}
		}.update();
	}
	/**
	 * Removes the single row with the given id; no other table is touched here.
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM physical_volume_settings WHERE    id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}
  /**
   * Looks up one row by id through selectOne, passing forUpdate on to the template.
   */
  private PhysicalVolumeSettings findByPrimaryKey ( Connection conn, boolean forUpdate, final int id ) throws SQLException {
		return ( PhysicalVolumeSettings ) new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pvs.id ,pvs.diskname ,pvs.san_storage_settings_id ,pvs.volume_container_settings_id ,pvs.server_id ,pvs.primary ,pvs.policy_settings_id ,pvs.dasd_template_id FROM    physical_volume_settings pvs WHERE    pvs.id = ?";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
        stmt.setInt ( 1, id );
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPhysicalVolumeSettings ( conn, rset );
			}
		}.selectOne ( forUpdate );
	}
  public PhysicalVolumeSettings findByPrimaryKey ( Connection conn, int id ) throws SQLException {
    return findByPrimaryKey ( conn, false, id );
  }
  /**
   * Reads one object through selectOne, so callers treat a SAN storage settings id as matching at
   * most one volume; the Integer is bound with setInteger, as in bindPvs.
   */
  private PhysicalVolumeSettings findBySanStorageSettings ( Connection conn, boolean forUpdate, final Integer sanStorageSettings ) throws SQLException {
		return ( PhysicalVolumeSettings ) new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pvs.id ,pvs.diskname ,pvs.san_storage_settings_id ,pvs.volume_container_settings_id ,pvs.server_id ,pvs.primary ,pvs.policy_settings_id ,pvs.dasd_template_id FROM    physical_volume_settings pvs WHERE    pvs.san_storage_settings_id = ?";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
        SqlStatementTemplate.setInteger(stmt, 1, sanStorageSettings );
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPhysicalVolumeSettings ( conn, rset );
			}
		}.selectOne ( forUpdate );
	}
  public PhysicalVolumeSettings findBySanStorageSettings ( Connection conn, Integer sanStorageSettings ) throws SQLException {
    return findBySanStorageSettings ( conn, false, sanStorageSettings );
  }
  /**
   * Returns every row with the given disk name, as a Collection with no ORDER BY.
   */
  private Collection findByDiskName ( Connection conn, boolean forUpdate, final String diskname ) throws SQLException {
		return new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pvs.id ,pvs.diskname ,pvs.san_storage_settings_id ,pvs.volume_container_settings_id ,pvs.server_id ,pvs.primary ,pvs.policy_settings_id ,pvs.dasd_template_id FROM    physical_volume_settings pvs WHERE    pvs.diskname = ?";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
        stmt.setString ( 1, diskname );
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPhysicalVolumeSettings ( conn, rset );
			}
		}.select ( forUpdate );
	}
  public Collection findByDiskName ( Connection conn, String diskname ) throws SQLException {
    return findByDiskName ( conn, false, diskname );
  }
  /**
   * Binds the flag with SqlStatementTemplate.setBoolean, the same helper bindPvs uses to store it,
   * so the comparison uses the stored form of the primary column.
   */
  private Collection findByPrimaryPartition ( Connection conn, boolean forUpdate, final boolean primary ) throws SQLException {
		return new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pvs.id ,pvs.diskname ,pvs.san_storage_settings_id ,pvs.volume_container_settings_id ,pvs.server_id ,pvs.primary ,pvs.policy_settings_id ,pvs.dasd_template_id FROM    physical_volume_settings pvs WHERE    pvs.primary = ?";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
        SqlStatementTemplate.setBoolean(stmt, 1, primary );
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPhysicalVolumeSettings ( conn, rset );
			}
		}.select ( forUpdate );
	}
  public Collection findByPrimaryPartition ( Connection conn, boolean primary ) throws SQLException {
    return findByPrimaryPartition ( conn, false, primary );
  }
  /**
   * Sorted by diskname, so the volumes of one container come back in disk name order.
   */
  private Collection findByVolumeContainerSettings ( Connection conn, boolean forUpdate, final Integer volumeContainerSettings ) throws SQLException {
		return new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pvs.id ,pvs.diskname ,pvs.san_storage_settings_id ,pvs.volume_container_settings_id ,pvs.server_id ,pvs.primary ,pvs.policy_settings_id ,pvs.dasd_template_id FROM    physical_volume_settings pvs WHERE    pvs.volume_container_settings_id = ? ORDER BY pvs.diskname";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
        SqlStatementTemplate.setInteger(stmt, 1, volumeContainerSettings );
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPhysicalVolumeSettings ( conn, rset );
			}
		}.select ( forUpdate );
	}
  public Collection findByVolumeContainerSettings ( Connection conn, Integer volumeContainerSettings ) throws SQLException {
    return findByVolumeContainerSettings ( conn, false, volumeContainerSettings );
  }
  /**
   * A disk name is looked up within one volume container, and selectOne returns a single object
   * for that pair.
   */
  private PhysicalVolumeSettings findByVolumeContainerSettingsAndDiskName ( Connection conn, boolean forUpdate, final Integer volumeContainerSettings, final String diskname ) throws SQLException {
		return ( PhysicalVolumeSettings ) new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pvs.id ,pvs.diskname ,pvs.san_storage_settings_id ,pvs.volume_container_settings_id ,pvs.server_id ,pvs.primary ,pvs.policy_settings_id ,pvs.dasd_template_id FROM    physical_volume_settings pvs WHERE    pvs.volume_container_settings_id = ?    AND pvs.diskname = ?";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
        SqlStatementTemplate.setInteger(stmt, 1, volumeContainerSettings );
        stmt.setString ( 2, diskname );
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPhysicalVolumeSettings ( conn, rset );
			}
		}.selectOne ( forUpdate );
	}
  public PhysicalVolumeSettings findByVolumeContainerSettingsAndDiskName ( Connection conn, Integer volumeContainerSettings, String diskname ) throws SQLException {
    return findByVolumeContainerSettingsAndDiskName ( conn, false, volumeContainerSettings, diskname );
  }
  /**
   * Returns every row, sorted by diskname, with no parameters to bind.
   */
  private Collection findAll ( Connection conn, boolean forUpdate ) throws SQLException {
		return new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pvs.id ,pvs.diskname ,pvs.san_storage_settings_id ,pvs.volume_container_settings_id ,pvs.server_id ,pvs.primary ,pvs.policy_settings_id ,pvs.dasd_template_id FROM    physical_volume_settings pvs ORDER BY pvs.diskname";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPhysicalVolumeSettings ( conn, rset );
			}
		}.select ( forUpdate );
	}
  /**
   * Public entry point; it passes forUpdate as false.
   */
  public Collection findAll ( Connection conn ) throws SQLException {
    return findAll ( conn, false );
  }
}
