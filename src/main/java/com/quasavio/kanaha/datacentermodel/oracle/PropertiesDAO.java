/*
 * Reads and writes rows of the generic properties table, each keyed by component_id, object id and
 * key and holding a string value. The finders run SELECTs through anonymous SqlStatementTemplate
 * instances and map each row with getPropertiesRecord; read failures are rethrown as
 * DataCenterSystemException. The create and delete methods pass SQLException straight to the
 * caller, and the delete overloads widen from a single key, to one component of an object, to
 * every component of the object.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class provides Oracle database support for DAO components. 
 */
public class PropertiesDAO implements
		com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO {

	/**
	 * The constructor takes the id (column 2) before the component (column 1), then key and value.
	 * Every SELECT here lists component_id, id, key, value in that order to match.
	 */
	protected com.quasavio.kanaha.datacentermodel.DcmObjectProperty getPropertiesRecord(
			ResultSet rset) throws SQLException {
		return new com.quasavio.kanaha.datacentermodel.DcmObjectProperty(
				rset.getInt(2),
				KanahaComponent.getKanahaComponent(rset
						.getInt(1)), rset.getString(3), rset.getString(4));
	}

	/**
	 * Collects the key-to-value pairs whose key starts with prefix for one component and object.
	 * If two rows shared a key, the later put would replace the earlier one.
	 */
	public Map findProperties(Connection conn, final int componentId,
			final int objectId, final String prefix) {
		Map rv = new HashMap(); 
		try {
			Collection records = new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT component_id"
							+ "       ,id"
							+ "       ,key"
							+ "       ,value"
							+ "   FROM properties "
							+ " WHERE component_id = ? AND id = ?"
							+ "     AND key LIKE ?";
				}

				protected void bindParams(PreparedStatement stmt)
						throws SQLException {
					stmt.setInt(1, componentId);
					stmt.setInt(2, objectId);
					// Appending % makes this a prefix match: "net." matches "net.mask". Any % or _
					// inside prefix also acts as a LIKE wildcard, and a null prefix becomes the
					// literal text "null%".
					stmt.setString(3, prefix + "%");
				}

				protected Object getValueObject(ResultSet rset)
						throws SQLException {
					return getPropertiesRecord(rset);
				}
			}.select(false);
			for (Iterator pi = records.iterator(); pi.hasNext();) {
				DcmObjectProperty p = (DcmObjectProperty) pi.next();
				rv.put(p.getKey(), p.getValue());
			}
			return rv;
		} catch (SQLException exc) {
			throw new DataCenterSystemException(exc);
		}
	}

	/**
	 * Returns DcmObjectProperty records for the object across all components, ordered by key and
	 * then component_id, rather than a map.
	 */
	public Collection findProperties(Connection conn, final int objectId) {
		try {
			return new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT component_id"
							+ "       ,id"
							+ "       ,key"
							+ "       ,value"
							+ "   FROM properties "
							+ " WHERE id=? "
							+ " ORDER BY key, component_id";
				}

				protected void bindParams(PreparedStatement stmt)
						throws SQLException {
					stmt.setInt(1, objectId);
				}

				protected Object getValueObject(ResultSet rset)
						throws SQLException {
					return getPropertiesRecord(rset);
				}
			}.select(false);
		} catch (SQLException exc) {
			throw new DataCenterSystemException(exc);
		}
	}

	/**
	 * Returns only the value of the matching record, or null when selectOne yields no record.
	 */
	public String findProperty(Connection conn, final int componentId, final int objectId,
			final String key) {
		DcmObjectProperty p = null;
		try {
			p = (DcmObjectProperty) new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT component_id"
							+ "       ,id"
							+ "       ,key"
							+ "       ,value"
							+ "   FROM properties "
							+ " WHERE component_id = ? AND id = ?"
							+ " AND key = ? ";
				}

				protected void bindParams(PreparedStatement stmt)
						throws SQLException {
					stmt.setInt(1, componentId);
					stmt.setInt(2, objectId);
					stmt.setString(3, key);
				}

				protected Object getValueObject(ResultSet rset)
						throws SQLException {
					return getPropertiesRecord(rset);
				}
			}.selectOne(false);
		} catch (SQLException exc) {
			throw new DataCenterSystemException(exc);
		}
		return p == null ? null : p.getValue();
	}

	/**
	 * Runs the same query as findProperty but reports only whether a record came back.
	 */
	public boolean isPropertyExist(Connection conn, final int componentId, final int objectId,
			final String key) {
		DcmObjectProperty p = null;
		try {
			p = (DcmObjectProperty) new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT component_id"
							+ "       ,id"
							+ "       ,key"
							+ "       ,value"
							+ "   FROM properties "
							+ " WHERE component_id = ? AND id = ?"
							+ " AND key = ? ";
				}

				protected void bindParams(PreparedStatement stmt)
						throws SQLException {
					stmt.setInt(1, componentId);
					stmt.setInt(2, objectId);
					stmt.setString(3, key);
				}

				protected Object getValueObject(ResultSet rset)
						throws SQLException {
					return getPropertiesRecord(rset);
				}
			}.selectOne(false);
		} catch (SQLException exc) {
			throw new DataCenterSystemException(exc);
		}
		return (p != null);
	}

	public void create(Connection conn, final int componentId,
			final int objectId, final Map properties) throws SQLException {
		new SqlStatementTemplate(conn) {
			// The keys are copied into an array once, so each execution can pick its key by index.
			private final Object[] keys = properties.keySet().toArray();

			protected String getSql() {
				return "INSERT INTO properties"
						+ " (component_id"
						+ "       ,id"
						+ "       ,key"
						+ "       ,value)"
						+ " VALUES"
						+ " (?, ?, ?, ?) ";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				// current is the template's counter for the execution in progress, and it indexes
				// keys. Keys and values are cast to String, so any other type fails with
				// ClassCastException.
				String key = (String) keys[current];
				String value = (String) properties.get(key);
				stmt.setInt(1, componentId);
				stmt.setInt(2, objectId);
				stmt.setString(3, key);
				stmt.setString(4, value);
			}
		}.update(properties.size());
	}

	public void create(Connection conn, final int componentId, final int objectId,
			final String key, final String value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return "INSERT INTO properties"
						+ " (component_id"
						+ "       ,id"
						+ "       ,key"
						+ "       ,value)"
						+ " VALUES"
						+ " (?, ?, ?, ?) ";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, componentId);
				stmt.setInt(2, objectId);
				stmt.setString(3, key);
				stmt.setString(4, value);
			}
		}.update();
	}

	/**
	 * Removes every key of one component for the object.
	 */
	public void delete(Connection conn, final int componentId, final int objectId)
			throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return "DELETE "
						+ "  FROM properties "
						+ " WHERE component_id = ? AND id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, componentId);
				stmt.setInt(2, objectId);
			}
		}.update();
	}
	
	
	/**
	 * Removes the object's properties under every component.
	 */
	public void delete(Connection conn, final int objectId)
	throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return "DELETE "
				+ "  FROM properties "
				+ " WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
			throws SQLException {
				stmt.setInt(1, objectId);
			}
		}.update();
	}

	/**
	 * Removes one key of one component for the object.
	 */
	public void delete(Connection conn, final int componentId, final int objectId, 
			final String key) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return "DELETE "
						+ "  FROM properties "
						+ " WHERE component_id = ? AND id = ?"
						+ " AND key = ? ";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, componentId);
				stmt.setInt(2, objectId);
				stmt.setString(3, key);
			}
		}.update();
	}

}
