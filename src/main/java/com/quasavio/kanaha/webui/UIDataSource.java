package com.quasavio.kanaha.webui;

import com.ibm.tivoli.orchestrator.resources.BundleBase;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * UIDataSource 
 * 
 * Abstract base class for the UI data sources.
 */
public abstract class UIDataSource {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected static final int MAX_ID_LENGTH_TO_DISPLAY = 50;

    /**
     * Type name to a non-null value. supports(String) treats a null value as unsupported.
     */
    protected HashMap objectTypes = new HashMap();
    /**
     * Fully qualified class name to type name. getType casts these values to String.
     */
    protected HashMap objectClasses = new HashMap();
  
    /**
     * Initializes the data source with the given context.
     * 
     * @param tcContext	Topology Coordinator context
     */
    public abstract void init(TCContext tcContext);
    
    /**
     * Gets a boolean indicating if the data source supports the type
     * requested.
     * 
     * @param type
     * 
     * @return true if this object type is supported; false, otherwise
     */
    public boolean supports(String type){
        return objectTypes.get(type)==null?false:true;
    }

    /**
     * Gets a boolean indicating if the data source supports the object
     * passed in.
     * 
     * @param o object to check
     * 
     * @return true if this data source supports the object, false  
     */
    public boolean supports(Object o) {
        if (o == null)
            return false;
        // Stubs are matched by type name and other objects by their exact class name, so
        // subclasses of a registered class do not match.
        if (o instanceof UIDataSourceStub)
            return objectTypes.containsKey(((UIDataSourceStub)o).getType());
        return objectClasses.containsKey(o.getClass().getName());
    }

    /**
     * Get the object type of this TIO generated object.
     * 
     * @param o object to check
     * 
     * @return the type of the object passed in
     */
    public String getType(Object o){
        if (o==null)
          return null;
        if (o instanceof UIDataSourceStub)
            return ((UIDataSourceStub)o).getType();
        return (String)objectClasses.get(o.getClass().getName());
    }

    /**
     * Get the object type name for the TIO generated object.
     * 
     * @param o object to check
     * 
     * @return the name of the object type passed in
     */
    public String getTypeTitle(Object o){
        return getType(o);
    }

    /**
     * Get the object id for the TIO generated object.  This is not
     * the name, but the id number.  Example 3.
     * 
     * @param o object to check
     * @return the id number of the object passed in
     */
    public Object getId(Object o){
        // This base only knows ids of UIDataSourceStub objects and returns null for anything else.
        return o instanceof UIDataSourceStub?((UIDataSourceStub)o).getId():null;
    }

    /**
     * Get the object name for the TIO generated object.
     * 
     * @param o object to check
     * @return the name of the object passed in
     */
    public String getName(Object o) {
        return o instanceof UIDataSourceStub?((UIDataSourceStub)o).getName():null;
    }

    /**
     * Get the status of the TIO generated object.
     * 
     * @param o object from which to obtain status
     * @return the status of the object passed in
     */
    public String getStatus(Object o) {
        return getStatus(o,false);
    }

    /**
     * Get the status of the object.
     * @param o object from which to obtain status
     * @param bulkMode bulk mode flag; ignored by this implementation
     * 
     * @return the status of the object passed in, returns null if
     * it is not supported.
     */
    public String getStatus(Object o, boolean bulkMode) {
        // The bulkMode flag is ignored here. Only stubs report a status.
        return o instanceof UIDataSourceStub?((UIDataSourceStub)o).getStatus():null;
    }
 
    /**
     * Get the status text of the object status.
     * 
     * @param status status of object
     * @return status text of the object status.
     */
    public String getStatusText(String status) {
        return status;
    }


    /**
     * Get the description of the object.
     * 
     * @param o object of which to obtain description
     * @param request http request object
     * 
     * @return the description of the object passed in, returns null if no 
     *                   description is supported.
     */
    public String getDescription(Object o, HttpServletRequest request) { 
          return getDescription(o, request.getLocale());
    }

    /**
     * Get the description of the object.
     * @param o object of which to obtain description
     * @param locale
     * @return the description of the object passed in, returns null if no 
     *                   description is supported.
     */
    public String getDescription(Object o, Locale locale) { 
        String status = getStatus(o, true); 
        String id = String.valueOf(getId(o)); 

        String objectDescription = null;
        String objectId = null;
        String objectStatus = null;
        String returnDescription = null;
        // The resource key grows with one letter per part present, in the order d, i, s. params
        // gets the matching values in the same order, e.g. description and id only give
        // "buble-help-di" with two params.
        String bubleHelp = "buble-help-";
        Vector params = new Vector();
        // Index of the next free params slot.
        int i =0;     

        //Prepare description 
        if (o instanceof DcmObject) {
            // DcmObject descriptions come from the object type for the given locale. Other objects
            // use the "type-" resource key.
            objectDescription = DcmObjectType.getDcmObjectType(((DcmObject)o).getObjectTypeId(), locale).getDescription();
            if (null != objectDescription) {
                bubleHelp = bubleHelp + "d";
                params.add(i, objectDescription);
                i++;
            }
        }
        else if (o instanceof UIDataSourceStub) {
            objectDescription = BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "type-"+getType(o), null);
            if (objectDescription != null) {
                bubleHelp = bubleHelp + "d";
                params.add(i, objectDescription);
                i++;
            }
        }
        else {
            objectDescription = BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "type-"+getType(o), null);
            if (objectDescription != null) {
                bubleHelp = bubleHelp + "d";
                params.add(i, objectDescription);
                i++;
            }
        }
  
        //Prepare id
        if (id.length() <= MAX_ID_LENGTH_TO_DISPLAY) {
            objectId = id.toString();
            bubleHelp = bubleHelp + "i";
            params.add(i, objectId);
            i++;
        }

        //Prepare status
        if (o instanceof UIDataSourceStub && ((UIDataSourceStub)o).getDescription() != null) {
            if (objectDescription != null && objectDescription.length() > 0) { 
                String statusKey = ((UIDataSourceStub)o).getStatus();
                objectStatus = BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "status-ds-"+ statusKey, null);
                if (objectStatus != null) {
                    bubleHelp = bubleHelp + "s";
                    params.add(i, objectStatus);
                }
            }   
        }
        else if (status != null) { 
            objectStatus = BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "status-"+status, null);
            if (objectStatus != null) {
                bubleHelp = bubleHelp + "s";
                params.add(i, objectStatus);
            }   
        }

        //Check if the object type, ID or status is to be included in the description.
        returnDescription = BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, bubleHelp, params.toArray());
        return returnDescription;
    }

    /**
     * Construct an object of the type specified with the corresponding id.
     * 
     * @param type object type
     * @param id object id
     * 
     * @return an Object
     */
    public abstract Object findObject(String type, Object id);
 
    /**
     * Find objects for a particular object type of entity.
     * 
     * @param objectType to search
     * @param finderName method which will retrieve the objects
     * @param parentProperties filter values
     * 
     * @return a collection of objects matching the object type and finder
     *                supplied
     */
    public abstract Collection findObjects(String objectType, String finderName, Object parentProperties);
        
}
