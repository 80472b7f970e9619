/*
 * Reads and writes the requirement_name table, which pairs a numeric name_id with a string value,
 * over a JDBC connection the caller supplies. Each operation is an anonymous SqlStatementTemplate
 * that gives its SQL, its parameter binding and, for queries, a row mapper that calls
 * newRequirementNameData. insert and update share bindRn, which binds the value first and the key
 * second to suit both statements. Public finders call private variants with forUpdate false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.RequirementNameData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class RequirementNameDataDAO 
implements com.quasavio.kanaha.datacentermodel.dao.RequirementNameDataDAO
{
    /**
     * Read back by position in newRequirementNameData: column 1 is name_id and column 2 is value.
     */
    protected static final String FIELDS =
        " rn.name_id "
        + ",rn.value";

    /**
     * Maps only the current row; the caller moves the cursor.
     */
    protected RequirementNameData newRequirementNameData(
            final Connection conn,
            final ResultSet rset) throws SQLException
    {
        RequirementNameData newObject = new RequirementNameData();

        newObject.setNameId(rset.getInt(1));
        newObject.setValue(rset.getString(2));
                
        return newObject;
    }

    /**
     * Placeholder 1 is the text and placeholder 2 is the key. This order matches both the INSERT
     * column list (value, name_id) and the UPDATE (SET value = ? WHERE name_id = ?).
     */
    protected void bindRn(
            final PreparedStatement stmt,
            final int nameId,
            final RequirementNameData value) throws SQLException
    {
        stmt.setString(1, value.getValue());
      stmt.setInt(2, nameId);    }

    /**
     * Inserts a name and returns its key. A non-negative getNameId() is kept, while a negative one
     * is replaced by DatabaseHelper.getNextId on the sq_requirement_id sequence. value itself is
     * not changed, so the id is available only from the return value.
     */
    public int insert(final Connection conn, final RequirementNameData value)
        throws SQLException
    {
        int nameId = value.getNameId() >= 0 ? value.getNameId() :
            DatabaseHelper.getNextId(conn, "sq_requirement_id");

        new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " INSERT INTO requirement_name ("
                    + "    value,"
                    + "    name_id"
                    + " ) VALUES ( ?, ? )"
                    
                    ;
            }

            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                bindRn(stmt, nameId, value);
            }
        } .update();

        return nameId;
    }

    /**
     * Changes only the value text of the row keyed by value.getNameId(). bindRn takes the key from
     * the object and binds it second.
     */
    public void update(final Connection conn, final RequirementNameData value)
        throws SQLException
    {
        new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " UPDATE requirement_name SET"
                    + "    value = ?"
                    + " WHERE "
                    + "    name_id = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                bindRn(stmt, value.getNameId(), value);                ;
            }
        } .update();
    }

    /**
     * Removes the name row with the given key.
     */
    public void delete(final Connection conn, final int nameId)
        throws SQLException
    {
        new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " DELETE FROM requirement_name WHERE"
                    + "    name_id = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, nameId);;
            }
        } .update();
    }

    /**
     * Key lookup that passes forUpdate on to selectOne; the public overload below always passes
     * false.
     */
    private RequirementNameData findByPrimaryKey(
            final Connection conn,
            final boolean forUpdate,
            final int nameId)
        throws SQLException
    {
        return (RequirementNameData) new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement_name rn"
                    + " WHERE "
                    + "    rn.name_id = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, nameId);
            }
            
            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementNameData(conn, rset);
            }
        } .selectOne(forUpdate);
    }

    public RequirementNameData findByPrimaryKey(
            final Connection conn,
            final int nameId)
        throws SQLException
    {
        return findByPrimaryKey(conn, false, nameId);
    }

    /**
     * Finds a name by its exact text, the reverse of the key lookup. The string is bound as a
     * parameter rather than joined into the SQL, so quotes in it need no escaping. It uses
     * selectOne and returns a single object.
     */
    private RequirementNameData findByRequirementName(
            final Connection conn,
            final boolean forUpdate,
            final String value)
        throws SQLException
    {
        return (RequirementNameData) new SqlStatementTemplate(conn)
        {
            protected String getSql()
            {
                return
                    " SELECT " + FIELDS
                    + " FROM "
                    + "    requirement_name rn"
                    + " WHERE "
                    + "    rn.value = ?"
                    
                    ;
            }
            
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
                stmt.setString(1, value);
            }
            
            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementNameData(conn, rset);
            }
        } .selectOne(forUpdate);
    }

    public RequirementNameData findByRequirementName(
            final Connection conn,
            final String value)
        throws SQLException
    {
        return findByRequirementName(conn, false, value);
    }

    /**
     * Lists every name, ordered by name_id.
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
                    + "    requirement_name rn"
                    + " ORDER BY rn.name_id"
                    
                    ;
            }
        
            // Left empty because the query has no placeholders.
            protected void bindParams(final PreparedStatement stmt)
                throws SQLException
            {
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return newRequirementNameData(conn, rset);
            }
        } .select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException
    {
        return findAll(conn, false);
    }    
}
