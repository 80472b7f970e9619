/*
 * Loads the fault-management plugins listed in configuration and runs them under an Avalon
 * container lifecycle. service must run before start, because start passes the looked-up
 * data-center model to each plugin's init. start builds each enabled plugin by reflection from its
 * classname and keeps only those whose init succeeds. stop then cancels the kept plugins in the
 * order they were added.
 */
package com.quasavio.kanaha.faultmanagement;

import com.quasavio.kanaha.datacentermodel.FaultManagementUC;
import com.quasavio.kanaha.util.XmlSetting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.activity.Startable;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;
import org.apache.log4j.Logger;
import org.jdom.Element;

public class FaultManagementImpl implements Serviceable, Startable {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Northwind\n5724-F75\n(C) Copyright Northwind Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Northwind Corp.";
    private static Logger log = Logger.getLogger(
            FaultManagementImpl.class);

    private FaultManagementUC dcm;
    /**
     * Holds only plugins whose init returned normally, in insertion order; stop walks this list.
     */
    private Collection plugins = new ArrayList();
    
    public FaultManagementImpl() {
    }
    
    /**
     * Package-private constructor sets the model directly, so start can run without service being
     * called.
     */
    FaultManagementImpl(FaultManagementUC dcm) {
        this.dcm = dcm;
    }

    /**
     * @see org.apache.avalon.framework.service.Serviceable#service(ServiceManager)
     */
    public void service(ServiceManager serviceManager ) throws ServiceException {
        dcm = (FaultManagementUC) serviceManager.lookup(FaultManagementUC.class.getName());
    }
    
    /**
     * @see org.apache.avalon.framework.activity.Startable#start()
     */
    public void start() throws Exception {
        Element config = XmlSetting.getFaultManagementElement();
        List pluginList = config.getChildren("plugin");
        Iterator i = pluginList.iterator();
        while (i.hasNext()) {
            Element pluginConfig = (Element) i.next();
            // A plugin loads only when its enabled attribute equals "true" in any letter case; a
            // missing attribute leaves it skipped.
            if ("true".equalsIgnoreCase(pluginConfig.getAttributeValue("enabled"))) {
                String classname = pluginConfig.getChildTextTrim("classname"); 
                log.info("Plugin "+pluginConfig.getAttributeValue("name"));
                try {
                    FaultManagementPlugin plugin = (FaultManagementPlugin) Class.forName(classname).newInstance();
                    plugin.init(dcm,pluginConfig);
                    plugins.add(plugin);
                } catch (FaultManagementException fexc) {
                    log.info(fexc.getLogString());
                } catch (Throwable exc) {
                    FaultManagementException fexc = new FaultManagementException(exc);
                    log.info(fexc.getLogString());
                }
            }            
        }
    }

    /**
     * @see org.apache.avalon.framework.activity.Startable#stop()
     */
    public void stop() throws Exception {
        Iterator i = plugins.iterator();
        while (i.hasNext()) {
            FaultManagementPlugin plugin = (FaultManagementPlugin) i.next();
            try {
                // A FaultManagementException from one plugin is logged, and the loop goes on to
                // cancel the rest.
                plugin.cancel();
            } catch (FaultManagementException fexc) {
                log.info(fexc.getLogString());
            }
        }
    }

}
