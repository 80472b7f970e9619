package com.quasavio.kanaha.util;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.tivoli.srm.guid.GuidO;
import com.tivoli.srm.guid.GuidOFactory;
import com.tivoli.srm.guid.GuidStatusException;

/**
 * GUIDGenerator is a simple class that exposes the features of the
 * Guid provider.
 */
public class GUIDGenerator
{
    /** Full copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** Global per-JVM (per-node) guid factory.  */
    private static GuidOFactory guidFactory = null;

    // manual initializer
    static
    {
        // A static initializer cannot throw checked exceptions, so KanahaSystemException must be
        // unchecked. If this fails, class loading fails with ExceptionInInitializerError, and
        // later uses of the class get NoClassDefFoundError.
        try
        {
            guidFactory = new GuidOFactory();
        }
        catch (GuidStatusException ex)
        {
            throw createNewSystemException(ex);
        }
    } 

    /**
     * Obtains a new GUID (a globally unique identifier).
     * @return String representation of the GUID, as produced by
     *    <code>toString36()</code>.
     */
    public static String getNewGUID()
    {
        try
        {
            // One factory is shared by every caller in the JVM.
            GuidO guid = guidFactory.generateGuid();
            return guid.toString36();
        }
        catch (GuidStatusException ex)
        {
            throw createNewSystemException(ex);
        }
    }

    /**
     * Create a new KanahaSystemException given a GuidStatusException.
     * @param ex  The GuidStatusException causing this exception.
     * @return KanahaSystemException wrapping the GuidStatusException
     */
    private static KanahaSystemException createNewSystemException(
                                             final GuidStatusException ex)
    {
        // The status becomes the first message parameter. The cause's message is the second, or
        // "[No message]" when there is no cause. The original exception is kept as the nested
        // cause.
        return new KanahaSystemException(
                        ErrorCode.COPCOM108EguidGeneratorError,
                        new String[] {
                            ex.getStatus() + "",
                            ex.getCauseException() != null ?
                                    ex.getCauseException().getMessage() :
                                    "[No message]"
                                      },
                        ex
                 );
    }
}
