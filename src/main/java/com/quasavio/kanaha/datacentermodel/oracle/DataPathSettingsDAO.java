/*
 * Reads and writes data_path_settings rows over a caller-supplied JDBC Connection, turning each
 * row into a DataPathSettings value and back. Every statement is an anonymous SqlStatementTemplate
 * subclass that supplies its SQL text, binds its parameters and, for reads, maps each row through
 * newDataPathSettings. Writes run through update(), single-row reads through selectOne and
 * multi-row reads through select. Reads join the HBA and FA template tables so the returned
 * objects carry hba_name and fa_name, which the write statements never bind. Each public finder
 * delegates to a private variant with forUpdate fixed to false, and the class keeps no state of
 * its own.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DataPathSettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Implements the dao interface that has the same simple name, so that interface is written out by
 * its full package path to keep it apart from this class.
 */
public class DataPathSettingsDAO implements
        com.quasavio.kanaha.datacentermodel.dao.DataPathSettingsDAO {

    /**
     * Select list shared by every read. newDataPathSettings reads it by position, so columns 1 to
     * 9 must stay in this order, and any column added or moved must be matched there. The leading
     * space lets it follow " SELECT" directly, and each query using it must define the dps, sht
     * and sft aliases.
     */
    protected static final String FIELDS = " dps.id "
            + ",sht.hba_name "
            + ",sft.fa_name "
            + ",dps.zone_name "
            + ",dps.host_lun "
            + ",dps.fa_lun "
            + ",dps.multipath_settings_id " + ",dps.hba_template_id " + ",dps.fa_template_id";

    /**
     * Copies the current row into a new DataPathSettings by column index, matching FIELDS. id is
     * read with getInt into an int, while the five numeric columns from position 5 onward go
     * through SqlStatementTemplate.getInteger into Integer setters.
     */
    protected DataPathSettings newDataPathSettings(final Connection conn,
            final ResultSet rset) throws SQLException {
        final DataPathSettings newObject = new DataPathSettings();
        newObject.setId(rset.getInt(1));
        newObject.setHbaName(rset.getString(2));
        newObject.setFaName(rset.getString(3));
        newObject.setZoneName(rset.getString(4));
        newObject.setHostLunNumber(SqlStatementTemplate.getInteger(rset, 5));
        newObject.setFaLun(SqlStatementTemplate.getInteger(rset, 6));
        newObject
                .setMultipathSettingsId(SqlStatementTemplate.getInteger(rset, 7));
        newObject.setHbaTemplateId(SqlStatementTemplate.getInteger(rset, 8));
        newObject.setFaTemplateId(SqlStatementTemplate.getInteger(rset, 9));

        return newObject;
    }

    /**
     * Binds the six writable columns to positions 1 to 6 and the id to position 7. The INSERT and
     * the UPDATE both list those columns in the same order and put id last, as the final column or
     * in the WHERE clause, which is why one binder serves both. Changing either SQL text means
     * changing this order too. hba_name and fa_name are not bound because they live in the
     * template tables.
     */
    protected void bindDps(final PreparedStatement stmt, final int id,
            final DataPathSettings value) throws SQLException {
        stmt.setString(1, value.getZoneName());
        SqlStatementTemplate.setInteger(stmt, 2, value.getHostLunNumber());
        SqlStatementTemplate.setInteger(stmt, 3, value.getFaLun());
        SqlStatementTemplate.setInteger(stmt, 4, value
                .getMultipathSettingsId());
        SqlStatementTemplate.setInteger(stmt, 5, value.getHbaTemplateId());
        SqlStatementTemplate.setInteger(stmt, 6, value.getFaTemplateId());
        stmt.setInt(7, id);
    }

    /**
     * Inserts one row and returns the id it was stored under. A caller-set id of zero or more is
     * used as given; for example, getId() of 12 stores and returns 12. A negative id such as -1
     * takes the next value from the sq_storage_settings sequence through DatabaseHelper.getNextId.
     * The value object is not given the new id, so callers must use the returned number.
     */
    public int insert(final Connection conn, final DataPathSettings value)
            throws SQLException {
        final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper
                .getNextId(conn, "sq_storage_settings");

        // id and value are final so the anonymous template can capture them in bindParams.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO data_path_settings ("
                        + "    zone_name" + ",    host_lun" + ",    fa_lun"
                        + ",    multipath_settings_id" + ",    hba_template_id"
                        + ",    fa_template_id" + ",    id" + " ) VALUES ( "
                        + "?, " + "?, " + "?, " + "?, " + "?, " + "?, "
                        + "? )";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                bindDps(stmt, id, value);
            }
        }.update();

        return id;
    }

    /**
     * Rewrites the six writable columns of the row whose id equals value.getId(). The id itself is
     * only used to pick the row and is not changed.
     */
    public void update(final Connection conn, final DataPathSettings value)
            throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE data_path_settings SET"
                        + "    zone_name = ?"
                        + ",    host_lun = ?"
                        + ",    fa_lun = ?"
                        + ",    multipath_settings_id = ?"
                        + ",    hba_template_id = ?"
                        + ",    fa_template_id = ?"
                        + " WHERE "
                        + "    id = ?";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                bindDps(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Removes the row whose id matches. The template tables are not touched.
     */
    public void delete(final Connection conn, final int id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM data_path_settings WHERE"
                        + "    id = ?";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Looks up one row by id through selectOne and passes forUpdate on to the template; the public
     * overload always passes false. The query inner-joins both template tables on equality, so a
     * row whose hba_template_id or fa_template_id has no matching template row is not found here,
     * even though it exists.
     */
    private DataPathSettings findByPrimaryKey(final Connection conn,
            final boolean forUpdate, final int id) throws SQLException {
        // The cast holds because getValueObject below only builds DataPathSettings objects.
        return (DataPathSettings) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                        + FIELDS
                        + " FROM"
                        + "    data_path_settings dps"
                        + "    ,storage_hba_template sht"
                        + "    ,storage_fa_template sft"
                        + " WHERE"
                        + "    dps.id = ?"
                        + "    AND dps.hba_template_id = sht.id"
                        + "    AND dps.fa_template_id = sft.id";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(final ResultSet rset)
                    throws SQLException {
                return newDataPathSettings(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DataPathSettings findByPrimaryKey(final Connection conn, final int id)
            throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Returns every row whose HBA template has this hba_name, as a raw Collection of
     * DataPathSettings built by newDataPathSettings. The filter is on sht, so rows match on the
     * joined template's name rather than on a column of data_path_settings.
     */
    private Collection findByHBAName(final Connection conn,
            final boolean forUpdate, final String hbaName) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                        + "    data_path_settings dps"
                        + "    ,storage_hba_template sht"
                        + "    ,storage_fa_template sft" + " WHERE"
                        + "    sht.hba_name = ?"
                        + "    AND dps.hba_template_id = sht.id"
                        + "    AND dps.fa_template_id = sft.id";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, hbaName);
            }

            protected Object getValueObject(final ResultSet rset)
                    throws SQLException {
                return newDataPathSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByHBAName(final Connection conn, final String hbaName)
            throws SQLException {
        return findByHBAName(conn, false, hbaName);
    }

    /**
     * Works like findByHBAName, but filters on the joined FA template's fa_name.
     */
    private Collection findByFAName(final Connection conn,
            final boolean forUpdate, final String faName) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                        + "    data_path_settings dps"
                        + "    ,storage_hba_template sht"
                        + "    ,storage_fa_template sft" + " WHERE"
                        + "    sft.fa_name = ?"
                        + "    AND dps.hba_template_id = sht.id"
                        + "    AND dps.fa_template_id = sft.id";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, faName);
            }

            protected Object getValueObject(final ResultSet rset)
                    throws SQLException {
                return newDataPathSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByFAName(final Connection conn, final String faName)
            throws SQLException {
        return findByFAName(conn, false, faName);
    }

    /**
     * Filters on data_path_settings.zone_name directly. The template joins still apply, so only
     * rows with both templates present are returned.
     */
    private Collection findByZoneName(final Connection conn,
            final boolean forUpdate, final String zoneName) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                        + "    data_path_settings dps"
                        + "    ,storage_hba_template sht"
                        + "    ,storage_fa_template sft" + " WHERE"
                        + "    dps.zone_name = ?"
                        + "    AND dps.hba_template_id = sht.id"
                        + "    AND dps.fa_template_id = sft.id";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, zoneName);
            }

            protected Object getValueObject(final ResultSet rset)
                    throws SQLException {
                return newDataPathSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByZoneName(final Connection conn, final String zoneName)
            throws SQLException {
        return findByZoneName(conn, false, zoneName);
    }

    /**
     * Matches host_lun against the given Integer, which is bound through setInteger in the same
     * way as the written values.
     */
    private Collection findByHostLunNumber(final Connection conn,
            final boolean forUpdate, final Integer hostLunNumber)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                        + "    data_path_settings dps"
                        + "    ,storage_hba_template sht"
                        + "    ,storage_fa_template sft" + " WHERE"
                        + "    dps.host_lun = ?"
                        + "    AND dps.hba_template_id = sht.id"
                        + "    AND dps.fa_template_id = sft.id";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, hostLunNumber);
            }

            protected Object getValueObject(final ResultSet rset)
                    throws SQLException {
                return newDataPathSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByHostLunNumber(final Connection conn,
            final Integer hostLunNumber) throws SQLException {
        return findByHostLunNumber(conn, false, hostLunNumber);
    }

    /**
     * Returns the rows pointing at the given multipath settings id. Like the other finders, it
     * shares FIELDS and the two join conditions.
     */
    private Collection findByMultiPathSettingsId(final Connection conn,
            final boolean forUpdate, final Integer multipathSettingsId)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                        + "    data_path_settings dps"
                        + "    ,storage_hba_template sht"
                        + "    ,storage_fa_template sft" + " WHERE"
                        + "    dps.multipath_settings_id = ?"
                        + "    AND dps.hba_template_id = sht.id"
                        + "    AND dps.fa_template_id = sft.id";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, multipathSettingsId);
            }

            protected Object getValueObject(final ResultSet rset)
                    throws SQLException {
                return newDataPathSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByMultiPathSettingsId(final Connection conn,
            final Integer multipathSettingsId) throws SQLException {
        return findByMultiPathSettingsId(conn, false, multipathSettingsId);
    }

    /**
     * Lists every data_path_settings row that has matching HBA and FA templates. There is no
     * filter of its own, so only the join conditions limit the result.
     */
    private Collection findAll(final Connection conn, final boolean forUpdate)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                        + "    data_path_settings dps"
                        + "    ,storage_hba_template sht"
                        + "    ,storage_fa_template sft" + " WHERE"
                        + "    dps.hba_template_id = sht.id"
                        + "    AND dps.fa_template_id = sft.id";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                // There are no parameters to bind.
            }

            protected Object getValueObject(final ResultSet rset)
                    throws SQLException {
                return newDataPathSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
