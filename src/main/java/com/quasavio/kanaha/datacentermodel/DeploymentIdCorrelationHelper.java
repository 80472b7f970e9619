/*
 * Records a row in the PMRDPTICKETTOTPMMAPPING object set that ties a ticket id to a deployment
 * request id. It works through MXServer as the system user. mapTicketToDeploymentRequest calls
 * mappingExists first, so a repeat call for a deployment request id that already has a row returns
 * without writing anything.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;

/*
 * Needs to be invoked, with a SystemUserInfo, to map deployment request to a 
 * resolution ticket
 * parm tktno - Resolution ticket
 * parm deid - deployment request id
 */

public class DeploymentIdCorrelationHelper {

public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-W78\n(C) Copyright Acme Software 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

private static final String resourceBundleName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.exceptions.ResourceMgmtMessages";  //$NON-NLS-1$
private static final Logger logger = Logger.getLogger(DeploymentIdCorrelationHelper.class.getPackage().getName(), resourceBundleName);
static final String TICKET_TPM_REQ_MAPPING = "PMRDPTICKETTOTPMMAPPING";//$NON-NLS-1$

//Field Names
static final String TICKETID = "TICKETID"; //$NON-NLS-1$
static final String DEPLOYMENT_REQ_ID = "DEPLOYMENT_REQ_ID"; //$NON-NLS-1$
static final String HASLD = "HASLD"; //$NON-NLS-1$
static final String TIME = "TIME"; //$NON-NLS-1$


/**
 * Fills a new row with the ticket id, the deployment request id, HASLD set to 0 and the server's
 * current date, then saves the set. Any failure is passed on to the caller as Throwable.
 */
public static void mapTicketToDeploymentRequest(String tktno, long deid) throws Throwable {
  if (mappingExists(deid)) {
    return;
  }
  MboSetRemote  rdrMT = MXServer.getMXServer().getMboSet(TICKET_TPM_REQ_MAPPING, MXServer.getMXServer().getSystemUserInfo());
  MboRemote rdrTTR = rdrMT.add();
  rdrTTR.setValue(TICKETID, tktno, 3L);
  rdrTTR.setValue(DEPLOYMENT_REQ_ID, deid, 3L);
  rdrTTR.setValue(HASLD, 0, 3L);
  rdrTTR.setValue(TIME, MXServer.getMXServer().getDate(), 11L);
  rdrMT.save();
}

public static boolean mappingExists(long deid ) throws Throwable {
  MXServer mxServer = MXServer.getMXServer();
  MboSetRemote rdrMT = mxServer.getMboSet(TICKET_TPM_REQ_MAPPING, MXServer.getMXServer().getSystemUserInfo());
  // Filters the set on deid and counts the matches. Any count above zero gives true, so two rows
  // for the same id, for example, still return true.
  rdrMT.setWhere(DEPLOYMENT_REQ_ID + " = " + deid);
  rdrMT.reset();
  if (rdrMT.count() == 0) {
    return false;
  } else {
    return true;
  }
}

}
