package com.quasavio.ejb.resource;

import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

/**
 * Mirrors the remote CredentialsManager methods without RemoteException, so callers handle only
 * the business exceptions.
 */
public interface ICredentialsManagerProxy {

    public CredentialsManager create();

    public void remove();

    public UserCredentials findCredentialsBySAPAndKey(int sapId, String key) throws ObjectNotFoundException;

    public PasswordCredentials findPasswordCredentials(int credentialsId) throws ObjectNotFoundException;

    public RsaCredentials findRsaCredentials(int credentialsId) throws ObjectNotFoundException;

    public SNMPCredentials findSNMPCredentials(int credentialsId) throws ObjectNotFoundException;

    public UserCredentials findUserCredentialsById(int credentialsId) throws ObjectNotFoundException;
}
