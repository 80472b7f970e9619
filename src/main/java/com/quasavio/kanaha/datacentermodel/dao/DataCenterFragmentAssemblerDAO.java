package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.UCFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Assembler DAO for DataCenterFragment.  Besides the DCF row handled by the
 * base class, it maintains the rows of the <b>DCF_DCM_ASSOC</b> table that
 * associate a DCF with its DcmObjects, and loads those DcmObjects into the
 * fragment.
 *
 * @see com.quasavio.kanaha.datacentermodel.DataCentreFragmentData
 */
public class DataCenterFragmentAssemblerDAO
        extends com.quasavio.kanaha.datacentermodel.oracle.DataCentreFragmentDataDAO {
	/**
	 * Text-only constant; no code in this class reads it.
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
		+ "5724-F75\n"
		+ "(C) Copyright Example Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -"
		+ "Use, duplication or \ndisclosure restricted by "
		+ "GSA ADP Schedule Contract with Example Corp.";

	/** SQL to remove all associations of a DCF.            */
	private static final String REMOVE_ASSOC_DCO
		= "DELETE FROM DCF_DCM_ASSOC WHERE DCF_ID=?";

	/** SQL to remove the association between a DCF and a specific DcmObject.   */
	private static final String REMOVE_OBJECT_PAIR_ASSOC_DCO
		= "DELETE FROM DCF_DCM_ASSOC WHERE DCM_ID=? AND DCF_ID=?";

    /** SQL to insert a new DCF association.     */
	private static final String INSERT_ASSOC_DCO
		= "INSERT INTO DCF_DCM_ASSOC (DCM_ID, DCF_ID) VALUES (?, ?)";

    /** SQL to select all DcmObjects in a DCF, with their types.     */
	private static final String SELECT_ALL_DCO
		= "SELECT dda.DCM_ID, do.TYPE_ID FROM DCF_DCM_ASSOC dda, DCM_OBJECT do " +
          "WHERE dda.DCF_ID=? and dda.DCM_ID = do.ID";

    /** SQL to select a DcmObject in a DCF.     */
	private static final String SELECT_DCM_FROM_DCF
		= "SELECT DCM_ID FROM DCF_DCM_ASSOC WHERE DCM_ID=? and DCF_ID=?";

    /** SQL to select all DCFs to which a DcmObject belongs.     */
	private static final String SELECT_DCFS_FOR_DCM
		= "SELECT DCF_ID FROM DCF_DCM_ASSOC WHERE DCM_ID=?";

    /** Lazily created DAO factory. */
	private DAOFactory factory;

    /** Returns the DAO factory, creating the Oracle one on first use. */
	private DAOFactory getDAOFactory() {
		if (factory == null)
			factory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
		return factory;
	}

    /**
     * Removes all DCF_DCM_ASSOC rows of the Data Center Fragment, then the
     * Data Center Fragment itself.
     *
     * @param conn the database connection
     * @param dcfId	the key into the Data Center Fragment Table.
     */
    public void delete(Connection conn, int dcfId) throws SQLException
    {
        // Association rows are removed before super.delete, so no DCF_DCM_ASSOC row is left naming
        // the removed DCF id. If this statement throws, super.delete is not reached and the DCF
        // row stays.
        final PreparedStatement pStmt = conn.prepareStatement(REMOVE_ASSOC_DCO);
        try
        {
            pStmt.setInt(1, dcfId);
            pStmt.execute();
        }
        finally
        {
            pStmt.close();
        }

        // Runs only after the association delete has completed without an exception.
        super.delete(conn, dcfId);
    }

    /**
     * Extends insert() of the base class behavior to insert objects in a DCF.
     *
     * @param conn the database connection
     * @param value 	the Data Center Fragment
     * @return the ID of the new Data Center Fragment
     */
    public int insert(Connection conn, DataCentreFragmentData value)
        throws SQLException
    {
        // The base insert must run first because its returned id is the DCF_ID written into every
        // association row below.
        final int id = super.insert(conn, value);

		final PreparedStatement pStmt = conn.prepareStatement(INSERT_ASSOC_DCO);
        try
        {
			// The collection must not be null, because c.iterator() is called on it. Each element
			// must be a DcmObject, or the cast throws ClassCastException. An empty collection adds
			// nothing to the batch.
			final Collection c = value.getDCMObjects(); 
    		DcmObject d = null;
    		for (Iterator it = c.iterator(); it.hasNext();)
    		{
    		    d = (DcmObject) it.next(); 
               	// A DcmObject that appears twice in the collection is batched twice, giving two
               	// identical rows unless the table rejects them.
               	pStmt.setInt(1, d.getId());
               	pStmt.setInt(2, id);
               	pStmt.addBatch();
    		}
            // All association rows go in one batch. If it fails, the DCF row from super.insert is
            // not removed here; undoing it is left to the caller's connection or transaction.
            pStmt.executeBatch();
            
            return id;
        }
        finally
        {
            pStmt.close();
        }
    }

    /**
     * Associates an already existing DCF with a DcmObject.
     *
	 * @param conn the database connection
     * @param dcmId the DcmObject ID
     * @param dcfId the DCF ID
     */
    public void insertObjectPair(Connection conn, int dcmId, int dcfId)
        throws SQLException
    {
		// Adds one row for an existing DCF and DcmObject; calling it twice for the same pair adds
		// a second row unless the table rejects it.
		final PreparedStatement pStmt = conn.prepareStatement(INSERT_ASSOC_DCO);
        try
        {
           	pStmt.setInt(1, dcmId);
           	pStmt.setInt(2, dcfId);
           	pStmt.execute();
        }
        finally
        {
            pStmt.close();
        }
    }

    /**
     * Delete a single DCF to DcmObject mapping.
     *
	 * @param conn the database connection
     */
    public void deleteObjectPair(Connection conn, int dcmId, int dcfId)
        throws SQLException
    {
		// Removing a pair that has no row deletes nothing and raises no error.
		final PreparedStatement pStmt = conn.prepareStatement(REMOVE_OBJECT_PAIR_ASSOC_DCO);
        try
        {
           	pStmt.setInt(1, dcmId);
           	pStmt.setInt(2, dcfId);
           	pStmt.execute();
        }
        finally
        {
            pStmt.close();
        }
    }

    /**
     * Returns the DcmObject ID if the DcmObject belongs to the DCF, otherwise null.
     */
    public Integer findDcmObjectForDCF(Connection conn, int dcmId, int dcfId)
 	    throws SQLException
    {
		final PreparedStatement pStmt 
			= conn.prepareStatement(SELECT_DCM_FROM_DCF);
        try
        {
        	pStmt.setInt(1, dcmId);
			pStmt.setInt(2, dcfId);
			// rs is closed only on the normal path; closing pStmt in the finally block also closes
			// its ResultSet under JDBC rules.
			final ResultSet rs = pStmt.executeQuery();
			Integer dcm_id = null;
        
			// Every matching row carries the same DCM_ID, so keeping the last one loses nothing.
			// Example: dcmId 5 and dcfId 9 with a row gives Integer 5; with no row it gives null.
			while (rs.next()) {
				dcm_id = new Integer(rs.getInt(1));		  			
			} 
        	rs.close();
        	
            return dcm_id;
        }
        finally
        {
            pStmt.close();
        }
    }

    /**
     * Finds the IDs of all DCFs to which the DcmObject belongs.
     */
    public Collection findDcfIdsForDcm(Connection conn, int dcmId)
    	throws SQLException
    {
		final PreparedStatement pStmt
			= conn.prepareStatement(SELECT_DCFS_FOR_DCM);
        try
        {
			pStmt.setInt(1, dcmId);
			final ResultSet rs = pStmt.executeQuery();
			// With no matching rows an empty Vector is returned, never null; duplicate association
			// rows give duplicate ids.
			final Collection col = new Vector();

			while (rs.next()) 
				col.add(new Integer(rs.getInt(1)));

        	rs.close();

            return col;
        }
        finally
        {
            pStmt.close();
        }
    }

    /**
     * Finds the DCF with the given ID and adds the DcmObjects associated
     * with it.
     */
    public DataCentreFragmentData loadDcmObjectsToDataCentreFragment(
    	Connection conn, int dcfId)
    	throws SQLException
    {
    	// The DCF is looked up through CommonUC rather than through conn, so it is read outside
    	// this method's connection.
    	CommonUC uc = UCFactory.newCommonUC();
        final DataCentreFragmentData dcf = uc.findDataCenterFragment(dcfId);

		final PreparedStatement pStmt
			= conn.prepareStatement(SELECT_ALL_DCO);
        try
        {
        	// The query is keyed by the id of the loaded DCF, not the dcfId argument. If
        	// findDataCenterFragment returns null, this line throws NullPointerException.
        	pStmt.setInt(1, dcf.getDcfId());

			final ResultSet rs = pStmt.executeQuery();
			while (rs.next()) {
                int dcmObjectID = rs.getInt(1);
                int dcmObjectType = rs.getInt(2);
                DcmObject dcmObject = null;

                // load through the DAO matching the object's type ID
                switch(dcmObjectType)
                {       
                   // Type IDs with a case use their dedicated DAO. Any other type ID goes to the
                   // generic DcmObject DAO with the lock flag false.
                   case 2: {
                        dcmObject = getDAOFactory().getClusterDao().findByPrimaryKey(conn, dcmObjectID);
                        break; }
                   case 3: {
                        dcmObject = getDAOFactory().getServerDao().findByPrimaryKey(conn,dcmObjectID);
                        break; }
                   case 6: {
                        dcmObject = getDAOFactory().getSwitchDao().findByPrimaryKey(conn, dcmObjectID);
                        break; }
                   case 7: {
                        dcmObject = getDAOFactory().getLoadBalancerDao().findByPrimaryKey(conn, dcmObjectID);
                        break; }
                   case 8: {
                        dcmObject = getDAOFactory().getSparePoolDao().findByPrimaryKey(conn, dcmObjectID);
                        break; } 
                   case 15: {
                        dcmObject = getDAOFactory().getSwitchFabricDao().findByPrimaryKey(conn, dcmObjectID);
                        break; }
                   default: // other types
                        dcmObject = getDAOFactory().getDcmObjectDao().findByPrimaryKey(conn, false, dcmObjectID);
                }

				// An object that its DAO cannot find is skipped, so the fragment may hold fewer
				// objects than there are association rows.
				if (dcmObject != null)
					dcf.addDcmObject(dcmObject);
            }
        	rs.close();
            return dcf;
        }
        finally
        {
            pStmt.close();
        }
    }

    /**
     * Loads a DCF data structure from a database result set through the
     * super class and adds the DcmObjects associated with it.
     *
	 * @param conn
	 * @param rset	an SQL database result set
     * @throws SQLException
     * @return DataCentreFragmentData
     */
    protected DataCentreFragmentData newDataCentreFragment(
        Connection conn, ResultSet rset) throws SQLException
    {
        // The base class builds the DCF from the current row of rset; this method only adds its
        // DcmObjects on the same connection.
        final DataCentreFragmentData dcf = 
        	super.newDataCentreFragmentData(conn, rset);

		final PreparedStatement pStmt
			= conn.prepareStatement(SELECT_ALL_DCO);
        try
        {
        	// Uses a new statement on conn, so the caller's rset is not moved by this query.
        	pStmt.setInt(1, dcf.getDcfId());

			final ResultSet rs = pStmt.executeQuery();
			while (rs.next()) {
                int dcmObjectID = rs.getInt(1);
                int dcmObjectType = rs.getInt(2);
                DcmObject dcmObject = null;

                // load through the DAO matching the object's type ID
                switch(dcmObjectType)
                {       
                   // Type IDs with a case use their dedicated DAO; any type ID not listed here
                   // goes to the generic DcmObject DAO with the lock flag false.
                   case 2: {
                        dcmObject = getDAOFactory().getClusterDao().findByPrimaryKey(conn, dcmObjectID);
                        break; }
                   case 3: {
                        dcmObject = getDAOFactory().getServerDao().findByPrimaryKey(conn,dcmObjectID);
                        break; }
                   case 6: {
                        dcmObject = getDAOFactory().getSwitchDao().findByPrimaryKey(conn, dcmObjectID);
                        break; }
                   case 7: {
                        dcmObject = getDAOFactory().getLoadBalancerDao().findByPrimaryKey(conn, dcmObjectID);
                        break; }
                   case 8: {
                        dcmObject = getDAOFactory().getSparePoolDao().findByPrimaryKey(conn, dcmObjectID);
                        break; }
                   case 15: {
                        dcmObject = getDAOFactory().getSwitchFabricDao().findByPrimaryKey(conn, dcmObjectID);
                        break; }
                   default: // other types
                        dcmObject = getDAOFactory().getDcmObjectDao().findByPrimaryKey(conn, false, dcmObjectID);
                }

				// Null results are skipped rather than added to the fragment.
				if (dcmObject != null)
					dcf.addDcmObject(dcmObject);
            }
        	rs.close();
            return dcf;
        }
        finally
        {
            pStmt.close();
        }
    }
}
