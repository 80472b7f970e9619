package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A script kept in the data centre model: its file name, its type (the interpreter, such as sh,
 * bash or perl) and its text.
 */
public class Script implements Serializable {

	private long id;
	private String name;
	private String type;
	private String content;

	public Script() {
	}

	public static Script findById(Connection conn, final long id, boolean forUpdate) {
		try {
			return (Script) new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT script.id, script.name, script.type, script.content FROM script script WHERE script.id = ?";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setLong(1, id);
				}

				protected Object getValueObject(ResultSet rset) throws SQLException {
					Script script = new Script();
					script.id = rset.getLong(1);
					script.name = rset.getString(2);
					script.type = rset.getString(3);
					script.content = getClob(rset, 4);
					return script;
				}
			}.selectOne(forUpdate);
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
