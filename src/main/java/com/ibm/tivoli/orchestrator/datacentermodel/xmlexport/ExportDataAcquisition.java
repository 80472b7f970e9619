package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

/**
 * This class exports data-acquisition.
 *
 */
public class ExportDataAcquisition extends ExportBase {
  
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";
    
    /**
     * Constructor to get DAOFactory and connection 
     * 
     * @param daos  DAOFactory Object to use
     * @param conn  DB Connection to use
     */    
    ExportDataAcquisition(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }
    
    /**
     * This method is used to add data-acquisition attributes as an element of a XML document.
     *
     * @param element -the xml root element
     * @param clusterId - cluster Id
     * 
     * @return the xml root element after being update.
     *@throws SQLException -  the exception occurred during database access
     */
    public Element export(Element element, int clusterId) throws SQLException
    {
    	// A null root returns null before any property query is run.
    	if (element == null) {
    	    return null;
    	}
        // The data-acquisition wrapper is attached only when at least one driver or signal was
        // added. This avoids an empty element.
        Element daElement = new Element("data-acquisition");
    	
    	// Drivers come before signals. Each method loads the property map again, so this is two
    	// queries.
    	daElement = exportDaeDriver(daElement, clusterId);
    	daElement = exportDaeSignal(daElement, clusterId);
        
        if (daElement.hasChildren()) {
            element.addContent(daElement);
        }
        
        return element;
    }
    /**
     * Gets the properties with keys ending in .driver to generate dae-driver elements.
     *
     * @param element -the xml root element
     * @param clusterId - cluster Id
     * 
     * @return the xml root element after being update.
     * @throws SQLException -  the exception occurred during database access

      */
    
    public Element exportDaeDriver (Element element, int clusterId) throws SQLException{

        Map properties = getDataAcquisitionPropertiesForCluster(clusterId);
        Set keys = properties.keySet();
        Iterator iterKeys = keys.iterator();
        // Element order follows the key iteration order of the returned map.
        while( iterKeys.hasNext() ) {
        	
        	String key = (String) iterKeys.next();
            if(key != null && key.endsWith(".driver")) {
                // The suffix is cut at its last occurrence. For example, "web.driver" gives device
                // "web", and "a.driver.driver" gives "a.driver".
                String device = key.substring(0, key.lastIndexOf(".driver"));
                String classname = (String) properties.get(key);
                Element driverElement = new Element ("dae-driver");
                driverElement.setAttribute("device", device);
                driverElement.setAttribute("classname", classname);
                element.addContent(driverElement);
            }
        }
    	
    	return element;
    }
    
	/**
	 * Gets the properties with keys ending in .device to generate dae-signal elements.
	 * 
     * @param element -the xml root element
     * @param clusterId - cluster Id
     * 
     * @return the xml root element after being update.
	 * @throws SQLException -  the exception occurred during database access

	  */
	
	public Element exportDaeSignal (Element element, int clusterId) throws SQLException{
		
		// These locals are reassigned for every ".device" key, so no value carries over between
		// signals.
		String name = null;
        String device = null;
        String metric = null;
        String aggregation = null;
        String filter = null;
        Map properties = getDataAcquisitionPropertiesForCluster(clusterId);
        Set keys = properties.keySet();
        Iterator iterKeys = keys.iterator();
        while( iterKeys.hasNext() ) {
        	
            String key = (String) iterKeys.next();
            if (key != null && key.endsWith(".device")) {
                // A signal is keyed by its ".device" entry. For example, "cpu.device" gives name
                // "cpu", and the signal reads "cpu.metric", "cpu.aggregation" and "cpu.filter".
                name = key.substring(0, key.lastIndexOf(".device"));
                device = (String) properties.get(key);
                metric = (String) properties.get(name+".metric");
                aggregation = (String) properties.get(name+".aggregation");
                filter = (String) properties.get(name+".filter");
                Element signalElement = new Element("dae-signal");
                signalElement.setAttribute("name", name);
                signalElement.setAttribute("device", device);
                signalElement.setAttribute("metric", metric);
                signalElement.setAttribute("aggregation", aggregation);
                // Filter is the only part of a signal that is written only when present.
                if (filter != null) {
                    signalElement.setAttribute("filter", filter);
                }
                element.addContent(signalElement);
            }
        }
		
		return element;
	}

	/**
	 * This method gets the data acquisition related properties of a cluster from DB.
	 *
	 * @param clusterId - cluster id
	 * @throws SQLException exception occured
	 * @return Map of properties
	 */
    private Map getDataAcquisitionPropertiesForCluster(int clusterId) throws SQLException{
		// Properties are scoped to the data acquisition engine component and to this cluster id.
		int componentId = KanahaComponent.DATA_ACQUISITION_ENGINE.getId();
		return daos.getPropertiesDao().findProperties(conn, componentId, clusterId, "");
	}
}
