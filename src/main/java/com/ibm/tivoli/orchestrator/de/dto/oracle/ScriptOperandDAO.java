/*
 * Stores, changes, removes and looks up rows of WORKFLOW_INSTRUCTION_OPERAND for ScriptOperand
 * objects, each statement built as an anonymous SqlStatementTemplate that supplies its SQL, its
 * parameter binding and, for queries, its row mapping. Inserts and updates share bindOperand, so
 * both statements must list their columns in the order it binds them. Both lookups select FIELDS
 * and turn a row into an object through newScriptOperand.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.ScriptOperand;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** 
 * The data access object responsible for all operations on operands.
 *
 */
public class ScriptOperandDAO implements
   com.ibm.tivoli.orchestrator.de.dto.dao.ScriptOperandDAO {

private static final TIOLogger log = TIOLogger.getTIOLogger(ScriptOperandDAO.class.getName());

// SQL select statements
protected final static String FIELDS = " operand.clob_value "  // clobValue=#ScriptOperand.ScriptSource.clob.String!
                                     + ",operand.operand_id "  // id=#ScriptOperand.id.long!
                                     + ",operand.instruction_id " // instructionId=#ScriptOperand.InstructionId.long!
                                     + ",operand.operand_name " // name=#ScriptOperand.Name.String!
                                     + ",operand.operand_index " // index=#ScriptOperand.Index.int!
                                     + ",operand.source_line " //sourceLine=#ScriptOperand.SourceLine.int
                                     + ",operand.source_column" // sourceColumn=#ScriptOperand.SourceColumn.int
                                     + ",operand.operand_type " // operandType=#ScriptOperand.OperandType.String
                                     ;

/**
 * Builds one ScriptOperand from the current row of a result set produced by a SELECT over FIELDS;
 * the CLOB column is read through the template helper rather than with a plain getter.
 */
protected ScriptOperand newScriptOperand(Connection conn, ResultSet rset) throws SQLException {

   ScriptOperand newObject = new ScriptOperand();

   // Positions 1 to 8 follow the column order in FIELDS; reordering FIELDS means renumbering these
   // reads.
   newObject.setScriptSource( SqlStatementTemplate.getClob(rset, 1) );
   newObject.setId( rset.getLong(2) );
   newObject.setInstructionId( rset.getLong(3) );
   newObject.setName( rset.getString(4) );
   newObject.setIndex( rset.getInt(5) );
   newObject.setSourceLine( rset.getInt(6) );
   newObject.setSourceColumn( rset.getInt(7) );
   newObject.setOperandType( rset.getString(8) );

   return newObject;
}

// SQL insert/update statements
protected int bindOperand(PreparedStatement stmt, long id, ScriptOperand value) throws SQLException {
   // Binds the eight values in the order insert and update name their columns, with the id last so
   // that it fills operand_id in the VALUES list or in the WHERE clause.
   int idx = 1;

   // do not update the id here
   SqlStatementTemplate.setClob(stmt, idx++, value.getScriptSource());
   stmt.setLong(idx++, value.getInstructionId());
   stmt.setString(idx++, value.getName());
   stmt.setInt(idx++, value.getIndex());
   // operand_type is written here and is read back by newScriptOperand as the last column of
   // FIELDS.
   stmt.setString(idx++, value.getOperandType());
   stmt.setInt(idx++, value.getSourceLine());
   stmt.setInt(idx++, value.getSourceColumn());
   stmt.setLong(idx++, id);

   // idx has moved one past the last bound position, so this returns the count of bound
   // parameters: starting at 1, eight binds leave idx at 9 and the method returns 8.
   return idx-1;
}

public long insert(Connection conn, final ScriptOperand value) throws SQLException {
   // A value of zero or above is kept as the row key; only a negative id, for example -1, draws a
   // new key from the sq_instruction_operand sequence.
   final long id = (value.getId() >= 0) ? value.getId() : SequenceCache.getNextId(conn, "sq_instruction_operand");

   // The chosen id is stored on the object before the row is written, so the caller's object
   // carries its key even when the id came from the sequence.
   value.setId(id);

   new SqlStatementTemplate(conn) {
      protected String getSql() {
         return " INSERT INTO WORKFLOW_INSTRUCTION_OPERAND ("
              +    "    clob_value,"
              +    "    instruction_id,"
              +    "    operand_name,"
              +    "    operand_index,"
              +    "    operand_type,"
              +    "    source_line,"
              +    "    source_column,"
              +    "    operand_id"
              + " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ? )";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
         // The id captured above is bound rather than value.getId(), though both are equal after
         // setId.
         bindOperand(stmt, id, value);
      }
   }.update();

   return id;
}

public void update(Connection conn, final ScriptOperand value) throws SQLException {

   new SqlStatementTemplate(conn) {
      protected String getSql() {
         return " UPDATE WORKFLOW_INSTRUCTION_OPERAND SET"
              +    "    clob_value = ?,"
              +    "    instruction_id = ?,"
              +    "    operand_name = ?,"
              +    "    operand_index = ?,"
              +    "    operand_type = ?,"
              +    "    source_line = ?,"
              +    "    source_column = ?"
              + " WHERE "
              +    "    operand_id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
         // The operand's own id fills the WHERE placeholder, so the row updated is the one whose
         // operand_id equals value.getId(); the SET order above has to track bindOperand.
         bindOperand(stmt, value.getId(), value);
      }
   }.update();
}

public void delete(Connection conn, final long id) throws SQLException {

   new SqlStatementTemplate(conn) {
      protected String getSql() {
         return " DELETE FROM WORKFLOW_INSTRUCTION_OPERAND WHERE"
              +    " operand_id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
         stmt.setLong(1, id);
      }
   }.update();
}

//SQL find statements
private ScriptOperand findByPrimaryKey(final Connection conn, boolean forUpdate, final long id) throws SQLException {

   // forUpdate is passed straight to selectOne, which decides how the row is fetched; the public
   // overload below always passes false.
   return (ScriptOperand)new SqlStatementTemplate(conn) {

      protected String getSql() {
         return " SELECT" + FIELDS +
              " FROM "
              + "   WORKFLOW_INSTRUCTION_OPERAND operand"
              + " WHERE"
              + "    operand.operand_id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
         stmt.setLong(1, id);
      }

      // Every row returned is mapped through newScriptOperand, so this query depends on selecting
      // exactly FIELDS in its stated order.
      protected Object getValueObject(ResultSet rset) throws SQLException {
         return newScriptOperand(conn, rset);
      }
   }.selectOne(forUpdate);
}

public ScriptOperand findByPrimaryKey(Connection conn, long id) throws SQLException {
    return findByPrimaryKey(conn, false, id);
}

private ScriptOperand findByInstructionIdAndName(final Connection conn, boolean forUpdate, final long instructionId, final String name) throws SQLException {

   // Matches on the pair of instruction id and operand name and hands the result to selectOne, so
   // the caller gets a single operand for the given name within one instruction.
   return (ScriptOperand)new SqlStatementTemplate(conn) {

      protected String getSql() {
         return " SELECT" + FIELDS +
              " FROM "
              + "   WORKFLOW_INSTRUCTION_OPERAND operand"
              + " WHERE"
              + "    operand.instruction_id = ?"
              + "    AND operand.operand_name = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
         stmt.setLong(1, instructionId);
         stmt.setString(2, name);
      }

      protected Object getValueObject(ResultSet rset) throws SQLException {
         return newScriptOperand(conn, rset);
      }
   }.selectOne(forUpdate);
}

/**
 * Plain lookup without the forUpdate option, delegating to the private variant with false.
 */
public ScriptOperand findByInstructionIdAndName(Connection conn, long instructionId, String name) throws SQLException {
    return findByInstructionIdAndName(conn, false, instructionId, name);
}

}
