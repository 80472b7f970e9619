package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.FileSystemSettings;
import com.quasavio.kanaha.datacentermodel.FileSystemType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * This class exports file-system-settings (an element within logical-volume) in XML form by
 * exporting the data out of the DCM database into the XML document object. 
 */
public class ExportFileSystemSetting extends ExportSanBase  {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems" + "\n5724-F75" +
                                               "\n(C) Copyright Acme Systems  2003, 2004" + "\nAll Rights Reserved" +
                                               "\nUS Government Users Restricted Rights -Use, duplication or " +
                                               "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    ExportFileSystemSetting(DAOFactory daos, Connection conn){
        super(daos,conn);
    }

    /**
     * Appends at most one file-system-setting child for the given logical volume setting id. A
     * null parent returns null, and when no setting row exists the parent comes back unchanged.
     */
    public Element export(Element element, int logicalVolSettingId)throws SQLException,DcmExportException {
        if (element==null)
            return null;

        FileSystemSettings fsSetting = daos.getFileSystemSettingsDAO().findByLogicalVolumeSettingsId(conn,logicalVolSettingId);
        if (fsSetting != null) {
            //MANDATORY
            String label = fsSetting.getLabel();
            //OPTIONAL
            String options = fsSetting.getOptions();
            //MANDATORY
            long fsSize = fsSetting.getFileSystemSize();
            //MANDATORY
            boolean isReadOnly = fsSetting.isReadOnly();
            //MANDATORY
            int fsTypeId = fsSetting.getFileSystemTypeId();
            // A negative type id yields a null type name. An id with no known type throws before
            // the element is built, so nothing partial is appended.
            String fsTypeName = this.getFileSystemTypeName(fsTypeId);
            
            //OPTIONAL
            String refPoint = fsSetting.getRefPoint();
            //OPTIONAL
            Integer policySettingId = fsSetting.getPolicySettingsId();
            String policySettingName = this.getPolicySettingName(policySettingId);
            
            // The optional values (options, ref-point, policy-setting) are written only when they
            // are non-blank after trimming. A blank or whitespace-only value drops the attribute
            // rather than writing it empty.
            Element fssElement = new Element("file-system-setting");
            //Adding label to the root container of file_sys_set element.
            fssElement.setAttribute("label", label);
            //Adding options if it's not null nor empty.
            if (options!=null && options.trim().length()>0)
                fssElement.setAttribute("option", options);
            //Adding file-system-size to the root container of file_sys_set element.
            fssElement.setAttribute("file-system-size", String.valueOf(fsSize));
            //Adding read-only boolean to the root container of file_sys_set element.
            exportBooleanAttribute(fssElement, "read-only", isReadOnly);
            //Adding file-system-type to the root container of file_sys_set element.
            if (fsTypeName!=null)
                fssElement.setAttribute("file-system-type", fsTypeName);
            //Adding ref-point if it is not empty
            if (refPoint!=null && refPoint.trim().length()>0)
                fssElement.setAttribute("ref-point", refPoint);
            //Adding policy-setting to file_sys_set element.
            if (policySettingName!=null && policySettingName.trim().length()>0)
                fssElement.setAttribute("policy-setting", policySettingName);            
            element.addContent(fssElement);
        }
        return element;
    }

    /**
     * Maps a file system type id to its name. Ids below zero are treated as "no type" and return
     * null instead of failing.
     */
    private String getFileSystemTypeName(int fileSystemTypeId) throws DcmExportException {
        if (fileSystemTypeId < 0)
            return null;
        FileSystemType fsType = FileSystemType.getFileSystemType(fileSystemTypeId);
        if (fsType==null) {
            // The class object is looked up on first use and cached in the static field. Only its
            // name goes into the message, followed by the id.
            String[] params = new String[] {
                (fileSystemTypeClass==null ? fileSystemTypeClass=classForName("com.quasavio.kanaha.datacentermodel.FileSystemType") : fileSystemTypeClass).getName(),
                String.valueOf(fileSystemTypeId)
            };
            throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, params);
        }
        return fsType.getName();
    }
    static Class fileSystemTypeClass;
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, so callers need not declare a
     * checked exception for a class that is compiled in.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
