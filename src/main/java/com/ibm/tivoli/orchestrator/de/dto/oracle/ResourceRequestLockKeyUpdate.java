/*
 * Overwrites LOCK_KEY and ACQUIRE_DATETIME for the row keyed by the object and request ids on the
 * value; the key columns themselves are never changed.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.ResourceRequestLockKey;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class ResourceRequestLockKeyUpdate extends SqlStatementTemplate {
    
    
    private final ResourceRequestLockKey value;    
    private final ResourceRequestLockKeyDAO dao;

    ResourceRequestLockKeyUpdate(ResourceRequestLockKeyDAO dao, Connection conn, ResourceRequestLockKey value) throws SQLException {
        super(conn);
        this.dao = dao;
        this.value = value;
    }
    
    protected String getSql() {
         return
            " UPDATE RESOURCE_REQUEST_LOCK_KEY SET"
          +"    LOCK_KEY = ?,"
          +"    ACQUIRE_DATETIME = ?"
          +" WHERE"
         +"     DCM_OBJECT_ID = ?"
        +" AND    deployment_request_id = ?";
    }

    /**
     * Reuses the insert binder: with the key pair last, positions 1 and 2 fill the SET clause and
     * positions 3 and 4 fill the WHERE clause.
     */
    protected void bindParams(PreparedStatement stmt) throws SQLException {
         dao.bindRrlk(stmt, value.getDcmObjectId(), value.getRequestId(), value);
    }


}
