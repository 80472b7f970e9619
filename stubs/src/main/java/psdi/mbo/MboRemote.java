/*
 * Stand-in for the service desk's business object (psdi.mbo.MboRemote): one record of a set.
 */
package psdi.mbo;

public interface MboRemote {

    /** Sets the attribute; the access modifier says which checks to skip, and is kept as given. */
    void setValue(String attribute, Object value, long accessModifier);
}
