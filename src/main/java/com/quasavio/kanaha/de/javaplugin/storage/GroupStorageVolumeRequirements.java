package com.quasavio.kanaha.de.javaplugin.storage;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.StorageFunctionType;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 *
 * Groups storage volume requirements that have matching capability settings.
 *
 * Inputs:
 * 1) A space separated list of storage capabilities settings IDs
 *    (rows of system_storage_cap_settings).
 * 2) A line separator used to separate grouped requirements in the 
 *    output set.
 *
 * Outputs are:
 * 1) A string representing the grouped requirements. Each group holds
 *    the number of entries in the group, the minimum consumable size
 *    and the storage function type name, separated by spaces.
 *    Groups are separated by line separators.
 * 2) The new order of the entries in the output, given as their
 *    original list indexes, 0 based.
 *
 */
public class GroupStorageVolumeRequirements extends CommandDriver{
   
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** Parameter Definitions */
    public static final String REQUIREMENT_SETTINGS_IDS =
        "RequirementSettingsIDs";
    public static final String LINE_SEPARATOR = "LineSeparator";
    public static final String GROUPED_REQUIREMENTS = "GroupedRequirements";
    public static final String ORIGINAL_ELEMENT_ORDER =
        "OriginalElementOrder";
    
    /**
     * Internal private class used to hold requirement entries.
     */
    private class StorageRequirementEntry {
    	
    	/**
    	 * The requirement settings.
    	 */
    	private SystemStorageCapSettings capSettings;  
    	
    	/** The original index */
    	private int originalListIndex;    	
    	
    	/**
    	 * Constructor 
    	 */
    	public StorageRequirementEntry(
    			int originalListIndex,
    			SystemStorageCapSettings capSettings)
    	{
    		this.setOriginalListIndex(originalListIndex);            
    		this.setCapSettings(capSettings);
    	}

		/**
		 * Returns the capSettings.
		 * @return SystemStorageCapSettings
		 */
		public SystemStorageCapSettings getCapSettings() {
			return capSettings;
		}

		/**
		 * Returns the originalListIndex.
		 * @return int
		 */
		public int getOriginalListIndex() {
			return originalListIndex;
		}

		/**
		 * Sets the capSettings.
		 * @param capSettings The capSettings to set
		 */
		public void setCapSettings(SystemStorageCapSettings capSettings) {
			this.capSettings = capSettings;
		}

		/**
		 * Sets the originalListIndex.
		 * @param originalListIndex The originalListIndex to set
		 */
		public void setOriginalListIndex(int originalListIndex) {
			this.originalListIndex = originalListIndex;
		}
    }
    
    
    
    /** Constructor */
    public GroupStorageVolumeRequirements() throws DeploymentException
    {
    }
   
    /**
     * Adds the requirement entry to the grouped list structure. 
     * If membership exists for the entry, the entry is added to the
     * group list. If membership does not exist, a new group is added
     * and the entry is added to the new group.
     */
    private void addRequirementEntryToGroupedList(StorageRequirementEntry requirementEntry, LinkedList requirementsMasterList)
    {
    	// A new entry joins the first group whose first entry has contentEquals settings. Every
    	// group is created holding one entry, so getFirst never meets an empty group.
    	Iterator iterRequirementGroups = requirementsMasterList.iterator();

    	// Search for a group match for the requirement entry.
    	while (iterRequirementGroups.hasNext())
    	{
    		LinkedList requirementsGroup = (LinkedList)iterRequirementGroups.next();
    		
    		StorageRequirementEntry reqEntry = (StorageRequirementEntry)requirementsGroup.getFirst();

    		// Does entry hold a match for this group?
    		if (reqEntry.getCapSettings().contentEquals(requirementEntry.getCapSettings()))
    		{
    			// Add requirement to group.
    			requirementsGroup.addLast(requirementEntry);
    			return;
    		}
    	}
    
    	// If a match group can't be found, create a new group
    	// and append it to list.
    	LinkedList newGroup = new LinkedList();
    	// New groups go last, so groups keep the order in which their first member appeared.
    	newGroup.addLast(requirementEntry);
    	requirementsMasterList.addLast(newGroup);    	
    }
    
    /**
     * Creates the new order string based on iterating through
     * the requirements group linked list.
     */
    private String getNewOrderString(LinkedList requirementsMasterList)
    {    	
    	// Example: settings A, B, A, C give groups [0 2], [1], [3] and the order string "0 2 1 3".
    	String orderString = "";
    	
    	// Create a new order string based on iterating through the
    	// grouped requirements entries.
    	Iterator iterRequirementGroups = requirementsMasterList.iterator();
    	
    	while (iterRequirementGroups.hasNext())
    	{
    		LinkedList requirementsGroup = (LinkedList)iterRequirementGroups.next();
    		
    		// Add the orignal index for this entry to order string.
    		Iterator iterGroupEntries = requirementsGroup.iterator();
    		
    		while (iterGroupEntries.hasNext())
    		{
    			StorageRequirementEntry reqEntry = (StorageRequirementEntry)iterGroupEntries.next();
    			// Indexes are input positions counted per entry, so a repeated settings ID gets
    			// one index for each occurrence.
    			orderString += reqEntry.getOriginalListIndex() + " ";
    		}    		
    	}
    	
    	// remove last space character
    	return orderString.trim();
    }
    
   
    
    /**
     * Creates a grouped requirements string using the specified line separator.
     */
    private String getGroupedRequirements(LinkedList requirementsMasterList, String lineSeparator)
    {    	
    	String groupedString = "";
    	
    	Iterator iterRequirementGroups = requirementsMasterList.iterator();
    	
    	while (iterRequirementGroups.hasNext())
    	{
    		LinkedList requirementsGroup = (LinkedList)iterRequirementGroups.next();
    		// The size and function type for the whole group are read from its first entry only.
    		StorageRequirementEntry reqEntry = (StorageRequirementEntry)requirementsGroup.getFirst();

    		// Add number of entries in group to string.
    		groupedString += requirementsGroup.size() + " ";
    		
    		// Add min disk size for disk one.
    		groupedString += StringOperations.getMegaValue(
    				reqEntry.getCapSettings().getConsumableSizeMin(),
    				0,
    				false) + " ";
    		
    		// Get storage type requirement for disk one.
    		groupedString += StorageFunctionType.getStorageFunctionType(
    				reqEntry.getCapSettings().getFunctionTypeId()).getName() +
    				(iterRequirementGroups.hasNext() ? lineSeparator : "");
    		
    	}
    	
    	return groupedString;
    }
    
    /**
     * Entry for the plug-in.
     */
    public void doIt(ParameterStack runtimeParameters)
    throws DeploymentException {
    	
        new JavaPluginParameterStack(new Long(1));

        // Get the array string. 
        String requirementSettingsIDs =
            runtimeParameters.getVariableNewValue(REQUIREMENT_SETTINGS_IDS);

        // Get line separator delimiter
        String lineSeparator = runtimeParameters.getVariableNewValue(LINE_SEPARATOR);
        
        ArrayList requirementArray;
        
        // Convert the input string, if it is valid.
        try 
        {
        	// IDs are split on spaces only. Any non-integer ID is reported as an invalid argument
        	// along with the whole input string.
        	requirementArray = ArrayHelper.convertStringToIntegerArrayList(requirementSettingsIDs, " ");
        }
        catch (NumberFormatException e)
        {
            throw new DeploymentException(
                ErrorCode.COPTDM107EdeInvalidArgument,
                new String[]{ REQUIREMENT_SETTINGS_IDS,
                                  requirementSettingsIDs});
        			
        }
        
        LinkedList requirementsMasterList = new LinkedList();
        
        DeploymentEngineUC deUC = UCFactory.newDeploymentEngineUC();

        Iterator iterRequirementArray = requirementArray.iterator();
        
        // This 0 based input position is stored in each entry and later written to the order
        // output.
        int index = 0;
        
        // Loop and get the specified requirements. Add to requirements list.
        while (iterRequirementArray.hasNext())
        {        	
        	Integer capabilitiesSettingsID = (Integer)iterRequirementArray.next();
        	
        	SystemStorageCapSettings sscs = deUC.findSystemStorageCapSettings(
        			capabilitiesSettingsID);

        	// Check if found
        	if (sscs == null)
        	{
        		// An unknown settings ID fails the whole step before either output is set.
        		throw new DeploymentException(
        		ErrorCode.COPTDM180EdcmCannotFindMatchingStorageVolumes,
				"ID = " + capabilitiesSettingsID);
        	}
        	
        	// Add to requirements list.
        	addRequirementEntryToGroupedList(
				new StorageRequirementEntry(index, sscs),
				requirementsMasterList);
        	
        	index++;
        }
        
        // Set grouped requirements
        runtimeParameters.setVariableNewValue(
				GROUPED_REQUIREMENTS,
				getGroupedRequirements(requirementsMasterList, lineSeparator));
       
        
        // Set the original element order.
        runtimeParameters.setVariableNewValue(
				ORIGINAL_ELEMENT_ORDER,
				getNewOrderString(requirementsMasterList));
    }

}
