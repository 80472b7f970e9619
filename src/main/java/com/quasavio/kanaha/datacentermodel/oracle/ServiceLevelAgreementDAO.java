/*
 * Stores and looks up service level agreements in service_level_agreement, a single table keyed by
 * sla_id that links an agreement to an application id. Each operation is an anonymous
 * SqlStatementTemplate that supplies the SQL and bindings, and rows become objects through
 * newServiceLevelAgreement. The class offers insert, delete and lookups by key or application, but
 * no update.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ServiceLevelAgreement;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ServiceLevelAgreementDAO implements com.quasavio.kanaha.datacentermodel.dao.ServiceLevelAgreementDAO 
{

    /**
     * Column order fixes the indexes read by newServiceLevelAgreement: sla_id is 1 and
     * application_id is 2.
     */
    protected static final String FIELDS = " sla.sla_id "
                              + ",sla.application_id";


    /**
     * The object's id comes from sla_id. getInt returns 0 for SQL NULL, so a null application_id
     * reads back as 0.
     */
    protected ServiceLevelAgreement newServiceLevelAgreement(Connection conn, ResultSet rset) throws SQLException
    {
        ServiceLevelAgreement newObject = new ServiceLevelAgreement();
        newObject.setId( rset.getInt(1));
        newObject.setApplicationId( rset.getInt(2));
        return newObject;
    }



    /**
     * Binds application_id first and sla_id second, matching the INSERT column list.
     */
    protected void bindSla(PreparedStatement stmt, final int id, final ServiceLevelAgreement value) throws SQLException
    {
        stmt.setInt(1, value.getApplicationId());
        stmt.setInt(2, id);
    }

    /**
     * Keeps the value's id when it is zero or more; otherwise it draws one from sq_object_id, the
     * same sequence SanFrameDAO uses. For example, id -1 becomes the next sequence value, and the
     * method returns whichever id was written to sla_id.
     */
    public int insert( Connection conn, final ServiceLevelAgreement value) throws SQLException
    {
        final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");

        
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO service_level_agreement ("
                + "    application_id,"
                + "    sla_id"
                + " ) VALUES ( ?, ? )";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindSla( stmt, id, value);
            }
        }.update();
        return id;
    }


    /**
     * Deletes by sla_id, the column the object's id maps to.
     */
    public void delete(Connection conn, final int id) throws SQLException
    {
        
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM service_level_agreement WHERE"
                + "    sla_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
    }

    private ServiceLevelAgreement findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException
    {
        return (ServiceLevelAgreement)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    service_level_agreement sla"
                + " WHERE"
                + "    sla.sla_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException
            {
                return newServiceLevelAgreement( conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public ServiceLevelAgreement findByPrimaryKey(Connection conn, int id) throws SQLException
    {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Filters on application_id instead of the key and returns one agreement through selectOne, so
     * each application is treated as having a single agreement row.
     */
    private ServiceLevelAgreement findByApplicationId(final Connection conn, boolean forUpdate, final int applicationId) throws SQLException
    {
        return (ServiceLevelAgreement)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    service_level_agreement sla"
                + " WHERE"
                + "    sla.application_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, applicationId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException
            {
                return newServiceLevelAgreement( conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public ServiceLevelAgreement findByApplicationId(Connection conn, int applicationId) throws SQLException
    {
        return findByApplicationId(conn, false, applicationId);
    }
}
