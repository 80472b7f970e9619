/*
 * Collects the IDs of all system storage capability settings linked to one volume container
 * settings record. It writes them to the parameter stack as a single space-separated string. A
 * class-level logger traces entry to and exit from doIt, and each settings record found.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * <br><b>Find san storage settings for a vcs.</b>
 * 
 * 
 */
public class FindSanStorageSettings extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";

    /**
     * The logger's class is resolved by name through classForName on first use and cached in
     * sanStorageSettingsClass, so later reads of that field reuse the same Class object.
     */
    private static Logger log = Logger.getLogger((FindSanStorageSettings.sanStorageSettingsClass == null ? (FindSanStorageSettings.sanStorageSettingsClass = FindSanStorageSettings.classForName("com.quasavio.kanaha.de.javaplugin.datacentermodel.FindSanStorageSettings")) : FindSanStorageSettings.sanStorageSettingsClass).getName());

    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        log.debug("Enter GetStorageVolumes::doIt");

        int vcsId = stringToInt(runtimeParameters.getVariableNewValue(VOLUME_CONTAINER_SETTINGS_ID));
        String sscsIdList = "";

        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        Collection sscsList = dcm.findSystemStorageCapSettingsByVolumeContainerSettingsId(vcsId);

        String sscsId;
        SystemStorageCapSettings sscs;

        // The update clause appends a space and the current ID after each pass, so every ID is
        // preceded by a space. For example, IDs 5 and 7 give " 5 7", and an empty collection
        // leaves the string empty.
        for (Iterator sscsIterator = sscsList.iterator(); sscsIterator.hasNext(); sscsIdList = sscsIdList + " " + sscsId) {
            sscs = (SystemStorageCapSettings) sscsIterator.next();
            log.debug("Found san storage settings " + sscs.getId());
            sscsId = "" + sscs.getId();
        }

        runtimeParameters.setVariableNewValue(SAN_STORAGE_SETTINGS_ID_LIST, sscsIdList);

        log.debug("Exit GetStorageVolumes::doIt");
    }

    static Class sanStorageSettingsClass;
    public static final String VOLUME_CONTAINER_SETTINGS_ID = "Volume Container Settings ID";
    public static final String SAN_STORAGE_SETTINGS_ID_LIST = "San Storage Settings ID List";

    /**
     * Utility method to load a class by its name
     *
     * @param className
     * @return the loaded class
     */
    static Class classForName(String className) {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            // A missing class is rethrown as NoClassDefFoundError, keeping only the message, so
            // callers do not have to handle a checked exception.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
}
