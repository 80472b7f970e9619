/*
 * Looks up managed systems stored in dcm_object. A single row is found by id, or by the IP address
 * or id of a network interface. A set of rows is found for systems that reach a VLAN through
 * interfaces, or through NICs and switch ports. Every query selects the nine FIELDS columns and
 * hands each row to newManagedSystem, so that method's column positions must follow the FIELDS
 * order. Each lookup is a private method taking a forUpdate flag, wrapped by a public method that
 * always passes false. The queries run through anonymous SqlStatementTemplate subclasses on the
 * caller's connection, and the class holds no state.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ManagedSystemDAO implements
    com.quasavio.kanaha.datacentermodel.dao.ManagedSystemDAO {

  protected static final String FIELDS = " DcmObject.name "
      + ",DcmObject.locked_until " + ",DcmObject.device_model_id "
      + ",DcmObject.physical_container_id " + ",DcmObject.locale "
      + ",DcmObject.cmdb_me_guid " + ",DcmObject.cmdb_cls_guid "
      + ",DcmObject.id " + ",DcmObject.type_id";

  /**
   * Fills a ManagedSystemImpl by position: name, locked_until, device_model_id,
   * physical_container_id, locale, the two CMDB guid columns, id and type id. Columns 2 to 4, 6
   * and 7 go through SqlStatementTemplate helpers rather than plain ResultSet getters, and the
   * numeric type id is turned into a DcmObjectType.
   */
  protected ManagedSystem newManagedSystem(final Connection conn,
      final ResultSet rset) throws SQLException {
    final ManagedSystemImpl newObject = new ManagedSystemImpl();
    newObject.setName(rset.getString(1));
    newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
    newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
    newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset,
        4));
    newObject.setLocale(rset.getString(5));
    newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
    newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
    newObject.setId(rset.getInt(8));
    newObject
        .setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
    return newObject;
  }

  private ManagedSystem findByPrimaryKey(final Connection conn,
      final boolean forUpdate, final int id) throws SQLException {
    // The WHERE clause matches any dcm_object row with this id; it does not filter on type_id.
    return (ManagedSystem) new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT" + FIELDS
            + " FROM    dcm_object DcmObject WHERE"
            + "    DcmObject.id = ?";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        stmt.setInt(1, id);
      }

      protected Object getValueObject(final ResultSet rset)
          throws SQLException {
        return newManagedSystem(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  public ManagedSystem findByPrimaryKey(final Connection conn, final int id)
      throws SQLException {
    return findByPrimaryKey(conn, false, id);
  }

  private ManagedSystem findByIpaddress(final Connection conn,
      final boolean forUpdate, final String ipaddress) throws SQLException {
    return (ManagedSystem) new SqlStatementTemplate(conn) {
      protected String getSql() {
        // Joins network_interface to dcm_object through system_id and returns, through selectOne,
        // the system that owns the interface with the given address.
        return " SELECT" + FIELDS
            + " FROM    dcm_object DcmObject"
            + "    ,network_interface iface WHERE"
            + "    iface.ipaddress = ?"
            + "    AND iface.system_id = DcmObject.id";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        stmt.setString(1, ipaddress);
      }

      protected Object getValueObject(final ResultSet rset)
          throws SQLException {
        return newManagedSystem(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  public ManagedSystem findByIpaddress(final Connection conn,
      final String ipaddress) throws SQLException {
    return findByIpaddress(conn, false, ipaddress);
  }

  private ManagedSystem findByNetworkInterface(final Connection conn,
      final boolean forUpdate, final int networkInterfaceId)
      throws SQLException {
    return (ManagedSystem) new SqlStatementTemplate(conn) {
      protected String getSql() {
        // Same join as the address lookup, keyed on the interface's iface_id instead of its
        // address.
        return " SELECT" + FIELDS
            + " FROM    dcm_object DcmObject"
            + "    ,network_interface iface WHERE"
            + "    iface.iface_id = ?"
            + "    AND iface.system_id = DcmObject.id";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        stmt.setInt(1, networkInterfaceId);
      }

      protected Object getValueObject(final ResultSet rset)
          throws SQLException {
        return newManagedSystem(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  public ManagedSystem findByNetworkInterface(final Connection conn,
      final int networkInterfaceId) throws SQLException {
    return findByNetworkInterface(conn, false, networkInterfaceId);
  }

  private Collection findByVlanIdViaIface(final Connection conn,
      final boolean forUpdate, final int vlanIdViaIface)
      throws SQLException {
    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        // A system is found when one of its interfaces with no nic_id lies in a subnet of the
        // given VLAN. DISTINCT folds repeated join rows: a system with two such interfaces in that
        // subnet would give two rows but is returned once.
        return " SELECT DISTINCT" + FIELDS
            + " FROM    dcm_object DcmObject"
            + "    ,network_interface iface"
            + "    ,vlan vlan_via_iface WHERE"
            + "    vlan_via_iface.vlan_id = ?"
            + "    AND iface.system_id = DcmObject.id"
            + "    AND vlan_via_iface.subnet_id = iface.subnet_id"
            + "    AND iface.nic_id IS NULL";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        stmt.setInt(1, vlanIdViaIface);
      }

      protected Object getValueObject(final ResultSet rset)
          throws SQLException {
        return newManagedSystem(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findByVlanIdViaIface(final Connection conn,
      final int vlanIdViaIface) throws SQLException {
    return findByVlanIdViaIface(conn, false, vlanIdViaIface);
  }

  private Collection findByVlanIdViaNic(final Connection conn,
      final boolean forUpdate, final int vlanIdViaNic) throws SQLException {
    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        // Follows dcm_resource from the system to its NIC resources and on to switch_port rows
        // carrying the given vlan_id. DISTINCT returns a system once even when several of its NICs
        // or ports match, for example two NICs each linked to a port in VLAN 10.
        return " SELECT DISTINCT" + FIELDS
            + " FROM    dcm_object DcmObject"
            + "    ,dcm_resource DcmResource" + "    ,nic nic"
            + "    ,switch_port port WHERE"
            + "    port.vlan_id = ?"
            + "    AND DcmResource.system_id = DcmObject.id"
            + "    AND nic.nic_id = DcmResource.resource_id"
            + "    AND port.nic_id = nic.nic_id";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        stmt.setInt(1, vlanIdViaNic);
      }

      protected Object getValueObject(final ResultSet rset)
          throws SQLException {
        return newManagedSystem(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findByVlanIdViaNic(final Connection conn,
      final int vlanIdViaNic) throws SQLException {
    return findByVlanIdViaNic(conn, false, vlanIdViaNic);
  }

}
