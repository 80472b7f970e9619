/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): the base class of every
 * persistent class of the program. It reads and writes the fields named by the class maps over
 * JDBC, follows the roles of the association maps, keeps the optimistic-locking counter
 * (UPDATE_NUM) and writes object graphs to and from XML (JDBXml).
 *
 * Keys named "@GUID(class, method)" in a map are drawn before insert from that static method, called
 * with (class name, session) or, if it has no such form, without arguments; any other text is run
 * as SQL. A save of a persistent object writes only the tables whose map is marked dirty, and
 * refuses (ConcurrencyException) when the row's update counter is no longer the one read.
 */
package com.objectview.jdb;

import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.XmlParsingException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class JDBPersistentObject {

    private boolean persistent = false;
    private final HashSet dirtyMaps = new HashSet();
    private final HashMap roles = new HashMap();

    // ------------------------------------------------------------------ hooks

    /** Called before every save. */
    public void preSave() {
    }

    /** Called before the object's rows are inserted. */
    public void preInsert() {
    }

    /** Called before the object's rows are updated. */
    public void preUpdate() {
    }

    /** Called after the object's rows are inserted, in the same session. */
    public void postInsert(JDBSession session) throws Exception {
    }

    /** Called after the object's rows are updated, in the same session. */
    public void postUpdate(JDBSession session) throws Exception {
    }

    // ------------------------------------------------------------------ state

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isDirtyForMap(String javaClassName) {
        return dirtyMaps.contains(javaClassName);
    }

    public void setDirtyForMap(String javaClassName, boolean dirty) {
        if (dirty) {
            dirtyMaps.add(javaClassName);
        } else {
            dirtyMaps.remove(javaClassName);
        }
    }

    public String getClassName() {
        return getClass().getName();
    }

    /** The values of the key attributes, in key order. */
    public Vector keyValues() {
        JDBLayout layout = JDBLayout.of(this);
        Vector values = new Vector();
        for (Enumeration e = layout.rootKeys().elements(); e.hasMoreElements();) {
            values.addElement(get((JDBAttributeMap) e.nextElement()));
        }
        return values;
    }

    /** True when every key attribute has a value. */
    public boolean isIdentifiable() {
        for (Enumeration e = keyValues().elements(); e.hasMoreElements();) {
            if (e.nextElement() == null) {
                return false;
            }
        }
        return true;
    }

    /** A text that is equal for two key value lists exactly when their values are equal. */
    public static String cacheKey(Vector keyValues) {
        StringBuilder sb = new StringBuilder();
        for (Enumeration e = keyValues.elements(); e.hasMoreElements();) {
            Object v = e.nextElement();
            sb.append(v == null ? "\u0000" : normal(v)).append('\u0001');
        }
        return sb.toString();
    }

    /**
     * The identity of the row this object stands for: its root class and key. An object without
     * a full key stands only for itself.
     */
    public String uniqueSignaturePK() {
        JDBLayout layout = JDBLayout.of(this);
        String root = ((JDBClassMap) layout.chain.get(0)).getJavaName();
        if (!isIdentifiable()) {
            return root + "@new" + System.identityHashCode(this);
        }
        return root + ":" + cacheKey(keyValues());
    }

    /** The unique signatures of the objects of a collection. */
    public static Vector collectionAsUniquePK(Collection objects) {
        Vector result = new Vector();
        if (objects != null) {
            for (Iterator i = objects.iterator(); i.hasNext();) {
                result.addElement(((JDBPersistentObject) i.next()).uniqueSignaturePK());
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ field access

    Object get(JDBAttributeMap attribute) {
        try {
            return JDBLayout.field(getClass(), attribute.getJavaName()).get(this);
        } catch (IllegalAccessException e) {
            throw new MappingException("Cannot read " + attribute.getJavaName(), e);
        }
    }

    void set(JDBAttributeMap attribute, Object value) {
        Field f = JDBLayout.field(getClass(), attribute.getJavaName());
        try {
            f.set(this, JDBBinding.convert(value, f.getType()));
        } catch (IllegalAccessException e) {
            throw new MappingException("Cannot write " + attribute.getJavaName(), e);
        }
    }

    Class fieldType(JDBAttributeMap attribute) {
        return JDBLayout.field(getClass(), attribute.getJavaName()).getType();
    }

    private void markAllDirty(JDBLayout layout) {
        for (Enumeration e = layout.chain.elements(); e.hasMoreElements();) {
            dirtyMaps.add(((JDBClassMap) e.nextElement()).getJavaName());
        }
    }

    /** Sets the attributes to the given values, marking the object dirty when one changes. */
    private void copyValues(JDBLayout layout, Vector javaNames, Vector values) {
        for (int i = 0; i < javaNames.size(); i++) {
            JDBAttributeMap a = layout.requireAttribute((String) javaNames.get(i));
            Object old = get(a);
            set(a, values.get(i));
            Object now = get(a);
            if (old == null ? now != null : !old.equals(now)) {
                markAllDirty(layout);
            }
        }
    }

    private Vector values(JDBLayout layout, Vector javaNames) {
        Vector values = new Vector();
        for (Enumeration e = javaNames.elements(); e.hasMoreElements();) {
            values.addElement(get(layout.requireAttribute((String) e.nextElement())));
        }
        return values;
    }

    private static boolean anyNull(Vector values) {
        for (Enumeration e = values.elements(); e.hasMoreElements();) {
            if (e.nextElement() == null) {
                return true;
            }
        }
        return false;
    }

    static String normal(Object v) {
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).stripTrailingZeros().toPlainString();
        }
        if (v instanceof Number) {
            return new BigDecimal(v.toString()).stripTrailingZeros().toPlainString();
        }
        return v.toString().trim();
    }

    // ------------------------------------------------------------------ retrieval

    public static JDBPersistentObject retrieve(String javaClassName, Hashtable keyDict)
            throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = JDBSystem.acquireConnection();
        try {
            return retrieve(javaClassName, session, keyDict);
        } finally {
            JDBSystem.releaseConnection(session);
        }
    }

    /** The object whose attributes have the values of keyDict (Java attribute names), or null. */
    public static JDBPersistentObject retrieve(String javaClassName, JDBSession session, Hashtable keyDict)
            throws SQLException, RollbackException, ObjectAccessException {
        if (keyDict == null || keyDict.isEmpty()) {
            throw new ObjectAccessException("Cannot retrieve " + javaClassName + " without key values");
        }
        Vector found = query(JDBLayout.of(javaClassName), session, keyDict, null, null);
        return found.isEmpty() ? null : (JDBPersistentObject) found.firstElement();
    }

    public static Vector retrieveAll(String javaClassName)
            throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        return retrieveAll(javaClassName, (Hashtable) null, null, null);
    }

    public static Vector retrieveAll(String javaClassName, JDBSession session)
            throws SQLException, RollbackException, ObjectAccessException {
        return retrieveAll(javaClassName, session, (Hashtable) null, null, null);
    }

    public static Vector retrieveAll(String javaClassName, String customWhereClause)
            throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        return retrieveAll(javaClassName, (Hashtable) null, null, customWhereClause);
    }

    public static Vector retrieveAll(String javaClassName, JDBSession session, String customWhereClause)
            throws SQLException, RollbackException, ObjectAccessException {
        return retrieveAll(javaClassName, session, (Hashtable) null, null, customWhereClause);
    }

    public static Vector retrieveAll(String javaClassName, Hashtable whereDict)
            throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        return retrieveAll(javaClassName, whereDict, null, null);
    }

    public static Vector retrieveAll(String javaClassName, JDBSession session, Hashtable whereDict)
            throws SQLException, RollbackException, ObjectAccessException {
        return retrieveAll(javaClassName, session, whereDict, null, null);
    }

    public static Vector retrieveAll(String javaClassName, Hashtable whereDict, String customWhereClause)
            throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        return retrieveAll(javaClassName, whereDict, null, customWhereClause);
    }

    public static Vector retrieveAll(String javaClassName, JDBSession session, Hashtable whereDict, String customWhereClause)
            throws SQLException, RollbackException, ObjectAccessException {
        return retrieveAll(javaClassName, session, whereDict, null, customWhereClause);
    }

    public static Vector retrieveAll(String javaClassName, Hashtable whereDict, String orderBy, String customWhereClause)
            throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = JDBSystem.acquireConnection();
        try {
            return retrieveAll(javaClassName, session, whereDict, orderBy, customWhereClause);
        } finally {
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * The objects of the class (and its subclasses) whose attributes have the values of whereDict
     * and whose row meets the custom where clause, in the given order. The clauses name columns
     * of any table of the class.
     */
    public static Vector retrieveAll(String javaClassName, JDBSession session, Hashtable whereDict, String orderBy, String customWhereClause)
            throws SQLException, RollbackException, ObjectAccessException {
        return query(JDBLayout.of(javaClassName), session, whereDict, orderBy, customWhereClause);
    }

    public static Vector retrieveAllUsingSQL(String javaClassName, String sqlString)
            throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = JDBSystem.acquireConnection();
        try {
            return retrieveAllUsingSQL(javaClassName, session, sqlString);
        } finally {
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Runs the caller's query, which must return the key columns of the class's first table, and
     * reads the object of each row it returns.
     */
    public static Vector retrieveAllUsingSQL(String javaClassName, JDBSession session, String sqlString)
            throws SQLException, RollbackException, ObjectAccessException {
        JDBLayout layout = JDBLayout.of(javaClassName);
        Vector keyRows = new Vector();
        PreparedStatement stmt = session.getConnection().prepareStatement(sqlString);
        try {
            ResultSet rs = stmt.executeQuery();
            try {
                while (rs.next()) {
                    Hashtable keys = new Hashtable();
                    for (Enumeration e = layout.rootKeys().elements(); e.hasMoreElements();) {
                        JDBAttributeMap k = (JDBAttributeMap) e.nextElement();
                        keys.put(k.getJavaName(), JDBBinding.read(rs, k.getDatabaseName(), k, null));
                    }
                    keyRows.addElement(keys);
                }
            } finally {
                rs.close();
            }
        } finally {
            stmt.close();
        }
        Vector result = new Vector();
        for (Enumeration e = keyRows.elements(); e.hasMoreElements();) {
            result.addAll(query(layout, session, (Hashtable) e.nextElement(), null, null));
        }
        return result;
    }

    private static Vector query(JDBLayout layout, JDBSession session, Hashtable whereDict, String orderBy, String where)
            throws SQLException, ObjectAccessException {
        Vector params = new Vector();
        Vector paramAttrs = new Vector();
        StringBuilder sql = new StringBuilder("SELECT ");
        HashSet columns = new HashSet();
        for (int i = 0; i < layout.levels.length; i++) {
            for (Enumeration e = layout.levels[i].attributes.elements(); e.hasMoreElements();) {
                String col = ((JDBAttributeMap) e.nextElement()).getDatabaseName();
                if (columns.add(col.toUpperCase())) {
                    sql.append(columns.size() > 1 ? ", " : "").append(layout.levels[i].table).append('.').append(col);
                }
            }
        }
        sql.append(" FROM ").append(layout.levels[0].table);
        for (int i = 1; i < layout.levels.length; i++) {
            sql.append(" JOIN ").append(layout.levels[i].table).append(" ON ");
            for (int k = 0; k < layout.rootKeys().size(); k++) {
                sql.append(k > 0 ? " AND " : "").append(layout.levels[0].table).append('.')
                        .append(((JDBAttributeMap) layout.rootKeys().get(k)).getDatabaseName())
                        .append(" = ").append(layout.levels[i].table).append('.')
                        .append(((JDBAttributeMap) layout.levels[i].keys.get(k)).getDatabaseName());
            }
        }
        sql.append(" WHERE 1 = 1");
        if (layout.discriminator != null && layout.discriminatorValue() != null) {
            sql.append(" AND ").append(qualified(layout, layout.discriminator)).append(" IN (");
            Vector subMaps = JDBSystem.getInstance().getSubMaps(layout.map);
            int n = 0;
            for (Enumeration e = subMaps.elements(); e.hasMoreElements();) {
                String v = ((JDBClassMap) e.nextElement()).getSubTypeDiscriminatorValue();
                if (v != null) {
                    sql.append(n++ > 0 ? ", " : "").append('?');
                    params.addElement(v);
                    paramAttrs.addElement(layout.discriminator);
                }
            }
            sql.append(')');
        }
        for (Enumeration e = layout.chain.elements(); e.hasMoreElements();) {
            String extra = ((JDBClassMap) e.nextElement()).getAdditionalWhereClause();
            if (extra != null && extra.trim().length() > 0) {
                sql.append(" AND (").append(extra).append(')');
            }
        }
        if (whereDict != null) {
            for (Iterator i = whereDict.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                JDBAttributeMap a = layout.findAttribute((String) entry.getKey());
                if (a == null) {
                    throw new ObjectAccessException(layout.map.getJavaName() + " has no attribute " + entry.getKey());
                }
                sql.append(" AND ").append(qualified(layout, a)).append(" = ?");
                params.addElement(entry.getValue());
                paramAttrs.addElement(a);
            }
        }
        if (where != null && where.trim().length() > 0) {
            sql.append(" AND (").append(where).append(')');
        }
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        Vector result = new Vector();
        Vector subtypeKeys = new Vector();
        PreparedStatement stmt = session.getConnection().prepareStatement(sql.toString());
        try {
            for (int i = 0; i < params.size(); i++) {
                JDBBinding.bind(stmt, i + 1, params.get(i), (JDBAttributeMap) paramAttrs.get(i));
            }
            if (layout.map.getInstanceLimit() > 0) {
                stmt.setMaxRows(layout.map.getInstanceLimit());
            }
            ResultSet rs = stmt.executeQuery();
            try {
                while (rs.next()) {
                    JDBLayout concrete = concreteLayout(layout, rs);
                    if (concrete == layout) {
                        JDBPersistentObject o = instantiate(layout);
                        o.fill(layout, rs);
                        result.addElement(o);
                    } else {
                        // a subtype with tables of its own: read it whole once this query is done
                        Hashtable keys = new Hashtable();
                        for (Enumeration e = layout.rootKeys().elements(); e.hasMoreElements();) {
                            JDBAttributeMap k = (JDBAttributeMap) e.nextElement();
                            keys.put(k.getJavaName(), JDBBinding.read(rs, k.getDatabaseName(), k, null));
                        }
                        result.addElement(concrete);
                        subtypeKeys.addElement(new Object[] {Integer.valueOf(result.size() - 1), keys});
                    }
                }
            } finally {
                rs.close();
            }
        } finally {
            stmt.close();
        }
        for (Enumeration e = subtypeKeys.elements(); e.hasMoreElements();) {
            Object[] pending = (Object[]) e.nextElement();
            int index = ((Integer) pending[0]).intValue();
            Vector one = query((JDBLayout) result.get(index), session, (Hashtable) pending[1], null, null);
            if (one.size() != 1) {
                throw new ObjectAccessException("The subtype row of " + pending[1] + " is missing");
            }
            result.set(index, one.firstElement());
        }
        return result;
    }

    private static String qualified(JDBLayout layout, JDBAttributeMap attribute) {
        for (int i = 0; i < layout.levels.length; i++) {
            if (layout.levels[i].holds(attribute)) {
                return layout.levels[i].table + "." + attribute.getDatabaseName();
            }
        }
        return attribute.getDatabaseName();
    }

    /** The layout of the subtype a row belongs to, by its discriminator value. */
    private static JDBLayout concreteLayout(JDBLayout layout, ResultSet rs) throws SQLException {
        if (layout.discriminator == null) {
            return layout;
        }
        Object value = rs.getObject(layout.discriminator.getDatabaseName());
        if (value == null) {
            return layout;
        }
        String v = normal(value);
        for (Enumeration e = JDBSystem.getInstance().getSubMaps(layout.map).elements(); e.hasMoreElements();) {
            JDBClassMap m = (JDBClassMap) e.nextElement();
            if (m.getSubTypeDiscriminatorValue() != null && normal(m.getSubTypeDiscriminatorValue()).equals(v)) {
                return JDBLayout.of(m);
            }
        }
        return layout;
    }

    private static JDBPersistentObject instantiate(JDBLayout layout) {
        try {
            Class type = Class.forName(layout.map.getJavaName());
            if (Modifier.isAbstract(type.getModifiers())) {
                throw new MappingException("Row of abstract class " + type.getName() + " without a known subtype");
            }
            java.lang.reflect.Constructor c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return (JDBPersistentObject) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new MappingException("Cannot create a " + layout.map.getJavaName(), e);
        }
    }

    private void fill(JDBLayout layout, ResultSet rs) throws SQLException {
        for (int i = 0; i < layout.levels.length; i++) {
            for (Enumeration e = layout.levels[i].attributes.elements(); e.hasMoreElements();) {
                JDBAttributeMap a = (JDBAttributeMap) e.nextElement();
                set(a, JDBBinding.read(rs, a.getDatabaseName(), a, fieldType(a)));
            }
        }
        persistent = true;
        dirtyMaps.clear();
        roles.clear();
    }

    /** Reads this object's row again, dropping unsaved changes and the roles read so far. */
    public void refresh(JDBSession session) throws SQLException, RollbackException, ObjectAccessException {
        JDBLayout layout = JDBLayout.of(this);
        Vector found = query(layout, session, keyDict(layout), null, null);
        if (found.isEmpty()) {
            throw new ObjectAccessException(getClassName() + " " + keyValues() + " is no longer in the database");
        }
        JDBPersistentObject fresh = (JDBPersistentObject) found.firstElement();
        for (Enumeration e = layout.attributes().elements(); e.hasMoreElements();) {
            JDBAttributeMap a = (JDBAttributeMap) e.nextElement();
            set(a, fresh.get(a));
        }
        persistent = true;
        dirtyMaps.clear();
        roles.clear();
    }

    private Hashtable keyDict(JDBLayout layout) throws ObjectAccessException {
        Hashtable keys = new Hashtable();
        for (Enumeration e = layout.rootKeys().elements(); e.hasMoreElements();) {
            JDBAttributeMap k = (JDBAttributeMap) e.nextElement();
            Object v = get(k);
            if (v == null) {
                throw new ObjectAccessException(getClassName() + " has no value for its key " + k.getJavaName());
            }
            keys.put(k.getJavaName(), v);
        }
        return keys;
    }

    /**
     * Looks whether this object's row is in the database: if it is, the object counts as
     * persistent, takes the stored update counter and is written whole by the next save; if not,
     * the next save inserts it. An object read from the database whose row is gone is refused.
     */
    public void checkPersistentStatus(JDBSession session)
            throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException {
        JDBLayout layout = JDBLayout.of(this);
        if (!isIdentifiable()) {
            persistent = false;
            return;
        }
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(layout.updateCounter != null && layout.levels[0].holds(layout.updateCounter)
                ? layout.updateCounter.getDatabaseName() : "1");
        sql.append(" FROM ").append(layout.levels[0].table).append(" WHERE ");
        Vector keys = layout.rootKeys();
        appendKeyCondition(sql, keys);
        PreparedStatement stmt = session.getConnection().prepareStatement(sql.toString());
        try {
            bindKeys(stmt, 1, keys);
            ResultSet rs = stmt.executeQuery();
            try {
                if (rs.next()) {
                    if (layout.updateCounter != null && layout.levels[0].holds(layout.updateCounter)) {
                        set(layout.updateCounter, JDBBinding.read(rs, 1, layout.updateCounter, null));
                    }
                    persistent = true;
                    markAllDirty(layout);
                } else if (persistent) {
                    throw new ConcurrencyException(getClassName() + " " + keyValues() + " was deleted by another session");
                }
            } finally {
                rs.close();
            }
        } finally {
            stmt.close();
        }
    }

    private static void appendKeyCondition(StringBuilder sql, Vector keys) {
        for (int i = 0; i < keys.size(); i++) {
            sql.append(i > 0 ? " AND " : "").append(((JDBAttributeMap) keys.get(i)).getDatabaseName()).append(" = ?");
        }
    }

    private int bindKeys(PreparedStatement stmt, int index, Vector keys) throws SQLException {
        for (Enumeration e = keys.elements(); e.hasMoreElements();) {
            JDBAttributeMap k = (JDBAttributeMap) e.nextElement();
            JDBBinding.bind(stmt, index++, get(k), k);
        }
        return index;
    }

    // ------------------------------------------------------------------ roles

    public Object getRole(String roleName, boolean load)
            throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        return getRole(roleName, null, null, load);
    }

    public Object getRole(String roleName, String orderBy, String customWhere, boolean load)
            throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        JDBAssociationMap a = JDBLayout.of(this).findAssociation(roleName);
        if (!needsQuery(a, orderBy, customWhere, load)) {
            return roles.get(roleName);
        }
        JDBSession session = JDBSystem.acquireConnection();
        try {
            return getRole(roleName, session, orderBy, customWhere, load);
        } finally {
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * The object ("1") or Vector ("m") of a role. A role is read from the database once, when it is
     * first asked for with load true, and then kept (set roles likewise) until refresh; with
     * load false only what is kept is given. A query with its own order or where clause is always
     * run and not kept.
     */
    public Object getRole(String roleName, JDBSession session, String orderBy, String customWhere, boolean load)
            throws SQLException, RollbackException, ObjectAccessException {
        JDBLayout layout = JDBLayout.of(this);
        JDBAssociationMap a = layout.findAssociation(roleName);
        if (!needsQuery(a, orderBy, customWhere, load)) {
            return roles.get(roleName);
        }
        Vector found = new Vector();
        Vector fk = values(layout, a.getForeignKeys());
        if (!anyNull(fk)) {
            Hashtable where = new Hashtable();
            for (int i = 0; i < fk.size(); i++) {
                where.put(a.getTargetKeys().get(i), fk.get(i));
            }
            String order = isSet(orderBy) ? orderBy : a.getOrderBy();
            found = query(JDBLayout.of(a.getTargetClassName()), session, where, order, customWhere);
        }
        Object result = a.isToMany() ? (Object) found : (found.isEmpty() ? null : found.firstElement());
        if (!isSet(orderBy) && !isSet(customWhere)) {
            roles.put(roleName, result);
        }
        return result;
    }

    private static boolean isSet(String clause) {
        return clause != null && clause.trim().length() > 0;
    }

    private boolean needsQuery(JDBAssociationMap a, String orderBy, String customWhere, boolean load) {
        if (isSet(orderBy) || isSet(customWhere)) {
            return true;
        }
        if (roles.containsKey(a.getRoleName()) && !a.isRefreshRole()) {
            return false;
        }
        return load;
    }

    /** True when this object's foreign key names the target's key (the target is saved first). */
    private static boolean refersToTarget(JDBAssociationMap a) {
        return !a.isToMany() && JDBLayout.of(a.getTargetClassName()).isKeyOfSomeLevel(a.getTargetKeys());
    }

    /**
     * Sets a role. The key values known so far are copied across at once: from the target into
     * this object's foreign key when this object refers to the target, otherwise from this object
     * into the targets; keys drawn later are copied when the graph is saved (saveAll).
     */
    public void setRole(String roleName, Object value)
            throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        JDBLayout layout = JDBLayout.of(this);
        JDBAssociationMap a = layout.findAssociation(roleName);
        if (a.isToMany() && value != null && !(value instanceof Collection)) {
            throw new UnexpectedValueRuntimeException("Role " + roleName + " takes a collection");
        }
        roles.put(roleName, value);
        if (value == null) {
            // the foreign key is cleared unless it is part of this object's own key
            if (!a.isToMany() && refersToTarget(a) && !layout.isKeyPart(a.getForeignKeys())) {
                Vector nulls = new Vector();
                nulls.setSize(a.getForeignKeys().size());
                copyValues(layout, a.getForeignKeys(), nulls);
            }
            return;
        }
        linkKeys(layout, a, value);
    }

    private void linkKeys(JDBLayout layout, JDBAssociationMap a, Object value) {
        if (refersToTarget(a)) {
            JDBPersistentObject target = (JDBPersistentObject) value;
            JDBLayout tl = JDBLayout.of(target);
            Vector tk = target.values(tl, a.getTargetKeys());
            if (!anyNull(tk)) {
                copyValues(layout, a.getForeignKeys(), tk);
            }
            return;
        }
        Vector fk = values(layout, a.getForeignKeys());
        if (anyNull(fk)) {
            return;
        }
        Collection targets = a.isToMany() ? (Collection) value : java.util.Collections.singleton(value);
        for (Iterator i = targets.iterator(); i.hasNext();) {
            JDBPersistentObject target = (JDBPersistentObject) i.next();
            target.copyValues(JDBLayout.of(target), a.getTargetKeys(), fk);
        }
    }

    // ------------------------------------------------------------------ writing

    public int save() throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        JDBSession session = JDBSystem.acquireConnection();
        try {
            return save(session);
        } finally {
            JDBSystem.releaseConnection(session);
        }
    }

    /** Inserts or updates this object's rows; gives the number of rows written. */
    public int save(JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        JDBLayout layout = JDBLayout.of(this);
        if (layout.map.isReadOnly()) {
            throw new ObjectAccessException(layout.map.getJavaName() + " is read only");
        }
        preSave();
        int rows;
        try {
            rows = persistent ? update(layout, session) : insert(layout, session);
            session.workDone();
        } catch (SQLException e) {
            session.workFailed(e);
            throw e;
        } catch (ConcurrencyException e) {
            session.workFailed(e);
            throw e;
        } catch (ObjectAccessException e) {
            session.workFailed(e);
            throw e;
        }
        return rows;
    }

    private int insert(JDBLayout layout, JDBSession session) throws SQLException, ObjectAccessException, RollbackException {
        preInsert();
        Vector rootKeys = layout.rootKeys();
        for (Enumeration e = rootKeys.elements(); e.hasMoreElements();) {
            JDBAttributeMap k = (JDBAttributeMap) e.nextElement();
            if (get(k) == null && k.isAutoIncrementor()) {
                set(k, newKeyValue(layout, k, session));
            }
        }
        for (int i = 1; i < layout.levels.length; i++) {
            for (int k = 0; k < rootKeys.size(); k++) {
                set((JDBAttributeMap) layout.levels[i].keys.get(k), get((JDBAttributeMap) rootKeys.get(k)));
            }
        }
        if (layout.discriminator != null && layout.discriminatorValue() != null) {
            set(layout.discriminator, layout.discriminatorValue());
        }
        if (layout.updateCounter != null && get(layout.updateCounter) == null) {
            set(layout.updateCounter, Integer.valueOf(0));
        }
        int rows = 0;
        for (int i = 0; i < layout.levels.length; i++) {
            JDBLayout.Level level = layout.levels[i];
            Vector columns = new Vector();
            for (Enumeration e = level.attributes.elements(); e.hasMoreElements();) {
                JDBAttributeMap a = (JDBAttributeMap) e.nextElement();
                if (!a.isReadOnly()) {
                    columns.addElement(a);
                }
            }
            StringBuilder sql = new StringBuilder("INSERT INTO ").append(level.table).append(" (");
            StringBuilder marks = new StringBuilder();
            for (int c = 0; c < columns.size(); c++) {
                sql.append(c > 0 ? ", " : "").append(((JDBAttributeMap) columns.get(c)).getDatabaseName());
                marks.append(c > 0 ? ", ?" : "?");
            }
            sql.append(") VALUES (").append(marks).append(')');
            PreparedStatement stmt = session.getConnection().prepareStatement(sql.toString());
            try {
                for (int c = 0; c < columns.size(); c++) {
                    JDBAttributeMap a = (JDBAttributeMap) columns.get(c);
                    JDBBinding.bind(stmt, c + 1, get(a), a);
                }
                rows += stmt.executeUpdate();
            } finally {
                stmt.close();
            }
        }
        persistent = true;
        dirtyMaps.clear();
        try {
            postInsert(session);
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new ObjectAccessException("postInsert of " + getClassName() + " failed: " + e, e);
        }
        return rows;
    }

    private boolean isDirty(JDBLayout.Level level) {
        for (Enumeration e = level.maps.elements(); e.hasMoreElements();) {
            if (dirtyMaps.contains(((JDBClassMap) e.nextElement()).getJavaName())) {
                return true;
            }
        }
        return false;
    }

    private int update(JDBLayout layout, JDBSession session) throws SQLException, ObjectAccessException, ConcurrencyException {
        boolean[] write = new boolean[layout.levels.length];
        boolean any = false;
        for (int i = 0; i < layout.levels.length; i++) {
            write[i] = isDirty(layout.levels[i]);
            any |= write[i];
        }
        if (!any) {
            return 0;
        }
        preUpdate();
        Object oldCount = layout.updateCounter == null ? null : get(layout.updateCounter);
        Integer newCount = null;
        if (layout.updateCounter != null) {
            newCount = Integer.valueOf(oldCount == null ? 1 : ((Number) oldCount).intValue() + 1);
            for (int i = 0; i < layout.levels.length; i++) {
                write[i] |= layout.levels[i].holds(layout.updateCounter);
            }
        }
        int rows = 0;
        for (int i = 0; i < layout.levels.length; i++) {
            if (!write[i]) {
                continue;
            }
            JDBLayout.Level level = layout.levels[i];
            boolean counted = layout.updateCounter != null && level.holds(layout.updateCounter);
            Vector columns = new Vector();
            for (Enumeration e = level.attributes.elements(); e.hasMoreElements();) {
                JDBAttributeMap a = (JDBAttributeMap) e.nextElement();
                if (!a.isPrimaryKey() && !a.isReadOnly()) {
                    columns.addElement(a);
                }
            }
            if (columns.isEmpty()) {
                continue;
            }
            StringBuilder sql = new StringBuilder("UPDATE ").append(level.table).append(" SET ");
            for (int c = 0; c < columns.size(); c++) {
                sql.append(c > 0 ? ", " : "").append(((JDBAttributeMap) columns.get(c)).getDatabaseName()).append(" = ?");
            }
            sql.append(" WHERE ");
            appendKeyCondition(sql, level.keys);
            if (counted) {
                sql.append(" AND ").append(layout.updateCounter.getDatabaseName()).append(oldCount == null ? " IS NULL" : " = ?");
            }
            PreparedStatement stmt = session.getConnection().prepareStatement(sql.toString());
            int count;
            try {
                int index = 1;
                for (Enumeration e = columns.elements(); e.hasMoreElements();) {
                    JDBAttributeMap a = (JDBAttributeMap) e.nextElement();
                    JDBBinding.bind(stmt, index++, a == layout.updateCounter ? newCount : get(a), a);
                }
                index = bindKeys(stmt, index, level.keys);
                if (counted && oldCount != null) {
                    JDBBinding.bind(stmt, index, oldCount, layout.updateCounter);
                }
                count = stmt.executeUpdate();
            } finally {
                stmt.close();
            }
            if (count == 0) {
                throw new ConcurrencyException(getClassName() + " " + keyValues()
                        + (counted ? " was changed or deleted by another session since it was read (update count " + oldCount + ")"
                                   : " is no longer in the database"));
            }
            rows += count;
        }
        if (newCount != null) {
            set(layout.updateCounter, newCount);
        }
        dirtyMaps.clear();
        try {
            postUpdate(session);
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new ObjectAccessException("postUpdate of " + getClassName() + " failed: " + e, e);
        }
        return rows;
    }

    /** The value of a key drawn before insert, as the map's pre-insert directive says. */
    private Object newKeyValue(JDBLayout layout, JDBAttributeMap key, JDBSession session)
            throws SQLException, ObjectAccessException, RollbackException {
        String directive = key.getPreInsertAutoIncrementorSQL();
        if (directive == null || directive.trim().length() == 0) {
            throw new ObjectAccessException(getClassName() + " has no value for its key " + key.getJavaName());
        }
        directive = directive.trim();
        String owner = ((JDBClassMap) layout.chain.get(0)).getJavaName();
        if (!directive.startsWith("@GUID(")) {
            return layout.map.getBroker().getAttributeValueUsingSQL(directive, key, session);
        }
        String[] parts = directive.substring(6, directive.lastIndexOf(')')).split(",");
        if (parts.length != 2) {
            throw new MappingException("Bad key directive " + directive);
        }
        try {
            Class type = Class.forName(parts[0].trim());
            String name = parts[1].trim();
            Method m;
            Object[] args;
            try {
                m = type.getMethod(name, String.class, JDBSession.class);
                args = new Object[] {owner, session};
            } catch (NoSuchMethodException e) {
                m = type.getMethod(name);
                args = new Object[0];
            }
            Object value = m.invoke(null, args);
            if (value == null) {
                throw new ObjectAccessException(directive + " gave no key value");
            }
            return value;
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            if (t instanceof SQLException) {
                throw (SQLException) t;
            }
            throw new ObjectAccessException(directive + " failed: " + t, t instanceof Exception ? (Exception) t : e);
        } catch (ReflectiveOperationException e) {
            throw new MappingException("Cannot call " + directive, e);
        }
    }

    public int delete() throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        JDBSession session = JDBSystem.acquireConnection();
        try {
            return delete(session);
        } finally {
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Deletes this object's rows (subtype tables first). Its roles are left alone. An object whose
     * row was changed or deleted since it was read is refused.
     */
    public int delete(JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        JDBLayout layout = JDBLayout.of(this);
        if (!persistent) {
            return 0;
        }
        int rows = 0;
        try {
            for (int i = layout.levels.length - 1; i >= 0; i--) {
                JDBLayout.Level level = layout.levels[i];
                boolean counted = layout.updateCounter != null && level.holds(layout.updateCounter);
                Object count = counted ? get(layout.updateCounter) : null;
                StringBuilder sql = new StringBuilder("DELETE FROM ").append(level.table).append(" WHERE ");
                appendKeyCondition(sql, level.keys);
                if (counted) {
                    sql.append(" AND ").append(layout.updateCounter.getDatabaseName()).append(count == null ? " IS NULL" : " = ?");
                }
                PreparedStatement stmt = session.getConnection().prepareStatement(sql.toString());
                int n;
                try {
                    int index = bindKeys(stmt, 1, level.keys);
                    if (counted && count != null) {
                        JDBBinding.bind(stmt, index, count, layout.updateCounter);
                    }
                    n = stmt.executeUpdate();
                } finally {
                    stmt.close();
                }
                if (n == 0 && i == 0) {
                    throw new ConcurrencyException(getClassName() + " " + keyValues() + " was changed or deleted by another session since it was read");
                }
                rows += n;
            }
            session.workDone();
        } catch (SQLException e) {
            session.workFailed(e);
            throw e;
        } catch (ConcurrencyException e) {
            session.workFailed(e);
            throw e;
        }
        persistent = false;
        return rows;
    }

    public void saveAll() throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        JDBSession session = JDBSystem.acquireConnection();
        try {
            saveAll(session);
        } finally {
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Saves this object and every object reached through the roles read or set on it, in one
     * transaction: a target this object refers to is saved before it, objects referring to it
     * after it, each getting the key values it needs on the way.
     */
    public void saveAll(JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        saveGraph(session, false);
    }

    public void saveAllWithCheck() throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        JDBSession session = JDBSystem.acquireConnection();
        try {
            saveAllWithCheck(session);
        } finally {
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Like saveAll, but each object first looks whether its row is already stored
     * (checkPersistentStatus), so objects read from XML update the rows they name.
     */
    public void saveAllWithCheck(JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        saveGraph(session, true);
    }

    private void saveGraph(JDBSession session, boolean check)
            throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        session.beginTransaction();
        try {
            saveNode(session, check, new IdentityHashMap());
            session.commitTransaction();
        } catch (SQLException e) {
            rollback(session, e);
            throw e;
        } catch (com.objectview.util.ObjectViewApplicationException e) {
            rollback(session, e);
            if (e instanceof RollbackException) throw (RollbackException) e;
            if (e instanceof ObjectAccessException) throw (ObjectAccessException) e;
            if (e instanceof ConcurrencyException) throw (ConcurrencyException) e;
            if (e instanceof ObjectPoolException) throw (ObjectPoolException) e;
            throw new ObjectAccessException(e.getMessage(), e);
        } catch (RuntimeException e) {
            rollback(session, e);
            throw e;
        }
    }

    private static void rollback(JDBSession session, Throwable cause) throws RollbackException {
        try {
            session.rollbackTransaction();
        } catch (SQLException x) {
            throw new RollbackException("ObjectView reported an error in rollback.", x, cause);
        }
    }

    private void saveNode(JDBSession session, boolean check, IdentityHashMap visited)
            throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
        if (visited.containsKey(this)) {
            return;
        }
        visited.put(this, this);
        JDBLayout layout = JDBLayout.of(this);
        Vector associations = layout.associations();
        for (Enumeration e = associations.elements(); e.hasMoreElements();) {
            JDBAssociationMap a = (JDBAssociationMap) e.nextElement();
            Object value = roles.get(a.getRoleName());
            if (value != null && refersToTarget(a)) {
                JDBPersistentObject target = (JDBPersistentObject) value;
                target.saveNode(session, check, visited);
                linkKeys(layout, a, target);
            }
        }
        if (check) {
            checkPersistentStatus(session);
        }
        save(session);
        for (Enumeration e = associations.elements(); e.hasMoreElements();) {
            JDBAssociationMap a = (JDBAssociationMap) e.nextElement();
            Object value = roles.get(a.getRoleName());
            if (value != null && !refersToTarget(a)) {
                linkKeys(layout, a, value);
                Collection targets = a.isToMany() ? new Vector((Collection) value) : java.util.Collections.singleton(value);
                for (Iterator i = targets.iterator(); i.hasNext();) {
                    ((JDBPersistentObject) i.next()).saveNode(session, check, visited);
                }
            }
        }
    }

    // ------------------------------------------------------------------ XML

    /** This object as XML; with roles true, the objects of the roles read or set on it too. */
    public String toXml(boolean roles) {
        return JDBXml.write(this, roles, false, null);
    }

    /**
     * As toXml(roles); fragment true leaves out the XML declaration, and a comment (a copyright
     * notice) is written at the head of the document.
     */
    public String toXml(boolean roles, boolean fragment, String comment) {
        return JDBXml.write(this, roles, fragment, comment);
    }

    /** The objects written by toXml, new (not persistent) and with their roles set. */
    public static Vector fromXml(String xml) throws XmlParsingException {
        return JDBXml.read(xml);
    }

    /** The objects of the XML file; a file that cannot be opened gives FileNotFoundException. */
    public static Vector fromXmlFile(String fileName) throws XmlParsingException, java.io.FileNotFoundException {
        try (java.io.InputStream in = new java.io.FileInputStream(fileName)) {
            return JDBXml.read(new org.xml.sax.InputSource(in));
        } catch (java.io.FileNotFoundException e) {
            throw e;
        } catch (java.io.IOException e) {
            throw new XmlParsingException("Cannot read " + fileName + ": " + e.getMessage(), e);
        }
    }

    /** The roles read or set on this object, by role name. */
    Map knownRoles() {
        return roles;
    }
}
