/*
 * Stores and reads NetworkInterfaceTemplate objects in the network_interface_template table. Each
 * operation creates an anonymous SqlStatementTemplate that supplies its SQL text and binds its
 * parameters; queries also supply getValueObject, which turns each row into an object. The column
 * order in FIELDS and the reads by position in newNetworkInterfaceTemplate depend on each other.
 * Likewise, bindNit sets the parameter order that both the INSERT and the UPDATE statements
 * follow. Every public finder delegates to a private variant with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.NetworkInterfaceTemplate;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data Access Object class for a(n) NetworkInterfaceTemplate
 *
 */
public class NetworkInterfaceTemplateDAO implements
        com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceTemplateDAO {

    /**
     * Column list shared by every SELECT in this class. newNetworkInterfaceTemplate reads the
     * columns by position: 1 is the template id, 2 the subnet id and 3 the NIC template id. Adding
     * or reordering a column here shifts all of those indexes.
     */
    protected static final String FIELDS =
              " nit.interface_template_id"
            + " ,nit.subnet_id"
            + " ,nit.nic_template_id"
    ;

    /**
     * Builds one object from the current row, using the column order fixed by FIELDS. JDBC getInt
     * returns 0 for an SQL NULL, so a missing subnet or NIC template id comes back as 0.
     */
    protected NetworkInterfaceTemplate newNetworkInterfaceTemplate(Connection conn, ResultSet rset) throws SQLException
    {
        NetworkInterfaceTemplate newObject = new NetworkInterfaceTemplate();
        newObject.setInterfaceTemplateId( rset.getInt( 1 ) );
        newObject.setSubnetId( rset.getInt( 2 ) );
        newObject.setNicTemplateId( rset.getInt( 3 ) );
        return newObject;
    }

    /**
     * Binds the subnet id and the NIC template id first and the key last. This order fits both the
     * INSERT column list (subnet_id, nic_template_id, interface_template_id) and the UPDATE form
     * (two SET values, then the WHERE key). The key is passed in separately so that insert can
     * bind an id that is not stored on the value.
     */
    protected void bindNit(
        PreparedStatement stmt,
        int interfaceTemplateId,
        final NetworkInterfaceTemplate value
        ) throws SQLException
    {
        stmt.setInt( 1, value.getSubnetId() );
        stmt.setInt( 2, value.getNicTemplateId() );
        stmt.setInt( 3, interfaceTemplateId );
    }


    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceTemplateDAO#insert(java.sql.Connection, com.quasavio.kanaha.datacentermodel.NetworkInterfaceTemplate)
     */
    public int insert(Connection conn, final NetworkInterfaceTemplate value)
            throws SQLException
    {
        // The value's own id is used when it is zero or positive. A negative id draws the next
        // number from sq_netiface_template_id. For example, id 7 is inserted as 7, while id -1
        // takes the next sequence value. The chosen id is not written back onto the value, so
        // callers must use the return value.
        final int interfaceTemplateId =
                value.getInterfaceTemplateId() >= 0
                ?  value.getInterfaceTemplateId()
                :  DatabaseHelper.getNextId( conn, "sq_netiface_template_id" );
        // The placeholder order in this INSERT must stay aligned with bindNit.
        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " INSERT INTO network_interface_template ("
                    + "    subnet_id,"
                    + "    nic_template_id,"
                    + "    interface_template_id"
                    + " ) VALUES ("
                    + " ?"
                    + ", ?"
                    + ", ?"
                    + " )";
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                bindNit( stmt, interfaceTemplateId, value );
            }
        }.update();
        // Returns the id that was actually written, which may be the one drawn from the sequence.
        return interfaceTemplateId;
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceTemplateDAO#update(java.sql.Connection, com.quasavio.kanaha.datacentermodel.NetworkInterfaceTemplate)
     */
    public void update(Connection conn, final NetworkInterfaceTemplate value)
            throws SQLException
    {
        // Rewrites the subnet id and the NIC template id of the row whose key equals
        // value.getInterfaceTemplateId(). The key itself is never changed by this method.
        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " UPDATE network_interface_template SET"
                    + "    subnet_id = ?,"
                    + "    nic_template_id = ?"
                    + " WHERE"
                    + "     interface_template_id = ?";
            }

            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                bindNit( stmt, value.getInterfaceTemplateId(), value );
            }
        }.update();
    }


    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceTemplateDAO#delete(java.sql.Connection, int)
     */
    public void delete(Connection conn, final int interfaceTemplateId)
            throws SQLException
    {
        // Removes the row with the given key through the template's update() call.
        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " DELETE FROM network_interface_template WHERE"
                + "    interface_template_id = ?";
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, interfaceTemplateId );
            }
        }.update();
    }

    /**
     * Single-row lookup by key. The forUpdate flag is passed straight to selectOne, and each row
     * is mapped through newNetworkInterfaceTemplate.
     */
    private NetworkInterfaceTemplate findByPrimaryKey(Connection conn, boolean forUpdate, final int interfaceTemplateId) throws SQLException
    {
        return (NetworkInterfaceTemplate) new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " SELECT" +
                      FIELDS
                    + " FROM"
                    + "    network_interface_template nit"
                    + " WHERE"
                    + "    nit.interface_template_id = ?"
                    ;
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, interfaceTemplateId );
            }
            protected Object getValueObject( ResultSet rset ) throws SQLException
            {
                return newNetworkInterfaceTemplate( conn, rset );
            }
        }.selectOne( forUpdate );
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceTemplateDAO#findByPrimaryKey(java.sql.Connection, int)
     */
    public NetworkInterfaceTemplate findByPrimaryKey(Connection conn, final int interfaceTemplateId) throws SQLException
    {
        // The public lookup always passes forUpdate as false.
        return findByPrimaryKey( conn, false, interfaceTemplateId );
    }

    /**
     * Returns every template on the given subnet, sorted by ascending interface_template_id so
     * that the order is stable from call to call.
     */
    private Collection findBySubnetId(Connection conn, boolean forUpdate, final int subnetId) throws SQLException
    {
        return new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " SELECT" +
                      FIELDS
                    + " FROM"
                    + "    network_interface_template nit"
                    + " WHERE"
                    + "    nit.subnet_id = ?"
                    + " ORDER BY nit.interface_template_id"
                    ;
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, subnetId );
            }
            protected Object getValueObject( ResultSet rset ) throws SQLException
            {
                return newNetworkInterfaceTemplate( conn, rset );
            }
        }.select( forUpdate );
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceTemplateDAO#findBySubnetId(java.sql.Connection, int)
     */
    public Collection findBySubnetId(Connection conn, final int subnetId) throws SQLException
    {
        return findBySubnetId( conn, false, subnetId );
    }

    /**
     * Same pattern as findBySubnetId, but the filter is on nic_template_id and the results are
     * again sorted by template id.
     */
    private Collection findByNicTemplateId(Connection conn, boolean forUpdate, final int nicTemplateId) throws SQLException
    {
        return new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " SELECT" +
                      FIELDS
                    + " FROM"
                    + "    network_interface_template nit"
                    + " WHERE"
                    + "    nit.nic_template_id = ?"
                    + " ORDER BY nit.interface_template_id"
                    ;
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, nicTemplateId );
            }
            protected Object getValueObject( ResultSet rset ) throws SQLException
            {
                return newNetworkInterfaceTemplate( conn, rset );
            }
        }.select( forUpdate );
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceTemplateDAO#findByNicTemplateId(java.sql.Connection, int)
     */
    public Collection findByNicTemplateId(Connection conn, final int nicTemplateId) throws SQLException
    {
        return findByNicTemplateId( conn, false, nicTemplateId );
    }

    /**
     * Reads the whole table sorted by template id. bindParams is empty because this SQL has no
     * placeholders.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException
    {
        return new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " SELECT" +
                      FIELDS
                    + " FROM"
                    + "    network_interface_template nit"
                    + " ORDER BY nit.interface_template_id"
                    ;
            }
            // Nothing is bound here, because the statement has no parameters.
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
            }
            protected Object getValueObject( ResultSet rset ) throws SQLException
            {
                return newNetworkInterfaceTemplate( conn, rset );
            }
        }.select( forUpdate );
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceTemplateDAO#findAll(java.sql.Connection)
     */
    public Collection findAll(Connection conn) throws SQLException
    {
        return findAll( conn, false );
    }
}
