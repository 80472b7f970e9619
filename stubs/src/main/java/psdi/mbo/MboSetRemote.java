/*
 * Stand-in for the service desk's business object set (psdi.mbo.MboSetRemote): the records of one
 * object type that match the set's where clause.
 */
package psdi.mbo;

public interface MboSetRemote {

    /** A new record, part of this set, stored by save(). */
    MboRemote add();

    /** Stores the records added since the last save. */
    void save();

    /** The where clause used from the next reset() on. */
    void setWhere(String where);

    /** Queries the records again under the where clause. */
    void reset();

    /** The number of records in the set. */
    int count();
}
