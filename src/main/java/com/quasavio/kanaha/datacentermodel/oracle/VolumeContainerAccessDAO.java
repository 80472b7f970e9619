/*
 * Stores access grants linking a volume container to a server in volume_container_access, each row
 * having its own numeric id. Insert picks or generates that id and returns it, while update and
 * delete work by id. Finders look up rows by id, by server, by container or by the pair, or return
 * all rows. Each statement is an anonymous SqlStatementTemplate that supplies SQL, binds
 * parameters and maps rows through newVolumeContainerAccess. The private overloads pass their
 * forUpdate flag straight to select or selectOne, but every public entry point passes false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.VolumeContainerAccess;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * DAO object for class type: {@link VolumeContainerAccess}
 * <p>
 * This DAO object is responsible for retrieving and updating the information for the following tables:
 * <ul>
 * <li>volume_container_access</li>
 * </ul>
 * </p>
 */
public class VolumeContainerAccessDAO implements com.quasavio.kanaha.datacentermodel.dao.VolumeContainerAccessDAO {

	/**
	 * The list of fields to be used when building a SQL statement to retrieve
	 * information for fields at time of instantiation.  This guarantees that
	 * the fields are retrieved in the correct order regardless of the table
	 * design.
	 */
	protected static final String FIELDS =
		  " vca.id "
		+ ",vca.volume_container_id "
		+ ",vca.server_id";

	/*
	 * entityName: VolumeContainerAccess
	 * tableName: volume_container_access
	 * entityPackage: datacentermodel
	 */

	
	protected VolumeContainerAccess newVolumeContainerAccess(
		  Connection conn
		, ResultSet rset
	) 
		throws SQLException
	{
		// Reads id, volume_container_id and server_id from columns 1 to 3. The two hand-written
		// join queries list the same three columns in this order, so this mapper fits them too.
		VolumeContainerAccess newObject = new VolumeContainerAccess();
		
		newObject.setId(rset.getInt(1));
		newObject.setVolumeContainerId(rset.getInt(2));
		newObject.setServerId(rset.getInt(3));

		return newObject;
	}
	
	protected void bindVca(
		  PreparedStatement stmt
		, int id
		, final VolumeContainerAccess value
	)
		throws SQLException
	{
		int paramNo = 1;
		
		// Binds the container id, the server id and then the id, matching both the INSERT column
		// order and the UPDATE SET list followed by WHERE id.
		stmt.setInt(paramNo++, value.getVolumeContainerId());
		stmt.setInt(paramNo++, value.getServerId());
		stmt.setInt(paramNo++, id);
	}

	public int insert(
		  Connection conn
		, final VolumeContainerAccess value
	)
		throws SQLException
	{
		final int id;
		// Zero and any positive id are kept as given. Only a negative id, for example -1, causes a
		// new id to be drawn through DatabaseHelper.getNextId using the name sq_storage_volume.
		if (value.getId() >= 0) {
			id = value.getId();
		} else {
			// need to generate a new id
			id = DatabaseHelper.getNextId(conn, "sq_storage_volume"); 
		}
		
		// The id is final so the anonymous binder can capture it. The same value is both written
		// to the row and returned, and the value object itself is not given the new id.
		new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" INSERT INTO volume_container_access ("
				+ "    volume_container_id,"
				+ "    server_id,"
				+ "    id"
				+ " ) VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindVca(stmt, id, value);
			}
		}.update();
		
		return id;
	}
	
	public void update(
		  Connection conn
		, final VolumeContainerAccess value
	)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" UPDATE volume_container_access SET"
				+ "    volume_container_id = ?,"
				+ "    server_id = ?"
				+ " WHERE"
				+ "     id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// Update uses the id already on the value, so that id must be the stored one; a
				// negative id is not replaced here as it is in insert.
				bindVca(stmt, value.getId(), value);
			}
		}.update();
	}
	
	public void delete(
		  Connection conn
		, final int id
	)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" DELETE FROM volume_container_access WHERE"
				+ "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	
	private VolumeContainerAccess findByPrimaryKey(
		  final Connection conn
		, boolean forUpdate
		, final int id
	)
		throws SQLException
	{
		// The forUpdate flag is passed to selectOne itself; the public overload below always
		// supplies false.
		return (VolumeContainerAccess) new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" SELECT" + FIELDS
				+ " FROM"
				+ "    volume_container_access vca"
				+ " WHERE"
				+ "    vca.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVolumeContainerAccess(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	
	public VolumeContainerAccess findByPrimaryKey(Connection conn, int id)
		throws SQLException
	{
		return findByPrimaryKey(conn, false, id);
	}


	private Collection findByServerId(
		  Connection conn
		, boolean forUpdate
		, final int serverId
	)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {
			// Joins dcm_object on the container id only to sort the result by that object's name.
			// Because this is an inner join, rows whose container has no dcm_object row are left
			// out.
			protected String getSql() { return
				" SELECT vca.id ,vca.volume_container_id ,vca.server_id FROM    volume_container_access vca    ,dcm_object vcDcmObject WHERE    vca.server_id = ?    AND vcDcmObject.id = vca.volume_container_id ORDER BY vcDcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVolumeContainerAccess(conn, rset);
			}
		}.select(forUpdate);
	}


	public Collection findByServerId(
		  Connection conn
		, int serverId
	)
		throws SQLException
	{
		return findByServerId(conn, false, serverId);
	}


	private Collection findByVolumeContainerId(
		  Connection conn
		, boolean forUpdate
		, final int volumeContainerId
	)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {
			// Mirrors the server query: it joins dcm_object on the server id and orders the result
			// by the server's name, so access rows whose server has no dcm_object entry are not
			// returned.
			protected String getSql() { return
				" SELECT vca.id ,vca.volume_container_id ,vca.server_id FROM    volume_container_access vca    ,dcm_object serverDcmObject WHERE    vca.volume_container_id = ?    AND serverDcmObject.id = vca.server_id ORDER BY serverDcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, volumeContainerId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVolumeContainerAccess(conn, rset);
			}
		}.select(forUpdate);
	}


	public Collection findByVolumeContainerId(
		  Connection conn
		, int volumeContainerId
	)
		throws SQLException
	{
		return findByVolumeContainerId(conn, false, volumeContainerId);
	}


	/**
	 * The parameter order puts volumeContainerId before serverId, unlike the method name, and the
	 * two bind to placeholders 1 and 2 in that order.
	 */
	private VolumeContainerAccess findByServerAndVolumeContainerId(
		  Connection conn
		, boolean forUpdate
		, final int volumeContainerId
		, final int serverId
	)
		throws SQLException
	{
		return (VolumeContainerAccess) new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" SELECT" + FIELDS
				+ " FROM"
				+ "    volume_container_access vca"
				+ " WHERE"
				+ "    vca.volume_container_id = ?"
				+ "    AND vca.server_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, volumeContainerId);
				stmt.setInt(2, serverId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVolumeContainerAccess(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	
	public VolumeContainerAccess findByServerAndVolumeContainerId(Connection conn, int volumeContainerId, int serverId)
		throws SQLException
	{
		return findByServerAndVolumeContainerId(conn, false, volumeContainerId, serverId);
	}



	private Collection findAll(
		  Connection conn
		, boolean forUpdate
	)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" SELECT" + FIELDS
				+ " FROM"
				+ "    volume_container_access vca";
			}

			// The statement has no placeholders, so nothing is bound; the result is every row,
			// unordered.
			protected void bindParams(PreparedStatement stmt) throws SQLException {
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVolumeContainerAccess(conn, rset);
			}
		}.select(forUpdate);
	}


	public Collection findAll(Connection conn)
		throws SQLException
	{
		return findAll(conn, false);
	}


}
