/*
 * Maps rows of the app_deployment_template table to ApplicationDeploymentTemplateData objects and
 * back, over a JDBC Connection the caller supplies. Each operation builds an anonymous
 * SqlStatementTemplate that gives the SQL text and binds the parameters. For queries, the template
 * also turns each row into a value object through newApplicationDeploymentTemplateData. The INSERT
 * and UPDATE statements share bindAdt, so both place adt_id as their last parameter. Public
 * finders pass forUpdate as false to private overloads, and the caller owns the connection and any
 * transaction around these calls.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ApplicationDeploymentTemplateDataDAO
  implements com.quasavio.kanaha.datacentermodel.dao.ApplicationDeploymentTemplateDataDAO {

  //---------------------------------------------------------------
  // Members
  //---------------------------------------------------------------

  protected static final String FIELDS =
      " adt.adt_id "
    + ",adt.adt_name "
    + ",adt.ldt_id "
    + ",adt.ntt_id";

  //---------------------------------------------------------------
  // Helpers
  //---------------------------------------------------------------

  protected ApplicationDeploymentTemplateData newApplicationDeploymentTemplateData(
      Connection conn,
      ResultSet rset)
    throws SQLException
  {
    // Reads the current row by position, 1 to 4, as id, name, ldt id and ntt id. Any SELECT that
    // feeds this method must list adt_id, adt_name, ldt_id and ntt_id in exactly that order, or
    // values land in the wrong fields.
    ApplicationDeploymentTemplateData newObject = new ApplicationDeploymentTemplateData();
    int inx = 1;
    newObject.setId(rset.getInt(inx++));
    newObject.setName(rset.getString(inx++));
    newObject.setLdtId(rset.getInt(inx++));
    newObject.setNttId(rset.getInt(inx++));
    return newObject;
  }

  /**
   * Binds name, ldt id and ntt id to parameters 1 to 3 and the given id to parameter 4. The INSERT
   * lists adt_id last and the UPDATE binds it in its WHERE clause, so one binder serves both. The
   * id is passed separately because insert may use a sequence value instead of value.getId().
   */
  protected void bindAdt(
      PreparedStatement stmt,
      final int id,
      final ApplicationDeploymentTemplateData value)
    throws SQLException
  {
    int inx = 1;
    stmt.setString(inx++, value.getName());
    stmt.setInt(inx++, value.getLdtId());
    stmt.setInt(inx++, value.getNttId());
    stmt.setInt(inx++, id);
  }

  //---------------------------------------------------------------
  // Public Methods
  //---------------------------------------------------------------

  public int insert(
      final Connection conn,
      final ApplicationDeploymentTemplateData value)
    throws SQLException
  {
    // A non-negative id on the value is kept as the key, and a negative one draws the next number
    // from sq_adt_id. For example, an id of 0 is stored as 0, while -1 gets a fresh sequence
    // value. The id is final so the anonymous template can capture it.
    final int id = value.getId() >= 0 ?
      value.getId() :
      DatabaseHelper.getNextId(conn, "sq_adt_id");

    new SqlStatementTemplate(conn)
    {
      protected String getSql()
      {
        // adt_id comes last in the column list to line up with parameter 4 in bindAdt.
        return " INSERT INTO app_deployment_template ("
          + "    adt_name"
          + ",    ldt_id"
          + ",    ntt_id"
          + ",    adt_id"
          + " ) VALUES ("
          + " ?"
          + ", ?"
          + ", ?"
          + ", ?"
          + " )";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        bindAdt(stmt, id, value);
      }
    }.update();

    // Returns the key actually stored, which differs from value.getId() when the sequence supplied
    // it; this method does not write the new id back into the value object.
    return id;
  }

  public void update(
      final Connection conn,
      final ApplicationDeploymentTemplateData value)
    throws SQLException
  {
    new SqlStatementTemplate(conn) 
    {
      protected String getSql()
      {
        // Overwrites all three data columns of the row whose adt_id equals value.getId(), so the
        // value must already carry the stored key.
        return " UPDATE app_deployment_template SET"
          + "    adt_name = ?"
          + ",    ldt_id = ?"
          + ",    ntt_id = ?"
          + " WHERE "
          + "    adt_id = ?";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        bindAdt(stmt, value.getId(), value);
      }
    }.update();
  }

  public void delete(
      final Connection conn,
      final int id)
    throws SQLException
  {
    new SqlStatementTemplate(conn)
    {
      protected String getSql()
      {
        // Removes only the row with the given adt_id; no other table is touched by this delete.
        return " DELETE FROM app_deployment_template"
          + " WHERE"
          + "    adt_id = ?";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        stmt.setInt(1, id);
      }
    }.update();
  }

  /**
   * forUpdate is passed straight to selectOne, and the public overload always passes false. The
   * select list matches the positional order newApplicationDeploymentTemplateData reads.
   */
  private ApplicationDeploymentTemplateData findByPrimaryKey(
      final Connection conn,
      final boolean forUpdate,
      final int id)
    throws SQLException
  {
    return (ApplicationDeploymentTemplateData)new SqlStatementTemplate(conn)
      {
        protected String getSql()
        {
          return " SELECT"
            + " adt.adt_id "
            + ",adt.adt_name "
            + ",adt.ldt_id "
            + ",adt.ntt_id"
            + " FROM"
            + "    app_deployment_template adt"
            + " WHERE"
            + "    adt.adt_id = ?";
        }

        protected void bindParams(PreparedStatement stmt)
          throws SQLException
        {
          stmt.setInt(1, id);
        }

        protected Object getValueObject(ResultSet rset)
          throws SQLException
        {
          return newApplicationDeploymentTemplateData(conn, rset);
        }
      }.selectOne(forUpdate);
  }

  public ApplicationDeploymentTemplateData findByPrimaryKey(
      final Connection conn,
      final int id)
    throws SQLException
  {
    return findByPrimaryKey(conn, false, id);
  }

  private ApplicationDeploymentTemplateData findByName(
      final Connection conn,
      final boolean forUpdate,
      final String name)
    throws SQLException
  {
    return (ApplicationDeploymentTemplateData)new SqlStatementTemplate(conn)
      {
        protected String getSql()
        {
          // Compares adt_name for an exact match with the bound string and hands the row to
          // selectOne, so the result is a single object rather than a collection.
          return " SELECT"
            + " adt.adt_id "
            + ",adt.adt_name "
            + ",adt.ldt_id "
            + ",adt.ntt_id"
            + " FROM"
            + "    app_deployment_template adt"
            + " WHERE"
            + "    adt.adt_name = ?";
        }

        protected void bindParams(PreparedStatement stmt)
        throws SQLException
        {
          stmt.setString(1, name);
        }

        protected Object getValueObject(ResultSet rset)
          throws SQLException
        {
          return newApplicationDeploymentTemplateData(conn, rset);
        }
      }.selectOne(forUpdate);
  }

  public ApplicationDeploymentTemplateData findByName(
    final Connection conn,
    final String name)
      throws SQLException
  {
    return findByName(conn, false, name);
  }

  private Collection findAll(
      final Connection conn,
      final boolean forUpdate)
    throws SQLException
  {
    return new SqlStatementTemplate(conn)
      {
        protected String getSql()
        {
          // Returns every row ordered by adt_id ascending; bindParams below is empty because this
          // query has no placeholders.
          return " SELECT"
            + " adt.adt_id "
            + ",adt.adt_name "
            + ",adt.ldt_id "
            + ",adt.ntt_id"
            + " FROM"
            + "    app_deployment_template adt"
            + " ORDER BY adt.adt_id";
        }

        protected void bindParams(PreparedStatement stmt)
          throws SQLException
        {
        }

        protected Object getValueObject(ResultSet rset)
          throws SQLException
        {
          return newApplicationDeploymentTemplateData(conn, rset);
        }
      }.select(forUpdate);
  }

  public Collection findAll(final Connection conn)
    throws SQLException
  {
    return findAll(conn, false);
  }



  private Collection findByNttId(
      final Connection conn,
      final boolean forUpdate,
      final int nttId)
    throws SQLException
  {
    return new SqlStatementTemplate(conn)
      {
        protected String getSql()
        {
          // Collects all templates whose ntt_id equals the argument. There is no ORDER BY, so the
          // order of the collection is left to the database.
          return " SELECT"
            + " adt.adt_id "
            + ",adt.adt_name "
            + ",adt.ldt_id "
            + ",adt.ntt_id"
            + " FROM"
            + "    app_deployment_template adt"
            + " WHERE"
            + "    adt.ntt_id = ?";
        }

        protected void bindParams(PreparedStatement stmt)
          throws SQLException
        {
          stmt.setInt(1, nttId);
        }

        protected Object getValueObject(ResultSet rset)
          throws SQLException
        {
          return newApplicationDeploymentTemplateData(conn, rset);
        }
      }.select(forUpdate);
  }

  public Collection findByNttId(final Connection conn, final int nttId)
    throws SQLException
  {
    return findByNttId(conn, false, nttId);
  }

  private Collection findByLdtId(
      final Connection conn,
      final boolean forUpdate,
      final int ldtId)
    throws SQLException
  {
    return new SqlStatementTemplate(conn)
      {
        protected String getSql()
        {
          // Same shape as findByNttId but filters on ldt_id; rows again come back in whatever
          // order the database returns.
          return " SELECT"
            + " adt.adt_id "
            + ",adt.adt_name "
            + ",adt.ldt_id "
            + ",adt.ntt_id"
            + " FROM"
            + "    app_deployment_template adt"
            + " WHERE"
            + "    adt.ldt_id = ?";
        }

        protected void bindParams(PreparedStatement stmt)
          throws SQLException
        {
          stmt.setInt(1, ldtId);
        }

        protected Object getValueObject(ResultSet rset)
          throws SQLException
        {
          return newApplicationDeploymentTemplateData(conn, rset);
        }
      }.select(forUpdate);
  }

  public Collection findByLdtId(final Connection conn, final int ldtId)
    throws SQLException
  {
    return findByLdtId(conn, false, ldtId);
  }
}
