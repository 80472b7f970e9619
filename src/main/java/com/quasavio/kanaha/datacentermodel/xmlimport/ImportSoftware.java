/*
 * Imports, updates and deletes software records of the data-center model from JDOM XML elements.
 * These records are products, patches, categories, stacks and their entries, associations with
 * managed systems, links from objects to stacks, and license pools with their brokers and keys.
 * Every method works through the DAO factory and connection given to the constructor. Work on
 * properties, device models, workflows, SAP definitions and application topology is handed to
 * helper importers. Imports insert the parent row first and use its generated id for dependent
 * rows. Updates load a row by id, apply the attributes they handle and write it back, and deletes
 * throw ObjectNotFoundException when the row is absent.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.LicenseBroker;
import com.quasavio.kanaha.datacentermodel.LicenseKey;
import com.quasavio.kanaha.datacentermodel.LicensePool;
import com.quasavio.kanaha.datacentermodel.LicenseType;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.SoftwarePatch;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.SoftwareState;
import com.quasavio.kanaha.datacentermodel.SoftwareType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.DcmObjectSoftwareStackDAO;
import com.quasavio.kanaha.datacentermodel.dao.SoftwareStackDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ImportSoftware extends ImportBase {

	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Each helper importer below is built on the same DAO factory and connection as this object,
	 * so the rows they write go through the same connection as the rows inserted here.
	 */
	private final ImportProperties properties;
	private final ImportDeviceModel deviceModel;
	private final ImportCommon common;
	protected final ImportSap xmlSap;
	protected final ImportApplicationTopology xmlAppTopo;

    /**
     * Passes the factory and connection to ImportBase and creates a fresh instance of each helper
     * importer, so no helper is shared with another ImportSoftware.
     */
    public ImportSoftware(DAOFactory daos, Connection conn) {
        super(daos, conn);
        this.properties = new ImportProperties(daos, conn);
        this.deviceModel = new ImportDeviceModel(daos, conn);
        this.common = new ImportCommon(daos, conn);
        this.xmlSap = new ImportSap(daos, conn);
        this.xmlAppTopo = new ImportApplicationTopology(daos,conn);
    }

    /**
     * Get 'software' attribute
     * 
     * @param data XML data
     * @return software
     */
    public String getSoftwareName(Element data) {
        return data.getAttributeValue("software");
    }

    /**
     * Get 'state' attribute
     * 
     * @param data XML data
     * @return state
     */
    public String getSoftwareState(Element data) {
        return data.getAttributeValue("state");
    }

    /**
     * Imports each software-association child in document order for the same device. The first
     * element that fails throws and ends the loop. Associations created before it stay in place,
     * because nothing here undoes them.
     */
    public void importSoftwareAssociation(int deviceId, Element data) throws SQLException, DcmAccessException {
        Collection associations = data.getChildren("software-association");
        Iterator iterAssoc = associations.iterator();
        while (iterAssoc.hasNext()) {
            Element assoc = (Element) iterAssoc.next();
            importSoftwareAssociationElement(deviceId, assoc);
        }
    }

    /**
     * Links a named software product to a device and returns the new association id. The device
     * must be a managed system; this is checked first, so no product lookup happens for other
     * devices. Next the product must exist, and the state attribute must name a known
     * SoftwareState. Either failure throws before anything is written.
     */
    public int importSoftwareAssociationElement(int deviceId, Element assoc) throws SQLException, DcmAccessException {
    	
    	InsertHelper insertHelper = InsertHelper.getInstance();
		// only Managed Systems may have software associations
    	if(!insertHelper.isManagedSystem(deviceId, conn)){			
    		throw new InvalidParentException(Integer.toString(deviceId));
    	}
    	
        String swName = getSoftwareName(assoc);
        SoftwareProduct product = daos.getSoftwareProductDao().findByName(conn, swName);
        if (product != null) {
            SoftwareState sstate = SoftwareState.getSoftwareState(getSoftwareState(assoc));
            if (sstate == null) {
    			throw new ObjectNotFoundException(ErrorCode.COPCOM091EdcmSoftwareState_NotFound, getSoftwareState(assoc));            	
            }
            int swState = sstate.getId();
            UCFactory.newCommonUC().createSoftwareAssociation(new SoftwareAssociation(-1, product.getId(), deviceId, swState),
                    conn);
            // The new association is created through the common use case with id -1, so its id is
            // found by reading it back using the product and device pair.
            return daos.getSoftwareAssociationDao().findByProductAndManagedSystemId(conn, product.getId(), deviceId).getId();
        } else {
			throw new ObjectNotFoundException(ErrorCode.COPCOM088EdcmSoftwareProduct_NotFound, swName);
        }
    }

	/**
	 * Loads the association by primary key, applies the XML attributes and writes it back. An
	 * unknown id throws before anything changes.
	 */
	public void updateSoftwareAssociation(
			int objectId,
			Element xmlData) throws
			SQLException, 
			DcmAccessException {

		SoftwareAssociation softwareAssoc = daos
				.getSoftwareAssociationDao()
				.findByPrimaryKey(conn, objectId);

		if (softwareAssoc == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM244EdcmSoftwareAssociation_NotFound,
					Integer.toString(objectId));
		}

		updateSoftwareAssociationData(
				softwareAssoc,
				xmlData);

		daos.getSoftwareAssociationDao()
				.update(conn, softwareAssoc);
	}

	/**
	 * The software attribute is required here, because a name with no matching product throws. The
	 * product can therefore be changed but not left out. The state attribute is optional: when it
	 * is absent the stored state is kept, and when it is present it must match a known
	 * SoftwareState.
	 */
	private void updateSoftwareAssociationData(
			SoftwareAssociation softwareAssoc, Element xmlData) throws
			AttributeNotSupportedForUpdateException, 
			ObjectNotFoundException, 
			DcmAccessException, 
			SQLException {
		ArrayList attribsNotSetDynamically = new ArrayList();
		
		String softwareName = xmlData.getAttributeValue("software");
		SoftwareProduct software = daos.getSoftwareProductDao().findByName(conn, softwareName);
		if(software == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM088EdcmSoftwareProduct_NotFound,
					softwareName);
		} else {
			softwareAssoc.setProductId(software.getProductId());
			
		}
		attribsNotSetDynamically.add("software");
		
		
		String softwareState = getSoftwareState(xmlData);
		if(softwareState != null) {
			SoftwareState sstate = SoftwareState.getSoftwareState(softwareState);
			if(sstate == null) {
				throw new ObjectNotFoundException(
						ErrorCode.COPCOM091EdcmSoftwareState_NotFound,
						softwareState);
			}
			int swState = sstate.getId();
			softwareAssoc.setSoftwareState(swState);
		}
		attribsNotSetDynamically.add("state");
		
	}

    /**
     * Links a DCM object to a stack by name. A null, empty or all-blank name means no stack and
     * does nothing. A name with no matching stack throws DcmAccessException before any insert.
     */
    public void importDcmObjectSoftwareStack(int dcmObjectId, String stackName) throws SQLException,
            DcmAccessException {
        if ((stackName == null) || (stackName.trim().length() == 0)) {
            // stackName not supplied
            return;
        }

        SoftwareStack swStack = daos.getSoftwareStackDao().findByName(conn, stackName);
        if (swStack == null) {
            throw new DcmAccessException(ErrorCode.COPCOM090EdcmSoftwareStack_NotFound, stackName);
        }
        daos.getDcmObjectSoftwareStackDao().insert(conn,
                new DcmObjectSoftwareStack(-1, swStack.getStackId(), dcmObjectId));
    }

    /**
     * Uses one argument for three outcomes. Null leaves the link untouched. An empty or blank name
     * removes any existing link. Any other name must match a stack, and then it creates the link
     * or repoints the existing one. Example: stackName " " with an existing link deletes the link
     * and returns; with no link it just returns.
     */
    public void updateDcmObjectSoftwareStack(int dcmObjectId, String stackName) throws SQLException, DcmAccessException {
        if (stackName == null) {
            // stackName not supplied
            return;
        }
        DcmObjectSoftwareStack dcmObjectSoftwareStack =
                daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, dcmObjectId);

        if (stackName.trim().length() == 0) {
            // stackName not supplied, so delete it
            if (dcmObjectSoftwareStack != null) {
                daos.getDcmObjectSoftwareStackDao().delete(conn, dcmObjectSoftwareStack.getId());
            }
            return;
        }

        // The stack is looked up only after the blank case, so a name that matches no stack throws
        // and leaves the current link as it was.
        SoftwareStack swStack = daos.getSoftwareStackDao().findByName(conn, stackName);
        if (swStack == null) {
            throw new DcmAccessException(ErrorCode.COPCOM090EdcmSoftwareStack_NotFound, stackName);
        }

        if (dcmObjectSoftwareStack == null) {
            daos.getDcmObjectSoftwareStackDao().insert(conn,
                    new DcmObjectSoftwareStack(-1, swStack.getStackId(), dcmObjectId));
        } else {
            dcmObjectSoftwareStack.setStackId(swStack.getId());
            daos.getDcmObjectSoftwareStackDao().update(conn, dcmObjectSoftwareStack);
        }
    }
    
    /**
     * Removes the stack link of a DCM object if one exists. Unlike
     * deleteDcmObjectSoftwareStackByPrimaryKey, it treats a missing link as nothing to do rather
     * than an error.
     */
    public void deleteDcmObjectSoftwareStack(
            int dcmObjectId) throws SQLException, DcmAccessException {
    	
    	DcmObjectSoftwareStackDAO dao = daos.getDcmObjectSoftwareStackDao();

    	DcmObjectSoftwareStack stack = dao
    	        .findByDcmObjectId(conn, dcmObjectId);
		if (stack != null) {
			dao.delete(conn,
			        stack.getId());
		}
	}

    /**
     * Get 'configuration_data' attribute
     * 
     * @param data XML data
     * @return configuration data
     */
    public String getConfigurationData(Element data) {
        return data.getAttributeValue("configuration_data");
    }

    /**
     * Get 'install_path' attribute
     * 
     * @param data XML data
     * @return install path
     */
    public String getInstallPath(Element data) {
        return data.getAttributeValue("install_path");
    }

    /**
     * Get 'licence_file' attribute
     * 
     * @param data XML data
     * @return license file
     */
    public String getLicenseFile(Element data) {
        return data.getAttributeValue("licence_file");
    }

    /**
     * Get 'package_path' attribute
     * 
     * @param data XML data
     * @return package path
     */
    public String getPackagePath(Element data) {
        return data.getAttributeValue("package_path");
    }

    /**
     * Get 'service' attribute
     * 
     * @param data XML data
     * @return <tt>true</tt> if serviceable, else <tt>false</tt>
     */
    public boolean getServiceable(Element data) {
        return Utils.parseBoolean(data.getAttributeValue("service"));
    }

    /**
     * Get 'boot-server' attribute
     * 
     * @param data XML data
     * @return boot server name
     */
    public String getBootServerName(Element data) {
        return data.getAttributeValue("boot-server");
    }

    /**
     * Get 'type' attribute
     * 
     * @param data XML data
     * @return id associated with the 'type' attribute
     */
    public int getSoftwareTypeId(Element data) {
        // Returns 0 when the type attribute is absent or matches no SoftwareType, so an unmatched
        // value is stored as 0 instead of failing the import.
        String softwareType = data.getAttributeValue("type");
        int softwareTypeId = 0;
        if (softwareType != null) {
            SoftwareType type = SoftwareType.getSoftwareType(softwareType);
            if (type != null) {
                softwareTypeId = type.getId();
            }
        }
        return softwareTypeId;
    }

    /**
     * Get 'reboot' attribute
     * 
     * @param data XML data
     * @return <tt>true</tt> if reboot, else <tt>false</tt>
     */
    public boolean getReboot(Element data) {
        // new Boolean(String) gives true only for the text true in any letter case. A missing
        // attribute (null) or any other text gives false; for example "yes" yields false. The
        // restart, coexist and approved getters below behave the same way.
        return (new Boolean(data.getAttributeValue("reboot"))).booleanValue();
    }

    /**
     * Get 'restart' attribute
     * 
     * @param data XML data
     * @return <tt>true</tt> if restart, else <tt>false</tt>
     */
    public boolean getRestart(Element data) {
        return (new Boolean(data.getAttributeValue("restart"))).booleanValue();
    }

    /**
     * Get 'coexist' attribute
     * 
     * @param data XML data
     * @return <tt>true</tt> if co-existable, else <tt>false</tt>
     */
    public boolean getCoexist(final Element data) {
        return (new Boolean(data.getAttributeValue("coexist"))).booleanValue();
    }

    /**
     * Get 'approved' attribute
     * 
     * @param data XML data
     * @return <tt>true</tt> if approved, else <tt>false</tt>
     */
    public boolean getApproved(final Element data) {
        return (new Boolean(data.getAttributeValue("approved"))).booleanValue();
    }

    /**
     * Inserts one SoftwareEntityParameter per parameter element, owned by the software id with the
     * stack-entry slot left null. importSoftwareStackEntryParameters fills the other slot, so each
     * row written by these two methods has exactly one owner. A missing name or value attribute is
     * passed on as null.
     */
    protected void importSoftwareParameters(int softwareId, Collection parameters) throws SQLException,
            DcmAccessException {
        Iterator paramIter = parameters.iterator();

        while (paramIter.hasNext()) {
            Element paramElement = (Element) paramIter.next();
            String name = paramElement.getAttributeValue("name");
            String value = paramElement.getAttributeValue("value");

            daos.getSoftwareEntityParameterDao().insert(conn,
                    new SoftwareEntityParameter(-1, null, new Integer(softwareId), name, value));
        }
    }
    
    protected void importSoftwareStackEntryParameters(int entryId, Collection parameters) throws SQLException,
            DcmAccessException {
        Iterator paramIter = parameters.iterator();

        while (paramIter.hasNext()) {
            Element paramElement = (Element) paramIter.next();
            String name = paramElement.getAttributeValue("name");
            String value = paramElement.getAttributeValue("value");

            daos.getSoftwareEntityParameterDao().insert(conn,
                    new SoftwareEntityParameter(-1, new Integer(entryId), null, name, value));
        }
    }

    /**
     * Turns the category attribute into an id, creating the category the first time it is used. A
     * missing attribute gives 0. A name not yet stored is inserted with an empty description and
     * then read back by name to get its generated id; if that read finds nothing, 0 is returned.
     * Example: two products naming the same new category create it once and share its id.
     */
    private int getCategoryId(Element data) throws SQLException {
        String categoryName = data.getAttributeValue("category");
        if (categoryName == null) {
            return 0;
        }

        SoftwareProductCategory spc = daos.getSoftwareProductCategoryDao().findByName(conn, categoryName);
        if (spc == null) {
            // the specified category is not in the database
            // so create it, and return its id
            spc = new SoftwareProductCategory(-1, categoryName, "");
            daos.getSoftwareProductCategoryDao().insert(conn, spc);
            spc = daos.getSoftwareProductCategoryDao().findByName(conn, categoryName);
            if (spc == null)
                return 0;
        }

        return spc.getId();
    }

    /**
     * Imports one category, and then its nested software-category children by recursion, returning
     * this category's id. A new name is inserted with the optional id attribute (-1 when absent)
     * and the given parent, and the id returned by insert replaces it. An existing name keeps its
     * row; only its parent is updated, and only when a non-null parentId differs. Its description
     * attribute is not applied.
     */
    protected int importSoftwareCategory(Element data, Integer parentId) throws SQLException, DcmAccessException {
        int id = -1;
        String idString = data.getAttributeValue("id");
        if (idString != null) {
	        	// Integer.parseInt throws NumberFormatException for a non-numeric id attribute, so
	        	// the category is not imported.
	        	id = Integer.parseInt(idString);
        }
        String name = data.getAttributeValue("name");
        String description = data.getAttributeValue("description");

        SoftwareProductCategory spc = daos.getSoftwareProductCategoryDao().findByName(conn, name);
        if (spc == null) {
        		// insert it into the database
            spc = new SoftwareProductCategory(id, name, description);
            spc.setParentCategoryId(parentId);
	        id = daos.getSoftwareProductCategoryDao().insert(conn, spc);
	    } else {
	    		// update it in the database
	    		id = spc.getId();
	    		if (parentId != null && !parentId.equals(spc.getParentCategoryId())) {
		    		spc.setParentCategoryId(parentId);
		    		daos.getSoftwareProductCategoryDao().update(conn, spc);
	    		}
	    }
	    // save the id as the potential parent of any child categories
        parentId = new Integer(id);
	    // process the child categories
        Iterator i = data.getChildren("software-category").iterator();
        // Children are imported depth first with this category's id as their parent. Example: new
        // A containing new B; A is inserted with parent null and gets, say, id 7, then B is
        // inserted with parent 7.
        while (i.hasNext()) {
            Element softwareProductCategory = (Element) i.next();
            importSoftwareCategory(softwareProductCategory, parentId);
        }
        return id;
    }

    /**
     * Starting point for a top-level category. It passes a null parent, so a top-level category
     * that is already stored keeps whatever parent it has.
     */
    protected int importSoftwareCategory(Element softwareCategory)
    		                               throws SQLException, DcmAccessException {
        // the topmost category's parent is null 
        return importSoftwareCategory(softwareCategory, null);
    }

    /**
     * Imports a software product and everything attached to it, returning the product id. If a
     * product with that name exists, a warning is printed and its id is returned; neither the
     * product nor any child element is changed. A non-null packagePath overrides the package_path
     * attribute. The product row must be inserted first because its generated id keys the device
     * model, properties, parameters, used workflows and software module. The module id then keys
     * the capability, requirement and supported-requirement-type children.
     */
    protected int importSoftware(Element data, String packagePath) throws SQLException, DcmAccessException {
        String name = getName(data);
    		SoftwareProduct alreadyExists = daos.getSoftwareProductDao().findByName(conn, name);
    		if (alreadyExists != null) {
    			// need to ignore the redefinition
    			System.out.println("Warning: Ignoring redefinition of SoftwareProduct name=\"" + name + "\"");
    			return alreadyExists.getId();
    		}
        // The id attribute is only the value passed to the insert; the id returned by insert
        // replaces it and is the one used from then on.
        int id = getId(data);
        String package_path;
        if (packagePath == null)
            package_path = getPackagePath(data);
        else
            package_path = packagePath;

        SoftwareProduct swp =
                new SoftwareProduct(id, null, getName(data), getDescription(data), getCategoryId(data),
                        getVersion(data), package_path, getInstallPath(data), getConfigurationData(data),
                        getLicenseFile(data), getServiceable(data), getSoftwareTypeId(data));
        swp.setLocale(data.getAttributeValue("locale"));
        
        // Extract software product
        id = daos.getSoftwareProductDao().insert(conn, swp);
        // Extract device model
        deviceModel.importDcmObjectDeviceModel(id, getDeviceModelName(data));
        // Extract properties
        properties.importElements(id, data.getChildren("property"));
        // Extract parameters
        importSoftwareParameters(id, data.getChildren("parameter"));
        // Extract used workflows
        common.importUsedWorkflows(id, data.getChildren("use-workflow"));
        
        
        //create/import a software module entry for this software product
        int module_id = xmlAppTopo.importSoftwareModuleByProduct(id);
        
        //extract software capability and requirements for this software
        xmlAppTopo.importSoftwareCapabilities(module_id, data.getChildren("software-capability"));
        xmlAppTopo.importSoftwareRequirements(module_id, data.getChildren("software-requirement"));
        xmlAppTopo.importSupportedRequirementType(module_id, data.getChildren("supported-requirement-type"));
        return id;
        
    }

    /**
     * Follows the same pattern as importSoftware, but for patches. An existing name returns the
     * stored id with a warning, packagePath overrides package_path, and the inserted patch id keys
     * the device model, properties and used workflows. Patches get no parameters, software module
     * or capability children here.
     */
    protected int importSoftwarePatch(Element data, String packagePath) throws SQLException, DcmAccessException {
        String name = getName(data);
    
    		SoftwarePatch alreadyExists = daos.getSoftwarePatchDao().findByName(conn, name);
    		if (alreadyExists != null) {
    			// need to ignore the redefinition
    			System.out.println("Warning: Ignoring redefinition of SoftwarePatch name=\"" + name + "\"");
    			return alreadyExists.getId();
    		}
        int id = getId(data);
        String package_path;
        if (packagePath == null)
            package_path = getPackagePath(data);
        else
            package_path = packagePath;

        SoftwarePatch swp =
                new SoftwarePatch(id, null, getName(data), getDescription(data), package_path, getInstallPath(data),
                        getConfigurationData(data), getLicenseFile(data), getServiceable(data), getCoexist(data),
                        getRestart(data), getReboot(data), getApproved(data));
                        
        // Extract software patch
        id = daos.getSoftwarePatchDao().insert(conn, swp);
        // Extract device model
        deviceModel.importDcmObjectDeviceModel(id, getDeviceModelName(data));
        // Extract properties
        properties.importElements(id, data.getChildren("property"));
        // Extract used workflows
        common.importUsedWorkflows(id, data.getChildren("use-workflow"));
        return id;
    }

    /**
     * Maps expected-state text to a SoftwareState id. A value with no matching state throws
     * ObjectNotFoundException, so stack product imports and entry updates never store an unknown
     * state.
     */
    public Integer getExpectedState(Element data) throws ObjectNotFoundException {
        String expectedStateString = data.getAttributeValue("expected-state");
        com.quasavio.kanaha.datacentermodel.SoftwareState sstate = com.quasavio.kanaha.datacentermodel.SoftwareState.getSoftwareState(expectedStateString);
        if (sstate == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM091EdcmSoftwareState_NotFound, expectedStateString);            	
        }
        return new Integer(sstate.getId());
    }
    
    /**
     * position is required, because a missing or non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getPosition(Element data) {
        return Integer.parseInt(data.getAttributeValue("position"));
    }
    
    public String getProductName(Element data) {
        return data.getAttributeValue("product-name");
    }

    /**
     * Adds one product entry to a stack and returns the entry id. The product must exist, and the
     * entry is inserted with position, product id, expected state and no child stack. Its
     * parameters are then inserted against the new entry id. An optional software-license-pool
     * child is imported last, because the broker id exists only after that. The entry is then read
     * back and updated with it; with no pool the helper returns -1 and the entry is left as
     * inserted.
     */
    protected int importSoftwareStackProduct(int stackid, Element stackProduct) throws SQLException,
            DcmAccessException {
        SoftwareProduct swProduct = daos.getSoftwareProductDao().findByName(conn, getProductName(stackProduct));
        if (swProduct == null)
			throw new ObjectNotFoundException(ErrorCode.COPCOM088EdcmSoftwareProduct_NotFound, getProductName(stackProduct));
        
        int entryId = daos.getSoftwareStackEntryDao().insert(conn,
   			     new SoftwareStackEntry(
   			            -1, 
   			            stackid,
   			            getPosition(stackProduct),
   			            new Integer(swProduct.getId()), 
   			            getExpectedState(stackProduct), 
   			            null));
        
        importSoftwareStackEntryParameters(entryId, stackProduct.getChildren("parameter"));
        
        int licenseBrokerId = importSoftwareLicensePool(swProduct.getId(), stackProduct.getChild("software-license-pool"));
       
        if (licenseBrokerId != -1){
        	SoftwareStackEntry entry = daos.getSoftwareStackEntryDao().findByEntryId(conn, entryId);
    		if(entry == null)
				throw new ObjectNotFoundException(ErrorCode.COPCOM089EdcmSoftwareStackEntry_NotFound, entryId+"");
    		
    		entry.setBrokerId(new Integer(licenseBrokerId));
    		
        	daos.getSoftwareStackEntryDao().update(conn, entry);
        }
        return entryId;
        	
    }

    /**
     * Imports every software-stack-product element in list order. An exception stops the loop, and
     * entries inserted before it stay in place.
     */
    protected void importSoftwareStackProduct(int stackid, List productList) throws SQLException, DcmAccessException {
        Iterator iter = productList.iterator();
        while (iter.hasNext()) {
            Element stackProduct = (Element) iter.next();
            importSoftwareStackProduct(stackid, stackProduct);
        }
    }
    
	/**
	 * Loads a stack entry by id, applies the XML attributes and writes it back. An unknown entry
	 * id throws before any change.
	 */
	public void updateSoftwareStackProduct(
			int objectId,
			Element xmlData) throws 
			SQLException, 
			DcmAccessException {

		SoftwareStackEntry softwareStackEntry = daos
				.getSoftwareStackEntryDao()
				.findByEntryId(conn, objectId);

		if (softwareStackEntry == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM089EdcmSoftwareStackEntry_NotFound,
					Integer.toString(objectId));
		}

		updateSoftwareStackEntryData(
				softwareStackEntry,
				xmlData);

		daos.getSoftwareStackEntryDao()
				.update(conn, softwareStackEntry);
	}

	/**
	 * product-name and expected-state are both required on update, and an unmatched name or state
	 * throws. Both are set here and put on the list passed to setDataDynamically with the element
	 * for the remaining attributes.
	 */
	private void updateSoftwareStackEntryData(
			SoftwareStackEntry softwareStackEntry,
			Element xmlData) throws 
			AttributeNotSupportedForUpdateException, 
			ObjectNotFoundException, 
			DcmAccessException, 
			SQLException {
		ArrayList attribsNotSetDynamically = new ArrayList();
		
		SoftwareProduct swProduct = daos.getSoftwareProductDao().findByName(conn, getProductName(xmlData));
		if(swProduct == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM088EdcmSoftwareProduct_NotFound, getProductName(xmlData));
		} 
		softwareStackEntry.setProductId(swProduct.getIntegerId());
		
		attribsNotSetDynamically.add("product-name");
		
		softwareStackEntry.setExpectedState(getExpectedState(xmlData));
		attribsNotSetDynamically.add("expected-state");

		setDataDynamically(softwareStackEntry, attribsNotSetDynamically, xmlData);
	}
    
    /**
     * Resolves child-stack-name to a stored stack or throws. An aggregation can therefore point
     * only at a stack that already exists.
     */
    public SoftwareStack getChildStack(Element data) throws ObjectNotFoundException, SQLException {
        String childStackName = data.getAttributeValue("child-stack-name");
        SoftwareStack childStack = daos.getSoftwareStackDao().findByName(conn, childStackName);
        if (childStack == null) throw new ObjectNotFoundException(ErrorCode.COPCOM090EdcmSoftwareStack_NotFound, childStackName);
        return childStack;
    }
    
    /**
     * Adds one entry per aggregation element, nesting another stack in this one at the given
     * position. The product and expected-state slots are null and the child-stack slot holds the
     * referenced stack's id. Each entry's parameters are inserted right after the entry.
     */
    public void importSoftwareStackAggregation(int stackid, List aggregateList) throws SQLException, DcmAccessException {
        Iterator iter = aggregateList.iterator();
        while (iter.hasNext()) {
            Element stackEntry = (Element) iter.next();
            SoftwareStack childStack = getChildStack(stackEntry);
            int entryId = daos.getSoftwareStackEntryDao().insert(conn,
   			     new SoftwareStackEntry(
   			            -1, 
   			            stackid,
   			            getPosition(stackEntry),
   			            null, 
   			            null, 
   			            new Integer(childStack.getId())));

            importSoftwareStackEntryParameters(entryId, stackEntry.getChildren("parameter"));
        }
    }

    public int getStackType(Element data) {
        String stackTypeStr = data.getAttributeValue("stack-type");
        SoftwareStackType stackType = SoftwareStackType.getSoftwareStackType(stackTypeStr);
        return stackType.getId();
    }

    public boolean getIsImage(Element data) {
        return Utils.parseBoolean(data.getAttributeValue("is-image"));
    }
    
    /**
     * Returns null instead of throwing when no boot server has the name, and each caller decides
     * what that means. setBootServerId ignores the name, while updateSoftwareStackData throws.
     */
    public Integer getBootServerId(String name) throws SQLException, ObjectNotFoundException {
        BootServer bserver = daos.getBootServerDao().findByName(conn, name);
        if (bserver == null) {
            return null;
        }
        return new Integer(bserver.getId());
    }
    
    /**
     * Imports a software stack by name and returns its id. For an existing stack only the
     * boot-server attribute is applied, and the stored id is returned; nothing else in the element
     * is imported. A new stack is built from id, name, stack-type and is-image. Its properties,
     * SAP definition and device model are then keyed by the new id.
     */
    public int importSoftwareStack(Element data) throws SQLException, DcmAccessException {
        String name = getName(data);
        SoftwareStack sstack = daos.getSoftwareStackDao().findByName(conn, name);
        if (sstack != null) {
            
            setBootServerId(name, data);
            
        	return sstack.getId();
        }
       
        sstack = new SoftwareStack(
                getId(data),
                getName(data),
                getStackType(data),
                getIsImage(data)
        );

		sstack.setLocale(data.getAttributeValue("locale"));

        int id = daos.getSoftwareStackDao().insert(conn, sstack);

		// Extract properties
		properties.importElements(id, data.getChildren("property"));

		// Extract SAP definition
		xmlSap.importSap(id, null, data);
		
        // Extract device model
        deviceModel.importDcmObjectDeviceModel(id, getDeviceModelName(data));

        // Product entries are imported before aggregation entries. Both use the stack id, and
        // aggregation children must name stacks that are already stored.
        importSoftwareStackProduct(id, data.getChildren("software-stack-product"));
        importSoftwareStackAggregation(id, data.getChildren("software-stack-aggregation"));
        return id;
        
        
    }
    
    /**
     * Applies boot-server to an already stored stack, reading the stack again by name. A missing
     * attribute, or a name that matches no boot server, leaves the stack unchanged without an
     * error. It is called only from the existing-stack branch of importSoftwareStack.
     */
    private void setBootServerId(String stackName, Element data) throws SQLException, DcmAccessException {

        String bootServerName = getBootServerName(data);
        if (bootServerName != null) {

            // get the software stack
            SoftwareStackDAO dao = daos.getSoftwareStackDao();
            SoftwareStack sstack = dao.findByName(conn, stackName);

            // update to the boot
            Integer bootServerId = getBootServerId(bootServerName);
            if(bootServerId != null) {
            	sstack.setBootServerId(bootServerId);
                dao.update(conn, sstack);
            }
        }
    }

	/**
	 * Checks that the product id exists before any pool attribute is parsed, then hands off to
	 * importSoftwareLicensePool. Returns the new broker id, or -1 when poolElement is null.
	 */
	public int importLicensePool(
			int softwareId, 
			Element poolElement) 
			throws 
			SQLException,
			DcmAccessException {

        SoftwareProduct softwareProduct = daos.getSoftwareProductDao().findByProductId(conn, softwareId);

        if (softwareProduct == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM088EdcmSoftwareProduct_NotFound,
                    Integer.toString(softwareId));
        }
    
		return importSoftwareLicensePool(softwareId, poolElement);
	}
    
    /**
     * Creates a license pool for a product, along with a dedicated broker and a set number of
     * unused keys. Returns the broker id, or -1 when poolElement is null. license-type, starttime,
     * endtime and nbr-of-keys are required. The times must be in Timestamp.valueOf form
     * (yyyy-mm-dd hh:mm:ss[.f]), and all of them are parsed before any row is written, so bad
     * values fail with no inserts. unlimited, license-at-start and license-at-install are true
     * only for the text true.
     */
    public int importSoftwareLicensePool(int softwareId, Element poolElement) throws SQLException, DcmAccessException {
       	
    	int licenseBrokerId = -1;
    	
        if (poolElement != null){
        	
        	String	startTime = poolElement.getAttributeValue("starttime");
        	String endTime = poolElement.getAttributeValue("endtime");
        	boolean unlimited = new Boolean(poolElement.getAttributeValue("unlimited")).booleanValue(); 
        	boolean licenseAtStart = new Boolean(poolElement.getAttributeValue("license-at-start")).booleanValue();
        	boolean licenseAtInstall = new Boolean(poolElement.getAttributeValue("license-at-install")).booleanValue(); 
        	String	owner = poolElement.getAttributeValue("owner");

        	String  licenseType = poolElement.getAttributeValue("license-type");
        	//get the int value
        	int iLicenseType = LicenseType.B.getId();
        	// License type mapping ignores case: Cumulative gives C, Named gives N, and any other
        	// text keeps the default B.
        	if (licenseType.equalsIgnoreCase("Cumulative")){
        		iLicenseType = LicenseType.C.getId();
        	}else if(licenseType.equalsIgnoreCase("Named")){
        		iLicenseType = LicenseType.N.getId();
        	}
        	
        	
        	String snumberOfKeys = poolElement.getAttributeValue("nbr-of-keys");
        	int numberOfKeys = Integer.valueOf(snumberOfKeys).intValue();
        	
        	LicensePool softwarePool = new LicensePool(getId(poolElement),null, 
				getName(poolElement),iLicenseType);    
			
			softwarePool.setLocale(poolElement.getAttributeValue("locale"));
			
			softwarePool.setFromDate(Timestamp.valueOf(startTime));  
			softwarePool.setToDate(Timestamp.valueOf(endTime));
			softwarePool.setLicenseAtInstall(licenseAtInstall);
			softwarePool.setLicenseAtStart(licenseAtStart);
			softwarePool.setUnlimited(unlimited);
			softwarePool.setOwner(owner);
			
			// The product is checked again here, and rows are inserted only when it exists.
			// Otherwise ObjectNotFoundException is thrown after parsing but before any insert.
			SoftwareProduct softwareProduct = daos.getSoftwareProductDao().findByProductId(conn, softwareId);
		    if (softwareProduct != null) {
		    			
		    	softwarePool.setSoftwareProductId(new Integer(softwareId));
		   
		    	// Insert order matters, because the pool id is needed by the broker, the
		    	// properties, each key and the device model link.
		    	int poolId = daos.getLicensePoolDao().insert(conn, softwarePool);
		    	
		    	//creation of the LicenseBroker for a DedicatedPool of Keys
		    	LicenseBroker dedicatedPoolLicenseBroker = new LicenseBroker("com.quasavio.ejb.licensemanagement.DedicatedPoolLicenseBrokerProxy");
		    	dedicatedPoolLicenseBroker.setLicensePoolId(new Integer(poolId));
		    	 
		    	//get the autogenerated brokerID from the DB
		    	licenseBrokerId = daos.getLicenseBrokerDao().insert(conn, dedicatedPoolLicenseBroker);
		    	
		    	// Extract properties
	            properties.importElements(poolId, poolElement.getChildren("property"));
	            
	            //create as many keys as the pool holds
	            for (int i = 0; i < numberOfKeys; i ++){
	            	// Example: nbr-of-keys="3" inserts three keys, each with the text key, not in
	            	// use and tied to this pool. A count of 0 or a negative count inserts none.
	            	LicenseKey key = new LicenseKey(-1, null,"key");
	            	key.setInUse(false);
	            	key.setLicensePoolId(new Integer(poolId));
	            	
	            	daos.getLicenseKeyDao().insert(conn, key);
	            }
	            
	         // Extract device model
	            deviceModel.importDcmObjectDeviceModel(poolId, getDeviceModelName(poolElement));
		    }else {
		    	throw new ObjectNotFoundException(
	                    ErrorCode.COPCOM088EdcmSoftwareProduct_NotFound,
	                    Integer.toString(softwareId));
		    }
	    }
        
        return licenseBrokerId;
        
    }

    /**
     * Chooses the action by element name. Only software-stack is handled; any other element is
     * ignored without error.
     */
    public void importElement(Element xmlData) throws SQLException, DcmAccessException {
        String name = xmlData.getName();
        if (name.equals("software-stack")) {
            importSoftwareStack(xmlData);
        }
    }

	/**
	 * Loads a stack by stack id, applies the XML attributes and writes it back. An unknown id
	 * throws before any change.
	 */
	public void updateSoftwareStack(
			int objectId,
			Element xmlData) throws 
			SQLException, 
			DcmAccessException {

		SoftwareStack softwareStack = daos
				.getSoftwareStackDao()
				.findByStackId(conn, objectId);

		if (softwareStack == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM090EdcmSoftwareStack_NotFound,
					Integer.toString(objectId));
		}

		updateSoftwareStackData(
				softwareStack,
				xmlData);

		daos.getSoftwareStackDao()
				.update(conn, softwareStack);
	}
	
	/**
	 * is-device-model is handed to the device-model importer. boot-server has three cases: absent
	 * keeps the current server, blank clears it, and any other name must match a boot server or
	 * ObjectNotFoundException is thrown. stack-type and is-image are always reapplied from the
	 * element. All four names go on the list passed to setDataDynamically with the element.
	 */
	private void updateSoftwareStackData(
			SoftwareStack softwareStack,
			Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
		ArrayList attribsNotSetDynamically = new ArrayList();
		
		// Extract device model
		String deviceModelName = xmlData.getAttributeValue("is-device-model");
		deviceModel.updateDcmObjectDeviceModel(softwareStack, deviceModelName);
		attribsNotSetDynamically.add("is-device-model");
		
		// Extract boot-server
		String bootServerName = xmlData.getAttributeValue("boot-server");
		if(bootServerName != null){
			if(bootServerName.trim().length() == 0){
				softwareStack.setBootServerId(null);
			}else {
				Integer bootServerId = getBootServerId(bootServerName);
				if (bootServerId == null) {
					throw new ObjectNotFoundException(
							ErrorCode.COPCOM155EdcmBootServer_NotFound,
							bootServerName);
				} else {
					softwareStack.setBootServerId(bootServerId);
				}
			}
		}
		attribsNotSetDynamically.add("boot-server");
		
		//stack-type
		String stackTypeStr = xmlData.getAttributeValue("stack-type");
        SoftwareStackType stackType = SoftwareStackType.getSoftwareStackType(stackTypeStr);
        softwareStack.setStackType(stackType.getId());
		attribsNotSetDynamically.add("stack-type");
		
		if(getIsImage(xmlData)){
			softwareStack.setImageStack(true);
		} else {
			softwareStack.setImageStack(false);
		}
		attribsNotSetDynamically.add("is-image");
		
		setDataDynamically(softwareStack, attribsNotSetDynamically, xmlData);
	}

	/**
	 * Loads a patch by id, applies the XML attributes and writes it back. An unknown id throws
	 * before any change.
	 */
	public void updateSoftwarePatch(
			int objectId,
			Element xmlData) throws 
			SQLException, 
			DcmAccessException {

		SoftwarePatch softwarePatch = daos
				.getSoftwarePatchDao()
				.findByPatchId(conn, objectId);

		if (softwarePatch == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM156EdcmSoftwarePatch_NotFound,
					Integer.toString(objectId));
		}

		updateSoftwarePatchData(
				softwarePatch,
				xmlData);

		daos.getSoftwarePatchDao()
				.update(conn, softwarePatch);
	}
	

	/**
	 * Only is-device-model is handled directly; every other attribute goes through
	 * setDataDynamically.
	 */
	private void updateSoftwarePatchData(
			SoftwarePatch softwarePatch,
			Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
		ArrayList attribsNotSetDynamically = new ArrayList();
		
		// Extract device model
		String deviceModelName = xmlData.getAttributeValue("is-device-model");
		deviceModel.updateDcmObjectDeviceModel(softwarePatch, deviceModelName);
		attribsNotSetDynamically.add("is-device-model");
		
		setDataDynamically(softwarePatch, attribsNotSetDynamically, xmlData);
	}

	/**
	 * Loads a product by id, applies the XML attributes and writes it back. An unknown id throws
	 * before any change.
	 */
	public void updateSoftwareProduct(
			int objectId,
			Element xmlData) throws 
			SQLException, 
			DcmAccessException {

		SoftwareProduct softwareProduct = daos
				.getSoftwareProductDao()
				.findByProductId(conn, objectId);

		if (softwareProduct == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM088EdcmSoftwareProduct_NotFound,
					Integer.toString(objectId));
		}

		updateSoftwareProductData(
				softwareProduct,
				xmlData);

		daos.getSoftwareProductDao()
				.update(conn, softwareProduct);
	}
	
	/**
	 * Only is-device-model is handled directly; every other attribute goes through
	 * setDataDynamically.
	 */
	private void updateSoftwareProductData(
			SoftwareProduct softwareProduct,
			Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
		ArrayList attribsNotSetDynamically = new ArrayList();
		
		// Extract device model
		String deviceModelName = xmlData.getAttributeValue("is-device-model");
		deviceModel.updateDcmObjectDeviceModel(softwareProduct, deviceModelName);
		attribsNotSetDynamically.add("is-device-model");
		
		setDataDynamically(softwareProduct, attribsNotSetDynamically, xmlData);
	}

	public void updateSoftwareCategory(
			int objectId,
			Element xmlData) throws 
			SQLException, 
			DcmAccessException {

		SoftwareProductCategory softwareCategory = daos
				.getSoftwareProductCategoryDao()
				.findByPrimaryKey(conn, objectId);

		if (softwareCategory == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM157EdcmSoftwareProductCategory_NotFound,
					Integer.toString(objectId));
		}

		updateSoftwareCategoryData(
				softwareCategory,
				xmlData);

		daos.getSoftwareProductCategoryDao()
				.update(conn, softwareCategory);
	}
	
	/**
	 * No attribute is handled directly, so an empty list is passed and every attribute goes
	 * through setDataDynamically.
	 */
	private void updateSoftwareCategoryData(
			SoftwareProductCategory softwareCategory,
			Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
		ArrayList attribsNotSetDynamically = new ArrayList();
		
		setDataDynamically(softwareCategory, attribsNotSetDynamically, xmlData);
	}

	/**
	 * Loads a license pool by id, applies the XML attributes and writes it back. An unknown id
	 * throws before any change.
	 */
	public void updateLicensePool(
			int objectId,
			Element xmlData) throws 
			SQLException, 
			DcmAccessException {

		LicensePool licensePool = daos
				.getLicensePoolDao()
				.findByPoolId(conn, objectId);

		if (licensePool == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM235EdcmLicensePool_NotFound,
					Integer.toString(objectId));
		}

		updateLicensePoolData(
				licensePool,
				xmlData);

		daos.getLicensePoolDao()
				.update(conn, licensePool);
	}
	
	/**
	 * starttime and endtime are optional but must be in Timestamp.valueOf form when given.
	 * license-type is always reapplied, and it is required here. Any text other than Cumulative or
	 * Named, ignoring case, sets the pool to type B. nbr-of-keys goes on the list without being
	 * applied, so this method does not touch the keys created at import.
	 */
	private void updateLicensePoolData(
			LicensePool licensePool,
			Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
		ArrayList attribsNotSetDynamically = new ArrayList();
		
		// Extract device model
		String deviceModelName = xmlData.getAttributeValue("is-device-model");
		deviceModel.updateDcmObjectDeviceModel(licensePool, deviceModelName);
		attribsNotSetDynamically.add("is-device-model");
		
		//start-time
		String startTime = xmlData.getAttributeValue("starttime");
		if(startTime != null){
			licensePool.setFromDate(Timestamp.valueOf(startTime));
		}
		attribsNotSetDynamically.add("starttime");
		
		//end-time
		String endTime = xmlData.getAttributeValue("endtime");	
		if(endTime != null){
			licensePool.setToDate(Timestamp.valueOf(endTime));
		}
		attribsNotSetDynamically.add("endtime");
		
		//license-type
		//get the int value
    	int iLicenseType = LicenseType.B.getId();
		String licenseType = xmlData.getAttributeValue("license-type");
        if (licenseType.equalsIgnoreCase("Cumulative")){
    		iLicenseType = LicenseType.C.getId();
    	}else if(licenseType.equalsIgnoreCase("Named")){
    		iLicenseType = LicenseType.N.getId();
   		}

        licensePool.setLicenseType(iLicenseType);
		attribsNotSetDynamically.add("license-type");
		
		// Number of pool keys
		attribsNotSetDynamically.add("nbr-of-keys");
		
		setDataDynamically(licensePool, attribsNotSetDynamically, xmlData);
		
	}

	/**
	 * Like the delete methods after it, this looks the row up first, so an unknown id gives
	 * ObjectNotFoundException with the matching error code. Only after that does the DAO delete
	 * run with the same id.
	 */
	public void deleteSoftwareProduct(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		SoftwareProduct softwareProduct = daos
				.getSoftwareProductDao()
				.findByProductId(conn, objectId);

		if (softwareProduct == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM088EdcmSoftwareProduct_NotFound,
					Integer.toString(objectId));
		}

		daos.getSoftwareProductDao()
				.delete(conn, objectId);
	}

	public void deleteSoftwareCategory(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		SoftwareProductCategory softwareCategory = daos
				.getSoftwareProductCategoryDao()
				.findByPrimaryKey(conn, objectId);

		if (softwareCategory == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM157EdcmSoftwareProductCategory_NotFound,
					Integer.toString(objectId));
		}

		daos.getSoftwareProductCategoryDao()
				.delete(conn, objectId);
	}

	public void deleteSoftwareStack(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		SoftwareStack softwareStack = daos
				.getSoftwareStackDao()
				.findByStackId(conn, objectId);

		if (softwareStack == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM090EdcmSoftwareStack_NotFound,
					Integer.toString(objectId));
		}

		daos.getSoftwareStackDao()
				.delete(conn, objectId);
	}

	public void deleteSoftwarePatch(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		SoftwarePatch softwarePatch = daos
				.getSoftwarePatchDao()
				.findByPatchId(conn, objectId);

		if (softwarePatch == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM156EdcmSoftwarePatch_NotFound,
					Integer.toString(objectId));
		}

		daos.getSoftwarePatchDao()
				.delete(conn, objectId);
	}

	public void deleteLicenseKey(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		LicenseKey licenseKey = daos
				.getLicenseKeyDao()
				.findByKeyId(conn, objectId);

		if (licenseKey == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM233EdcmLicenseKey_NotFound,
					Integer.toString(objectId));
		}

		daos.getLicenseKeyDao()
				.delete(conn, objectId);
	}

	public void deleteLicenseBroker(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		LicenseBroker licenseBroker = daos
				.getLicenseBrokerDao()
				.findByBrokerId(conn, objectId);

		if (licenseBroker == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM234EdcmLicenseBroker_NotFound,
					Integer.toString(objectId));
		}

		daos.getLicenseBrokerDao()
				.delete(conn, objectId);
	}
	public void deleteLicensePool(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		LicensePool licensePool = daos
				.getLicensePoolDao()
				.findByPoolId(conn, objectId);

		if (licensePool == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM235EdcmLicensePool_NotFound,
					Integer.toString(objectId));
		}

		daos.getLicensePoolDao()
				.delete(conn, objectId);
	}
	
	/**
	 * Looks the link up by its own primary key, not by the DCM object id, and throws when it is
	 * absent, unlike deleteDcmObjectSoftwareStack.
	 */
	public void deleteDcmObjectSoftwareStackByPrimaryKey(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		DcmObjectSoftwareStack stack = daos
				.getDcmObjectSoftwareStackDao()
				.findById(conn, objectId);

		if (stack == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM271EdcmDcmObjectSoftwareStack_NotFound,
					Integer.toString(objectId));
		}

		daos.getDcmObjectSoftwareStackDao()
				.delete(conn, stack.getId());
	}
	
	/**
	 * Removes a single stack entry by entry id, whether it is a product entry or an aggregation
	 * entry. An unknown id throws before the delete.
	 */
	public void deleteSoftwareStackEntry(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		SoftwareStackEntry stackEntry = daos
				.getSoftwareStackEntryDao()
				.findByEntryId(conn, objectId);

		if (stackEntry == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM089EdcmSoftwareStackEntry_NotFound,
					Integer.toString(objectId));
		}

		daos.getSoftwareStackEntryDao()
				.delete(conn, objectId);
	}
	
	public void deleteSoftwareModule(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		SoftwareModule softwareModule = daos
				.getSoftwareModuleDAO()
				.findByPrimaryKey(conn, objectId);

		if (softwareModule == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM237EdcmSoftwareModule_NotFound,
					Integer.toString(objectId));
		}

		daos.getSoftwareModuleDAO()
				.delete(conn, objectId);
	}
	
	public void deleteSoftwareAssociation(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		SoftwareAssociation sa = daos
				.getSoftwareAssociationDao()
				.findByPrimaryKey(conn, objectId);

		if (sa == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM244EdcmSoftwareAssociation_NotFound,
					Integer.toString(objectId));
		}

		daos.getSoftwareAssociationDao()
				.delete(conn, objectId);
	}
	
	/**
	 * Removes one parameter row by parameter id, whichever owner it belongs to, software or stack
	 * entry. An unknown id throws before the delete.
	 */
	public void deleteSoftwareEntityParameter(
			int objectId) throws 
			SQLException, 
			DcmAccessException {
		
		SoftwareEntityParameter parameter = daos
				.getSoftwareEntityParameterDao()
				.findByParameterId(conn, objectId);

		if (parameter == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM248EdcmSoftwareEntityParameter_NotFound,
					Integer.toString(objectId));
		}

		daos.getSoftwareEntityParameterDao()
				.delete(conn, objectId);
	}
	

}
