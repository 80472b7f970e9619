package com.quasavio.kanaha.de.messagetranslator;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the MessageTranslator session bean. The home is found through
 * MessageTranslatorHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see DeploymentException only: a
 * naming, create, remove or remote failure becomes an EJBException.
 */
public class MessageTranslatorProxy implements IMessageTranslatorProxy {

    private MessageTranslator remote = null;

    public MessageTranslator create() {
        try {
            remote = ((MessageTranslatorHome) EJBHomeFactory.getFactory().getHome(MessageTranslatorHome.class)).create();
            return remote;
        }
        catch (CreateException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void remove() {
        if (remote == null) {
            return;
        }
        try {
            remote.remove();
        }
        catch (RemoveException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
        finally {
            remote = null;
        }
    }

    private MessageTranslator getRemote() {
        return (remote != null) ? remote : create();
    }

    public void cancelDeploymentRequest(long bus_obj_id) throws DeploymentException {
        try {
            getRemote().cancelDeploymentRequest(bus_obj_id);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer createDeploymentRequest(int cfg_det_id, String tcd_id, Properties inputStrings) throws DeploymentException {
        try {
            return getRemote().createDeploymentRequest(cfg_det_id, tcd_id, inputStrings);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer createDeploymentRequest(int cfg_det_id, String tcd_id, Properties inputStrings, DcmObjectLock[] locks)
        throws DeploymentException
    {
        try {
            return getRemote().createDeploymentRequest(cfg_det_id, tcd_id, inputStrings, locks);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer createDeploymentRequest(String system_cfg_pattern, String event_name, Properties inputStrings)
        throws DeploymentException
    {
        try {
            return getRemote().createDeploymentRequest(system_cfg_pattern, event_name, inputStrings);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    /**
     * The workflow is named and no logical operation is given, so the bean takes the operation from
     * the workflow.
     */
    public Long createDeploymentRequest(String workflowName, Properties inputStrings) throws DeploymentException {
        Integer requestId = createDeploymentRequest(null, workflowName, inputStrings);
        return (requestId != null) ? new Long(requestId.longValue()) : null;
    }
}
