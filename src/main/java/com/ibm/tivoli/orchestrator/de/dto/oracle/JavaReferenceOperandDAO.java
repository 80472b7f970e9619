/*
 * Maps JavaReferenceOperand objects to and from rows of WORKFLOW_INSTRUCTION_OPERAND, and hands
 * each SQL operation to a small SqlStatementTemplate subclass in this package. Those statement
 * classes call back into this DAO. The select classes put FIELDS in their SELECT list and use
 * newJavaReferenceOperand to turn rows into objects, while the insert and update classes share
 * bindOperand. The public finders always pass forUpdate as false to private overloads, which build
 * the statement and run select or selectOne. Column order in FIELDS, the reader and the binder
 * must stay in step with the SQL text in those classes.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.JavaReferenceOperand;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class JavaReferenceOperandDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.JavaReferenceOperandDAO {
         private static final TIOLogger log = TIOLogger.getTIOLogger(JavaReferenceOperandDAO.class.getName());
         
         /** Alias prefix in FIELDS */
         private static final String ALIAS_PREFIX = "operand";
         /** Columns read for a {@link com.ibm.tivoli.orchestrator.de.dto.JavaReferenceOperand}, in the order used by newJavaReferenceOperand. */
         protected static final String FIELDS = 
            " "+ ALIAS_PREFIX +".name_value"
                 +" ,"+ ALIAS_PREFIX +".operand_id"
                 +" ,"+ ALIAS_PREFIX +".instruction_id"
                 +" ,"+ ALIAS_PREFIX +".operand_name"
                 +" ,"+ ALIAS_PREFIX +".operand_index"
                 +" ,"+ ALIAS_PREFIX +".source_line"
                 +" ,"+ ALIAS_PREFIX +".source_column"; 
                 

         /**
          * Reads the current row strictly by position, so the getter sequence must follow FIELDS:
          * name_value becomes the Java name, operand_id the id, and so on through source_column at
          * position 7.
          */
         protected JavaReferenceOperand newJavaReferenceOperand(Connection conn, ResultSet rset) throws SQLException {
        	 	JavaReferenceOperand newObject = new JavaReferenceOperand();
//              Read fields
               int parameterIndex = 1;
                 newObject.setJavaName(rset.getString(parameterIndex++));
                 newObject.setId(rset.getLong(parameterIndex++));
                 newObject.setInstructionId(rset.getLong(parameterIndex++));
                 newObject.setName(rset.getString(parameterIndex++));
               newObject.setIndex(rset.getInt(parameterIndex++));
                 newObject.setSourceLine(rset.getInt(parameterIndex++));
                 newObject.setSourceColumn(rset.getInt(parameterIndex++));
               return newObject;
         }
         
         /**
          * Binds eight parameters: the seven data columns first and the key operand_id last. That
          * one order fits both the INSERT column list and the UPDATE's SET-then-WHERE layout. It
          * returns the count bound: parameterIndex ends at 9, so 9 - 1 = 8.
          */
         protected int bindOperand(PreparedStatement stmt, long id, JavaReferenceOperand value) throws SQLException {
              int parameterIndex = 1;
              stmt.setString(parameterIndex++, value.getJavaName());
              stmt.setLong(parameterIndex++, value.getInstructionId());              
            stmt.setString(parameterIndex++, value.getName());              
            stmt.setInt(parameterIndex++, value.getIndex());              
            stmt.setString(parameterIndex++, value.getOperandType());              
            stmt.setInt(parameterIndex++, value.getSourceLine());              
              stmt.setInt(parameterIndex++, value.getSourceColumn());   
              stmt.setLong(parameterIndex++, id);
              return parameterIndex - 1;
         }

         public long insert(Connection conn,  JavaReferenceOperand value) throws SQLException {
              // A non-negative id on the value is kept, including 0, and only a negative id draws
              // a fresh key from the sq_instruction_operand sequence. The chosen id is written
              // back to value before the insert, so the caller's object holds the stored key as
              // well as the return value.
              long id = value.getId() >= 0 ? value.getId() : SequenceCache.getNextId(conn, "sq_instruction_operand");
              value.setId(id);
              JavaReferenceOperandInsert stmt = new JavaReferenceOperandInsert(this, conn, id, value);
                 stmt.update();
                 return id;
               
         }

         public void update(Connection conn, JavaReferenceOperand value) throws SQLException {
                JavaReferenceOperandUpdate stmt = new JavaReferenceOperandUpdate(this, conn, value);
                stmt.update();
         }
         
         public void delete(Connection conn, long id) throws SQLException {
                (new JavaReferenceOperandDelete(this, conn, id)).update();
         }

          /**
           * Collects the rows whose name_value equals javaName; the same connection runs the query
           * and is passed on as valueConn to the row mapper.
           */
          private Collection findByJavaName(Connection conn, boolean forUpdate, String javaName) throws SQLException {
              JavaReferenceOperandSelectByJavaName stmt = new JavaReferenceOperandSelectByJavaName(this, conn, javaName, conn);
              return stmt.select(forUpdate);
         }

         public Collection findByJavaName(Connection conn, String javaName) throws SQLException {
                 return findByJavaName(conn, false, javaName);
         }
         
         /**
          * Looks up one operand by operand_id through selectOne and casts the result.
          */
         private JavaReferenceOperand findByPrimaryKey(Connection conn, boolean forUpdate, long id) throws SQLException {
              JavaReferenceOperandSelectByPrimaryKey stmt = new JavaReferenceOperandSelectByPrimaryKey(this, conn, id, conn);
              return (JavaReferenceOperand) stmt.selectOne(forUpdate);
         }

         public JavaReferenceOperand findByPrimaryKey(Connection conn, long id) throws SQLException {
                 return findByPrimaryKey(conn, false, id);
         }
         
         /**
          * The SQL also restricts operand_type to 'java-reference', and the result is taken
          * through selectOne.
          */
         private JavaReferenceOperand findByInstructionId(Connection conn, boolean forUpdate, long instructionId) throws SQLException {
              JavaReferenceOperandSelectByInstructionId stmt = new JavaReferenceOperandSelectByInstructionId(this, conn, instructionId, conn);
              return (JavaReferenceOperand) stmt.selectOne(forUpdate);
         }

         public JavaReferenceOperand findByInstructionId(Connection conn, long instructionId) throws SQLException {
        	 return findByInstructionId(conn, false, instructionId);
         } 
         
         
         
    }
