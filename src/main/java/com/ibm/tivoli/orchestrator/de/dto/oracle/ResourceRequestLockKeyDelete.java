/*
 * Deletes the RESOURCE_REQUEST_LOCK_KEY row for one object and request pair; the DAO's delete
 * builds this statement and calls update on it.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class ResourceRequestLockKeyDelete extends SqlStatementTemplate {
    
    
    private final int dcmObjectId;
    private final int requestId;
    private final ResourceRequestLockKeyDAO dao;
    
    ResourceRequestLockKeyDelete(ResourceRequestLockKeyDAO dao, Connection conn, int dcmObjectId, int requestId) throws SQLException {
        super(conn);
        this.dao = dao;
        this.dcmObjectId = dcmObjectId;
        this.requestId = requestId;
    }
    
    protected String getSql() {
         return
            " DELETE FROM RESOURCE_REQUEST_LOCK_KEY"
          +" WHERE"
          +"    DCM_OBJECT_ID = ?"
        +" AND    deployment_request_id = ?";
    }

    /**
     * Positions follow the WHERE clause: DCM_OBJECT_ID first, deployment_request_id second. Both
     * must match for a row to be removed.
     */
    protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, dcmObjectId);
        stmt.setInt(2, requestId);
    }

}
