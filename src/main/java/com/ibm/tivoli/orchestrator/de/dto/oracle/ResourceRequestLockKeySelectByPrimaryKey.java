/*
 * Reads the RESOURCE_REQUEST_LOCK_KEY row that matches both DCM_OBJECT_ID and
 * deployment_request_id and maps it through the DAO, whose findByPrimaryKey takes it with
 * selectOne.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class ResourceRequestLockKeySelectByPrimaryKey extends SqlStatementTemplate {
    
    
    private final int dcmObjectId;
    private final int requestId;
    private final Connection valueConn;
    private final ResourceRequestLockKeyDAO dao;
    
    
    
    ResourceRequestLockKeySelectByPrimaryKey(ResourceRequestLockKeyDAO dao, Connection conn, int dcmObjectId, int requestId, Connection valueConn) throws SQLException {
        super(conn);
        this.dao = dao;
        this.dcmObjectId = dcmObjectId;
        this.requestId = requestId;
        this.valueConn = valueConn;
    }
    
    /**
     * The rrlk alias must stay in step with the prefix in FIELDS, which this query splices in
     * after SELECT.
     */
    protected String getSql() {
         return
            " SELECT"+ ResourceRequestLockKeyDAO.FIELDS
           +" FROM"
          +"    RESOURCE_REQUEST_LOCK_KEY rrlk"
          +" WHERE"
          +"    rrlk.DCM_OBJECT_ID = ?"
        +"    AND rrlk.deployment_request_id = ?";
    }

    /**
     * Binding order mirrors the WHERE clause: for object 12 under request 7, position 1 gets 12
     * and position 2 gets 7.
     */
    protected void bindParams(PreparedStatement stmt) throws SQLException {
         stmt.setInt(1, dcmObjectId);
         stmt.setInt(2, requestId);
    }
    
    protected Object getValueObject(ResultSet rset) throws SQLException {
         return dao.newResourceRequestLockKey(valueConn, rset);
    }
    
}
