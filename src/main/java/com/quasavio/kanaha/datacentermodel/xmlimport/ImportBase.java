package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Discoverable;
import com.quasavio.kanaha.datacentermodel.ResourceType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.oracle.DiscoverableImpl;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.ListIterator;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Common attribute readers and DCM lookups for the XML importers. Every lookup uses the DAO
 * factory and connection given at construction.
 */
public class ImportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    protected final DAOFactory daos;
    protected final Connection conn;
    /**
     * Static, so the flag is shared by every importer in the JVM. Setting it through one instance
     * changes it for all others until it is reset.
     */
    protected static boolean greenfield = false;
    
    /**
     * Package-private, so importers are created only within this package. The connection is used
     * as given and is never opened or closed here.
     */
    ImportBase(DAOFactory daos, Connection conn) {
        this.daos = daos;
        this.conn = conn;
    }
    
    public boolean getGreenfield() {
        return greenfield;
    }
    
    public void setGreenfield(boolean value) {
        greenfield = value;
    }
    
    public String getDescription(Element data) {
        return data.getAttributeValue("description");
    }
    
    public String getDeviceModelName(Element data) {
        return data.getAttributeValue("is-device-model");
    }
    
    public String getFabricName(Element data) {
        return data.getAttributeValue("fabric");
    }
    
    public boolean getFailed(Element data) {
        return Utils.parseBoolean(data.getAttributeValue("failed"));
    }
    
    public boolean getManaged(Element data) {
        String managed = data.getAttributeValue("managed");
        //Managed by default when the attribute is absent.
        if (managed == null ) {
            return true;
        }
        return Utils.parseBoolean(managed);
    }
    
    public boolean getVlanAware(Element data) {
        String aware = data.getAttributeValue("is-vlan-aware");
        // Absent means not VLAN-aware.
        if (aware == null) {
            return false;
        }
        return Utils.parseBoolean(aware);
    }
    
    public boolean getCreatedOnFabric(Element data) {
        String onFabric = data.getAttributeValue("created-on-fabric");
        // Absent means created on the fabric.
        if (onFabric == null) {
            return true;
        }
        return Utils.parseBoolean(onFabric);
    }
    
    public int getId(Element data) {
        // A missing id yields -1.
        String id = data.getAttributeValue("id");
        if (id == null) {
            return -1;
        }
        // A present but non-numeric id throws NumberFormatException instead of falling back to -1.
        return Integer.parseInt(id);
    }
    
    public boolean getInMaintenance(Element data) {
        return Utils.parseBoolean(data.getAttributeValue("in-maintenance"));
    }
    
    public String getAddressSpace(Element data) {
        return data.getAttributeValue("address-space");
    }
    
    public String getIpAddress(Element data) {
        return data.getAttributeValue("ipaddress");
    }
    
    public String getNetmask(Element data) {
        return data.getAttributeValue("netmask");
    }
    
    public String getName(Element data) {
        return data.getAttributeValue("name");
    }
    
    public String getPoolName(Element data) {
        return data.getAttributeValue("pool");
    }
    
    public String getGroupName(Element data) {
        return data.getAttributeValue("group-name");
    }
    
    public String getSoftwareStack(Element data) {
        return data.getAttributeValue("software-stack");
    }
    
    public int getTcpPort(Element data) {
        // The port is required: a missing attribute reaches parseInt as null and throws
        // NumberFormatException.
        return Integer.parseInt(data.getAttributeValue("tcp-port"));
    }
    
    public String getVersion(Element data) {
        return data.getAttributeValue("version");
    }
    
    public String getVlanID(Element data) {
        return data.getAttributeValue("vlan-id");
    }
    
    public String getVlan(Element data) {
        return data.getAttributeValue("vlan");
    }
    
    public String getVlanNumber(Element data) {
        return data.getAttributeValue("vlan-number");
    }

    public String getOsTypeStr(Element data) {
        return data.getAttributeValue("os-type");
    }
    
    public int getResourceType(Element data) {
        return ResourceType.getResourceType(data.getAttributeValue("resource-type")).getId();
    }

    /**
     * Returns a {@link DcmObjectType} for the matching constant. 
     * @param objectId The internal id of the constant in the {@link DcmObjectType} table.
     * @return A {@link DcmObjectType} for the matching constant. 
     * @throws SQLException 
     * @throws ObjectNotFoundException Object not found with specified type id. 
     */
    protected DcmObjectType getDcmObjectType(int objectId) throws SQLException, ObjectNotFoundException {
        // Throws instead of returning null, so callers never see a null type.
        DcmObjectId id = daos.getDcmObjectIdDao().findByPrimaryKey(conn, objectId);
        
        if (id == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(objectId));
        }
        
        return id.getType();
    }
    
    /**
     * Returns the object id of the object with the given name and type. 
     * @param type The type of object to find.
     * @param name The name of the object to attempt to find.
     * @return the internal id of the object. 
     * @throws ObjectNotFoundException  if the object cannot be found, and thus cannot be updated.
     * @throws SQLException 
     */
    protected int getDcmObjectId(DcmObjectType type, String name) throws SQLException, ObjectNotFoundException {
        DcmObjectId id = daos.getDcmObjectIdDao().findByTypeAndName(conn, type, name);
        
        // The message names the lookup as "type/name", e.g. "Server/web01".
        if (id == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, type.getName() + "/" + name);
        }
        
        return id.getId();
    }
    /**
     * Returns the {@link DcmObjectType} with the specified name.
     * @param name The name of the {@link DcmObjectType} to find.
     * @return the {@link DcmObjectType} with the specified name.
     * @throws ObjectNotFoundException  if the desired {@link DcmObjectType} can't be found. 
     */
    protected DcmObjectType getDcmObjectType(String name) throws ObjectNotFoundException {
        DcmObjectType type = DcmObjectType.getDcmObjectType(name);
        
        // Unknown type names throw here instead of letting a null type reach the DAO lookups.
        if (type == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM064EdcmDcmObjectType_NotFound, name);
        }
        
        return type;
    }
    
    public Integer getOptionalIntegerValue(Element data, String attribute) {
        String strdata = data.getAttributeValue(attribute);
        // An absent attribute and one that is blank after trimming both give null rather than
        // zero.
        if (strdata == null || strdata.trim().length() == 0) {
            return null;
        }
        else {
            // Integer.decode accepts radix prefixes: "0x1F" gives 31, "#1F" gives 31, and a
            // leading zero means octal, so "010" gives 8. Text that does not parse throws
            // NumberFormatException.
            return Integer.decode(strdata.trim());
        }
    }
    
    public Long getOptionalLongUnitValue(Element data, String attribute) {
        String strdata = data.getAttributeValue(attribute);
        // As above, absent or blank gives null. Otherwise the trimmed text goes to the unit
        // parser.
        if (strdata == null || strdata.trim().length() == 0) {
            return null;
        }
        else {
            return new Long(StringOperations.parseUnitValue(strdata.trim()));
        }

    }

    public Double getOptionalDoubleValue(Element data, String attribute) {
        String strdata = data.getAttributeValue(attribute);
        // Absent or blank gives null. Otherwise Double.valueOf throws NumberFormatException on
        // text that does not parse.
        if (strdata == null || strdata.trim().length() == 0) {
            return null;
        }
        else {
            return Double.valueOf(strdata.trim());
        }
    }
    
    
    public Integer stringToInteger(String sValue) {
        if (sValue == null) {
            return null;
        } else {
            // Non-numeric text throws NumberFormatException. Only null is mapped to null.
            return new Integer(sValue);
        }
    }
    
    /**
     * Returns true if a DCM object with the given name and type already exist
     * in the database.
     * @param type The type of object we expect with the given name.
     * @param name The name of the object we are checking exists. 
     * @return true if a DCM object with the given name and type already exist
     * in the database.
     */
    public boolean DcmObjectAlreadyExist(DcmObjectType type, String name) {
        try {
            DcmObjectId id = daos.getDcmObjectIdDao().findByTypeAndName(conn, type, name);

            if (id != null ) {
                return true;
            } else {
                return false;
            }
        }
        catch (SQLException e) {
            // A database error is passed on unchecked, so callers can tell a failed lookup from a
            // missing object.
            throw new RuntimeException(e);    } 
    }

    
    /**
     * Sets the supplied DCM object dynamically with the data found in the XML object.
     * @param dcmObject The DCM object to set the data on. 
     * @param attribsNotSetDynamically A list of attributes that we are not expecting to set dynamically.
     * @param xmlData The object containing the raw XML data to load the DCM object with.
     * @throws AttributeNotSupportedForUpdateException if an attribute was defined that is not supported for this update.
     */
    protected void setDataDynamically(Object dcmObject, List attribsNotSetDynamically, Element xmlData)
    throws AttributeNotSupportedForUpdateException {
        // Iterates every attribute on the element, not only the ones a given object type supports.
        List attributes = xmlData.getAttributes(); 
        ListIterator i = attributes.listIterator();
        while (i.hasNext()) {
            Attribute attribute = (Attribute) i.next();
            String attribName = attribute.getName();
           
            // Listed names and any attribute whose value is "-1" are skipped, so "-1" acts as
            // "leave unset" for every attribute, not just the id.
            if (attribsNotSetDynamically.contains(attribName) || attribute.getValue().equals("-1")) {
                continue;
            }
            
            String attribValue = xmlData.getAttributeValue(attribName);
            
            //An id with a value other than '-1' (value for optional unset attrib) 
            //is rejected.
            if (attribName.equals("id") && !attribValue.equals("-1")) {
                throw new AttributeNotSupportedForUpdateException("id");
            }
             
            // Attributes are applied in the element's attribute order. If one throws, the ones
            // before it have already been set on dcmObject.
            UpdateHelper.update(dcmObject, attribName, attribValue);
        }        
    }

    /**
     * Adds this object to the discoverable list if we are creating it.
     * @param dcmObject The DCM object we are adding.
     * @throws SQLException 
     */
    protected void addDiscoverable(DcmObject dcmObject) throws SQLException {
        // Discoverable rows are only written in greenfield mode. The row takes dcmObject's current
        // id, so that id must be assigned before this call.
        if (getGreenfield() == true) {
            Discoverable discoverable = new DiscoverableImpl(dcmObject.getId(), dcmObject.getObjectTypeId(), true);
            daos.getDiscoverableDao().insert(conn, discoverable);
        }
    }
}
