/*
 * Maps ResourceRequestLockKey objects to rows of RESOURCE_REQUEST_LOCK_KEY, which are identified
 * by the pair DCM_OBJECT_ID and deployment_request_id. Each operation is a SqlStatementTemplate
 * subclass that calls back here. The selects use FIELDS with the rrlk alias and
 * newResourceRequestLockKey to build objects, while insert and update share bindRrlk. No sequence
 * is involved: the caller supplies both key parts on the value. The public finders always pass
 * forUpdate as false.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.ResourceRequestLockKey;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ResourceRequestLockKeyDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.ResourceRequestLockKeyDAO {
         private static final TIOLogger log = TIOLogger.getTIOLogger(ResourceRequestLockKeyDAO.class.getName());
         
         /** Alias prefix in FIELDS */
         private static final String ALIAS_PREFIX = "rrlk";
         /** Columns read for a {@link com.ibm.tivoli.orchestrator.de.dto.ResourceRequestLockKey}, in the order used by newResourceRequestLockKey. */
         protected static final String FIELDS = 
            " "+ ALIAS_PREFIX +".DCM_OBJECT_ID"
                 +" ,"+ ALIAS_PREFIX +".deployment_request_id"
                 +" ,"+ ALIAS_PREFIX +".LOCK_KEY"
                 +" ,"+ ALIAS_PREFIX +".ACQUIRE_DATETIME"; 
                 

         /**
          * Reads by position in FIELDS order: the two int keys first, then LOCK_KEY through the
          * template's getLong helper, then ACQUIRE_DATETIME as a Timestamp.
          */
         protected ResourceRequestLockKey newResourceRequestLockKey(Connection conn, ResultSet rset) throws SQLException {
              ResourceRequestLockKey newObject = new ResourceRequestLockKey();
//              Read fields
              int parameterIndex = 1;
                 newObject.setDcmObjectId(rset.getInt(parameterIndex++));
                 newObject.setRequestId(rset.getInt(parameterIndex++));
                 newObject.setLockKey(SqlStatementTemplate.getLong(rset, parameterIndex++));
                 newObject.setAcquireDatetime(rset.getTimestamp(parameterIndex++));
              return newObject;
         }
         
         /**
          * Binds four parameters with the key pair last, which matches both the INSERT column list
          * and the UPDATE SET-then-WHERE layout. It returns 4, since parameterIndex ends at 5. The
          * key arguments come separately from value, and the insert and update classes pass
          * value's own getters for them.
          */
         protected int bindRrlk(PreparedStatement stmt, int dcmObjectId, int requestId, ResourceRequestLockKey value) throws SQLException {
              int parameterIndex = 1;
              SqlStatementTemplate.setLong(stmt, parameterIndex++, value.getLockKey());              
              SqlStatementTemplate.setDate(stmt, parameterIndex++, value.getAcquireDatetime());              
              stmt.setInt(parameterIndex++, dcmObjectId);   
              stmt.setInt(parameterIndex++, requestId);
              return parameterIndex - 1;
         }

         /**
          * Inserts with the key pair already on the value; nothing is generated or returned.
          */
         public void insert(Connection conn,  ResourceRequestLockKey value) throws SQLException {
                ResourceRequestLockKeyInsert stmt = new ResourceRequestLockKeyInsert(this, conn, value);
                stmt.update();
               
         }

         public void update(Connection conn, ResourceRequestLockKey value) throws SQLException {
                ResourceRequestLockKeyUpdate stmt = new ResourceRequestLockKeyUpdate(this, conn, value);
                stmt.update();
         }
         
         /**
          * Both key parts are required, because the statement matches DCM_OBJECT_ID and
          * deployment_request_id together.
          */
         public void delete(Connection conn, int dcmObjectId, int requestId) throws SQLException {
                (new ResourceRequestLockKeyDelete(this, conn, dcmObjectId, requestId)).update();
         }

         /**
          * Looks up by the full key pair and returns the row through selectOne, cast to
          * ResourceRequestLockKey.
          */
         private ResourceRequestLockKey findByPrimaryKey(Connection conn, boolean forUpdate, int dcmObjectId, int requestId) throws SQLException {
              ResourceRequestLockKeySelectByPrimaryKey stmt = new ResourceRequestLockKeySelectByPrimaryKey(this, conn, dcmObjectId, requestId, conn);
              return (ResourceRequestLockKey) stmt.selectOne(forUpdate);
         }

         public ResourceRequestLockKey findByPrimaryKey(Connection conn, int dcmObjectId, int requestId) throws SQLException {
                 return findByPrimaryKey(conn, false, dcmObjectId, requestId);
         }
         
         /**
          * Matches on DCM_OBJECT_ID alone, without the request id, so it returns the object's rows
          * under every request.
          */
         private Collection findByDcmObjectId(Connection conn, boolean forUpdate, int dcmObjectId) throws SQLException {
              // The same connection both runs the query and is passed on as valueConn to the
              // mapper.
              ResourceRequestLockKeySelectByDcmObjectId stmt = new ResourceRequestLockKeySelectByDcmObjectId(this, conn, dcmObjectId, conn);
              return stmt.select(forUpdate);
         }

         /**
          * Public entry point; forUpdate is fixed to false.
          */
         public Collection findByDcmObjectId(Connection conn, int dcmObjectId) throws SQLException {
                 return findByDcmObjectId(conn, false, dcmObjectId);
         }
         
         
         
}
