package com.quasavio.ejb.resource;

import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the CredentialsManager session bean (CredentialsManagerBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface CredentialsManager extends EJBObject {

    public UserCredentials findCredentialsBySAPAndKey(int sapId, String key) throws ObjectNotFoundException, RemoteException;

    public PasswordCredentials findPasswordCredentials(int credentialsId) throws ObjectNotFoundException, RemoteException;

    public RsaCredentials findRsaCredentials(int credentialsId) throws ObjectNotFoundException, RemoteException;

    public SNMPCredentials findSNMPCredentials(int credentialsId) throws ObjectNotFoundException, RemoteException;

    public UserCredentials findUserCredentialsById(int credentialsId) throws ObjectNotFoundException, RemoteException;
}
