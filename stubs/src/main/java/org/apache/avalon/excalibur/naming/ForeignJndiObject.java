/*
 * Stand-in for the naming library's link to a foreign name (org.apache.avalon.excalibur.naming.ForeignJndiObject),
 * which excalibur-naming 1.0 lacks: a bound entry that stands for the object another JNDI
 * provider holds under foreignName. getObject() looks it up there, in an InitialContext made with
 * the environment given here.
 */
package org.apache.avalon.excalibur.naming;

import java.io.Serializable;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ForeignJndiObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Hashtable environment;
    private final String foreignName;

    public ForeignJndiObject(Hashtable environment, String foreignName) {
        this.environment = environment;
        this.foreignName = foreignName;
    }

    /** The object bound under the foreign name in the foreign provider. */
    public Object getObject() throws NamingException {
        InitialContext ctx = new InitialContext(environment);
        try {
            return ctx.lookup(foreignName);
        } finally {
            ctx.close();
        }
    }
}
