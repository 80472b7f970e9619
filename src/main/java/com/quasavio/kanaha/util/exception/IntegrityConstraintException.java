/*
 * Gives integrity-constraint failures their own SQLException subtype that can be caught apart from
 * other SQL errors; it adds no state.
 */
package com.quasavio.kanaha.util.exception;

import java.sql.SQLException;

public class IntegrityConstraintException 
    extends SQLException
{

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

   
    public IntegrityConstraintException(
            String reason, 
            String state,
            int vendorCode )
    {
        // Reason, SQLState and vendor code go to SQLException unchanged; no Kanaha error code is
        // attached.
        super( reason, state, vendorCode );
    }
}
