/*
 * Writes two shell scripts into the working directory from the data center model.
 * init_repository.sh creates the per-application and per-cluster directories under the package
 * repository directory and builds each appconfig.xml from templates. init_sample.sh may replace
 * those files with samples for clusters whose type property is iis or apache. main opens a
 * read-write connection and runs parseApplications, which opens both writers, reads the repository
 * directory and walks every application. parseApplication handles an application's clusters
 * through parseCluster before it emits the appconfig steps, so the script builds cluster.section
 * before that file is spliced in.
 */
package com.quasavio.kanaha.datacentermodel.util;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.PathHelper;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * 
 * Generates shell scripts that create the required application and cluster
 * repository directories and the appconfig.xml files.
 * 
 */
public class RepositoryScriptGenerator {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Source of the application, cluster and properties DAOs; every query made through them runs
     * on conn.
     */
    private final DAOFactory daos;

    private final Connection conn;

    /**
     * Writer for init_repository.sh, assigned in parseApplications and closed in its finally
     * block; parseApplication and parseCluster write to it, so they only work while that call has
     * it open.
     */
    private FileWriter repositoryScript;

    /**
     * Writer for init_sample.sh, with the same lifetime as repositoryScript.
     */
    private FileWriter sampleScript;

    /**
     * Set by parseApplications before any application is handled. Every generated path starts with
     * this value and appends names such as app directly, so it needs a trailing path separator.
     */
    private String repositoryDir;

    private static String SCRIPT_FIRST_LINE = "#!/bin/sh";

    private static String SCRIPT_MKDIR_PREFIX = "mkdir -p ";

    private static String SCRIPT_SED_PREFIX = "sed -e ";

    private static String SCRIPT_ENDLINE = "\n";

    private static String SCRIPT_INDENT = "\t";

    private static String SCRIPT_CLUSTER_SECTION = "cluster.section";

    private static String SCRIPT_REPOSITORY_SCRIPT = "init_repository.sh";

    private static String SCRIPT_APPCONFIG_XML = "appconfig.xml";

    private static String SCRIPT_SAMPLE_SCRIPT = "init_sample.sh";

    private static String SCRIPT_SAMPLE_SECTION = "sample.section";

    /**
     * Forces the US default locale and times the whole generation on one read-write connection. It
     * then prints the counters kept in SqlStatementTemplate's static fields and closes the
     * connection.
     */
    public static void main(String[] args) throws Exception {
        Locale.setDefault(Locale.US);

        System.out.println("user.dir=["
                + System.getProperty("user.dir") + "]");

        Connection masterConn = ConnectionManager
                .getConnection(ConnectionManager.READ_WRITE);
        long startTime = System.currentTimeMillis();
        
        // The Oracle DAOFactory is picked here; the generator itself only uses the DAOFactory type
        // passed to its constructor.
        final DAOFactory daos = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
        RepositoryScriptGenerator worker = new RepositoryScriptGenerator(daos,
                masterConn);
        worker.parseApplications();
        long endTime = System.currentTimeMillis();
        System.out.println("Script generation took " + (endTime - startTime)
                + " millisecs");
        System.out.println("total=" + SqlStatementTemplate.total_count + "; new="
                + SqlStatementTemplate.new_count + "; impl="
                + SqlStatementTemplate.implicit_count + "; expl="
                + SqlStatementTemplate.explicit_count);
        ConnectionManager.closeConnection(masterConn);
    }

    /**
     * Private, so instances come only from main, which owns the connection and closes it.
     */
    private RepositoryScriptGenerator(DAOFactory daos, Connection conn) {
        super();

        this.daos = daos;
        this.conn = conn;
    }

    /**
     * Writes the shebang header to both scripts before the directory lookup, so each file starts
     * as a valid script even if a later step fails. Errors are printed rather than rethrown. For
     * non-IO failures the connection is also rolled back, and both writers are closed in the
     * finally block whatever happened.
     */
    private void parseApplications() {
        repositoryScript = null;
        try {

            repositoryScript = new FileWriter(SCRIPT_REPOSITORY_SCRIPT);
            repositoryScript.write(SCRIPT_FIRST_LINE + SCRIPT_ENDLINE
                    + SCRIPT_ENDLINE);

            sampleScript = new FileWriter(SCRIPT_SAMPLE_SCRIPT);
            sampleScript.write(SCRIPT_FIRST_LINE + SCRIPT_ENDLINE
                    + SCRIPT_ENDLINE);

            repositoryDir = findRepositoryDir();

            // The rm -rf of app* is emitted only for a known, non-empty directory; with an empty
            // value the command would match app* relative to wherever the script is run.
            if (repositoryDir != null && repositoryDir.length() != 0) {
                repositoryScript.write("# Remove old application data"
                        + SCRIPT_ENDLINE);

                // "<repository dir>/app*"
                repositoryScript.write("rm -rf " + repositoryDir
                        + "app*" + SCRIPT_ENDLINE);

            }

            // Find all applications
            final Collection allApplications = this.daos.getApplicationDao().findAll(conn);

            // Raw collection: each element is cast to Application, so any other element type stops
            // the run with a ClassCastException that the generic catch below prints.
            final Iterator applications = allApplications.iterator();

            while (applications.hasNext()) {
                final Application application = (Application) applications
                        .next();
                parseApplication(application);
            }

        } catch (IOException ioe) {
            System.err.println("Error:");
            ioe.printStackTrace(System.err);
        } catch (Exception exc) {
            System.err.println("Error:");
            exc.printStackTrace(System.err);
            try {
                this.conn.rollback();
            } catch (SQLException sql) {
                System.err.println("Error:");
                sql.printStackTrace(System.err);
            }
        } finally {
            if (repositoryScript != null) {
                try {
                    repositoryScript.close();
                } catch (IOException ioe) {
                    System.err
                            .println("Error: Unable to close file init_repository.sh");
                }
            }
            if (sampleScript != null) {
                try {
                    sampleScript.close();
                } catch (IOException ioe) {
                    System.err
                            .println("Error: Unable to close file init_sample.sh");
                }
            }
        }
    }

    /**
     * For repository /repo/ and application 7, basedir is /repo/app7/. The method emits mkdir -p
     * /repo/app7/, then each cluster's directories and cluster.section fragment, then builds
     * /repo/app7/appconfig.xml from the template with ~application_id~ replaced by 7.
     */
    protected void parseApplication(Application application)
            throws SQLException, IOException {
        final int applicationId = application.getId();
        final String basedir = this.repositoryDir + "app" + applicationId
                + "/";

        repositoryScript.write(SCRIPT_ENDLINE + SCRIPT_ENDLINE
                + "# Create application directories" + SCRIPT_ENDLINE);

        // "mkdir -p <repository dir>/app<application_id>
        String mkbasedir = SCRIPT_MKDIR_PREFIX + basedir;
        repositoryScript.write(mkbasedir + SCRIPT_ENDLINE);

        
        // Clusters must be handled before the ex step below, because each parseCluster call
        // appends its fragment to app<id>/cluster.section, which ex then reads.
        final Collection clusters = this.daos.getClusterDao()
        .findByApplicationId(conn, applicationId);
        
        final Iterator iter = clusters.iterator();
        while (iter.hasNext()) {
        	Cluster cluster = (Cluster)iter.next();
        	parseCluster(applicationId, cluster);
        }
        
        // The ex here-document that follows finds the ~cluster_section~ line, deletes it, moves up
        // one line and reads cluster.section in at that point, then writes and quits.
        // cluster.section is removed afterwards. The sample script wraps its own replacement in an
        // if -f test because sample.section is only written by parseCluster for iis clusters.
        repositoryScript.write(SCRIPT_ENDLINE
                + "# Generate appconfig.xml" + SCRIPT_ENDLINE);
        
        
        // sed -e "s/~application_id~/<application_id>/g" <repository
        // dir>/template/appconfig-template.xml >
        // <repository_dir>/app<application_id>/appconfig.xml";
        repositoryScript.write(SCRIPT_SED_PREFIX + "\"s/~application_id~/" + applicationId + "/g\" "
                + repositoryDir + "template/appconfig-template.xml > " + basedir
                + SCRIPT_APPCONFIG_XML + SCRIPT_ENDLINE);

        // Replace the ~cluster_section~ line in appconfig.xml with the
        // contents of <repository_dir>/app<application_id>/cluster.section
        repositoryScript.write("ex " + basedir
                + SCRIPT_APPCONFIG_XML + " << EOF" + SCRIPT_ENDLINE
                + "/~cluster_section~/" + SCRIPT_ENDLINE + "d"
                + SCRIPT_ENDLINE + "-1" + SCRIPT_ENDLINE + "r "
                + basedir + SCRIPT_CLUSTER_SECTION + SCRIPT_ENDLINE
                + "w" + SCRIPT_ENDLINE + "q" + SCRIPT_ENDLINE + "EOF"
                + SCRIPT_ENDLINE);

        // Remove the cluster.section file
        repositoryScript.write("rm -f " + basedir + SCRIPT_CLUSTER_SECTION
                + SCRIPT_ENDLINE);


        /* and for the sample script */
        sampleScript.write(SCRIPT_ENDLINE + "# Replace with a sample appconfig.xml" + SCRIPT_ENDLINE);
        
        // if [ -f app<application_id>/sample.section ]; then
        sampleScript.write("if [ -f " + basedir + SCRIPT_SAMPLE_SECTION + " ]; then" + SCRIPT_ENDLINE);
        
        // sed -e "s/~application_id~/<application_id>/g" app<app id>/sample.section > app<app id>/appconfig.xml
        sampleScript.write(SCRIPT_INDENT + SCRIPT_SED_PREFIX + "\"s/~application_id~/" + applicationId + "/g\" "
                + basedir
                + SCRIPT_SAMPLE_SECTION + " > "
                + basedir + SCRIPT_APPCONFIG_XML
                + SCRIPT_ENDLINE);

        // rm -f app<app id>/sample.section
        sampleScript.write(SCRIPT_INDENT + "rm -f " + basedir
                + SCRIPT_SAMPLE_SECTION + SCRIPT_ENDLINE);
        
        // fi
        sampleScript.write("fi" + SCRIPT_ENDLINE);
        
    }

    /**
     * For application 7, cluster 3 and repository /repo/, this emits mkdir -p for
     * /repo/app7/cluster3/app, certificate and setup. It then appends cluster-template.xml, with
     * ~cluster_id~ replaced by 3, to /repo/app7/cluster.section; >> lets the fragments of all of
     * the application's clusters accumulate in order.
     */
    protected void parseCluster(
            int applicationId, 
            Cluster cluster) throws SQLException, IOException {
        final int clusterId = cluster.getId();
        
        final String basedir = this.repositoryDir + "app" + applicationId
        + "/cluster" + clusterId + "/";

        // "mkdir -p <repository dir>/app<application_id>/cluster<id>
        final String mkbasedir = SCRIPT_MKDIR_PREFIX + basedir;

        repositoryScript.write(SCRIPT_ENDLINE
                + "# Create cluster directories" + SCRIPT_ENDLINE);
        
        // mkdir -p <repository dir>/app<application_id>/cluster<id>/app
        repositoryScript.write(mkbasedir + "app" + SCRIPT_ENDLINE);

        // mkdir -p  <repository dir>/app<application_id>/cluster<id>/certificate
        repositoryScript.write(mkbasedir + "certificate" + SCRIPT_ENDLINE);

        // mkdir -p <repository dir>/app<application_id>/cluster<id>/setup
        repositoryScript.write(mkbasedir + "setup" + SCRIPT_ENDLINE);

        // Generate cluster.section
        repositoryScript.write(SCRIPT_ENDLINE
                + "# Create cluster sections" + SCRIPT_ENDLINE);

        // sed -e "s/~cluster_id~/<cluster_id>/g" <repository
        // dir>/template/cluster-template.xml >>
        // <repository_dir>/app<application_id>/cluster.section"
        repositoryScript.write(SCRIPT_SED_PREFIX + "\"s/~cluster_id~/" + clusterId + "/g\" "
                + repositoryDir + "template/cluster-template.xml >> "
                + repositoryDir + "app" + applicationId + "/"
                + SCRIPT_CLUSTER_SECTION + SCRIPT_ENDLINE);

        // The cluster type is the KANAHA component's property on this cluster, keyed by the
        // cluster's name. A null result, or any type other than iis or apache compared
        // case-insensitively, adds nothing to the sample script.
        final String clusterType = this.daos.getPropertiesDao().findProperty(
                conn, KanahaComponent.KANAHA.getId(), cluster.getId(),
                cluster.getName());
        if (clusterType != null) {
            if (clusterType.equalsIgnoreCase("iis")) {

                /* iis hack */

                // sed -e "s/~cluster_id~/<id>/g" <repository dir>/template/appconfig-sample.xml > app<app id>/sample.section

                sampleScript.write(SCRIPT_ENDLINE + "# Replace sample with cluster id" + SCRIPT_ENDLINE);

                // Uses > rather than >>, so when several iis clusters share an application,
                // sample.section holds only the last one's content.
                sampleScript.write(SCRIPT_SED_PREFIX
                        + "\"s/~cluster_id~/" + clusterId + "/g\" "
                        + repositoryDir + "template/appconfig-sample.xml > "
                        + repositoryDir + "app" + applicationId + "/"
                        + SCRIPT_SAMPLE_SECTION + SCRIPT_ENDLINE);

                sampleScript.write(SCRIPT_ENDLINE + "# Expand files" + SCRIPT_ENDLINE);

                // Unpacks the sample package into this cluster's own directory,
                // /repo/app7/cluster3/ in the example above.
                sampleScript.write("unzip " + repositoryDir
                        + "template/samplepackage -d " + basedir
                        + SCRIPT_ENDLINE);
            } else if (clusterType.equalsIgnoreCase("apache")) {
                /* apache hack */

                sampleScript.write(SCRIPT_ENDLINE + "# Expand files" + SCRIPT_ENDLINE);
                
                // Copies a package file from a fixed absolute path into this cluster's setup
                // directory.
                sampleScript.write("cp /home/thinkcontrol/repository/linux-app/PHP-Nuke-5.2-1.i386.rpm "
                        + basedir + "setup/");
            }
        }

    }

    /**
     * Searches for the package repository directory.
     */
    private String findRepositoryDir() {
        final PropertiesDAO dao = this.daos.getPropertiesDao();

        // The directory is the deployment engine component's PackageRepositoryDir property on the
        // KANAHA object, passed through PathHelper.addEndSlash before it is returned.
        String value = dao.findProperty(this.conn,
                KanahaComponent.DEPLOYMENT_ENGINE.getId(), DcmObjectId.KANAHA
                        .getId(), "PackageRepositoryDir");

        value = PathHelper.addEndSlash(value);

        return value;
    }
}
