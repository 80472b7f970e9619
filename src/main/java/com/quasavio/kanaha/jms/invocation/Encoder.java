package com.quasavio.kanaha.jms.invocation;

/**
 * Common interface for all encoder responsible for cleaning up the
 * JMS connection.
 *
 * @see Encoder
 * @see EncoderBase
 *
 */
public interface Encoder {
	/**
	 * Declared without a throws clause, so implementations must handle checked JMS errors
	 * themselves. EncoderBase logs them and moves on.
	 */
	void close();
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
        "5724-F75\n" + //$NON-NLS-1$
        "(C) Copyright Example Vendor  2003, 2004\n" + //$NON-NLS-1$
        "All Rights Reserved\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights -" + //$NON-NLS-1$
        "Use, duplication or \n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
        "Contract with Example Vendor"; //$NON-NLS-1$
}
