package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * Both doIt and undoIt do nothing and leave the runtime parameters unchanged.
 */
public class DcmInteractionDriver extends BaseDcmDriver {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
        /**
         * Nothing to do in this case.
         */
        public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
            //Does not do anything
        }
        /**
         * Nothing to undo in this case.
         */
        public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
            //Does not do anything
        }
}
