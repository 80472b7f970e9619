/*
 * Reads and writes rows of active_pep_connections, pairs keyed by antecedent_pep_id and
 * dependent_pep_id, through anonymous SqlStatementTemplate subclasses. insert and delete bind the
 * two ids in that order, and newActivePepConnections reads them back by position from FIELDS.
 * Lookups go through private overloads that take a forUpdate flag, and the public methods always
 * call them with false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ActivePepConnections;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Oracle version of the JDBC DAO class for ActivePepConnections objects.
 *
 *@see com.quasavio.kanaha.datacentermodel.ActivePepConnections
 *@see com.quasavio.kanaha.datacentermodel.dao.ActivePepConnectionsDAO
 *
 */
public class ActivePepConnectionsDAO implements com.quasavio.kanaha.datacentermodel.dao.ActivePepConnectionsDAO {

  /*************************************************************************
   * Helper methods for mapping between the object and the column values
   *************************************************************************/


  /** The selected columns, in the order read by newActivePepConnections. */
  protected static final String FIELDS =
    " apconn.antecedent_pep_id"
    +" ,apconn.dependent_pep_id";

  /**
   * Column 1 is antecedent_pep_id and column 2 is dependent_pep_id, matching FIELDS; reordering
   * FIELDS would swap the two ids without any error.
   */
  protected ActivePepConnections newActivePepConnections(Connection conn, ResultSet rset)
    throws SQLException
  {
      ActivePepConnections newObject = new ActivePepConnections();
      newObject.setAntecedentPep(rset.getInt(1));
      newObject.setDependentPep(rset.getInt(2));
      return newObject;
  }

  /**
   * Binds the pair in INSERT column order; value is passed in but not read.
   */
  protected void bindApconn( PreparedStatement stmt, int antecedentPep, int dependentPep, ActivePepConnections value )
    throws SQLException
  {

    stmt.setInt ( 1, antecedentPep);
    stmt.setInt ( 2, dependentPep);
  }


  /*************************************************************************
   * Insert, update and delete methods
   *************************************************************************/


  public void insert( Connection conn, final ActivePepConnections value )
    throws SQLException
  {

    // No id is generated: the row is exactly the two PEP ids taken from value.
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " INSERT INTO active_pep_connections ("
          +"    antecedent_pep_id,"
          +"    dependent_pep_id"
          +" ) VALUES ( ?, ? )";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        bindApconn( stmt, value.getAntecedentPep(), value.getDependentPep(), value );
      }
    }.update();
  }


  public void update( Connection conn, final ActivePepConnections value )
    throws SQLException
  {
  }


  /**
   * A row is removed only when both ids match it.
   */
  public void delete( Connection conn, final int antecedentPep, final int dependentPep )
    throws SQLException
  {

    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " DELETE"
          +" FROM active_pep_connections"
          +" WHERE"
          +"    antecedent_pep_id = ?"
          +" AND    dependent_pep_id = ?";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        stmt.setInt( 1, antecedentPep);
        stmt.setInt( 2, dependentPep);
      }
    }.update();
  }


  /*************************************************************************
   * Select and load methods
   *************************************************************************/


  private ActivePepConnections findByPrimaryKey( Connection conn, boolean forUpdate, final int antecedentPep, final int dependentPep )
    throws SQLException
  {
    // Looks up one pair by both ids, and forUpdate is handed to selectOne.
    return (ActivePepConnections) new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " SELECT"+FIELDS
          +" FROM"
          +"    active_pep_connections apconn"
          +" WHERE"
          +"    apconn.antecedent_pep_id = ?"
          +"    AND apconn.dependent_pep_id = ?";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        stmt.setInt( 1, antecedentPep);
        stmt.setInt( 2, dependentPep);
      }

      protected Object getValueObject(ResultSet rset)
        throws SQLException
      {
        return newActivePepConnections( conn, rset );
      }
    }.selectOne(forUpdate);
  }


  public ActivePepConnections findByPrimaryKey( Connection conn, int antecedentPep, int dependentPep )
    throws SQLException
  {
    return findByPrimaryKey ( conn, false, antecedentPep, dependentPep );
  }


  private Collection findAll( Connection conn, boolean forUpdate)
    throws SQLException
  {
    // Returns all pairs with no ORDER BY, so the order is whatever the database returns;
    // bindParams is empty because the query has no placeholders.
    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " SELECT"+FIELDS
          +" FROM"
          +"    active_pep_connections apconn";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
      }

      protected Object getValueObject(ResultSet rset)
        throws SQLException
      {
        return newActivePepConnections( conn, rset );
      }
    }.select(forUpdate);
  }


  public Collection findAll( Connection conn)
    throws SQLException
  {
    return findAll( conn, false );
  }
}
