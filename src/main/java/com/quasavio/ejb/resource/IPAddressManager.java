package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the IPAddressManager session bean (IPAddressManagerBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface IPAddressManager extends EJBObject {

    public String allocateIpaddress(int subnetworkId, int nicId) throws ObjectNotFoundException, InsufficientResourcesException, RemoteException;
}
