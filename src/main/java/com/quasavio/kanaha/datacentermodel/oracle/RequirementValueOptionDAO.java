/*
 * Reads and writes the requirement_value table, where each row holds one string option tied to a
 * requirement_id, and maps rows to RequirementValueOption objects. Every operation is an anonymous
 * SqlStatementTemplate that returns its SQL, binds its parameters and, for queries, turns each row
 * into an object through newRequirementValueOption. insert and update share bindRv, so both
 * statements put requirement_value_id last. Lookups can go by row key, by owning requirement, by
 * option text, or by requirement and text together. Each public finder calls a private variant
 * with forUpdate false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.RequirementValueOption;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class RequirementValueOptionDAO 
implements com.quasavio.kanaha.datacentermodel.dao.RequirementValueOptionDAO
{
    /**
     * Selected columns, in the order newRequirementValueOption reads them: 1 is the row key, 2 the
     * owning requirement and 3 the option text.
     */
    protected static final String FIELDS =
        " rv.requirement_value_id "
        + ",rv.requirement_id "
        + ",rv.value";

    /**
     * Fills a RequirementValueOption from the current row. The value column goes into optionValue,
     * so the object and the table use different names for the same text.
     */
    protected RequirementValueOption newRequirementValueOption(
            final Connection conn,
            final ResultSet rset) throws SQLException
    {
        RequirementValueOption newObject = new RequirementValueOption();

        newObject.setRequirementValueId(rset.getInt(1));
        newObject.setRequirementId(rset.getInt(2));
        newObject.setOptionValue(rset.getString(3));
                
        return newObject;
    }

    /**
     * Binds requirement_id, then the option text, then the row key as placeholder 3. Placeholder 3
     * is the last VALUES slot of the insert and the WHERE key of the update.
     */
    protected void bindRv(
            final PreparedStatement stmt,
            final int requirementValueId,
            final RequirementValueOption value) throws SQLException
    {
        stmt.setInt(1, value.getRequirementId());
                        stmt.setString(2, value.getOptionValue());
                        stmt.setInt(3, requirementValueId);    }

    /**
     * Inserts one option and returns its key. A getRequirementValueId() of zero or more is used as
     * given; a negative one, say -1, makes DatabaseHelper.getNextId draw the next number from
     * sq_requirement_id. The chosen key is only returned, not set on value.
     */
    public int insert(final Connection conn, final RequirementValueOption value)
        throws SQLException
    {
        int requirementValueId = value.getRequirementValueId() >= 0 ? value.getRequirementValueId() :
            DatabaseHelper.getNextId(conn, "sq_requirement_id");

        // requirementValueId is captured by the anonymous class, so it must not be reassigned
        // after it is chosen.
        new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " INSERT INTO requirement_value ("
                    + "    requirement_id,"
                    + "    value,"
                    + "    requirement_value_id"
                    + " ) VALUES ( ?, ?, ? )"
                    
                    ;
            }

            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                // Passes the chosen key, not the id held in value, so a number drawn from the
                // sequence is what reaches the database.
                bindRv(stmt, requirementValueId, value);
            }
        } .update();

        return requirementValueId;
    }

    /**
     * Updates the owning requirement and the option text of the row whose key is
     * value.getRequirementValueId(). Because requirement_id is set here too, an update can move an
     * option to another requirement.
     */
    public void update(final Connection conn, final RequirementValueOption value)
        throws SQLException
    {
        new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " UPDATE requirement_value SET"
                    + "    requirement_id = ?,"
                    + "    value = ?"
                    + " WHERE "
                    + "    requirement_value_id = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                // Here the object's own id is the key, bound as placeholder 3.
                bindRv(stmt, value.getRequirementValueId(), value);                ;
            }
        } .update();
    }

    /**
     * Deletes one option by its row key.
     */
    public void delete(final Connection conn, final int requirementValueId)
        throws SQLException
    {
        new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " DELETE FROM requirement_value WHERE"
                    + "    requirement_value_id = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, requirementValueId);;
            }
        } .update();
    }

    /**
     * Single-row lookup by key. selectOne receives forUpdate, and the Object it returns is cast
     * back.
     */
    private RequirementValueOption findByPrimaryKey(
            final Connection conn,
            final boolean forUpdate,
            final int requirementValueId)
        throws SQLException
    {
        return (RequirementValueOption) new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement_value rv"
                    + " WHERE "
                    + "    rv.requirement_value_id = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, requirementValueId);
            }
            
            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementValueOption(conn, rset);
            }
        } .selectOne(forUpdate);
    }

    public RequirementValueOption findByPrimaryKey(
            final Connection conn,
            final int requirementValueId)
        throws SQLException
    {
        return findByPrimaryKey(conn, false, requirementValueId);
    }

    /**
     * Lists all options of one requirement in ascending requirement_value_id order, so callers see
     * them in the same order each time.
     */
    private Collection findByRequirementId(
            final Connection conn,
            final boolean forUpdate,
            final int requirementId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement_value rv"
                    + " WHERE "
                    + "    rv.requirement_id = ?"
                    + " ORDER BY rv.requirement_value_id"
                    
                    ;
            }
        
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, requirementId);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementValueOption(conn, rset);
            }
        } .select(forUpdate);
    }

    public Collection findByRequirementId(
            final Connection conn,
            final int requirementId)
        throws SQLException
    {
        return findByRequirementId(conn, false, requirementId);
    }

    /**
     * Finds every option whose text equals optionValue. The query does not filter by requirement,
     * so matches under several requirements may come back together in the collection.
     */
    private Collection findByRequirementValue(
            final Connection conn,
            final boolean forUpdate,
            final String optionValue)
        throws SQLException
    {
        return new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement_value rv"
                    + " WHERE "
                    + "    rv.value = ?"
                    + " ORDER BY rv.requirement_value_id"
                    
                    ;
            }
        
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setString(1, optionValue);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementValueOption(conn, rset);
            }
        } .select(forUpdate);
    }

    public Collection findByRequirementValue(
            final Connection conn,
            final String optionValue)
        throws SQLException
    {
        return findByRequirementValue(conn, false, optionValue);
    }

    /**
     * Narrows the text match to one requirement. The placeholders are requirement_id first and
     * value second, in the order bound below. This goes through selectOne, so it yields one object
     * rather than a list.
     */
    private RequirementValueOption findByRequirementIDAndValue(
            final Connection conn,
            final boolean forUpdate,
            final int requirementId,
            final String optionValue)
        throws SQLException
    {
        return (RequirementValueOption) new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement_value rv"
                    + " WHERE "
                    + "    rv.requirement_id = ? "
                    + "    AND rv.value = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, requirementId);
                stmt.setString(2, optionValue);
            }
            
            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementValueOption(conn, rset);
            }
        } .selectOne(forUpdate);
    }

    public RequirementValueOption findByRequirementIDAndValue(
            final Connection conn,
            final int requirementId,
            final String optionValue)
        throws SQLException
    {
        return findByRequirementIDAndValue(conn, false, requirementId, optionValue);
    }

    /**
     * Lists every option in requirement_value_id order.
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
                    + "    requirement_value rv"
                    + " ORDER BY rv.requirement_value_id"
                    
                    ;
            }
        
            // Nothing to bind, because the query has no placeholders.
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementValueOption(conn, rset);
            }
        } .select(forUpdate);
    }

    /**
     * Public entry point that always reads without the forUpdate flag.
     */
    public Collection findAll(final Connection conn) throws SQLException
    {
        return findAll(conn, false);
    }    
}
