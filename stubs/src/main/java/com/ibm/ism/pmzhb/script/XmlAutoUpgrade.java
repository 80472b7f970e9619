/*
 * Stand-in for the service desk's upgrade-script runner (com.ibm.ism.pmzhb.script.XmlAutoUpgrade).
 * An upgrade step is a subclass; its script is the class-path resource named after the class with
 * ".xml" (HF_1.xml beside HF_1.class). process() runs the SQL of the script's <statement>
 * elements in order on the connection; runConfigRestoreAndDrop() runs those of its <restore>
 * elements, which put back the configuration saved before the upgrade and drop the saved copies.
 * Each commits. A step without a script changes nothing.
 */
package com.ibm.ism.pmzhb.script;

import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XmlAutoUpgrade {

    protected Connection connection;
    protected HashMap cacheProperties;
    protected PrintStream out;

    public XmlAutoUpgrade(Connection connection) throws Exception {
        this(connection, new HashMap(), System.out);
    }

    public XmlAutoUpgrade(Connection connection, PrintStream outputStream) throws Exception {
        this(connection, new HashMap(), outputStream);
    }

    public XmlAutoUpgrade(Connection connection, HashMap cacheProperties, PrintStream outputStream) throws Exception {
        this.connection = connection;
        this.cacheProperties = cacheProperties;
        this.out = outputStream;
    }

    protected void process() throws Exception {
        run("statement");
    }

    protected void runConfigRestoreAndDrop() throws Exception {
        run("restore");
    }

    private void run(String element) throws Exception {
        String resource = getClass().getSimpleName() + ".xml";
        InputStream in = getClass().getResourceAsStream(resource);
        if (in == null) {
            out.println("No upgrade script " + resource);
            return;
        }
        Element root;
        try {
            root = new SAXBuilder().build(in).getRootElement();
        } finally {
            in.close();
        }
        try (Statement stmt = connection.createStatement()) {
            for (Iterator it = root.getChildren(element).iterator(); it.hasNext();) {
                String sql = ((Element) it.next()).getTextTrim();
                out.println(sql);
                stmt.execute(sql);
            }
        }
        if (!connection.getAutoCommit()) {
            connection.commit();
        }
    }
}
