package com.quasavio.ejb.resource;

import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the CredentialsManager session bean. The home is found through
 * CredentialsManagerHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class CredentialsManagerProxy implements ICredentialsManagerProxy {

    private CredentialsManager remote = null;

    public CredentialsManager create() {
        try {
            remote = ((CredentialsManagerHome) EJBHomeFactory.getFactory().getHome(CredentialsManagerHome.class)).create();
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

    private CredentialsManager getRemote() {
        return (remote != null) ? remote : create();
    }

    public UserCredentials findCredentialsBySAPAndKey(int sapId, String key) throws ObjectNotFoundException {
        try {
            return getRemote().findCredentialsBySAPAndKey(sapId, key);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public PasswordCredentials findPasswordCredentials(int credentialsId) throws ObjectNotFoundException {
        try {
            return getRemote().findPasswordCredentials(credentialsId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public RsaCredentials findRsaCredentials(int credentialsId) throws ObjectNotFoundException {
        try {
            return getRemote().findRsaCredentials(credentialsId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public SNMPCredentials findSNMPCredentials(int credentialsId) throws ObjectNotFoundException {
        try {
            return getRemote().findSNMPCredentials(credentialsId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public UserCredentials findUserCredentialsById(int credentialsId) throws ObjectNotFoundException {
        try {
            return getRemote().findUserCredentialsById(credentialsId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
