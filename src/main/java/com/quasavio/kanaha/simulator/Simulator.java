package com.quasavio.kanaha.simulator;

import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.simulator.traffic.LoadObject;
import com.quasavio.kanaha.simulator.traffic.TrafficGenerator;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.activity.Startable;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;
import org.jdom.Element;

/**
 * The traffic simulator of the policy engine (an Avalon component). When the simulator element
 * of tdnetwork.xml is enabled (enable="true"), each of its application elements (app_name,
 * max_amplitude and the load functions, see LoadObject) becomes a load object for that
 * application of the data centre model, started with the simulator; an application the model
 * does not know is skipped.
 */
public class Simulator implements Serviceable, Startable {

    private static TIOLogger log = TIOLogger.getLogger(Simulator.class.getName());

    private ApplicationUC dcm = null;

    private final List loadObjects = new ArrayList();

    public void service(ServiceManager serviceManager) throws ServiceException {
        dcm = (ApplicationUC) serviceManager.lookup(ApplicationUC.class.getName());
    }

    public synchronized void start() {
        Element simulator = XmlSetting.getSimulatorElement();
        if (simulator == null || !"true".equalsIgnoreCase(XmlSetting.getAttrStringValue(simulator, "enable"))) {
            log.info("simulator not enabled");
            return;
        }
        double initTime = System.currentTimeMillis();
        Iterator it = simulator.getChildren("application").iterator();
        while (it.hasNext()) {
            Element appFnc = (Element) it.next();
            LoadObject load = TrafficGenerator.getInstance().createLoadObject(dcm, appFnc, initTime);
            if (load == null) {
                log.warn("simulator: no application " + XmlSetting.getAttrStringValue(appFnc, "app_name"));
                continue;
            }
            load.setAppName(XmlSetting.getAttrStringValue(appFnc, "app_name"));
            load.start();
            loadObjects.add(load);
        }
    }

    public synchronized void stop() {
        for (Iterator it = loadObjects.iterator(); it.hasNext();) {
            ((LoadObject) it.next()).stop();
        }
        loadObjects.clear();
    }
}
