/*
 * Runs an upgrade step through the XmlAutoUpgrade base class: when deployContent allows it, the
 * inherited processing runs and then runConfigRestoreAndDrop; otherwise a notice is printed to
 * out.
 */
package psdi.rdp_pmp.en;

import com.ibm.ism.pmzhb.script.XmlAutoUpgrade;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;

public class HF_7220_0001 extends XmlAutoUpgrade
{

    public static final String IBM_COPYRIGHT = "@JAVA_SHORT_COPYRIGHT@";

    public HF_7220_0001(Connection connection) throws Exception
    {
        super(connection);
    }

    public HF_7220_0001(Connection connection, HashMap cacheProperties, PrintStream outputStream) throws Exception
    {
        super(connection, cacheProperties, outputStream);
    }

    public HF_7220_0001(Connection connection, PrintStream outputStream) throws Exception
    {
        super(connection, outputStream);
    }

    @Override
    protected void process() throws Exception
    {
        if(deployContent())
        {
            super.process();
            // Called only after super.process() returns, and skipped if that call throws.
            runConfigRestoreAndDrop();
        }
        else
        {
            // On this path neither the inherited processing nor runConfigRestoreAndDrop runs.
            out.println("Optional content not loaded");
        }
    }
    
    // Decides whether the optional content is deployed; subclasses may override.
    protected boolean deployContent() 
    {
        return true;
    }
}
