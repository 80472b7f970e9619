/*
 * Maps rows of the LOCAL_VARIABLE table to StringVariable objects and back, over a JDBC connection
 * the caller supplies. Each operation builds an anonymous SqlStatementTemplate that supplies the
 * SQL text and binds its parameters. For queries, the template also turns each row into an object
 * through newStringVariable, which reads the columns in the order FIELDS lists them. Insert and
 * update share bindVariable, which puts the id last so that one binder fits both statements. Each
 * public finder delegates to a private variant, passing forUpdate as false.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class StringVariableDAO
   implements com.ibm.tivoli.orchestrator.de.dto.dao.StringVariableDAO
{
   private static final TIOLogger log=TIOLogger.getTIOLogger(StringVariableDAO.class.getName());


  // implementation methods
  // define the select list leaving out initial comma
  protected static final String FIELDS=" variable.local_variable_id ,variable.variable_name ,variable.stack_frame_id ,variable.string_value ,variable.is_internal ,variable.is_encrypted ,variable.variable_index ,variable.is_empty_string";

  /**
   * Reads the columns by position rather than by name, so the order here must match FIELDS
   * exactly; adding or reordering a column in FIELDS means changing both. Boolean columns go
   * through SqlStatementTemplate.getBoolean, so they are decoded the same way bindVariable encodes
   * them.
   */
  protected StringVariable newStringVariable(Connection conn, ResultSet rset) throws SQLException{
    StringVariable newObject=new StringVariable();

    // JDBC columns are numbered from 1, and each read post-increments, so after the eighth column
    // index is 9.
    int index=1;

    newObject.setId(rset.getLong(index++));

    newObject.setName(rset.getString(index++));

    newObject.setStackFrameId(rset.getLong(index++));

    newObject.setValue(rset.getString(index++));

    newObject.setInternal(SqlStatementTemplate.getBoolean(rset, index++));

    newObject.setEncrypted(SqlStatementTemplate.getBoolean(rset, index++));

    newObject.setIndex(rset.getInt(index++));

    newObject.setEmptyString(SqlStatementTemplate.getBoolean(rset, index++));

    return newObject;
  }

  /**
   * Binds the seven data columns to parameters 1 to 7 and the id to parameter 8. This fits both
   * the INSERT column list, which names local_variable_id last, and the UPDATE SET list followed
   * by its WHERE local_variable_id = ? clause.
   */
  protected int bindVariable(PreparedStatement stmt, final long id, final StringVariable value) throws SQLException{
    int index=1;

    stmt.setString(index++, value.getName()); // variable_name

    stmt.setLong(index++, value.getStackFrameId()); // stack_frame_id

    stmt.setString(index++, value.getValue()); // string_value

    SqlStatementTemplate.setBoolean(stmt, index++, value.isInternal()); // is_internal

    SqlStatementTemplate.setBoolean(stmt, index++, value.isEncrypted()); // is_encrypted

    stmt.setInt(index++, value.getIndex()); // variable_index

    SqlStatementTemplate.setBoolean(stmt, index++, value.isEmptyString()); // is_empty_string

    stmt.setLong(index++, id); // local_variable_id

    // After eight post-increments index is 9, so the pre-decrement returns 8, the number of
    // parameters bound.
    return --index;
  }

  // implementation of the service methods

  public long insert(Connection conn, final StringVariable value) throws SQLException{
    // A non-negative id on the object is kept; only a negative one draws a new value from
    // sq_local_variable. For example, getId() of -1 uses the next sequence value, while getId() of
    // 0 inserts with id 0.
    final long id=value.getId()>=0?value.getId():SequenceCache.getNextId(conn, "sq_local_variable");

    // make sure the ids in the POJOs are properly set
    value.setId(id);

    new SqlStatementTemplate(conn){
      protected String getSql(){ return " INSERT INTO LOCAL_VARIABLE ( "+"   variable_name"+",    stack_frame_id"+",    string_value"+",    is_internal"+",    is_encrypted"+",    variable_index"+",    is_empty_string"+",    local_variable_id"+" ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ? )"; }
      protected void bindParams(PreparedStatement stmt) throws SQLException{
        bindVariable(stmt, id, value);
      }
    }.update();

    // The returned id equals value.getId() after this call.
    return id;
  }

  /**
   * Every data column is overwritten from the object, not only the changed ones; the row is chosen
   * by value.getId(), which bindVariable binds as parameter 8.
   */
  public void update(Connection conn, final StringVariable value) throws SQLException{
    new SqlStatementTemplate(conn){
      protected String getSql(){ return " UPDATE LOCAL_VARIABLE SET"+"    variable_name = ?"+",    stack_frame_id = ?"+",    string_value = ?"+",    is_internal = ?"+",    is_encrypted = ?"+",    variable_index = ?"+",    is_empty_string = ?"+" WHERE "+"    local_variable_id = ?"; }
      protected void bindParams(PreparedStatement stmt) throws SQLException{
        bindVariable(stmt, value.getId(), value);
      }
    }.update();

  }

  /**
   * Removes at most the single row whose local_variable_id matches id.
   */
  public void delete(Connection conn, final long id) throws SQLException{
      new SqlStatementTemplate(conn){
        protected String getSql(){ return " DELETE FROM LOCAL_VARIABLE WHERE "+"    local_variable_id = ?"; }
        protected void bindParams(PreparedStatement stmt) throws SQLException{
           stmt.setLong(1, id); // local_variable_id
        }
      }.update();

      }

  /**
   * The result of selectOne is cast to StringVariable, which holds because getValueObject builds
   * its row with newStringVariable; forUpdate is passed straight to selectOne.
   */
  private StringVariable findByPrimaryKey(Connection conn, boolean forUpdate, final long id) throws SQLException{
      return(StringVariable)
            new SqlStatementTemplate(conn){
              protected String getSql(){ return " SELECT"+StringVariableDAO.FIELDS+" FROM"+"    LOCAL_VARIABLE variable WHERE"+"    variable.local_variable_id = ?"; }
              protected void bindParams(PreparedStatement stmt) throws SQLException{
                 stmt.setLong(1, id); // local_variable_id
              }
              protected Object getValueObject(ResultSet rset) throws SQLException{ return newStringVariable(conn, rset);}
            }.selectOne(forUpdate);

   }

  /**
   * Passes forUpdate as false.
   */
  public StringVariable findByPrimaryKey(Connection conn, final long id) throws SQLException{
       return findByPrimaryKey(conn, false, id);
    }

  /**
   * Returns every variable of one stack frame, each row built by newStringVariable.
   */
  private Collection findByStackFrameId(Connection conn, boolean forUpdate, final long stackFrameId) throws SQLException{
      return new SqlStatementTemplate(conn){
              protected String getSql(){ return " SELECT"+StringVariableDAO.FIELDS+" FROM"+"    LOCAL_VARIABLE variable WHERE"+"    variable.stack_frame_id = ?"; }
              protected void bindParams(PreparedStatement stmt) throws SQLException{
                 stmt.setLong(1, stackFrameId); // stack_frame_id
              }
              protected Object getValueObject(ResultSet rset) throws SQLException{ return newStringVariable(conn, rset);}
            }.select(forUpdate);
   }

  /**
   * Passes forUpdate as false.
   */
  public Collection findByStackFrameId(Connection conn, final long stackFrameId) throws SQLException{
       return findByStackFrameId(conn, false, stackFrameId);
    }

  /**
   * Narrows a stack frame's variables to those whose is_internal flag matches internal.
   */
  private Collection findByStackFrameIdAndIsInternal(Connection conn, boolean forUpdate, final long stackFrameId, final boolean internal) throws SQLException{
      return new SqlStatementTemplate(conn){
              protected String getSql(){ return " SELECT"+StringVariableDAO.FIELDS+" FROM"+"    LOCAL_VARIABLE variable WHERE"+"    variable.stack_frame_id = ?"+"    AND variable.is_internal = ?"; }
              protected void bindParams(PreparedStatement stmt) throws SQLException{
                 stmt.setLong(1, stackFrameId); // stack_frame_id
                // The flag is bound with SqlStatementTemplate.setBoolean, so it is compared in the
                // same form bindVariable stored it.
                SqlStatementTemplate.setBoolean(stmt,2, internal ); // is_internal
              }
              protected Object getValueObject(ResultSet rset) throws SQLException{ return newStringVariable(conn, rset);}
            }.select(forUpdate);
   }

  public Collection findByStackFrameIdAndIsInternal(Connection conn, final long stackFrameId, final boolean internal) throws SQLException{
       return findByStackFrameIdAndIsInternal(conn, false, stackFrameId, internal);
    }

  /**
   * Uses selectOne, so the caller expects the combination of frame, name, index and internal flag
   * to match at most one row.
   */
  private StringVariable findByStackFrameIdNameIndexAndIsInternal(Connection conn, boolean forUpdate, final long stackFrameId, final String name, final int index, final boolean internal) throws SQLException{
      return(StringVariable)
            new SqlStatementTemplate(conn){
              // variable_index joins the key here, so entries that share a name are told apart by
              // their index.
              protected String getSql(){ return " SELECT"+StringVariableDAO.FIELDS+" FROM"+"    LOCAL_VARIABLE variable WHERE"+"    variable.stack_frame_id = ?"+"    AND variable.variable_name = ?"+"    AND variable.variable_index = ?"+"    AND variable.is_internal = ?"; }
              protected void bindParams(PreparedStatement stmt) throws SQLException{
                 stmt.setLong(1, stackFrameId); // stack_frame_id
                 stmt.setString(2, name); // variable_name
                 stmt.setInt(3, index); // variable_index
                 SqlStatementTemplate.setBoolean(stmt, 4, internal); // is_internal
              }
              protected Object getValueObject(ResultSet rset) throws SQLException{ return newStringVariable(conn, rset);}
            }.selectOne(forUpdate);

   }

  /**
   * Passes forUpdate as false.
   */
  public StringVariable findByStackFrameIdNameIndexAndIsInternal(Connection conn, final long stackFrameId, final String name, final int index, final boolean internal) throws SQLException{
       return findByStackFrameIdNameIndexAndIsInternal(conn, false, stackFrameId, name, index, internal);
    }

  /**
   * Leaves variable_index out of the filter, so every row with this name comes back; for example,
   * entries at indexes 0, 1 and 2 under one name all appear in the collection.
   */
  private Collection findByStackFrameIdNameAndIsInternal(Connection conn, boolean forUpdate, final long stackFrameId, final String name, final boolean internal) throws SQLException{
      return new SqlStatementTemplate(conn){
              protected String getSql(){ return " SELECT"+StringVariableDAO.FIELDS+" FROM"+"    LOCAL_VARIABLE variable WHERE"+"    variable.stack_frame_id = ?"+"    AND variable.variable_name = ?"+"    AND variable.is_internal = ?"; }
              protected void bindParams(PreparedStatement stmt) throws SQLException{
                 stmt.setLong(1, stackFrameId); // stack_frame_id
                 stmt.setString(2, name); // variable_name
                SqlStatementTemplate.setBoolean(stmt,3, internal ); // is_internal
              }
              protected Object getValueObject(ResultSet rset) throws SQLException{ return newStringVariable(conn, rset);}
            }.select(forUpdate);
   }

  /**
   * Passes forUpdate as false.
   */
  public Collection findByStackFrameIdNameAndIsInternal(Connection conn, final long stackFrameId, final String name, final boolean internal) throws SQLException{
       return findByStackFrameIdNameAndIsInternal(conn, false, stackFrameId, name, internal);
    }

}
