/*
 * Remote EJB component interface for the translator: a client gets an instance from
 * MessageTranslatorHome.create() and calls these methods across RMI. Each method can therefore
 * fail with RemoteException as well as DeploymentException. It matches three
 * createDeploymentRequest overloads and cancelDeploymentRequest of IMessageTranslatorProxy, but it
 * has no workflow-name overload returning Long.
 */
package com.quasavio.kanaha.de.messagetranslator;

import com.quasavio.kanaha.de.DeploymentException;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.ejb.EJBObject;

public interface MessageTranslator extends EJBObject {

    /**
     * Returns the id boxed as Integer, so a caller unboxing it must handle a possible null.
     */
    public Integer createDeploymentRequest(int cfg_det_id, String tcd_id, Properties inputStrings) throws DeploymentException, RemoteException;

    public void cancelDeploymentRequest(long bus_obj_id) throws DeploymentException, RemoteException;

    /**
     * Same inputs as the three-argument form plus a DcmObjectLock array; the interface does not
     * say how null or empty arrays are treated.
     */
    public java.lang.Integer createDeploymentRequest(int cfg_det_id, java.lang.String tcd_id, java.util.Properties inputStrings, DcmObjectLock[] locks)
                                                                                                                                                      throws DeploymentException,
                                                                                                                                                           java.rmi.RemoteException;

    /**
     * Selects by a String pattern and event name instead of the numeric cfg_det_id and tcd_id.
     */
    public java.lang.Integer createDeploymentRequest(String system_cfg_pattern, String event_name, java.util.Properties inputStrings)
                                                                                                                                      throws DeploymentException,
                                                                                                                                           java.rmi.RemoteException;

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems Inc.\n0000-X00\n(C) Copyright Example Systems Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Inc.";

}
