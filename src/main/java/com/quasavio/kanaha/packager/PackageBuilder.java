package com.quasavio.kanaha.packager;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaIllegalArgumentException;
import com.quasavio.kanaha.util.exception.KanahaIllegalStateException;
import com.quasavio.kanaha.util.exception.TimeOutException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;
import org.apache.log4j.Logger;

/**
 * Builds application packages. PackageBuilder can be used by the UC as well
 * as from the command line or another client.
 */
public class PackageBuilder implements PkgBuilder, Serviceable {

    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Acme Vendor\n"+
        "5724-F75\n" +
        "(C) Copyright Acme Vendor  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule" +
        " Contract with Acme Vendor.";
	
	private CommonUC dcm = null;
    
    private static Logger log = Logger.getLogger(PackageBuilder.class.getName());
    // file name of the apache application configuration
    private static final String CONFIG_FILE = "appconfig.xml";

    // tags in IResource for properties
    public static final String PACKAGE_UTIL_PATH = "PackageUtilPath";
    public static final String PACKAGE_UTIL_SCRIPTPATH = "PackageScriptPath";
    public static final String PACKAGE_TEMP_FILE_PATH = "PackageTempFilePath";
    public static final String PACKAGE_LOCAL_HOST = "PackageIntermediateHost";
    public static final String PACKAGE_REPOSITORY_HOST = "PackageRepositoryHost";
    public static final String PACKAGE_REPOSITORY_DIR = "PackageRepositoryDir";
    public static final String DEPLOYED_APP_JAR = "DeployedAppJar";

    private static final int GETZIP_TIMEOUT = 300000; // in milliseconds (5 minutes)
    private static final int CHECK_INTERVAL = 1000; // in milliseconds (1 second)
    private static final int DOWNLOAD_TIMEOUT = 300000; // in milliseconds (5 minutes)
    private static final String REPOSITORY_GET_FILE_ID = "506000000"; // workflow to get file
    private static final String REPOSITORY_DEL_FILE_ID = "506000001"; // workflow to delete file
    private static final String REPOSITORY_PUT_FILE_ID = "506000002"; // workflow to put file
    private static final String REPOSITORY_DIRLIST_FILE_ID = "506000003"; // workflow to get a list of files
    private static final String REPOSITORY_REFRESH_LOG_DIR = "1214000002";
    private static final String REPOSITORY_REMOVE_LOG_DIR = "1214000004";

    private static String getUsageText() {
        return
            "\r\nUsage:PackageBuilder\r\n" +
            "\t\t-XmlFile=<xml_file_path_name>\r\n" +
            "\t\t-PackageName=<package_name>\r\n" +
            "\t\t-VbsPrefix=<vbs_file_prefix>\r\n" +
            "\t\t-UtilPath=<utilities_path>\r\n" +
            "\t\t[ -TemplateDir=<vbs_template_directory>]\r\n" +
            "\t\t[ -AppDir=<application_directory>|<zip_file_path_name> ]\r\n" +
            "\t\t[ -SiteName=<site_name_to_install_from_xml_file> ]\r\n";
    }

    /**
     * Returns the text after the first '=', then keeps only the first segment between double
     * quotes. Examples: -PackageName="My App" gives My App, and -UtilPath=C:\a=b gives C:\a
     * because later '=' signs cut the value. With nothing after '=' the result is null. A value
     * made only of quotes gives "".
     */
    private static String getOptionContent(String inputString) {
        StringTokenizer strTokenizer = new StringTokenizer(inputString, "=");

        // StringTokenizer skips empty tokens, so this only fires when the option is empty or made
        // only of '=' characters. An option without '=' fails the next check instead.
        if (!strTokenizer.hasMoreTokens()) {
            log.error("Option does not carry equal sign");
            return null;
        }

        strTokenizer.nextToken();
        
        if (!strTokenizer.hasMoreTokens()) { 
            log.error("Option does not carry object value");
            return null;
        }
        
        String delimitedValue = strTokenizer.nextToken().trim();
        //remove quotes
        strTokenizer = new StringTokenizer(delimitedValue, "\"");
        if (!strTokenizer.hasMoreTokens()) {
        	return "";
        }
        
        return strTokenizer.nextToken();		
    }

    public static void main(String[] args) {

        String arg_app_dir = null;
        String arg_app_package_name = null;
        String arg_xml_file_name = null;
        String arg_site_name = null;
        String arg_script_prefix_name = null;
        String arg_util_path = null;
        String arg_script_template_path = null;

        // Options are matched by prefix, so -XmlFileX=... also counts as -XmlFile. A repeated
        // option keeps its last value, and unknown arguments are ignored.
        for (int argIndex = 0; argIndex < args.length; argIndex++) {
            if (args[argIndex].startsWith("-XmlFile")) {
                arg_xml_file_name = getOptionContent(args[argIndex]);
            } else if (args[argIndex].startsWith("-PackageName")) {
                arg_app_package_name = getOptionContent(args[argIndex]);
            } else if (args[argIndex].startsWith("-VbsPrefix")) {
                arg_script_prefix_name = getOptionContent(args[argIndex]);
            } else if (args[argIndex].startsWith("-UtilPath")) {
                arg_util_path = getOptionContent(args[argIndex]);
            } else if (args[argIndex].startsWith("-AppDir")) {
                arg_app_dir = getOptionContent(args[argIndex]);
            } else if (args[argIndex].startsWith("-SiteName")) {
                arg_site_name = getOptionContent(args[argIndex]);
            } else if (args[argIndex].startsWith("-TemplateDir")) {
                arg_script_template_path = getOptionContent(args[argIndex]);
            }        	
        }
        
        // These four are required on the command line. -AppDir is optional here, but without a DCM
        // nothing else supplies it, so setupArgumentCheck will reject a missing one.
        if ((arg_xml_file_name == null) || (arg_script_prefix_name == null)
            || (arg_app_package_name == null) || (arg_util_path == null)) {
            System.err.println(getUsageText());
            System.exit(-1);
        }

        try {
            PackageBuilder pbuilder = new PackageBuilder();

            // service() is never called on this path, so dcm stays null and setupApplication runs
            // standalone. The cluster id -1 is not used in that mode.
            pbuilder.setupApplication(arg_xml_file_name, arg_app_package_name,
                arg_script_prefix_name, arg_app_dir, arg_site_name,
                arg_util_path, arg_script_template_path, -1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutable holder that lets the private helpers hand several updated strings back to
     * setupApplication.
     */
    private class StringReference {
        private String referenceString;
        
        public StringReference(String newReference) {
            setReferenceString(newReference);
        }

        public String getReferenceString() {
            return referenceString;
        }

        public void setReferenceString(String referenceString) {
            this.referenceString = referenceString;
        }
        
    }
    
    /**
     * Initialize the 'missing' items for Application Package Parameters
     *  1)  cluster application config xml
     *  2)  cluster application files
     *  
     * @param newXmlFileRef     Application configuration xml file
     * @param newAppDirRef      Application directory
     * @param cluster           Cluster object
     * @throws PackagerException
     * @throws TimeOutException
     */
    public void prepareNeededFiles(
            StringReference newXmlFileRef, 
            StringReference newAppDirRef,
            Cluster cluster)
    throws PackagerException, TimeOutException {
    
        // The PackageTempFilePath property must be set, because new File(null) throws
        // NullPointerException when a temp file is created.
        String tempPath = dcm.getProperty(
                DcmObjectId.KANAHA,
                KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                PACKAGE_TEMP_FILE_PATH, 
                null);

                File tempFile = null;
                File tempAppFile = null;
                String newXmlFile = newXmlFileRef.getReferenceString();
                String newAppDir = newAppDirRef.getReferenceString();

                // With no XML given, the application's config is fetched from the repository and
                // written to a temp file. The file uses the platform default encoding.
                if (newXmlFile == null) {
                    String xmlContent =
                        this.getApplicationConfigDOM(cluster.getApplicationId());

                    try {
                        tempFile = File.createTempFile("tempconfig", ".xml", new File(tempPath));

                        newXmlFile = tempFile.getPath();

                        FileWriter fwriter = new FileWriter(newXmlFile);

                        try {
                            fwriter.write(xmlContent);
                        } finally {
                            fwriter.close();
                        }
                    }
                    catch (IOException ex) {
                        throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);
                    }
                }

                if (newAppDir == null) {
                    String targetHost =
                        this.dcm.getProperty(
                            DcmObjectId.KANAHA,
                            KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                            PackageBuilder.PACKAGE_LOCAL_HOST,
                            null);

                    String targetDir =
                        this.dcm.getProperty(
                            DcmObjectId.KANAHA,
                            KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                            PackageBuilder.PACKAGE_TEMP_FILE_PATH,
                            null);

                    // This blocks until the completion file appears or GETZIP_TIMEOUT (5 minutes)
                    // passes. The zip is fetched from the cluster's "app" folder.
                    byte[] appContent =
                        this.getFileContent(
                            cluster.getId(),
                            "app",
                            "AppPackage.zip",
                            GETZIP_TIMEOUT,
                            targetHost,
                            targetDir);
                        
                    try {
                        tempAppFile = File.createTempFile("tempapp", ".zip", new File(tempPath));

                        newAppDir = tempAppFile.getPath();
                        
                        FileOutputStream appOutput = new FileOutputStream(tempAppFile);
                        
                        try {
                            appOutput.write(appContent);
                        } finally {
                            appOutput.close();
                        }
                    }
                    catch (IOException ex) {
                        throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);
                    }
                }

                // The references are updated only after both steps succeed, so an exception leaves
                // the caller's values unchanged.
                newXmlFileRef.setReferenceString(newXmlFile);
                newAppDirRef.setReferenceString(newAppDir);
    }
    
    
    /**
     * If not specified, load the default Windows or Solaris path for utilities
     *  
     * @param package_util_path_ref location of Windows utilities   
     * @param newTemplatePathRef location of template 
     * @param newUtilPath location of utilities
     */
    private void loadUtiltiesPath(
            StringReference package_util_path_ref, 
            StringReference newTemplatePathRef,
            String newUtilPath) {
        
        // Precondition: newTemplatePath is not null, otherwise the result would be the text
        // "null/Windows". setupApplication ensures this by falling back to the util path first.
        String osName = System.getProperty("os.name");
        String package_util_path = package_util_path_ref.getReferenceString();
        String newTemplatePath = newTemplatePathRef.getReferenceString();

        if (osName.startsWith("Windows")) {
            package_util_path = newUtilPath+"/Windows";
            newTemplatePath = newTemplatePath+"/Windows";
        } else if (osName.startsWith("Solaris") || osName.startsWith("SunOS")) {
            /*
             * On Solaris servers the utilities are taken from the
             * standard location.
             */
            package_util_path = "/usr/bin";
            newTemplatePath = newTemplatePath+"/Windows";
        } else {
            throw new KanahaIllegalArgumentException(ErrorCode.COPTDM001E_osRunningKulaNotSupported, osName);
        }
        
        package_util_path_ref.setReferenceString(package_util_path);
        newTemplatePathRef.setReferenceString(newTemplatePath);
    }
    
    /**
     * Package Directories
     *
     * @param newAppDir directory with application files
     * @param appPath   current directory of application files from database
     * @param appPackager application packager
     * @param newAppPackName name of package
     */
    private void packageFiles(String newAppDir, String appPath, 
            ApplicationPackager appPackager, String newAppPackName) {
        // The ".zip" test is case-sensitive, so app.ZIP is packed as a directory.
        if (newAppDir == null) {
            if ((appPath == null) || (appPath.length() == 0)) {
                throw new KanahaIllegalArgumentException(ErrorCode.COPTDM160EunableLocateSourcePackagePath);
            }

            appPackager.packDirectories(appPath, newAppPackName);
        }
        else if (newAppDir.endsWith(".zip")) {
            appPackager.packZipFiles(newAppDir, newAppPackName + "-package.exe", false);
        }
        else {
            appPackager.packDirectories(newAppDir, newAppPackName);
        }
        
    }
    
    /**
     * Making sure few required entries are not null
     * @param newUtilPath
     * @param newAppDir
     */
    private void setupArgumentCheck(String newUtilPath, String newAppDir) {
        if (newUtilPath == null) {
            throw new KanahaIllegalArgumentException(ErrorCode.COPTDM166EutilityPathIsNotSpecified);
        }
        if (newAppDir == null) {
            throw new KanahaIllegalArgumentException(ErrorCode.COPTDM003EapplicationIsNotSpecified);
        }
    }
    
    /**
     * Initialize the system with the following
     *  1)  generic application package name
     *  2)  generic vbs script name
     *  3)  location of the utilities
     *  4)  location of the templates
     *  
     * @param newAppPackNameRef
     * @param newScriptPrefixRef
     * @param newUtilPathRef
     * @param newTemplatePathRef
     * @param cluster
     */
    private void prepareDcmParameters(
            StringReference newAppPackNameRef,
            StringReference newScriptPrefixRef,
            StringReference newUtilPathRef,
            StringReference newTemplatePathRef,
            Cluster cluster) {

        String newAppPackName = newAppPackNameRef.getReferenceString();
        String newScriptPrefix = newScriptPrefixRef.getReferenceString();
        String newUtilPath = newUtilPathRef.getReferenceString();
        String newTemplatePath = newTemplatePathRef.getReferenceString();
        
        // A missing name is taken from the cluster name with spaces replaced. Example: "Web Farm
        // 1" becomes Web_Farm_1.
        if (newAppPackName == null) {
            newAppPackName = convertSpaceToUnderscore(cluster.getName());
        }

        if (newScriptPrefix == null) {
            newScriptPrefix = convertSpaceToUnderscore(cluster.getName());
        }
        
        if (newUtilPath == null) {
            newUtilPath =
                dcm.getProperty(
                    DcmObjectId.KANAHA,
                    KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                    PACKAGE_UTIL_PATH, null);
        }

        if (newTemplatePath == null) {
            newTemplatePath =
                dcm.getProperty(
                    DcmObjectId.KANAHA,
                    KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                    PACKAGE_UTIL_SCRIPTPATH, null);
        }
        
        newAppPackNameRef.setReferenceString(newAppPackName);
        newScriptPrefixRef.setReferenceString(newScriptPrefix);
        newUtilPathRef.setReferenceString(newUtilPath);
        newTemplatePathRef.setReferenceString(newTemplatePath);
    }
    /**
     * PackageBuilder.
     * 
     * <ul>
     * <li>
     * Copy utilities to deployment directory
     * </li>
     * <li>
     * Use application xml configuration file (default) or file specified by newXmlFile argument
     * </li>
     * <li>
     * Use installation directory (default) or directory specified by newAppDir argment 
     * </li> 
     * </ul>
     * 
     * @param newXmlFile Application configuration xml file 
     * location from database location.  Specify a null value if using
     * version from database (MUST be a local file) 
     * @param newAppPackName
     * @param newScriptPrefix
     * @param newAppDir Location of the application files.  
     * Specify a null value if using files packaged from the database. 
     * @param newSiteName Name of application Site.  If null, the site name is a concatenation
     *  of the site names in the application configuration xml file 
     * @param newUtilPath Location of the utilities 
     * @param newTemplatePath Location of the scripts
     * @param clusterId
     * @throws PackagerException
     * @throws TimeOutException
     */
    public void setupApplication(
        String newXmlFile, 
        String newAppPackName, 
        String newScriptPrefix, 
        String newAppDir, 
        String newSiteName,
        String newUtilPath, 
        String newTemplatePath, 
        int clusterId)
        throws PackagerException, 
               TimeOutException {
        
        ApplicationPackager appPackager = null;
        boolean bTempXml = false;
        boolean bTempApp = false;
        Cluster cluster = null;
        
        // The flags are recorded before prepareNeededFiles replaces the nulls with temp files.
        // Only the files created there are deleted at the end.
        if (newXmlFile == null) { bTempXml = true; } 
        if (newAppDir == null) { bTempApp = true; } 

		// dcm is set only by service(). Without it, defaults come from fixed names instead of DCM
		// properties, and no repository download or upload happens.
		if (this.dcm != null) {
        	//this is running in UC or DE
        	cluster = this.dcm.findCluster(clusterId);
        	//assign property values if they have not been set
        	StringReference newAppPackNameRef = new StringReference(newAppPackName);
            StringReference newScriptPrefixRef = new StringReference(newScriptPrefix);
            StringReference newUtilPathRef = new StringReference(newUtilPath);
            StringReference newTemplatePathRef = new StringReference(newTemplatePath);
            
            prepareDcmParameters(newAppPackNameRef, 
                                 newScriptPrefixRef, 
                                 newUtilPathRef, 
                                 newTemplatePathRef, 
                                 cluster);
            
            newAppPackName = newAppPackNameRef.getReferenceString();
            newScriptPrefix = newScriptPrefixRef.getReferenceString();
            newUtilPath = newUtilPathRef.getReferenceString();
            newTemplatePath = newTemplatePathRef.getReferenceString();

            StringReference newXmlFileRef = new StringReference(newXmlFile);
            StringReference newAppDirRef = new StringReference(newAppDir);
            
            prepareNeededFiles(newXmlFileRef, newAppDirRef, cluster);

            newXmlFile = newXmlFileRef.getReferenceString();
            newAppDir = newAppDirRef.getReferenceString();
            
        } else {
        	if (newAppPackName == null) {
        	  newAppPackName = "AppPackage";	
        	}
        	
        	if (newScriptPrefix == null) {
        	  newScriptPrefix = "AppScript";	
        	}
        }
           
        // This runs after the DCM defaults and downloads are applied, so it checks the final
        // values. In standalone mode both must come from the caller.
        setupArgumentCheck(newUtilPath, newAppDir);
        try {
        
        // The template path falls back to the util path before loadUtiltiesPath appends the OS
        // subfolder. Example: util C:/pkg with no template gives templates in C:/pkg/Windows on
        // Windows.
        if (newTemplatePath == null) {
            newTemplatePath = newUtilPath;
        }
        
        String package_util_path = null;
        StringReference package_util_path_ref = new StringReference(package_util_path);
        StringReference newTemplatePathRef = new StringReference(newTemplatePath);
        
        // Throws for any operating system other than Windows, Solaris or SunOS.
        loadUtiltiesPath(package_util_path_ref, newTemplatePathRef, newUtilPath);
        
        package_util_path = package_util_path_ref.getReferenceString();
        newTemplatePath = newTemplatePathRef.getReferenceString();

        appPackager =
            this.loadApplicationPackager(newUtilPath, package_util_path, cluster);

        String thinkUtilPath = null;
        SoftwareProduct sp = null;

        if (this.dcm != null) {
            sp =
                this.dcm.findSoftwareProductByName("ThinkUtils for Windows");
            thinkUtilPath = sp.getInstallPath();
        }

        // Also covers standalone mode, where no software product lookup is done.
        if ((thinkUtilPath == null) || (thinkUtilPath.length() == 0)) {
            thinkUtilPath =
                "C:\\Program Files\\QuasaVio\\utils\\";
        }

        IisScriptGenerator scriptGenerator =
            new IisScriptGenerator(newTemplatePath, thinkUtilPath);

        String setupScriptFileName = null;
        String stopsiteScriptFileName = null;
        String unsetupScriptFileName = null;

        try {
            Properties setupProp =
                scriptGenerator.generateSetupVbs(newXmlFile, newSiteName,
                    newScriptPrefix + "-setup.vbs");

            // The generator's output paths are kept so the same files can be uploaded below.
            setupScriptFileName = setupProp.getProperty("OutputFilePath");

            // macsitename is read only after generateSetupVbs has run, so keep this step after
            // that call.
            if (this.dcm != null) {
                this.dcm.setProperty(
                    cluster.getObjectId(), 
                    KanahaComponent.DEPLOYMENT_ENGINE.getId(), 
                    "IISSiteName", 
                    scriptGenerator.macsitename);
            }
            
            String cerFileName = setupProp.getProperty ("CertificateName");
            
            if (cerFileName != null && this.dcm != null) {
            	this.dcm.setProperty(cluster.getObjectId(), 
            			KanahaComponent.DEPLOYMENT_ENGINE.getId(), 
            			"CertificateSourceFileName", 
            			cerFileName);
            }
            
            Properties stopsiteProp =
                scriptGenerator.generateStopsiteVbs(newXmlFile, newSiteName,
                    newScriptPrefix + "-stopsite.vbs");

            stopsiteScriptFileName = stopsiteProp.getProperty("OutputFilePath");

            Properties unsetupProp =
                scriptGenerator.generateUnsetupVbs(newXmlFile, newSiteName,
                    newScriptPrefix + "-unsetup.vbs");

            unsetupScriptFileName = unsetupProp.getProperty("OutputFilePath");
        }
        catch (IOException ex) {
            throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);
        }
        catch (DataCenterException ex) {
            throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);
        }

        // Read after the scripts are generated. packageFiles uses it only when newAppDir is null.
        String appPath = scriptGenerator.getInstallationPath();
        
        this.packageFiles(newAppDir, appPath, appPackager, newAppPackName);

        // All four files go to <PackageRepositoryDir>/app<appId>/cluster<clusterId>/setup. A
        // relative source name is resolved against the JVM working directory and then sent in
        // cygdrive form.
        if (this.dcm != null) {
            this.uploadGenericFile(
                this.convertBackSlashToForward(
                    this.getFullPathName(setupScriptFileName)),
                this.getClusterTargetDirectory(
                    cluster, 
                    PACKAGE_REPOSITORY_DIR, 
                    "setup"),
                setupScriptFileName);
            this.uploadGenericFile(
                this.convertBackSlashToForward(
                    this.getFullPathName(stopsiteScriptFileName)),
                this.getClusterTargetDirectory(
                    cluster, 
                    PACKAGE_REPOSITORY_DIR, 
                    "setup"),
                stopsiteScriptFileName);
            this.uploadGenericFile(
                this.convertBackSlashToForward(
                    this.getFullPathName(unsetupScriptFileName)),
                this.getClusterTargetDirectory(
                    cluster, 
                    PACKAGE_REPOSITORY_DIR, 
                    "setup"),
                unsetupScriptFileName);
            // This is the same name passed to packZipFiles. In the directory case packDirectories
            // receives only the bare package name.
            this.uploadGenericFile(
                this.convertBackSlashToForward(
                    this.getFullPathName(newAppPackName + "-package.exe")),
                this.getClusterTargetDirectory(
                    cluster, 
                    PACKAGE_REPOSITORY_DIR, 
                    "setup"),
                newAppPackName + "-package.exe");
        }

        } finally {
        // Temp files are removed here, after all uploads have been requested or when a step fails.
        if (bTempXml && newXmlFile != null) {
        	File tempFile = new File(newXmlFile);
        	tempFile.delete();
        }
        
        if (bTempApp) {
        	File tempFile = new File(newAppDir);
        	tempFile.delete();
        }        
        }
    }

    /**
     * Get the target directory of the specified cluster
     * @param cluster Cluster to fetch directory name for
     * @param dcmProperty Repository property to fetch directory name from
     * @param suffix Specifies if certain sub directory under the "/app+appid" should be used
     * @return target directory of cluster on the repository
     */
    public String getClusterTargetDirectory (Cluster cluster, String dcmProperty, String suffix) {
        String directoryName = this.dcm.getProperty(
        		DcmObjectId.KANAHA,
                KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                dcmProperty,
                null);

        // Layout: <property value>/app<applicationId>/cluster<clusterId>[/suffix]. Example:
        // C:/repo with app 5, cluster 12 and suffix setup gives
        // /cygdrive/C/repo/app5/cluster12/setup.
        directoryName = directoryName + "/app" + cluster.getApplicationId() + "/cluster" + cluster.getId();
        if (suffix != null) {
            directoryName = directoryName + "/" + suffix;
        }
        return convertColonToCygdrive(directoryName);
    }

    /**
     * Get the target directory of the specified application
     * @param application Application to fetch directory name for
     * @param dcmProperty Repository property to fetch directory name from
     * @param suffix Specifies if certain sub directory under the "/app+appid" should be used
     * @return target directory of the application on the repository
     */
    public String getApplicationTargetDirectory (Application application, String dcmProperty, String suffix) {
        String directoryName = this.dcm.getProperty(
        		DcmObjectId.KANAHA,
                KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                dcmProperty,
                null);

        directoryName = directoryName + "/app" + application.getId();
        if (suffix != null) {
            directoryName = directoryName + "/" + suffix;
        }
        // Unlike the cluster variant, no cygdrive conversion is done here. Callers convert the
        // result themselves.
        return directoryName;
    }

	/**
	 * @param newUtilPath
	 * @param package_util_path
	 * @param cluster
	 * @return the Windows application packager
     */
	private ApplicationPackager loadApplicationPackager(String newUtilPath, String package_util_path, Cluster cluster) {
		ApplicationPackager appPackager = null;
        String target_util_path = null;
        if ( this.dcm == null ) {
            target_util_path =
                newUtilPath + "/Windows";
            appPackager =
            			new ApplicationPackagerWindows(
                            package_util_path, target_util_path);
		} else {
            
	        target_util_path =
	        			newUtilPath + "/Windows";
	        appPackager =
	        			new ApplicationPackagerWindows(
	                            package_util_path, target_util_path);

		}
		return appPackager;
	}

	/**
	 * Method gets the full pathname 
	 * @param originalPathName Relative path name  
	 * @return Absolute path name
	 */
	private String getFullPathName (String originalPathName) {
		File tempFile = new File (originalPathName);
		return tempFile.getAbsolutePath();
	}
	
	/**
	 * Download file from repository server.
	 * @param getFileParams File parameters for workflow execution 
	 * @param tempPath Output directory of retrieved file
	 * @param tempPrefix Filename prefix for output file
	 * @param tempSuffix Filename suffix for output file
	 * @return Output file name. 
	 * @throws PackagerException .
	 */
	public String getFileFromRepository (
			Properties getFileParams, 
			String tempPath, 
			String tempPrefix, 
			String tempSuffix)
	throws PackagerException {
		// The empty temp file reserves a unique local name that the workflow then fills.
		// File.createTempFile needs a prefix of at least 3 characters, so a short contextDirectory
		// used as the prefix throws IllegalArgumentException.
		File outputfile = null;

		try {
		    if (tempSuffix == null) {
                tempSuffix = ".tmp";
            }
			outputfile = File.createTempFile(tempPrefix, tempSuffix, new File(tempPath));
		}
		catch (IOException ex) {
		    log.debug ("getFileFromRepository: Cannot create TempFile: " + tempPath);
			throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);
		}

		//get absolute path on /cygdrive format
		String outFileName = convertBackSlashToForward (outputfile.getPath());
        //set filename into workflow parameters
		getFileParams.put("targetFileName",outFileName);
	    // The workflow gets the cygdrive form, while the caller gets the native path below.
	    // waitForCompletion adds ".complete" to that native path. Example: C:\tmp\app1.tmp is sent
	    // as /cygdrive/C/tmp/app1.tmp, and the completion file is
	    // /cygdrive/C/tmp/app1.tmp.complete.
	    log.debug ("getFileFromRepository: targetFileName = " + getFileParams.get("targetFileName"));
        //get completion file name string
		String completeCommand = "hostname > " + quoteShellArgument (convertBackSlashToForward (getCompletionFileName(outFileName)));
		//set completion file name
		getFileParams.put("completionCommand", completeCommand);
	    log.debug ("getFileFromRepository: completionCommand = " + getFileParams.get("completionCommand"));

		// execute workflow to download file
		// the end of the download is detected by a completion file
		executeWorkflow(REPOSITORY_GET_FILE_ID, getFileParams);

		// return output file name
		return outputfile.getPath();
	}
	
	/**
	 * Download file from cluster directory on repository server.
	 * @param dcm CommonUC variable  
	 * @param cluster Cluster to retrieve file from
	 * @param contextDirectory Relative directory name containing the requested file
	 * @param fileName File name of the requested file
	 * @param targetHost Destination host requesting the file
	 * @param targetDir Output directory of retrieved file
	 * @param suffix Specify the sub-directory under the 'app' folder where file should be read from.
	 * @return Output file name. 
	 * @throws PackagerException
	 */
	private String getClusterFileFromRepository (
			CommonUC dcm, 
			Cluster cluster, 
			String contextDirectory, 
			String fileName, 
			String targetHost, 
			String targetDir,
			String suffix) 
	throws PackagerException {
		return getClusterFileFromRepositorySuffix (dcm, cluster, contextDirectory, fileName, targetHost, targetDir, suffix);
	}
	
 	/**
	 * Download file from cluster directory on repository server.
	 * @param dcm CommonUC variable  
	 * @param cluster Cluster to retrieve file from
	 * @param contextDirectory Relative directory name containing the requested file
	 * @param fileName File name of the requested file
	 * @param targetHost Destination host requesting the file
	 * @param targetDir Output directory of retrieved file
	 * @param suffix Specify the sub-directory under the 'app' folder where file should be read from. 
	 * @return Output file name.
	 * @throws PackagerException .
	 */
	private String getClusterFileFromRepositorySuffix (
			CommonUC dcm, 
			Cluster cluster, 
			String contextDirectory, 
			String fileName, 
			String targetHost, 
			String targetDir,
			String suffix) 
	throws PackagerException {
	    // The suffix gets a leading '/'. Example: context app, suffix v2 and file AppPackage.zip
	    // give <clusterDir>/app/v2/AppPackage.zip.
	    if (suffix != null) {
	        if (suffix.startsWith("/") == false) {
	            suffix = "/" + suffix;
	        }
        }
		Properties propInputs = new Properties();

		//get repository host, cluster source filename and target host from property
		if ((cluster != null) && (dcm != null)) {
			propInputs.put ("repositoryHost",
				dcm.getProperty(
				    DcmObjectId.KANAHA,
					KanahaComponent.DEPLOYMENT_ENGINE.getId(),
					PACKAGE_REPOSITORY_HOST,
					null));

			propInputs.put ("repositorySourceFileName",
				getClusterTargetDirectory (cluster, PACKAGE_REPOSITORY_DIR, contextDirectory) + (suffix != null ? suffix : "") + "/" + fileName);
			propInputs.put ("targetHost", targetHost);

		    log.debug ("getClusterFileFromRepository: repositoryHost = " + propInputs.get("repositoryHost"));
		    log.debug ("getClusterFileFromRepository: repositorySourceFileName = " + propInputs.get("repositorySourceFileName"));
		    log.debug ("getClusterFileFromRepository: targetHost = " + propInputs.get("targetHost"));

			// The context directory doubles as the temp file prefix. This returns as soon as the
			// workflow is requested, so callers must wait for the completion file.
			return getFileFromRepository (propInputs, targetDir, contextDirectory, null);			
		}

		// return null if cluster or dcm is null
		return null;
	}

	private String getApplicationFileFromRepository (CommonUC dcm, Application application, String fileName) 
	throws PackagerException {
		Properties propInputs = new Properties();

		//get repository host, application source filename and target host from property 
		if ((application != null) && (dcm != null)) {
			propInputs.put ("repositoryHost", 
				dcm.getProperty(
				    DcmObjectId.KANAHA, 
					KanahaComponent.DEPLOYMENT_ENGINE.getId(), 
					PACKAGE_REPOSITORY_HOST, 
					null));

			// The file is fetched to the intermediate host into PackageTempFilePath, the same host
			// and directory used for cluster downloads.
			propInputs.put ("repositorySourceFileName", 
				this.convertBackSlashToForward (getApplicationTargetDirectory (application, PACKAGE_REPOSITORY_DIR, null)) + "/" + fileName);
			//the file is retrieved to the intermediate host
			propInputs.put ("targetHost", 
				dcm.getProperty(
				   	DcmObjectId.KANAHA, 
					KanahaComponent.DEPLOYMENT_ENGINE.getId(), 
					PACKAGE_LOCAL_HOST, 
					null));

		    log.debug ("getApplicationFileFromRepository: repositoryHost = " + propInputs.get("repositoryHost"));
		    log.debug ("getApplicationFileFromRepository: repositorySourceFileName = " + propInputs.get("repositorySourceFileName"));
		    log.debug ("getApplicationFileFromRepository: targetHost = " + propInputs.get("targetHost"));

			String tempPath = dcm.getProperty(
			    DcmObjectId.KANAHA, 
				KanahaComponent.DEPLOYMENT_ENGINE.getId(), 
				PACKAGE_TEMP_FILE_PATH, 
				null);

			return getFileFromRepository (propInputs, tempPath, "appfile", null);			
		}

		return null;		
	}
	
	/**
	 * Execute workflow by workflowID
	 * @param workflowId workflow to execute
	 * @param propInputs file parameters
	 * @throws PackagerException
	 */
	private void executeWorkflow (String workflowId, Properties propInputs) 
	throws PackagerException {
		// A DeploymentException is wrapped so that callers only deal with PackagerException.
		try {
			IMessageTranslatorProxy messageTranslator = new MessageTranslatorProxy();
			messageTranslator.createDeploymentRequest(null, workflowId, propInputs);		
		}
		catch (DeploymentException ex) {
			throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);			
		}
			
	}

    /**
     * Generate the completion filename
     * @param originalName Original UNIX filename
     * @return completion file name 
     */
    private String getCompletionFileName (String originalName) {
        //set the completion command to the repository server
        return originalName + ".complete";
    }
	
	/**
	 * Convert back slash filenames to forward slash (also combine with colon to prefix the cygwin filename)
	 * @param originalName Original UNIX filename 
	 * @return input string in cygwin format
	 */
	private String convertBackSlashToForward(String originalName) {
		// Backslashes must be replaced before the drive conversion, because the cygdrive prefix is
		// built from the rest of the string. Example: C:\tmp\a.zip becomes /cygdrive/C/tmp/a.zip.
		String outputName = originalName.replace('\\','/');
		return convertColonToCygdrive(outputName); 
	}
	
	/**
	 * Quote a value as a single argument for the repository host shell
	 * @param value argument value
	 * @return value enclosed in single quotes
	 */
	private String quoteShellArgument(String value) {
	    // Wraps the value in single quotes so the repository shell sees one literal argument, with
	    // no splitting on spaces and no expansion of $, * or backquotes. A single quote inside
	    // cannot be escaped within single quotes, so each one becomes '\'' (close the quote, add
	    // an escaped quote, reopen). Example: it's a dir becomes 'it'\''s a dir'.
	    StringBuffer quoted = new StringBuffer("'");
	    for (int charIndex = 0; charIndex < value.length(); charIndex++) {
	        char c = value.charAt(charIndex);
	        if (c == '\'') {
	            quoted.append("'\\''");
	        } else {
	            quoted.append(c);
	        }
	    }
	    quoted.append('\'');
	    return quoted.toString();
	}

	/**
	 * Rewrites a drive-letter path into cygwin form. Example: C:/repo/app5 becomes
	 * /cygdrive/C/repo/app5, keeping the drive letter's case. The length check leaves a bare "C:"
	 * unchanged. A path already in /cygdrive form has 'c' at index 1, so converting it again
	 * changes nothing.
	 */
	private String convertColonToCygdrive(String originalName) {
	    String outputName = originalName;
	    
        if (originalName.length()>2 && originalName.charAt(1)==':') {
            outputName = "/cygdrive/" + originalName.charAt(0) + originalName.substring(2);
        }
        
	    return outputName;
	}
	
	/**
	 * Replace space with underscore
	 * @param originalName Original string 
	 * @return input string with underscores in place of spaces
	 */
	private String convertSpaceToUnderscore(String originalName) {
		// Only plain spaces are replaced. Tabs and other whitespace are kept.
		char[] charBuffer = originalName.toCharArray();
		
		for (int charIndex=0; charIndex<charBuffer.length; charIndex++) {
			if (charBuffer[charIndex] == ' ') charBuffer[charIndex] = '_';
		}
		
		return String.copyValueOf(charBuffer);
	}
	
	/**
	 * Wait for completion of workflow and remove completion file
	 *
	 * @param timeOutMilliSeconds Timeout in milisecond before throwing an exception. This variable
	 * specifies the length of time to check the existance of completion file
	 * @param originalFile Original UNIX filename
	 */
	private void waitForCompletion (String originalFile, long timeOutMilliSeconds) 
	throws TimeOutException {
	    
		// Polls the local file system, so the completion file must appear here under the same path
		// the workflow was given.
		File completeFile = new File (getCompletionFileName(originalFile));

		//prepare the timeout period
		long timeExpired = System.currentTimeMillis() + timeOutMilliSeconds;
		
		while (completeFile.exists() == false) {
			//check the existance of completion file
			
			//if timeExpired then throw the Time Out Exception
			if (timeExpired < System.currentTimeMillis()) {
				throw new TimeOutException(ErrorCode.COPTDM157Etimeoutinfulfillingrequestafter_milliseconds, 
				        "" + timeOutMilliSeconds);
			}
			//wait for CHECK_INTERVAL milliseconds
			try {
				Thread.sleep(CHECK_INTERVAL);
			}
			catch (InterruptedException ex) {
			    // The interrupt is swallowed and polling continues until the file appears or the
			    // deadline passes.
			    log.debug ("Ignored exception.");
			}
		}
		
		//remove completion file
		completeFile.delete();
	}
	
	/**
	 * Retrieve a list of filenames from a specified relative folder
	 * @param clusterId Cluster ID
	 * @param contextDirectory Relative folder name to retrieve content information from
	 * @param targetHost Host name to send filenames to
	 * @param targetDir Directory to place output file
	 * @return filename of the retrieved file
	 * @throws PackagerException
	 */
	public String getFilesFromDirectory (
	    int clusterId, 
	    String contextDirectory, 
	    String targetHost, 
	    String targetDir) 
	throws PackagerException {
		return this.getFilesFromDirectorySuffix (clusterId, contextDirectory, targetHost, targetDir, null);
	}
	
	/**
	 * Retrieve a list of filenames from a specified relative folder
	 * @param clusterId Cluster ID
	 * @param contextDirectory Relative folder name to retrieve content information from
	 * @param targetHost Host name to send filenames to
	 * @param targetDir Directory to place output file
	 * @param suffix Adds a sub directory under the "/app#" directory prefix
	 * @return filename of the retrieved file
	 * @throws PackagerException
	 */
	public String getFilesFromDirectorySuffix (
	    int clusterId, 
	    String contextDirectory, 
	    String targetHost, 
	    String targetDir,
	    String suffix) 
	throws PackagerException {
        String targetFile = "";
        
        if (suffix != null && suffix != "") {
            suffix = "/" + suffix;
        } else {
            suffix = "";
        }
        
	    log.debug ("Calling PackageBuilder::getFilesFromDirectory clusterId: " + clusterId + ", contextDirectory: " + contextDirectory);

        if (this.dcm != null) {
        	//load up input variables
            Properties paramInput = new Properties ();
        	// prepare the output file name
            Cluster cluster = this.dcm.findCluster(clusterId);
            // The local output path mirrors the repository layout under targetDir and ends in
            // /.dirlist.
            targetFile = targetDir + "/app" + cluster.getApplicationId() + "/cluster" + cluster.getId() + "/" + contextDirectory + suffix + "/.dirlist";
            log.debug ("getFilesFromDirectory: targetFile = " + targetFile);
            String sourceDir = this.getClusterTargetDirectory (cluster, PACKAGE_REPOSITORY_DIR, contextDirectory + suffix);
            paramInput.put("repositoryHost",
                    this.dcm.getProperty(
                            DcmObjectId.KANAHA,
                            KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                            PACKAGE_REPOSITORY_HOST,
                            null));
            log.debug ("getFilesFromDirectory: repositoryHost = " + paramInput.get("repositoryHost"));      
            paramInput.put("repositoryDirectory", sourceDir);
            log.debug ("getFilesFromDirectory: repositoryDirectory = " + paramInput.get("repositoryDirectory"));
            paramInput.put("dirListingPathName", sourceDir + "/.dirlist");
            log.debug ("getFilesFromDirectory: dirListingPathName = " + paramInput.get("dirListingPathName"));
            paramInput.put("destinationHost", targetHost);
            log.debug ("getFilesFromDirectory: destinationHost = " + paramInput.get("destinationHost")); 
            
            String forwardSlashOutputName = this.convertBackSlashToForward(targetFile);
            paramInput.put("destinationFilePathName", forwardSlashOutputName);
            log.debug ("getFilesFromDirectory: destinationFilePathName = " + paramInput.get("destinationFilePathName"));
             
        	// build the commands to list the repository directory into a file
            String listingDir = this.getClusterTargetDirectory(cluster, PACKAGE_REPOSITORY_DIR, contextDirectory + suffix);
            String listingFile = listingDir + "/.dirlist";
            // The listing is written into the listed repository directory itself. The workflow
            // copies it to destinationFilePathName and then runs the remove command. Both paths
            // are quoted as single shell arguments.
            paramInput.put("commandListDirectoryToFile", "ls -l " + quoteShellArgument(listingDir) + " | sed -e 's/\\\\t/ /g' > " + quoteShellArgument(listingFile));
            log.debug ("getFilesFromDirectory: commandListDirectoryToFile = " + paramInput.get("commandListDirectoryToFile"));

            paramInput.put("commandRemoveDirectoryFile", "rm " + quoteShellArgument(listingFile));
            log.debug ("getFilesFromDirectory: commandRemoveDirectoryFile = " + paramInput.get("commandRemoveDirectoryFile"));

            //get completion file name string
            String completeCommand = "hostname > " + this.quoteShellArgument (this.convertBackSlashToForward (this.getCompletionFileName(targetFile)));
            //set completion file name
            paramInput.put("commandDownloadCompletion", completeCommand);
            log.debug ("getFilesFromDirectory: commandDownloadCompletion = " + paramInput.get("commandDownloadCompletion"));
        	//run the workflow to retrieve the file content
            executeWorkflow(REPOSITORY_DIRLIST_FILE_ID, paramInput);
        } else {
        	//dcm object is null (unsetup)
    		throw new KanahaIllegalStateException(ErrorCode.COPTDM061Edcmobjectnotsetuptoretrievethepackagerinformation);

        }
    	// Returns the native path without waiting. Callers must wait for targetFile + ".complete"
    	// before reading it.
    	return targetFile;
	}
	
	/**
	 * Fetch a specified application file from a specified cluster on GEM server
	 * 
	 * @param clusterId Cluster ID
	 * @param contextDirectory Relative folder name to retrieve filename from
	 * @param fileName Filename to be retrieved
	 * @param timeOutMilliSeconds Timeout in milisecond before throwing an exception. This variable
	 * specifies the length of time to check the existance of completion file
     * @param targetHost Destination host requesting the file
     * @param targetDir Output directory of retrieved file
	 * @return file content in binary format 
	 * @throws PackagerException
	 * @throws TimeOutException
	 */
	public byte[] getFileContent (
	        int clusterId, 
	        String contextDirectory, 
	        String fileName, 
	        long timeOutMilliSeconds, 
	        String targetHost, 
	        String targetDir) 
	throws PackagerException, TimeOutException {
		return getFileContentSuffix (clusterId, contextDirectory, fileName, timeOutMilliSeconds, targetHost, targetDir, null);
	}
	
	/**
	 * Fetch a specified application file from a specified cluster on GEM server
	 * 
	 * @param clusterId Cluster ID
	 * @param contextDirectory Relative folder name to retrieve filename from
	 * @param fileName Filename to be retrieved
     * @param timeOutMilliSeconds Timeout in milisecond before throwing an exception. This variable
     * specifies the length of time to check the existance of completion file
     * @param targetHost Destination host requesting the file
     * @param targetDir Output directory of retrieved file
     * @param suffix Adds a sub directory under the "/app#" directory prefix
	 * @return file content in binary format 
	 * @throws PackagerException
	 * @throws TimeOutException
	 */
	public byte[] getFileContentSuffix (
	            int clusterId, 
	            String contextDirectory, 
	            String fileName,
	            long timeOutMilliSeconds, 
	            String targetHost, 
	            String targetDir, 
	            String suffix) 
	throws PackagerException, TimeOutException {
		if (this.dcm != null) {
            //retrieve cluster
            Cluster cluster = this.dcm.findCluster (clusterId);
			//are we using a different wait timeout?
			if (timeOutMilliSeconds == -1) {
				timeOutMilliSeconds = GETZIP_TIMEOUT;
			}			
			//get the file from repository server
			String retrievedFilePath = getClusterFileFromRepository (dcm, cluster, contextDirectory, fileName, targetHost, targetDir, suffix);
			//wait for the download to be completed
			waitForCompletion (retrievedFilePath, timeOutMilliSeconds);
			FileInputStream inputStream = null;
			File targetFile = null;
			
			try {
				//create a new File and get the available bytes
				targetFile = new File (retrievedFilePath);
				// The buffer is sized from the file length once the completion file has appeared.
				byte[] fileContent = new byte[(int)targetFile.length()];
				//get the file content into the variable
				inputStream = new FileInputStream (targetFile);
				inputStream.read (fileContent);
				//return the retrieved content
				return fileContent;
			}
			catch (IOException ex) {
				throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);
			}
			finally {
			    // The downloaded copy is deleted whether the read succeeds or fails.
			    if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (IOException ex) {
                        log.debug ("Ignored IOException");
                    }
			    }
                    
			    //remove the downloaded file
			    targetFile.delete();
			}
		} 

		//dcm object is null (unsetup)
		throw new KanahaIllegalStateException(ErrorCode.COPTDM061Edcmobjectnotsetuptoretrievethepackagerinformation);

	}
	
	/**
	 * Delete a specified application file from a specified cluster on GEM server
	 * 
	 * @param clusterId Cluster ID
	 * @param contextDirectory Relative folder name to delete filename from
	 * @param fileName Filename to be deleted
	 * @return If no error is returned, return true; otherwise throw PackagerException 
	 * @throws PackagerException .
	 */
	public boolean deleteFileFromRepository (
	    int clusterId, 
	    String contextDirectory, 
	    String fileName) 
	throws PackagerException {
        return deleteFileFromRepositorySuffix (clusterId, contextDirectory, fileName, null);
	}
	
	/**
	 * Delete a specified application file from a specified cluster on GEM server
	 * 
	 * @param clusterId Cluster ID
	 * @param contextDirectory Relative folder name to delete filename from
	 * @param fileName Filename to be deleted
	 * @param suffix Adds a sub directory under the "/app#" directory prefix
	 * @return If no error is returned, return true; otherwise throw PackagerException 
	 * @throws PackagerException .
	 */
	public boolean deleteFileFromRepositorySuffix (
	    int clusterId, 
	    String contextDirectory, 
	    String fileName, 
	    String suffix) 
	throws PackagerException {
        log.debug ("Calling PackageBuilder::deleteFileFromRepository" +
                "clusterId: " + clusterId + ", " +
                "contextDirectory: " + contextDirectory + ", " +
                "fileName: " + fileName);
        
        // Missing suffixes add nothing. Otherwise the suffix is added after the context directory
        // with a '/' separator.
        suffix = (suffix != null && suffix != "" ? "/" + suffix : "");

        if (this.dcm != null) {
		    Cluster cluster = this.dcm.findCluster(clusterId);

		    if (cluster != null) {
		        Properties propInputs = new Properties();
		        
		        propInputs.put("repositoryHost",
		                this.dcm.getProperty(
		                        DcmObjectId.KANAHA,
		                        KanahaComponent.DEPLOYMENT_ENGINE.getId(),
		                        PACKAGE_REPOSITORY_HOST,
		                        null));

		        // The whole path is one quoted argument, so spaces in names stay together.
		        String removeCommand = "rm " + this.quoteShellArgument(this.getClusterTargetDirectory(
		                cluster, 
		                PACKAGE_REPOSITORY_DIR, 
		                contextDirectory + suffix) + "/" + fileName);
		        propInputs.put("removeCommand", removeCommand);

		        executeWorkflow(REPOSITORY_DEL_FILE_ID, propInputs);
		    }
		}
		
		// Always returns true. With no DCM or no such cluster nothing is requested.
		return true;
	}
	
	/**
	 * Requires a non-null dcm. Every caller checks this before calling.
	 */
	private void uploadGenericFile (
	    String sourcePathName, 
	    String destinationDirectory, 
	    String destinationFileName)
	throws PackagerException {
    
	    Properties propInputs = new Properties ();
    
	    //get repository host and source host from property
	    propInputs.put("repositoryHost",
	            this.dcm.getProperty(
	                    DcmObjectId.KANAHA, 
	                    KanahaComponent.DEPLOYMENT_ENGINE.getId(), 
	                    PACKAGE_REPOSITORY_HOST, 
	                    null));
	    
	    propInputs.put("sourceHost",
	            this.dcm.getProperty(
	                    DcmObjectId.KANAHA, 
	                    KanahaComponent.DEPLOYMENT_ENGINE.getId(), 
	                    PACKAGE_LOCAL_HOST, 
	                    null));
    
	    //get filename to be uploaded and its destination
	    propInputs.put("sourceFilePathName", sourcePathName);
	    propInputs.put ("repositoryDestination", destinationDirectory);
	    propInputs.put ("repositoryFileName", destinationDirectory + "/" + destinationFileName);
	    
	    //create sub directory if necessary
	    propInputs.put ("commandCreateDestination", "mkdir -p " + quoteShellArgument(destinationDirectory));

	    //execute the workflow to upload the files
	    executeWorkflow(REPOSITORY_PUT_FILE_ID, propInputs);    
	}
	
	/**
	 * Upload a specified application file to a specified cluster on GEM server
	 * 
	 * @param clusterId Cluster ID
	 * @param contextDirectory Relative folder name to upload filename to
	 * @param fileName Filename to be uploaded
	 * @param fileContent file content in binary format
	 * @return If no error is returned, return true; otherwise throw PackagerException 
	 * @throws PackagerException
	 */
	public boolean uploadFile (
	    int clusterId, 
	    String contextDirectory, 
	    String fileName, 
	    byte[] fileContent) 
	throws PackagerException {
    
	    // Does nothing and still returns true when there is no DCM or the cluster is not found. No
	    // completion file is set up, so this does not wait for the transfer.
	    log.debug ("Calling PackageBuilder::uploadFile" +
	            "clusterId: " + clusterId + ", " +
	            "contextDirectory: " + contextDirectory + ", " +
	            "fileName: " + fileName);

	    if (this.dcm != null) {
		    Cluster cluster = this.dcm.findCluster(clusterId);
        
			if (cluster != null) {
			  //create a temporary file
			  File tempFile = null;
				
			  String tempPath = this.dcm.getProperty(
				      DcmObjectId.KANAHA,
			          KanahaComponent.DEPLOYMENT_ENGINE.getId(),
			          PACKAGE_TEMP_FILE_PATH,
			          null);
                
			  try {
			      // contextDirectory is the temp file prefix, so it needs at least 3 characters.
			      tempFile =
			          File.createTempFile(contextDirectory, ".upload", new File(tempPath));

		      FileOutputStream outputStream = new FileOutputStream(tempFile);
            
		      try {
		          outputStream.write(fileContent);
		      } finally {
		          outputStream.close();
		      }
			  }
			  catch (IOException ex) {
				  throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);
              }
            
			  String uploadToDir = this.getClusterTargetDirectory(
			      cluster, 
			      PACKAGE_REPOSITORY_DIR, 
			      contextDirectory);

			  this.uploadGenericFile(
			      this.convertBackSlashToForward(tempFile.getPath()),
			      uploadToDir,
			      fileName);          
			}
	    }
        
	    return true;
    }
	
	/**
	 * Get the application configuration DOM tree from the repository.
	 * @param applicationId Application Id
	 * @returns the XML content 
	 * @throws PackagerException .
	 * @throws TimeOutException .
	 */
	public String getApplicationConfigDOM(int applicationId)
	throws PackagerException, TimeOutException {
		// Fetches appconfig.xml for the application and waits up to GETZIP_TIMEOUT for it.
		log.debug ("Calling getApplicationConfigDOM::uploadFile" +
				"appId: " + applicationId);
		  
		if (this.dcm != null) {
			Application app = dcm.findApplication(applicationId);
            
			String localFile = 
				getApplicationFileFromRepository(dcm, app, CONFIG_FILE);
        
			waitForCompletion(localFile, GETZIP_TIMEOUT);
                
			String outputContent = new String();
			String lineContent = null;
        
			try {
				File appFile = new File (localFile);
				BufferedReader breader = new BufferedReader(new FileReader(appFile));
				try {
                    
				for (lineContent = breader.readLine(); 
            		 lineContent != null; 
            		 lineContent = breader.readLine()) {
					// Lines are rejoined with CRLF whatever their original endings, and the last
					// line gets one too. Example: "a\nb" becomes "a\r\nb\r\n".
					outputContent = outputContent + lineContent + "\r\n";
            	} 
                    
				} finally {
				    breader.close();
				}
                // The local copy is removed after it has been read.
                appFile.delete();

                return outputContent;
            }
            catch (IOException ex) {
            	throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);
            }
		}
		  
		throw new KanahaIllegalStateException(ErrorCode.COPTDM061Edcmobjectnotsetuptoretrievethepackagerinformation);
    }
	
	/**
	 * Set application configuration DOM tree in the repository.
	 * @param applicationId Application Id
	 * @param updatedDoc Updated document to upload into the repository
	 * @throws PackagerException .
	 */
	public void setApplicationConfigDOM(int applicationId, String updatedDoc)
	throws PackagerException {
		log.debug ("Calling setApplicationConfigDOM::uploadFile" +
				"appId: " + applicationId);
		  
		if (this.dcm != null) {
			Application app = dcm.findApplication(applicationId);
			String tempPath = 
					this.dcm.getProperty(
					    DcmObjectId.KANAHA,
					    KanahaComponent.DEPLOYMENT_ENGINE.getId(),
					    PACKAGE_TEMP_FILE_PATH,
					    null);
			File tempFile = null;
                
			try {
				tempFile =
					File.createTempFile ("appconfig", ".upload", new File (tempPath));
			}
			catch (IOException ex) {
				throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);
			}
                
			FileWriter fwriter = null;
        
			try {
				fwriter = new FileWriter (tempFile);
				fwriter.write (updatedDoc);
				System.out.println(updatedDoc);
			}
			catch (IOException ex) {
				throw new PackagerException(ErrorCode.COPCOM140EunexpectedKanahaException, ex.getMessage(),ex);
			} finally {
			    // The writer is closed before the upload request so the whole document is flushed
			    // to disk first.
			    if (fwriter != null){
            		try {
						fwriter.close();
					} catch (IOException ex) {
						log.debug ("Ignored IOException");
					}
			    }
			}

			this.uploadGenericFile(
					this.convertBackSlashToForward(tempFile.getPath()), 
					this.convertColonToCygdrive (this.getApplicationTargetDirectory (app, PACKAGE_REPOSITORY_DIR, null)), 
					CONFIG_FILE);
		} else {
			throw new KanahaIllegalStateException(ErrorCode.COPTDM061Edcmobjectnotsetuptoretrievethepackagerinformation);
		}
	}
	
    public void refreshLogDirectories(int clusterId)
    throws PackagerException {
        if (this.dcm != null) {
            Cluster cluster = this.dcm.findCluster(clusterId);
            int appId = cluster.getApplicationId();
            
    		Properties refreshLogProps = new Properties();
    		// IDs are sent as decimal strings under these exact parameter names.
    		refreshLogProps.put("Application ID", String.valueOf(appId)); 
    		refreshLogProps.put("Cluster ID", String.valueOf(clusterId));
    		
    		executeWorkflow(PackageBuilder.REPOSITORY_REFRESH_LOG_DIR, refreshLogProps);
        }
    }

    public void removeLogDirectory(int clusterId, String vhost)
    throws PackagerException {
        if (this.dcm != null) {
            Cluster cluster = this.dcm.findCluster(clusterId);
            
    		Properties removeLogProps = new Properties();
    		// The path resolves to <clusterDir>/logs/<vhost>, quoted as one argument, and is
    		// removed recursively.
    		String rmCommand = "rm -r " + this.quoteShellArgument(this.getClusterTargetDirectory(cluster, PACKAGE_REPOSITORY_DIR, "logs/" + vhost));
    		log.debug ("Remove command: " + rmCommand);
    		removeLogProps.put("Repository Host",
                this.dcm.getProperty(
                        DcmObjectId.KANAHA,
                        KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                        PACKAGE_REPOSITORY_HOST,
                        null));
    		removeLogProps.put("Remove Directory Command", rmCommand);
    		
    		executeWorkflow(PackageBuilder.REPOSITORY_REMOVE_LOG_DIR, removeLogProps);
        }
    }

	/*
	 *  (non-Javadoc)
	 * @see com.quasavio.kanaha.packager.PkgBuilder#testConnection()
	 */
	public int testConnection() {
		return 1;
	}

    public void service(ServiceManager serviceManager) throws ServiceException {
        // This is the only place dcm is set. Until it runs, the DCM-dependent methods either throw
        // KanahaIllegalStateException or do nothing.
        dcm = (CommonUC) serviceManager.lookup(CommonUC.class.getName());
    }
}
