package com.quasavio.kanaha.de.javaplugin.software;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * <b>SoftwareStackAddChildStack</b> is a workflow function
 * that adds a software stack as a child entry of the inherited stack
 * of a DCM object, creating that inherited stack when it does not exist yet.
 * Inherited stacks cannot be added; an already existing entry is only logged.
 */
public class SoftwareStackAddChildStack extends CommandDriver {

   /** 
    * Copyright notice.
    */
   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor" +
   "\n5724-F75" +
   "\n(C) Copyright Example Vendor  2003, 2004" +
   "\nAll Rights Reserved" +
   "\nUS Government Users Restricted Rights -Use, duplication or " +
   "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

   private static Logger log;
   
	/**
	 * Definition of constants used to access properties related to this function */
	public static final String STACK_ID = "Stack ID";
	/**
	 * Keys for the workflow variables. They must match the variable names exactly, including the
	 * spaces and the capitals.
	 */
	public static final String DCM_OBJECT_ID = "Dcm Object ID";
	
	static Class softwareStackAddChildStackClass;
	

	static  {
		if  (softwareStackAddChildStackClass == null)  {
			softwareStackAddChildStackClass = classForName("com.quasavio.kanaha.de.javaplugin.software.SoftwareStackAddChildStack");
		}
		log = Logger.getLogger(softwareStackAddChildStackClass.getName());
	}	
	
	
	/**
	 * 
	 * Constructor.
	 * @throws DeploymentException
	 *
	 */
	public SoftwareStackAddChildStack() throws DeploymentException {
	}


	/**
	 * doIt
	 * 
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
		
		
		// Get information about the workflow
		int stackId = stringToInt(runtimeParameters.getVariableNewValue(STACK_ID));
		int dcmId = stringToInt(runtimeParameters.getVariableNewValue(DCM_OBJECT_ID));
				
		//
		// Create/get software stack
		//
		
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		
		//
		// Add software stack to object software stack
		//
		
		// check if stack has to be inherited or inheriting
		SoftwareStack addedStack = dcm.findSoftwareStack(stackId);
		// Only non-inherited stacks may be added as children. The object's own container stack is
		// the inherited one.
		if( SoftwareStackType.INHERITED.getId() == addedStack.getStackType() ){
			throw new DeploymentException(ErrorCode.COPTDM006EcannotAddInheritedStack, new String[] {String.valueOf(stackId)});
		}
		

		DcmObjectSoftwareStack dcmstack = dcm.findDcmObjectStackByDcmObjectId(dcmId);
		
		int baseStackId;
		// First stack for this object: create an inherited container stack named "Stack" plus the
		// object id, for example "Stack42" for object 42, with the added stack's locale. Then link
		// it to the object using the id that createSoftwareStack returned.
		if( dcmstack == null ){
		
			SoftwareStack baseStack = new SoftwareStack(-1, "Stack" + dcmId, SoftwareStackType.INHERITED.getId(), false);
			
			baseStack.setLocale(addedStack.getLocale());
		
			try {
				baseStackId = dcm.createSoftwareStack(baseStack);
			} catch (DataCenterException e) {
				throw new DeploymentException(ErrorCode.COPTDM012EcannotCreateStack, baseStack.getName(),e);
			}
			
			// If linking fails, the container stack created above stays in the DCM; only the error
			// is raised.
			try {
				
				dcmstack = new DcmObjectSoftwareStack(-1,baseStackId,dcmId);
			
				dcm.createDcmObjectSoftwareStack(dcmstack);
		
			} catch (DataCenterException e) {
				String[] params = {String.valueOf(baseStackId), String.valueOf(dcmId)};
				throw new DeploymentException(ErrorCode.COPTDM013EcannotCreateStackAssociation, params, e);
			}		
		
	
		} else {
			baseStackId = dcmstack.getStackId();
		} 
		
		// check if this relationship wasn't already asserted
		SoftwareStackEntry sse = null;
		try {
			// Looks for an existing entry linking the container stack to this child, so the same
			// child is not added twice.
			sse = dcm.findStackEntryByStackIds(baseStackId, stackId);
		} catch (DataCenterException e) {
			throw new DeploymentException(ErrorCode.COPTDM052EccSoftwarestacker_ldstackid_failed, 
											new String[]{(""+baseStackId),(" "+stackId)},e);
		}		
		
		// A duplicate is logged as a warning using the duplicate-entry message, and the method
		// returns normally, so a repeated run does not fail.
		if (sse != null){
			String[] params = {String.valueOf(baseStackId), String.valueOf(stackId)};
			log.warn(new DeploymentException(ErrorCode.COPTDM010EcannotCreateDuplicateStackEntry, params).getMessage());
			return;
		}

		Collection entries = dcm.findStackEntriesByParentStackId(baseStackId) ;
		
		// place the new entry after the last existing one
		int nextPosition;
		// The first entry gets position 1, and each later one goes 100 past the last entry
		// returned; for example, a last entry at 101 gives 201. This takes the collection's last
		// element in iteration order, so it relies on the entries being returned ordered by
		// position.
		if( entries.size() == 0 ){
			nextPosition = 1;
		} else {
			SoftwareStackEntry lastEntry = (SoftwareStackEntry)entries.toArray()[entries.size()-1];
			nextPosition = (lastEntry).getPosition()+100;
		}

		SoftwareStackEntry newStackEntry =	new SoftwareStackEntry(-1, baseStackId, nextPosition, null, null, new Integer(stackId));
	
		try {
			
			dcm.createSoftwareStackEntry(newStackEntry);

		} catch (DataCenterException e) {
			String[] params = {String.valueOf(baseStackId), String.valueOf(stackId)};
			throw new DeploymentException(ErrorCode.COPTDM008EcannotAddStackEntry, params, e);
		}		
	}

	
	/**
	 * undoIt
	 * 
	 * @param runtimeParameters
	 * @throws DeploymentException
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
		
		// We don't know how to undo anything
	}

	/**
	 * Resolves a class by name, as used for class literals.
	 */
	static Class classForName(String className) {
		// Turns ClassNotFoundException into an unchecked error so it can be used from the static
		// initializer.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
