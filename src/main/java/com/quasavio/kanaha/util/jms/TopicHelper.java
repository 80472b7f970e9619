/*
 * A class with no behaviour; its only member is a public constant holding a licence notice string.
 */
package com.quasavio.kanaha.util.jms;

public class TopicHelper {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
}
