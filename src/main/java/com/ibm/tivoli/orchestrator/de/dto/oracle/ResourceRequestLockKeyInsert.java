/*
 * Inserts one RESOURCE_REQUEST_LOCK_KEY row from a ResourceRequestLockKey and takes both key parts
 * from the value itself.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.ResourceRequestLockKey;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class ResourceRequestLockKeyInsert extends SqlStatementTemplate {
    
    
    private final ResourceRequestLockKey value;
    private final ResourceRequestLockKeyDAO dao;

    ResourceRequestLockKeyInsert(ResourceRequestLockKeyDAO dao, Connection conn, ResourceRequestLockKey value) throws SQLException {
        super(conn);
        this.dao = dao;
        this.value = value;
    }
    
    /**
     * Data columns come before the key columns so that the four placeholders match bindRrlk's
     * order: LOCK_KEY, ACQUIRE_DATETIME, DCM_OBJECT_ID, deployment_request_id.
     */
    protected String getSql() {
         return
            " INSERT INTO RESOURCE_REQUEST_LOCK_KEY ("
         +"    LOCK_KEY,"
         +"    ACQUIRE_DATETIME,"
         +"    DCM_OBJECT_ID,"
         +"    deployment_request_id"
         +" )"
          +" VALUES ("
         +" ?,"
         +" ?,"
         +" ?,"
         +" ?"
         
         +" )";
    }

    /**
     * The key pair is read from value here and handed to the shared binder, which places it in
     * positions 3 and 4.
     */
    protected void bindParams(PreparedStatement stmt) throws SQLException {
         dao.bindRrlk(stmt, value.getDcmObjectId(), value.getRequestId(), value);
    }


}
