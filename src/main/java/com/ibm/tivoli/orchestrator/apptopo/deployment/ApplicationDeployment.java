/*
 * Loads one application by id and reports the clusters a resource broker should deploy for it. The
 * list holds the application's stored clusters and, while its deployment data is not yet
 * initialized, one placeholder cluster for each cluster element in the stored deployment-plan XML.
 * isBeingDeployed reads the same deployment data to tell whether that placeholder phase applies.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.AppTopoUC;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Represents an application deployment object.
 * 
 */
public class ApplicationDeployment {
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger log = Logger.getLogger(ApplicationDeployment.class.getName());

    private Application application;

    public ApplicationDeployment(int applicationId) {
        ApplicationUC applicationUC = UCFactory.newApplicationUC();
        // The lookup result is kept as is; getClustersForResourceBroker checks it for null, but
        // isBeingDeployed does not.
        application = applicationUC.findApplication(applicationId);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Provide a list of clusters to the resource broker for deployment
     * 
     * @return a list of clusters for deployment.
     */
    public Cluster[] getClustersForResourceBroker() {
        List clusters = new ArrayList();

        // An id that matched no application gives null here rather than an empty array.
        if (application == null)
            return null;

        int appId = application.getId();

        ApplicationUC applicationUC = UCFactory.newApplicationUC();
        Cluster cluster;
        for (Iterator iterCluster = applicationUC.findClustersByApplicationId(
            appId).iterator(); iterCluster.hasNext();) {
            cluster = (Cluster) iterCluster.next();
            clusters.add(cluster);
        }
        log.debug("getClustersForResourceBroker for appid=" + application.getId());
        if (log.isDebugEnabled()) {
            log.debug(clusters.size() + " normal clusters found for appid=" + appId);
        }

        // If the application is still being deployed, add a placeholder
        // cluster for each cluster described in its deployment plan.
        AppTopoUC uc = new AppTopoUC();
        // Deployment data is looked up again on each call rather than cached with the application.
        ApplicationDeploymentData adData = uc.findApplicationDeploymentData(appId);

        // Missing deployment data, or data already initialized, means only the stored clusters are
        // returned.
        if (null != adData && !adData.isInitialized()) {
            String deploymentPlan = adData.getDeploymentPlan();
            SAXBuilder builder = new SAXBuilder();
            // These two features stop the plan's XML from pulling in external general or parameter
            // entities while it is parsed.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            try {
                Document doc = builder.build(new StringReader(deploymentPlan));
                // The leading // matches deployment-plan elements at any depth; the nodes come
                // back in document order, so the index i follows the order of cluster elements in
                // the plan.
                List list = new JDOMXPath("//deployment-plan/clusters/cluster")
                    .selectNodes(doc);
                for (int i = 0; i < list.size(); i++) {
                    Cluster fakeCluster = new Cluster();
                    Element clusterE = (Element) list.get(i);
                    String poolType = clusterE.getAttribute("pool-type").getValue();
                    // A pool-type of "new" leaves the pool id null; any other value needs a pool
                    // attribute holding an integer, and a non-numeric value throws
                    // NumberFormatException, which the catches below do not handle.
                    if (poolType.equals("new"))
                        fakeCluster.setPoolId(null);
                    else {
                        String poolId = clusterE.getAttribute("pool").getValue();
                        fakeCluster.setPoolId(Integer.valueOf(poolId));
                    }
                    // Placeholder ids are negative and derived from the app id and position: for
                    // appId 7 the first three clusters get -70, -71 and -72.
                    fakeCluster.setId(-(10 * appId + i));
                    fakeCluster.setApplicationId(appId);
                    fakeCluster.setManaged(true);
                    // Placeholders carry zero minimum and maximum servers and are marked managed.
                    fakeCluster.setMinServers(0);
                    fakeCluster.setMaxServers(0);
                    clusters.add(fakeCluster);
                    log.debug(fakeCluster + " added");
                }
                if (log.isDebugEnabled()) {
                    // The size logged here covers the whole list, stored clusters included.
                    log.debug(clusters.size()
                        + " fake clusters for appid=" + appId);
                }
            } catch (JDOMException | java.io.IOException e) {
                // Parse and I/O errors, and XPath errors below, are all reported with the same
                // deployment-plan error code.
                throw new KanahaSystemException(ErrorCode.COPJEE240EUnableToCreateDeploymentPlan, e); 
            } catch (JaxenException e) {
                throw new KanahaSystemException(ErrorCode.COPJEE240EUnableToCreateDeploymentPlan, e);
            }
        }
        return (Cluster[]) clusters.toArray(new Cluster[clusters.size()]);
    }
    
    /**
     * Is this application being deployed?
     */
    public boolean isBeingDeployed() {
        AppTopoUC uc = new AppTopoUC();
        // Reads application without a null check, so the id given to the constructor must have
        // matched an application.
        ApplicationDeploymentData ad = uc.findApplicationDeploymentData(application.getId());
        if (ad==null)
            return false;
        return (! ad.isInitialized());
    }   
}
