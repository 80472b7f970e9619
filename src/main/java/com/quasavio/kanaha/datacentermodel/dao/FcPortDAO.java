/*
 * Declares the persistence contract for FcPort records. They are looked up by port ID, pep ID,
 * permanent address, card, port type, zone or managed system, on a Connection the caller supplies.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.FcPort;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface FcPortDAO {

    public int insert(Connection conn, FcPort value)
        throws SQLException;
    public void update(Connection conn, FcPort value)
        throws SQLException;
    public void delete(Connection conn, int fcPortId)
        throws SQLException;
    /**
     * Takes an Integer pepId, so the signature admits null; the other single-port lookups take an
     * int or a String.
     */
    public FcPort findByPepId(Connection conn, Integer pepId)
    throws SQLException;
    public FcPort findByPermanentAddress(Connection conn, String permanentAddress)
        throws SQLException;
    public Collection findByLinkTechnology(Connection conn, String linkTechnology)
        throws SQLException;
    public FcPort findByPortId(Connection conn, int portId)
        throws SQLException;
    public Collection findByCardId(Connection conn, int cardId)
        throws SQLException;
    public Collection findByPortType(Connection conn, int portType)
        throws SQLException;
    /**
     * Card and port type together return a Collection; adding the port number in the next finder
     * narrows the result to a single FcPort.
     */
    public Collection findByCardIdAndPortType(Connection conn, int cardId, int portType)
        throws SQLException;
    public FcPort findByCardIdAndPortTypeAndPortNumber(Connection conn, int cardId, int portType, int portNumber)
        throws SQLException;
	public Collection findByZoneId(Connection conn, int zoneId)
		throws SQLException;
    public Collection findByManagedSystemId(Connection conn, int managedSystemId)
        throws SQLException;
    public Collection findAll(Connection conn)
        throws SQLException;
}
