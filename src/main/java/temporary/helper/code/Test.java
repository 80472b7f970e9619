/*
 * Prints a fixed test line and puts one entry into a local Hashtable that is then discarded.
 */
package temporary.helper.code;

import java.util.Hashtable;

public class Test {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public static void main(String[] arg) {
		System.out.println("testing \n");
		Hashtable ht = new Hashtable();
		// The value is the four-letter string "null", not a null reference, which a Hashtable
		// would reject.
		ht.put("testing", "null");
	}
}
