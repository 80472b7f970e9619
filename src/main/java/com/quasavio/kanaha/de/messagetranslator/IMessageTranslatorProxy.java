/*
 * Declares a client-side contract for starting and cancelling deployment requests without RMI
 * concerns: none of its methods declares RemoteException. create() returns a MessageTranslator
 * remote object and remove() discards it. Requests start from cfg_det_id and tcd_id (optionally
 * with DcmObjectLock entries), from a system_cfg_pattern and event_name, or from a workflow name.
 */
package com.quasavio.kanaha.de.messagetranslator;

import com.quasavio.kanaha.de.DeploymentException;

import java.util.Properties;

public interface IMessageTranslatorProxy {
	public MessageTranslator create();

	public void remove();

	/**
	 * Takes a long id, while the cfg_det_id overloads return a boxed Integer.
	 */
	public void cancelDeploymentRequest(long bus_obj_id)
			throws DeploymentException;

	public java.lang.Integer createDeploymentRequest(int cfg_det_id,
			String tcd_id, Properties inputStrings) throws DeploymentException;

	public java.lang.Integer createDeploymentRequest(int cfg_det_id,
			java.lang.String tcd_id, java.util.Properties inputStrings,
			DcmObjectLock[] locks) throws DeploymentException;

	public java.lang.Integer createDeploymentRequest(String system_cfg_pattern,
			String event_name, java.util.Properties inputStrings)
			throws DeploymentException;

	/**
	 * Runs the named workflow with the given parameters, with no DCM object and no logical
	 * operation; returns the new request's id.
	 */
	public java.lang.Long createDeploymentRequest(String workflowName,
			java.util.Properties inputStrings) throws DeploymentException;
	
	
	/**
	 * The same text is declared in MessageTranslator and MessageTranslatorHome. Interface fields
	 * are implicitly public static final.
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems Inc.\n0000-X00\n(C) Copyright Example Systems Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Inc.";

}
