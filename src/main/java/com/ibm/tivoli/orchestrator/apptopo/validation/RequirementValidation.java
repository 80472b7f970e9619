/*
 * Lazily built singleton that checks requirements against lists loaded once from the requirement
 * and capability registries. initialize fills the requirement names, the requirement types and a
 * dictionary of one-entry name-to-value maps, and wraps any SoftwareRegistryException in a
 * ValidationException. The validators then answer by list membership. Each list is loaded only
 * while it is null, so later registry changes are not seen unless a setter replaces the list.
 */
package com.ibm.tivoli.orchestrator.apptopo.validation;

import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.ValidationException;
import com.ibm.tivoli.orchestrator.apptopo.registry.RequirementRegistry;
import com.ibm.tivoli.orchestrator.apptopo.registry.SoftwareCapabilityRegistry;
import com.quasavio.kanaha.datacentermodel.Capability;
import com.quasavio.kanaha.datacentermodel.RequirementNameData;
import com.quasavio.kanaha.datacentermodel.RequirementTypeData;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RequirementValidation extends TemplateValidation {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private List requirementNameLists;
	private List requirementTypeLists;
    private List capabilityDictionary;
    /**
     * Created on the first getInstance call; if initialize throws, this stays null and the next
     * call tries again.
     */
    private static RequirementValidation _instance = null;
	
  //private constructor
  private RequirementValidation() throws ValidationException{
     initialize();
  }

  /**
   * Synchronized so that concurrent first calls build only one instance and load the registries
   * once.
   */
  public synchronized static RequirementValidation getInstance() throws ValidationException{
      if (_instance == null) {
        _instance = new RequirementValidation();
      }
      return _instance;
  }
  
  	public boolean isRequirementNameValid(Requirement requirement ){
	  return requirementNameLists.contains(requirement.getName());	
  	} 
	
	public boolean isRequirementTypeValid(Requirement requirement ){
	  // Compares the string form of the type, because the list holds the registry's string values.
	  return requirementTypeLists.contains(requirement.getType().toString());	
    
	} 
	
	/**
	 * Checks the capability against the requirement names, not against the capability dictionary.
	 */
	public boolean isCapabilityNameValid(String capability){
		return requirementNameLists.contains(capability);
	}
	
  public boolean isRequirementValueValid(Requirement requirement) {
  	 boolean isValueValid = false;
  	 // With no single value, the requirement passes if any of its value options matches a
  	 // capability; an empty option list gives false.
  	 if(requirement.getValue() == null)
  	 {
  	 	List allValueOptions = requirement.getValueOptions();
  	 	for(int i=0;i<allValueOptions.size();i++)
  	 	{
  	 		String tmpOption = (String)allValueOptions.get(i);
  	 		if(isRequirementValueValid(requirement.getName(),tmpOption)){
		     	isValueValid = true;
		     	break;
			}
  	 	}
  	 }
  	 else
  	 {
  	 	isValueValid = isRequirementValueValid(requirement.getName(),requirement.getValue());
  	 }
     return isValueValid;
  }
 
  
  public boolean isRequirementValueValid(String requirementName,
                                         String requirementValue) {

  	// Matching works because HashMap equality compares entries: a fresh map built from name " x"
  	// and value "y " equals a stored {x=y}.
  	return capabilityDictionary.contains(getCapabilityHashMap(requirementName,requirementValue));	
  }   		
   	
    public void initialize() throws ValidationException{
        setType(REQUIREMENTVALIDATION);
        
        // Each block below runs only while its list is still null, so a list set earlier through a
        // setter is kept.
        if(requirementNameLists==null){
           List reqList=new ArrayList();
        	try {
              List nlist = RequirementRegistry.getAllRequirementNameList();
              for(int i=0;i<nlist.size();i++){
                reqList.add(((RequirementNameData)nlist.get(i)).getValue());
              }
            } catch (SoftwareRegistryException e) {
               throw new ValidationException(ErrorCode.COPJEE211EValidationFailure,e);
            }
       	   setRequirementNameLists(reqList);
        }		
              
        
        if(requirementTypeLists==null){
			List reqTypeList=new ArrayList();
           try {
               List nlist = RequirementRegistry.getAllRequirementTypeList();
               for(int i=0;i<nlist.size();i++){
                 reqTypeList.add(((RequirementTypeData)nlist.get(i)).getValue());
               }
             } catch (SoftwareRegistryException e) {
                throw new ValidationException(ErrorCode.COPJEE211EValidationFailure,e);
             }
               setRequirementTypeLists(reqTypeList);
        }
          
        if(capabilityDictionary==null){
           List capabilityDict=new ArrayList();
		   try{
		      List clist=SoftwareCapabilityRegistry.getAllCapabilities();
              for(int i=0;i<clist.size();i++){
                  // Capabilities whose name id resolves to no name are skipped rather than added
                  // with a null key.
                  String capabilityName = SoftwareCapabilityRegistry.getCapabilityName(((Capability)clist.get(i)).getNameId());
                  if(capabilityName!=null)
                  {
                  	capabilityDict.add(getCapabilityHashMap(capabilityName,((Capability)clist.get(i)).getValue()));
                  }
              }
		   }catch (SoftwareRegistryException e) {
                  throw new ValidationException(ErrorCode.COPJEE211EValidationFailure,e);
                }
                setCapabilityDictionary(capabilityDict);
          
        }	
    }
	
	/*HashMap method*/
	public HashMap getCapabilityHashMap(String name,String value)
	{
		HashMap capabilityHash = new HashMap();
		// Both arguments are trimmed, so a null name or value throws NullPointerException.
		capabilityHash.put(name.trim(),value.trim());
		return capabilityHash;
	}
    
	public List getRequirementNameLists() {
		return requirementNameLists;
	}

   public void setRequirementNameLists(List list) {
	requirementNameLists = list;
	}

   public List getRequirementTypeLists() {
		return requirementTypeLists;
   }

  public void setRequirementTypeLists(List list) {
	  requirementTypeLists = list;
  }

  public List getCapabilityDictionary() {
		return capabilityDictionary;
   }

  public void setCapabilityDictionary(List list) {
	  capabilityDictionary = list;
  }
}
