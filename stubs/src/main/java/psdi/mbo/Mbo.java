/*
 * Stand-in for the service desk's business object (psdi.mbo.Mbo): the attribute values of one
 * record, by upper-case attribute name.
 */
package psdi.mbo;

import java.util.HashMap;
import java.util.Map;

public class Mbo implements MboRemote {

    private final Map<String, Object> values = new HashMap<>();

    public void setValue(String attribute, Object value, long accessModifier) {
        values.put(attribute.toUpperCase(), value);
    }

    public Object getValue(String attribute) {
        return values.get(attribute.toUpperCase());
    }
}
