/*
 * Stand-in for the service desk's business object set (psdi.mbo.MboSet), over the records that the
 * stand-in server (psdi.server.MXServer) keeps in memory for one object type. The where clause is
 * "ATTR = value" conditions joined by AND, a value being a number or a 'quoted' string.
 */
package psdi.mbo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MboSet implements MboSetRemote {

    private static final Pattern CONDITION = Pattern.compile("\\s*(\\w+)\\s*=\\s*('((?:[^']|'')*)'|[-+]?[0-9.]+)\\s*");

    private final List<Mbo> table;
    private final List<Mbo> rows = new ArrayList<>();
    private final List<Mbo> added = new ArrayList<>();
    private String where = "";

    /** A set over this table, the list of stored records of its object type. */
    public MboSet(List<Mbo> table) {
        this.table = table;
        reset();
    }

    public MboRemote add() {
        Mbo mbo = new Mbo();
        added.add(mbo);
        rows.add(mbo);
        return mbo;
    }

    public void save() {
        synchronized (table) {
            table.addAll(added);
        }
        added.clear();
    }

    public void setWhere(String where) {
        this.where = where == null ? "" : where;
    }

    public void reset() {
        String[] conditions = where.trim().length() == 0 ? new String[0] : where.split("(?i)\\s+and\\s+");
        List<Matcher> parsed = new ArrayList<>();
        for (String c : conditions) {
            Matcher m = CONDITION.matcher(c);
            if (!m.matches()) {
                throw new IllegalArgumentException("Unsupported where clause: " + where);
            }
            parsed.add(m);
        }
        rows.clear();
        added.clear();
        synchronized (table) {
            for (Mbo mbo : table) {
                if (matches(mbo, parsed)) {
                    rows.add(mbo);
                }
            }
        }
    }

    public int count() {
        return rows.size();
    }

    private static boolean matches(Mbo mbo, List<Matcher> conditions) {
        for (Matcher m : conditions) {
            Object value = mbo.getValue(m.group(1));
            if (value == null) {
                return false;
            }
            if (m.group(3) != null) {
                if (!m.group(3).replace("''", "'").equals(value.toString())) {
                    return false;
                }
            } else {
                try {
                    if (new BigDecimal(value.toString()).compareTo(new BigDecimal(m.group(2))) != 0) {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return true;
    }
}
