/*
 * Base for variable broker drivers that holds the parameter name under which evaluated results are
 * published, as MethodInvocationVariableBroker does after a non-null call.
 */
package com.quasavio.kanaha.de.javaplugin.broker;

import com.quasavio.kanaha.de.javaplugin.CommandDriver;

public abstract class VariableBrokerDriver extends CommandDriver {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String EVAL_RESULT = "Eval Result";
}
