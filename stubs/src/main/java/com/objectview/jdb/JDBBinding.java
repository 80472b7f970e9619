/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): what its binder classes
 * (com.objectview.binders.JDB*Saver / *Retriever, named in the attribute maps) do, keyed by the
 * binder name: how a field value is written to its column, read back, and written as XML text.
 */
package com.objectview.jdb;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

final class JDBBinding {

    static final int STRING = 0, INTEGER = 1, INT = 2, LONG = 3, BOOLEAN_STRING = 4, TIMESTAMP = 5,
            UTIL_DATE = 6, CLOB = 7, BINARY = 8;

    private JDBBinding() {
    }

    /** The kind of value the attribute's saver binder writes. */
    static int kind(JDBAttributeMap attribute) {
        String saver = attribute.getAttributeSaverClass();
        String name = saver == null ? "JDBStringSaver" : saver.substring(saver.lastIndexOf('.') + 1);
        if (name.equals("JDBStringSaver")) return STRING;
        if (name.equals("JDBIntegerSaver")) return INTEGER;
        if (name.equals("JDBintSaver")) return INT;
        if (name.equals("JDBLongSaver") || name.equals("JDBlongSaver")) return LONG;
        if (name.equals("JDBbooleanToStringSaver")) return BOOLEAN_STRING;
        if (name.equals("JDBTimestampSaver")) return TIMESTAMP;
        if (name.equals("JDBJavaUtilDateToTimestampSaver")) return UTIL_DATE;
        if (name.equals("JDBClobSaver")) return CLOB;
        if (name.equals("JDBBinarySaver")) return BINARY;
        throw new MappingException("Unknown binder " + saver + " for attribute " + attribute);
    }

    private static int sqlType(int kind) {
        switch (kind) {
            case INTEGER: case INT: return Types.INTEGER;
            case LONG: return Types.BIGINT;
            case BOOLEAN_STRING: return Types.CHAR;
            case TIMESTAMP: case UTIL_DATE: return Types.TIMESTAMP;
            case CLOB: return Types.CLOB;
            case BINARY: return Types.BLOB;
            default: return Types.VARCHAR;
        }
    }

    /** Binds a field value as the attribute's column value. */
    static void bind(PreparedStatement stmt, int index, Object value, JDBAttributeMap attribute) throws SQLException {
        int kind = kind(attribute);
        Object v = toColumn(value, kind);
        if (v == null) {
            stmt.setNull(index, sqlType(kind));
        } else if (kind == CLOB) {
            String s = (String) v;
            stmt.setCharacterStream(index, new java.io.StringReader(s), s.length());
        } else {
            stmt.setObject(index, v);
        }
    }

    /** The value as it is stored in the column: booleans as 'Y'/'N', dates as Timestamps. */
    static Object toColumn(Object value, int kind) {
        if (value == null) {
            return null;
        }
        switch (kind) {
            case BOOLEAN_STRING:
                if (value instanceof Boolean) return ((Boolean) value).booleanValue() ? "Y" : "N";
                return toBoolean(value.toString()).booleanValue() ? "Y" : "N";
            case TIMESTAMP: case UTIL_DATE:
                if (value instanceof Timestamp) return value;
                if (value instanceof java.util.Date) return new Timestamp(((java.util.Date) value).getTime());
                return Timestamp.valueOf(value.toString());
            case INTEGER: case INT:
                return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : Integer.valueOf(value.toString().trim());
            case LONG:
                return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : Long.valueOf(value.toString().trim());
            case BINARY:
                return value;
            default:
                return value.toString();
        }
    }

    static Object read(ResultSet rs, int column, JDBAttributeMap attribute, Class fieldType) throws SQLException {
        return fromColumn(rs.getObject(column), attribute, fieldType);
    }

    static Object read(ResultSet rs, String column, JDBAttributeMap attribute, Class fieldType) throws SQLException {
        return fromColumn(rs.getObject(column), attribute, fieldType);
    }

    /** Turns a column value into the field's type (or the binder's type when fieldType is null). */
    static Object fromColumn(Object raw, JDBAttributeMap attribute, Class fieldType) throws SQLException {
        int kind = kind(attribute);
        if (raw instanceof Clob) {
            Clob c = (Clob) raw;
            raw = c.getSubString(1, (int) c.length());
        } else if (raw instanceof Blob) {
            Blob b = (Blob) raw;
            raw = b.getBytes(1, (int) b.length());
        } else if (raw instanceof Reader) {
            raw = readAll((Reader) raw);
        }
        if (raw == null) {
            return fieldType != null && fieldType.isPrimitive() ? primitiveDefault(fieldType) : null;
        }
        Class type = fieldType != null ? fieldType : binderType(kind);
        return convert(raw, type);
    }

    private static Class binderType(int kind) {
        switch (kind) {
            case INTEGER: return Integer.class;
            case INT: return int.class;
            case LONG: return Long.class;
            case BOOLEAN_STRING: return boolean.class;
            case TIMESTAMP: return Timestamp.class;
            case UTIL_DATE: return java.util.Date.class;
            case BINARY: return byte[].class;
            default: return String.class;
        }
    }

    /** Converts a column or XML value to the given Java type. */
    static Object convert(Object raw, Class type) {
        if (raw == null) {
            return type.isPrimitive() ? primitiveDefault(type) : null;
        }
        if (type == String.class) {
            if (raw instanceof BigDecimal) return ((BigDecimal) raw).toPlainString();
            return raw.toString();
        }
        if (type == Integer.class || type == int.class) {
            return raw instanceof Number ? Integer.valueOf(((Number) raw).intValue()) : Integer.valueOf(raw.toString().trim());
        }
        if (type == Long.class || type == long.class) {
            return raw instanceof Number ? Long.valueOf(((Number) raw).longValue()) : Long.valueOf(raw.toString().trim());
        }
        if (type == Boolean.class || type == boolean.class) {
            return raw instanceof Boolean ? raw : toBoolean(raw.toString());
        }
        if (type == Timestamp.class) {
            if (raw instanceof Timestamp) return raw;
            if (raw instanceof java.util.Date) return new Timestamp(((java.util.Date) raw).getTime());
            if (raw instanceof java.time.LocalDateTime) return Timestamp.valueOf((java.time.LocalDateTime) raw);
            return Timestamp.valueOf(raw.toString().trim());
        }
        if (type == java.util.Date.class) {
            if (raw instanceof java.util.Date) return new java.util.Date(((java.util.Date) raw).getTime());
            if (raw instanceof java.time.LocalDateTime) return new java.util.Date(Timestamp.valueOf((java.time.LocalDateTime) raw).getTime());
            return new java.util.Date(Timestamp.valueOf(raw.toString().trim()).getTime());
        }
        if (type == byte[].class) {
            if (raw instanceof byte[]) return raw;
            return java.util.Base64.getDecoder().decode(raw.toString().trim());
        }
        if (type.isInstance(raw)) {
            return raw;
        }
        throw new MappingException("Cannot give a " + raw.getClass().getName() + " to a field of type " + type.getName());
    }

    /** The text a value is written as in XML: booleans Y/N, bytes Base64, dates as Timestamps. */
    static String toText(Object value) {
        if (value == null) return null;
        if (value instanceof Boolean) return ((Boolean) value).booleanValue() ? "Y" : "N";
        if (value instanceof byte[]) return java.util.Base64.getEncoder().encodeToString((byte[]) value);
        if (value instanceof java.util.Date && !(value instanceof Timestamp)) {
            return new Timestamp(((java.util.Date) value).getTime()).toString();
        }
        return value.toString();
    }

    private static Boolean toBoolean(String s) {
        String t = s.trim();
        return Boolean.valueOf(t.equalsIgnoreCase("Y") || t.equalsIgnoreCase("true") || t.equals("1") || t.equalsIgnoreCase("T"));
    }

    private static Object primitiveDefault(Class type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return Integer.valueOf(0);
        if (type == long.class) return Long.valueOf(0L);
        if (type == double.class) return Double.valueOf(0d);
        if (type == float.class) return Float.valueOf(0f);
        if (type == short.class) return Short.valueOf((short) 0);
        if (type == byte.class) return Byte.valueOf((byte) 0);
        return Character.valueOf('\0');
    }

    private static String readAll(Reader r) throws SQLException {
        try {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = r.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
