package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.ResourceRequirement;
import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jdom.Element;

/**
 *  Encapsulates a resourcerequirement class importing from JDOM XML file
 *  Use methods to query it
 */
public class ImportResourceRequirement extends ImportBase
{
    
    private final ImportProperties properties;
    
    /**
     *  Creates a ImportResourceRequirement instance for importing resource
     *  requirement XML data
     * 
     * @param daos DAO's initial value
     * @param conn SQL connection initial value
     */
    public ImportResourceRequirement(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
        properties = new ImportProperties(daos, conn);
    }

    /**
     * Gets the definition of how many time this element needs to use
     * @param data XML representation
     * @return the definition of how_many
     */
    public int getHowMany(Element data)
    {
        String howMany = data.getAttributeValue("how-many");
        // A missing how-many means 1. A non-numeric value throws NumberFormatException, not an
        // import exception.
        if( howMany == null)
            return 1;
        else
            return new Integer(howMany).intValue();
    }
    
    /**
     * Gets the definition of how big this element needs to use
     * @param data XML representation
     * @return the definition of how_big
     */
    public double getSize(Element data)
    {
        String size = data.getAttributeValue("size");
        // A missing size means 0. The value may be fractional: "2.5" gives 2.5. A non-numeric
        // value throws NumberFormatException.
        if( size == null)
            return 0;
        else
            return new Double(size).doubleValue();
    }

    /**
     * Gets the definition of shared of this element.
     * @param data XML representation of this element.
     * @return the boolean value of shared determined
     */
    public boolean getShared(Element data)
    {
        String isShared = data.getAttributeValue("is-shared");
        // A missing is-shared means not shared.
        if( isShared == null)
            return false;
        else
            return Utils.parseBoolean(isShared);
    }


    /**
     * Imports the contents of a resourceRequirement XML element
     * @param data the resource requirement xml element
     * @param serverTemplateId the id of the server template owning the requirement
     * @throws SQLException SQL error
     */
    protected int importResourceRequirement(Element data, int serverTemplateId)
        throws SQLException, DcmAccessException
    {
        // check if server Template exists
        VirtualServerTemplate serverTemplate = 
            daos.getVirtualServerTemplateDAO().findByPrimaryKey(conn, serverTemplateId);
        // The owning virtual server template must exist before the requirement is inserted.
        if (serverTemplate == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM160EdcmServerTemplate_NotFound, Integer.toString(
                            serverTemplateId));
        }
        
        ResourceRequirement resourceRequirement =
            new ResourceRequirement(
                -1, 
                null,
                serverTemplateId,
                getResourceType(data),
                getHowMany(data),
                getSize(data),
                getGroupName(data),
                getShared (data));
                
        // Properties are keyed by the id that insert returns, not the one passed to the
        // ResourceRequirement constructor.
        int resurceRequirementId = 
            daos.getResourceRequirementDAO().insert(conn, resourceRequirement);
        properties.importElements(resurceRequirementId, data.getChildren("property"));
        return resurceRequirementId;
    }

    /**
     * @param objectId
     * @param xmlData
     * @throws SQLException
     * @throws DcmAccessException
     */
    public void updateElement(int objectId, Element xmlData)
    throws SQLException, DcmAccessException
    {
        ResourceRequirement resourceRequirement = daos.getResourceRequirementDAO().findByPrimaryKey(conn, objectId);
        if (resourceRequirement == null)
        {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM162EdcmResourceRequirement_NotFound,
                    Integer.toString(objectId));
        }
        updateData(resourceRequirement, xmlData);
        daos.getResourceRequirementDAO().update(conn, resourceRequirement);
    }
    
    /**
     * Updates specified ResourceRequirement with given data
     * 
     * @param resourceRequirement
     * @param xmlData
     * @throws DcmAccessException
     * @throws SQLException
     */
    private void updateData(ResourceRequirement resourceRequirement, Element xmlData) 
    throws AttributeNotSupportedForUpdateException,
    ObjectNotFoundException, DcmAccessException, SQLException
    {
        ArrayList attribsNotSetDynamically = new ArrayList();
        resourceRequirement.setResourceType(getResourceType(xmlData));
        attribsNotSetDynamically.add("resource-type");
        // An update without an is-shared attribute sets shared to false rather than leaving it
        // unchanged.
        resourceRequirement.setShared(getShared(xmlData));
        attribsNotSetDynamically.add("is-shared");
        // resource-type and is-shared are set above, so the generic setter must skip them.
        setDataDynamically(resourceRequirement, attribsNotSetDynamically, xmlData);
    }
    
    /**
     * delete a specified ResourceRequirement
     * @param objectId
     * @throws SQLException
     * @throws DcmAccessException
     */
    public void deleteElement(int objectId) throws SQLException, DcmAccessException
    {
        ResourceRequirement resourceRequirement = daos.getResourceRequirementDAO().findByPrimaryKey(conn, objectId);
        // Existence is checked first, so an unknown id throws and deletes nothing.
        if (resourceRequirement == null)
        {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM162EdcmResourceRequirement_NotFound,
                    Integer.toString(objectId));
        }
        daos.getResourceRequirementDAO().delete(conn, objectId);
    }
}
