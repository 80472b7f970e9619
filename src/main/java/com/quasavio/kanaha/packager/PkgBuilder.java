package com.quasavio.kanaha.packager;

import com.quasavio.kanaha.util.exception.TimeOutException;

/**
 * Builds the install package of an application cluster: the setup, stop-site and unsetup
 * scripts from the application's configuration and the self-extracting package of its files.
 */
public interface PkgBuilder {

    /**
     * See PackageBuilder.setupApplication; a null argument takes its value from the data centre
     * model.
     */
    public void setupApplication(String newXmlFile, String newAppPackName, String newScriptPrefix,
            String newAppDir, String newSiteName, String newUtilPath, String newTemplatePath, int clusterId)
        throws PackagerException, TimeOutException;

    /**
     * Answers 1 when the builder can be reached.
     */
    public int testConnection();
}
