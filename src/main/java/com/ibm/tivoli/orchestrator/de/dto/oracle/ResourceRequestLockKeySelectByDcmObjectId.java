package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads lock key rows for one object whatever the request; the DAO takes them all with
 * select. The FROM alias must stay rrlk to match FIELDS.
 */
class ResourceRequestLockKeySelectByDcmObjectId extends SqlStatementTemplate {
    
    
    private final int dcmObjectId;
    private final Connection valueConn;

    private final ResourceRequestLockKeyDAO dao;    
    
    ResourceRequestLockKeySelectByDcmObjectId(ResourceRequestLockKeyDAO dao, Connection conn, int dcmObjectId, Connection valueConn) throws SQLException {
        super(conn);
        this.dao = dao;
        this.dcmObjectId = dcmObjectId;
        this.valueConn = valueConn;
    }
    
    protected String getSql() {
         return
            " SELECT"+ ResourceRequestLockKeyDAO.FIELDS
           +" FROM"
          +"    RESOURCE_REQUEST_LOCK_KEY rrlk"
          +" WHERE"
        +"    rrlk.DCM_OBJECT_ID = ?";
    }

    protected void bindParams(PreparedStatement stmt) throws SQLException {
         stmt.setInt(1, dcmObjectId);
    }
    
    protected Object getValueObject(ResultSet rset) throws SQLException {
         return dao.newResourceRequestLockKey(valueConn, rset);
    }
    
}
