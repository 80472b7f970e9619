/*
 * Turns a file-system-mount-setting XML element into a stored mount setting that attaches a file
 * system setting to a system, and updates or deletes such settings by id. Insert and update both
 * resolve the optional ref-system attribute through findSystem. They then pass that system's id to
 * findFileSystemSettingId, which goes from volume container setting to logical volume setting to
 * file system setting to get the id to store. The reference server id is kept only when the
 * resolved system is a server. All reads and writes use the DAO factory and connection held by
 * ImportBase.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FileSystemMountSettings;
import com.quasavio.kanaha.datacentermodel.FileSystemSettings;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jdom.Element;

/**
 * Imports file system mount settings.
 */
public class ImportFileSystemMountSetting extends ImportBase
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
                                               + "5724-F75\n"
                                               + "(C) Copyright IBM Corp.  2003, 2004\n"
                                               + "All Rights Reserved\n"
                                               + "US Government Users Restricted Rights -Use, duplication or \n"
                                               + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    ImportFileSystemMountSetting(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }


    /**
     * {@inheritDoc}
     */
    public int importElement(int sytemId, Element xmlData)
            throws SQLException, DcmAccessException
    {
        String name = xmlData.getName();
        // Dispatch is by element name only; any other element name returns -1 and nothing is
        // inserted.
        if (name.equals("file-system-mount-setting"))
            return importFileSystemMountSetting(sytemId, xmlData);
        return -1;
    }


    public int importFileSystemMountSetting(int systemId, Element fsmData)
            throws SQLException, DcmAccessException
    {
        InsertHelper insertHelper = InsertHelper.getInstance();
        // The parent check runs before any attribute is read, so a system that cannot hold mount
        // settings fails with its id in the exception and nothing is looked up or written.
        if (!insertHelper.canHaveFileSystemMountSettings(systemId, conn))
            throw new InvalidParentException(Integer.toString(systemId));

        // Common fields.
        String mountPoint = fsmData.getAttributeValue("mount-point");
        // ref-system may be absent or blank, in which case findSystem returns null and the file
        // system setting lookup runs with a null system id.
        String refSystemName = fsmData.getAttributeValue("ref-system");

        // Get the ref system of the filesys mount setting.
        DcmObject refSystem = findSystem(refSystemName);

        // Find the filesystem settings that matches the given attributes
        // and the given refSystem.
        int refFileSysSettingId = findFileSystemSettingId(getSystemId(refSystem), fsmData);

        FileSystemMountSettings fileSysMountSetting = new FileSystemMountSettings();
        fileSysMountSetting.setFileSystemSettingsId(refFileSysSettingId);
        fileSysMountSetting.setMountPoint(mountPoint);
        fileSysMountSetting.setMountSystemId(systemId);
        // A spare pool or cluster match is still used to find the file system setting, but only a
        // server match is recorded as the reference server; every other case stores null.
        if (refSystem != null && refSystem.getObjectType().getId() == DcmObjectType.SERVER.getId())
        {
            fileSysMountSetting.setRefServerId(refSystem.getIntegerId());
        }
        else
        {
            fileSysMountSetting.setRefServerId(null);
        }
        // The returned value is the id produced by the DAO insert, not one read from the XML.
        return daos.getFileSystemMountSettingsDAO().insert(conn, fileSysMountSetting);
    }

    /**
     * {@inheritDoc}
     */
    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException
    {
        // The stored row is loaded first so that a missing id fails with the not-found code before
        // updateData changes anything, and the single DAO update writes all changes at the end.
        FileSystemMountSettings fileSysMountSetting = daos.getFileSystemMountSettingsDAO().findByPrimaryKey(conn, objectId);
        if (fileSysMountSetting == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM186EdcmFileSystemMountSettings_NotFound, Integer.toString(objectId));
        updateData(fileSysMountSetting, xmlData);
        daos.getFileSystemMountSettingsDAO().update(conn, fileSysMountSetting);
    }

    /**
     * The file system setting id is recomputed from the reference attributes on every update, so
     * those attributes are read and resolved even when only other fields are meant to change.
     */
    private void updateData(FileSystemMountSettings fileSysMountSetting, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException
    {
        // Get the refSystem.
        String refSystemName = xmlData.getAttributeValue("ref-system");
        DcmObject refSystem = findSystem(refSystemName);

        // Get the reference file system setting to match the given attributes.
        int refFileSysSettingId = findFileSystemSettingId(getSystemId(refSystem), xmlData);
        fileSysMountSetting.setFileSystemSettingsId(refFileSysSettingId);

        if (refSystem != null && refSystem.getObjectType().getId() == DcmObjectType.SERVER.getId())
        {
            fileSysMountSetting.setRefServerId(refSystem.getIntegerId());
        }
        else
        {
            fileSysMountSetting.setRefServerId(null);
        }


        // Set data dynamically for the common attributes defined for the database.
        ArrayList attribsNotSetDynamically = new ArrayList();
        // These four attributes are names resolved by hand above, not direct field values, so they
        // are kept out of setDataDynamically, which handles the element's remaining attributes.
        attribsNotSetDynamically.add("ref-system");
        attribsNotSetDynamically.add("ref-storage-manager");
        attribsNotSetDynamically.add("ref-logical-volume-setting");
        attribsNotSetDynamically.add("ref-volume-container-setting");
        setDataDynamically(fileSysMountSetting, attribsNotSetDynamically, xmlData);
    }

    /**
     * {@inheritDoc}
     */
    public void deleteElement(int objectId) throws SQLException, DcmAccessException
    {
        // The existence check makes a missing id report the mount-settings not-found code before
        // any delete is attempted.
        FileSystemMountSettings fileSysMountSetting = daos.getFileSystemMountSettingsDAO().findByPrimaryKey(conn, objectId);
        if (fileSysMountSetting == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM186EdcmFileSystemMountSettings_NotFound, Integer.toString(objectId));


        daos.getFileSystemMountSettingsDAO().delete(conn, objectId);
    }

    /**
     * Each link of the chain must match, and each miss throws ObjectNotFoundException with its own
     * error code and the names used; systemId is null when no ref-system was given.
     */
    private int findFileSystemSettingId(Integer systemId, Element fsmData) throws SQLException, DcmAccessException
    {

        // Get the special attributes necessary to uniquely identify the file system setting object.
        String volumeManagerName = fsmData.getAttributeValue("ref-storage-manager");
        String volumeContainerSettingName = fsmData.getAttributeValue("ref-volume-container-setting");
        String logicalVolSettingName = fsmData.getAttributeValue("ref-logical-volume-setting");

        // The volume container setting must match its name, the storage manager name and the
        // system id together.
        VolumeContainerSettings volumeContainerSetting =
            daos.getVolumeContainerSettingsDAO().findByNameAndVolumeManagerNameAndSystemId(
                conn,
                volumeContainerSettingName,
                volumeManagerName,
                systemId);

        if (volumeContainerSetting == null)
        {
            throw new ObjectNotFoundException(
            	ErrorCode.COPCOM215EdcmVolumeContainerSettingsInServer_NotFound,
                volumeContainerSettingName,
                volumeManagerName,
                String.valueOf(systemId));
        }

        int volumeContainerSettingId = volumeContainerSetting.getId();

        // The logical volume setting is searched by name only inside the container found above, so
        // the same name under another container does not match.
        LogicalVolumeSettings logicalVolSetting =
            daos.getLogicalVolumeSettingsDAO().findByNameAndVolumeContainerSettings(conn,
                logicalVolSettingName,
                new Integer(volumeContainerSettingId));

        if (logicalVolSetting == null)
        {
            throw new ObjectNotFoundException(
            	ErrorCode.COPCOM210EdcmLogicalVolumeSettingsName_NotFound,
                logicalVolSettingName,
                Integer.toString(volumeContainerSettingId));
        }

        int logicalVolSettingId = logicalVolSetting.getId();

        FileSystemSettings fileSysSetting = daos.getFileSystemSettingsDAO().findByLogicalVolumeSettingsId(conn, logicalVolSettingId);
        if (fileSysSetting == null)
        {
            // The system id is passed through String.valueOf on an Integer, so with no ref-system
            // the message carries the text "null".
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM216EdcmNoFileSystemSettings,
                logicalVolSettingName,
                String.valueOf(systemId));
        }
        return fileSysSetting.getId();
    }

    /**
     * Null, empty or all-whitespace names return null without any lookup; otherwise servers are
     * searched first, then spare pools, then clusters, and the first match wins, so a server hides
     * a cluster of the same name; a name found nowhere throws ObjectNotFoundException.
     */
    private DcmObject findSystem(String systemName) throws SQLException, DcmAccessException
    {
        if(systemName == null || systemName.trim().equals(""))
            return null;

        DcmObject system;
        system = daos.getServerDao().findByName(conn, systemName);
        if (system != null)
            return system;
        system = daos.getSparePoolDao().findByName(conn, systemName);
        if (system != null)
            return system;
        system = daos.getClusterDao().findByName(conn, systemName);
        if (system != null)
            return system;

        // Could not find object
        throw new ObjectNotFoundException(ErrorCode.COPCOM079EdcmObjectNameNotFound, systemName);
    }

    /**
     * Null-safe id accessor, so a missing ref-system flows on as a null system id rather than
     * failing here.
     */
    private Integer getSystemId(DcmObject system)
    {
        if (system == null)
            return null;
        return system.getIntegerId();
    }


}
