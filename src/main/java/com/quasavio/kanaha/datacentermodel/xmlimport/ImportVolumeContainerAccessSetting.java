package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccessSettings;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jdom.Element;

/**
 * Assumes that the system and volume container setting information
 * has already been inserted into the database (via other import objects)
 * @see ImportVolumeContainerSetting
 */
public class ImportVolumeContainerAccessSetting extends ImportBase {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
        "5724-F75\n" + //$NON-NLS-1$
        "(C) Copyright IBM Corp.  2003, 2004\n" + //$NON-NLS-1$
        "All Rights Reserved\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights -" + //$NON-NLS-1$
        "Use, duplication or \n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
        "Contract with IBM Corp."; //$NON-NLS-1$

    ImportVolumeContainerAccessSetting(DAOFactory daos, Connection conn) {
        super (daos, conn);
    }

    /**
     * Import the volume container access setting found in the xml data
     * @param serverId
     * @param xmlData
     * @throws DcmAccessException
     * @throws SQLException
     */
    public void importElement(int serverId, Element xmlData) throws SQLException, DcmAccessException {

        String name = xmlData.getName();
        // Elements with any other name are ignored without error.
        if (name.equals("volume-container-access-setting")) {
            importVolumeContainerAccessSetting(serverId, xmlData);
        }
    }

    /**
     * Import the volume container access setting found in the xml data
     * @param serverId
     * @param vcasData
     * @return the id of the volume container access settings
     * @throws DcmAccessException
     * @throws SQLException
     */
    public int importVolumeContainerAccessSetting(int serverId, Element vcasData)
            throws SQLException, DcmAccessException {

        // The reference is resolved before anything is inserted, so a missing cluster, server,
        // pool or setting throws and no access setting row is created. The server id is stored as
        // given, with no lookup here.
        int vcsId = findVolumeContainerSettingId(vcasData);

        VolumeContainerAccessSettings vcas = new VolumeContainerAccessSettings();
        vcas.setServerId(serverId);
        vcas.setVolumeContainerSettingsId(vcsId);
        int vcasId = daos.getVolumeContainerAccessSettingsDAO().insert(conn, vcas);

        return vcasId;
    }
    /**
     * Update the volume container access settings with the xml data
     * @param objectId
     * @param xmlData
     * @throws DcmAccessException
     * @throws SQLException
     */
    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {

        VolumeContainerAccessSettings vcas =
                daos.getVolumeContainerAccessSettingsDAO().findByPrimaryKey(conn, objectId);

        // An unknown id is reported as not found rather than silently skipped; delete below
        // behaves the same way.
        if (vcas == null) {
            throw new ObjectNotFoundException
                (ErrorCode.COPCOM241EdcmVolumeContainerAccessSettings_NotFound,
                    Integer.toString(objectId));
        }

        // Ignore attributes that are not supported for update
        updateData(vcas, xmlData);
        daos.getVolumeContainerAccessSettingsDAO().update(conn, vcas);
    }

    /**
     * Update the volume container access settings
     */
    private void updateData(VolumeContainerAccessSettings vcas, Element xmlData)
            throws
            AttributeNotSupportedForUpdateException,
            ObjectNotFoundException,
            DcmAccessException,
            SQLException {
        // This is exceptional, but valid, in that we need to translate part of
        // the data for updates. So do this here, just before the call to the base class
        // for all of the dynamically settable values

        // Resolve the referenced volume container setting
        int vcsId = findVolumeContainerSettingId(xmlData);
        // Every update re-resolves the reference, so the xml must carry system-type, system-name,
        // storage-manager and volume-container-setting even when only other attributes change. A
        // failed lookup throws before the access setting is modified or written.
        vcas.setVolumeContainerSettingsId(vcsId);


        // Instead of finding each dynamically settable attributes, removed
        // the attributes that are flagged as "not settable dynamically" from the
        // base class function
        ArrayList attribsNotSetDynamically = new ArrayList();
        // These four attributes only identify the referenced setting and were already turned into
        // an id above. They are excluded so setDataDynamically does not treat them as properties
        // of the access setting.
        attribsNotSetDynamically.add("system-type");
        attribsNotSetDynamically.add("system-name");
        attribsNotSetDynamically.add("storage-manager");
        attribsNotSetDynamically.add("volume-container-setting");

        // This must run after the id is set above. Every attribute not listed is left to the base
        // class.
        setDataDynamically(vcas, attribsNotSetDynamically, xmlData);
    }

    public void deleteElement(int objectId) throws SQLException, DcmAccessException {

        VolumeContainerAccessSettings vcas =
            daos.getVolumeContainerAccessSettingsDAO().findByPrimaryKey(conn, objectId);

        if (vcas == null) {
            throw new ObjectNotFoundException
                (ErrorCode.COPCOM241EdcmVolumeContainerAccessSettings_NotFound,
                    Integer.toString(objectId));
        }
        // Only the access setting row is removed; the referenced volume container setting stays in
        // place.
        daos.getVolumeContainerAccessSettingsDAO().delete(conn, objectId);
    }

    /**
     * Find the volume container setting id
     */
    private int findVolumeContainerSettingId(Element vcsData)
        throws SQLException, DcmAccessException {

        int vcsId;
        String systemType = vcsData.getAttributeValue("system-type");

        // The system-type attribute is required here and is matched ignoring case. Any value other
        // than "cluster" or "server" is looked up as a spare pool, so an unrecognised type usually
        // ends in a spare pool not-found error.
        if (systemType.equalsIgnoreCase("cluster")) {
            vcsId = findClusterVolumeContainerSettingId(vcsData);
        } else if (systemType.equalsIgnoreCase("server")) {
            vcsId = findServerVolumeContainerSettingId(vcsData);
        } else {
            vcsId = findSparePoolVolumeContainerSettingId(vcsData);
        }

        return vcsId;
    }

    /**
     * Find the cluster volume container settings which must have been previously
     * inserted through a different call.
     * @param cvsData
     * @return the id of the volume container settings
     * @throws SQLException
     * @throws DcmAccessException
     */
    private int findClusterVolumeContainerSettingId(Element cvsData)
        throws SQLException, DcmAccessException {

        Cluster cluster = null;
        VolumeContainerSettings volumeContainerSettings = null;
        String clusterName = cvsData.getAttributeValue("system-name");
        String volumeManagerName = cvsData.getAttributeValue("storage-manager");
        String volumeContainerSettingName = cvsData.getAttributeValue("volume-container-setting");

        cluster = daos.getClusterDao().findByName(conn, clusterName);
        if (cluster == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM058EdcmCluster_NotFound, clusterName);
        }

        // The setting is matched by its name, the storage manager name and the id of the cluster
        // just found. All three must agree with a setting imported earlier for that cluster.
        volumeContainerSettings = daos.getVolumeContainerSettingsDAO().findByNameAndVolumeManagerNameAndSystemId
                (conn, volumeContainerSettingName, volumeManagerName, cluster.getIntegerId());
        if (volumeContainerSettings == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM179EdcmVolumeContainerSettingsInCluster_NotFound,
                volumeContainerSettingName,
                volumeManagerName,
                cluster.getIntegerId().toString());
        }

         return volumeContainerSettings.getId();
    }

    /**
     * Find the server volume container settings which must have been previously inserted
     * through a different call.
     * @param cvsData
     * @return the id of the volume container settings
     * @throws SQLException
     * @throws DcmAccessException
     */
    private int findServerVolumeContainerSettingId(Element cvsData)
        throws SQLException, DcmAccessException {

        Server server = null;
        VolumeContainerSettings volumeContainerSettings = null;
        String serverName = cvsData.getAttributeValue("system-name");
        String volumeManagerName = cvsData.getAttributeValue("storage-manager");
        String volumeContainerSettingName = cvsData.getAttributeValue("volume-container-setting");

        // This is the same three-part match as for clusters, keyed on the server's id.
        server = daos.getServerDao().findByName(conn, serverName);
        if (server == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM085EdcmServer_NotFound, serverName);
        }

        volumeContainerSettings = daos.getVolumeContainerSettingsDAO().findByNameAndVolumeManagerNameAndSystemId
                (conn, volumeContainerSettingName, volumeManagerName, server.getIntegerId());
        if (volumeContainerSettings == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM215EdcmVolumeContainerSettingsInServer_NotFound,
                volumeContainerSettingName,
                volumeManagerName,
                server.getIntegerId().toString());
        }

        return volumeContainerSettings.getId();
    }

    /**
     * Find the spare pool volume container settings which must have been previously
     * inserted through a different call.
     * @param cvsData
     * @return the id of the volume container settings
     * @throws SQLException
     * @throws DcmAccessException
     */
    private int findSparePoolVolumeContainerSettingId(Element cvsData)
        throws SQLException, DcmAccessException {

        SparePool pool = null;
        VolumeContainerSettings volumeContainerSettings = null;
        String poolName = cvsData.getAttributeValue("system-name");
        String volumeManagerName = cvsData.getAttributeValue("storage-manager");
        String volumeContainerSettingName = cvsData.getAttributeValue("volume-container-setting");

        // This is the same three-part match as for clusters, keyed on the spare pool's id.
        pool = daos.getSparePoolDao().findByName(conn, poolName);
        if (pool == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM092EdcmSparePool_NotFound, poolName);
        }

        volumeContainerSettings = daos.getVolumeContainerSettingsDAO().findByNameAndVolumeManagerNameAndSystemId
                (conn, volumeContainerSettingName, volumeManagerName, pool.getIntegerId());
        if (volumeContainerSettings == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM178EdcmVolumeContainerSettingsInSparePool_NotFound,
                volumeContainerSettingName,
                volumeManagerName,
                poolName);
        }

        return volumeContainerSettings.getId();
    }
}
