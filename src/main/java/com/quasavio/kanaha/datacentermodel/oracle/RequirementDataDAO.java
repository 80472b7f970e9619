/*
 * Reads and writes rows of the requirement table over a JDBC connection the caller supplies,
 * turning each row into a RequirementData and back. Every statement is an anonymous
 * SqlStatementTemplate that gives its SQL text, binds its parameters and, for queries, maps each
 * result row through newRequirementData. Writes run through update(), and queries run through
 * select() or selectOne(). Inserts and updates share bindRd, so both statements list the columns
 * in the same order with requirement_id last. Each public finder calls a private variant with
 * forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.RequirementData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class RequirementDataDAO 
implements com.quasavio.kanaha.datacentermodel.dao.RequirementDataDAO
{
    /**
     * Column list shared by every SELECT here, aliased to rd. newRequirementData reads these
     * columns by position 1 to 7, so reordering or adding a column here means changing those
     * indexes too.
     */
    protected static final String FIELDS =
        " rd.requirement_id "
        + ",rd.module_id "
        + ",rd.name_id "
        + ",rd.type_id "
        + ",rd.enforcement "
        + ",rd.satisfiedBy "
        + ",rd.hosting";

    /**
     * Builds one RequirementData from the row the cursor is already on and does not move the
     * cursor. Per JDBC getInt, an integer column that is SQL NULL comes back as 0.
     */
    protected RequirementData newRequirementData(
            final Connection conn,
            final ResultSet rset) throws SQLException
    {
        RequirementData newObject = new RequirementData();

        newObject.setRequirementId(rset.getInt(1));
        newObject.setSoftwareModuleId(rset.getInt(2));
        newObject.setNameId(rset.getInt(3));
        newObject.setRequirementTypeId(rset.getInt(4));
        newObject.setEnforcement(rset.getString(5));
        newObject.setSatisfiedBy(rset.getString(6));
        // The hosting flag is read through SqlStatementTemplate.getBoolean, the counterpart of the
        // setBoolean helper that bindRd uses to write it.
        newObject.setHosting(SqlStatementTemplate.getBoolean(rset, 7));
                
        return newObject;
    }

    /**
     * Binds the seven placeholders of both the INSERT and the UPDATE below, whose column lists
     * both end in requirement_id. The key goes last, at index 7, so one binding fills both the
     * last VALUES slot of the insert and the WHERE clause of the update. requirementId is passed
     * separately because insert may use a generated id instead of the one held in value.
     */
    protected void bindRd(
            final PreparedStatement stmt,
            final int requirementId,
            final RequirementData value) throws SQLException
    {
                        stmt.setInt(1, value.getSoftwareModuleId());
                        stmt.setInt(2, value.getNameId());
                        stmt.setInt(3, value.getRequirementTypeId());
                        stmt.setString(4, value.getEnforcement());
                        stmt.setString(5, value.getSatisfiedBy());
                        SqlStatementTemplate.setBoolean(
                                stmt, 
                                6, 
                                value.isHosting());
                        stmt.setInt(7, requirementId);    }

    /**
     * Inserts value as a new row and returns the key it used. An id of zero or more is kept as
     * given, while a negative one, for example -1, is replaced by the next number from the
     * sq_requirement_id sequence through DatabaseHelper. The key is not written back into value,
     * so callers that need it must use the return value.
     */
    public int insert(final Connection conn, final RequirementData value)
        throws SQLException
    {
        int requirementId = value.getRequirementId() >= 0 ? value.getRequirementId() :
            DatabaseHelper.getNextId(conn, "sq_requirement_id");

        // requirementId is captured by the anonymous class below, so it must stay unchanged after
        // the assignment above.
        new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " INSERT INTO requirement ("
                    + "    module_id,"
                    + "    name_id,"
                    + "    type_id,"
                    + "    enforcement,"
                    + "    satisfiedBy,"
                    + "    hosting,"
                    + "    requirement_id"
                    + " ) VALUES ( ?, ?, ?, ?, ?, ?, ? )"
                    
                    ;
            }

            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                bindRd(stmt, requirementId, value);
            }
        } .update();

        return requirementId;
    }

    /**
     * Rewrites every non-key column of the row whose requirement_id equals
     * value.getRequirementId(); the key itself is never changed. No new id is drawn here, so value
     * must already carry the key of an existing row for anything to change.
     */
    public void update(final Connection conn, final RequirementData value)
        throws SQLException
    {
        new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " UPDATE requirement SET"
                    + "    module_id = ?,"
                    + "    name_id = ?,"
                    + "    type_id = ?,"
                    + "    enforcement = ?,"
                    + "    satisfiedBy = ?,"
                    + "    hosting = ?"
                    + " WHERE "
                    + "    requirement_id = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                // The object's own id fills placeholder 7, the WHERE key, because bindRd always
                // binds its key argument last.
                bindRd(stmt, value.getRequirementId(), value);                ;
            }
        } .update();
    }

    /**
     * Deletes the row with the given requirement_id, binding the key directly because the
     * statement has a single placeholder.
     */
    public void delete(final Connection conn, final int requirementId)
        throws SQLException
    {
        new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " DELETE FROM requirement WHERE"
                    + "    requirement_id = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, requirementId);;
            }
        } .update();
    }

    /**
     * Fetches a single requirement by key, passing forUpdate on to selectOne. The cast is needed
     * because getValueObject returns Object.
     */
    private RequirementData findByPrimaryKey(
            final Connection conn,
            final boolean forUpdate,
            final int requirementId)
        throws SQLException
    {
        return (RequirementData) new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement rd"
                    + " WHERE "
                    + "    rd.requirement_id = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, requirementId);
            }
            
            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementData(conn, rset);
            }
        } .selectOne(forUpdate);
    }

    public RequirementData findByPrimaryKey(
            final Connection conn,
            final int requirementId)
        throws SQLException
    {
        return findByPrimaryKey(conn, false, requirementId);
    }

    /**
     * Lists the requirements of one software module in ascending requirement_id order, so repeated
     * calls return rows in the same order. The raw Collection holds RequirementData objects built
     * by newRequirementData.
     */
    private Collection findBySoftwareModuleId(
            final Connection conn,
            final boolean forUpdate,
            final int softwareModuleId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement rd"
                    + " WHERE "
                    + "    rd.module_id = ?"
                    + " ORDER BY rd.requirement_id"
                    
                    ;
            }
        
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, softwareModuleId);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementData(conn, rset);
            }
        } .select(forUpdate);
    }

    public Collection findBySoftwareModuleId(
            final Connection conn,
            final int softwareModuleId)
        throws SQLException
    {
        return findBySoftwareModuleId(conn, false, softwareModuleId);
    }

    /**
     * Same as the module query but filters on name_id, so it lists every requirement that uses one
     * name across all modules, again sorted by requirement_id.
     */
    private Collection findByNameId(
            final Connection conn,
            final boolean forUpdate,
            final int nameId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement rd"
                    + " WHERE "
                    + "    rd.name_id = ?"
                    + " ORDER BY rd.requirement_id"
                    
                    ;
            }
        
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, nameId);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementData(conn, rset);
            }
        } .select(forUpdate);
    }

    public Collection findByNameId(
            final Connection conn,
            final int nameId)
        throws SQLException
    {
        return findByNameId(conn, false, nameId);
    }
    
    /**
     * Looks up the requirement for one module and one name together. Both values are bound in the
     * order their placeholders appear in the WHERE clause, module first. It goes through
     * selectOne, so it returns one object rather than a collection.
     */
    private RequirementData findBySoftwareIdAndRequirementNameId(
            final Connection conn,
            final boolean forUpdate,
            final int softwareModuleId,
            final int nameId)
        throws SQLException
    {
        return (RequirementData) new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement rd"
                    + " WHERE "
                    + "    rd.module_id = ? "
                    + "    AND rd.name_id = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, softwareModuleId);
                stmt.setInt(2, nameId);
            }
            
            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementData(conn, rset);
            }
        } .selectOne(forUpdate);
    }

    public RequirementData findBySoftwareIdAndRequirementNameId(
            final Connection conn,
            final int softwareModuleId,
            final int nameId)
        throws SQLException
    {
        return findBySoftwareIdAndRequirementNameId(conn, false, softwareModuleId, nameId);
    }

    /**
     * Returns every requirement row sorted by requirement_id.
     */
    private Collection findAll(final Connection conn, final boolean forUpdate)
        throws SQLException
    {
        return new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement rd"
                    + " ORDER BY rd.requirement_id"
                    
                    ;
            }
        
            // The query has no placeholders, so nothing is bound.
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementData(conn, rset);
            }
        } .select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException
    {
        return findAll(conn, false);
    }    
}
