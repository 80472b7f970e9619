package com.quasavio.kanaha.packager;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaIllegalArgumentException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Writes the IIS scripts of an application package (setup, stop-site, unsetup) from the
 * templates setup.vbs, stopsite.vbs and unsetup.vbs in the template folder and the application's
 * configuration (appconfig.xml):
 * <pre>
 * &lt;application&gt;
 *   &lt;site name="Shop" ip="*" port="80" host-header="" certificate="shop.cer"&gt;
 *     &lt;virtual-directory name="/" path="C:\inetpub\shop"/&gt;
 *     &lt;virtual-directory name="/images" path="C:\inetpub\shop\images"/&gt;
 *   &lt;/site&gt;
 * &lt;/application&gt;
 * </pre>
 * For each site the script is written for (the one named, or every site when no name is given)
 * the template is copied with ${SITE_NAME}, ${SITE_IP}, ${SITE_PORT}, ${HOST_HEADER},
 * ${ROOT_PATH}, ${CERTIFICATE} and ${UTIL_PATH} (the utilities folder on the target) replaced,
 * and the lines between "' BEGIN VIRTUAL DIRECTORY" and "' END VIRTUAL DIRECTORY" repeated for
 * each virtual directory with ${VDIR_NAME} and ${VDIR_PATH} replaced. Each site needs its root
 * virtual directory "/", whose path is the application's installation path.
 */
public class IisScriptGenerator {

    private static final String BEGIN_VDIR = "' BEGIN VIRTUAL DIRECTORY";

    private static final String END_VDIR = "' END VIRTUAL DIRECTORY";

    private static final String CR = "\r\n";

    private final String templatePath;

    private final String utilPath;

    /** The IIS site name of the last script: the site's, or the names of all sites joined. */
    public String macsitename = null;

    private String installationPath = null;

    public IisScriptGenerator(String templatePath, String utilPath) {
        this.templatePath = templatePath;
        this.utilPath = utilPath;
    }

    public Properties generateSetupVbs(String xmlFile, String siteName, String outputFileName) throws IOException {
        return generate("setup.vbs", xmlFile, siteName, outputFileName);
    }

    public Properties generateStopsiteVbs(String xmlFile, String siteName, String outputFileName) throws IOException {
        return generate("stopsite.vbs", xmlFile, siteName, outputFileName);
    }

    public Properties generateUnsetupVbs(String xmlFile, String siteName, String outputFileName) throws IOException {
        return generate("unsetup.vbs", xmlFile, siteName, outputFileName);
    }

    /**
     * The path of the root virtual directory of the (first) site of the last script.
     */
    public String getInstallationPath() {
        return installationPath;
    }

    /**
     * Writes the script; the result holds its path (OutputFilePath) and the certificate of the
     * first site that names one (CertificateName).
     */
    private Properties generate(String template, String xmlFile, String siteName, String outputFileName)
        throws IOException {
        List sites = selectSites(xmlFile, siteName);
        List lines = readLines(new File(templatePath, template));
        Properties result = new Properties();
        StringBuffer script = new StringBuffer();
        StringBuffer names = new StringBuffer();
        installationPath = null;
        for (Iterator it = sites.iterator(); it.hasNext();) {
            Element site = (Element) it.next();
            String root = rootPath(site);
            if (installationPath == null) {
                installationPath = root;
            }
            names.append(site.getAttributeValue("name"));
            String certificate = site.getAttributeValue("certificate");
            if (certificate != null && certificate.length() > 0 && result.getProperty("CertificateName") == null) {
                result.setProperty("CertificateName", certificate);
            }
            Properties values = new Properties();
            values.setProperty("SITE_NAME", site.getAttributeValue("name"));
            values.setProperty("SITE_IP", site.getAttributeValue("ip", "*"));
            values.setProperty("SITE_PORT", site.getAttributeValue("port", "80"));
            values.setProperty("HOST_HEADER", site.getAttributeValue("host-header", ""));
            values.setProperty("ROOT_PATH", root);
            values.setProperty("CERTIFICATE", certificate != null ? certificate : "");
            values.setProperty("UTIL_PATH", utilPath);
            appendSite(script, lines, values, site.getChildren("virtual-directory"));
        }
        macsitename = names.toString();
        FileWriter out = new FileWriter(outputFileName);
        try {
            out.write(script.toString());
        } finally {
            out.close();
        }
        result.setProperty("OutputFilePath", outputFileName);
        return result;
    }

    private static List selectSites(String xmlFile, String siteName) throws IOException {
        Element root;
        try {
            root = new SAXBuilder().build(new File(xmlFile)).getRootElement();
        } catch (JDOMException e) {
            IOException io = new IOException(xmlFile + ": " + e.getMessage());
            io.initCause(e);
            throw io;
        }
        List sites = new ArrayList();
        for (Iterator it = root.getChildren("site").iterator(); it.hasNext();) {
            Element site = (Element) it.next();
            if (siteName == null || siteName.equals(site.getAttributeValue("name"))) {
                sites.add(site);
            }
        }
        if (sites.isEmpty()) {
            throw new KanahaIllegalArgumentException(ErrorCode.COPTDM159EunableFindSiteNameinXML_,
                siteName != null ? siteName : xmlFile);
        }
        return sites;
    }

    private static String rootPath(Element site) {
        for (Iterator it = site.getChildren("virtual-directory").iterator(); it.hasNext();) {
            Element vdir = (Element) it.next();
            if ("/".equals(vdir.getAttributeValue("name"))) {
                return vdir.getAttributeValue("path");
            }
        }
        throw new KanahaIllegalArgumentException(ErrorCode.COPTDM143ErootVirtualDirectoryHasToBeDefined,
            site.getAttributeValue("name"));
    }

    private static void appendSite(StringBuffer script, List lines, Properties values, List vdirs) {
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            if (line.trim().startsWith(BEGIN_VDIR)) {
                int end = i + 1;
                while (end < lines.size() && !((String) lines.get(end)).trim().startsWith(END_VDIR)) {
                    end++;
                }
                for (Iterator it = vdirs.iterator(); it.hasNext();) {
                    Element vdir = (Element) it.next();
                    Properties vdirValues = new Properties(values);
                    vdirValues.setProperty("VDIR_NAME", vdir.getAttributeValue("name"));
                    vdirValues.setProperty("VDIR_PATH", vdir.getAttributeValue("path"));
                    for (int j = i + 1; j < end; j++) {
                        script.append(substitute((String) lines.get(j), vdirValues)).append(CR);
                    }
                }
                i = end;
            } else {
                script.append(substitute(line, values)).append(CR);
            }
        }
    }

    /** Replaces each ${NAME} the values hold; other text stays as it is. */
    private static String substitute(String line, Properties values) {
        StringBuffer out = new StringBuffer();
        int from = 0;
        for (int start = line.indexOf("${"); start >= 0; start = line.indexOf("${", from)) {
            int end = line.indexOf('}', start);
            if (end < 0) {
                break;
            }
            String value = values.getProperty(line.substring(start + 2, end));
            out.append(line.substring(from, start)).append(value != null ? value : line.substring(start, end + 1));
            from = end + 1;
        }
        return out.append(line.substring(from)).toString();
    }

    private static List readLines(File file) throws IOException {
        List lines = new ArrayList();
        BufferedReader in = new BufferedReader(new FileReader(file));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                lines.add(line);
            }
        } finally {
            in.close();
        }
        return lines;
    }
}
