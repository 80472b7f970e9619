/*
 * Names two XML configuration files for directory migration, and the element and attribute names
 * for entry owners, roles to remove, groups to create, role mappings and entry updates, plus one
 * error code string. "property" and "value" serve under both groups and update entries, and
 * "component" matches CommandConstant.COMPONENT_ELEMENT.
 */
package com.ibm.tivoli.orchestrator.datamigration.constants;

public class IDSMigrationConstant {
	public static final String IBM_COPYRIGHT = 
	  "Licensed Materials - Property of IBM\n" + 
	  "5724-F75\n" + 
	  "(C) Copyright IBM Corp.  2003, 2004\n" + 
	  "All Rights Reserved\n" + 
	  "US Government Users Restricted Rights -" + 
	  "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String IDS_MIGRATION_CONFIG = "IDS_Migration_Config.xml";
	
	public static final String MSAD_MIGRATION_CONFIG = "MSAD_Migration_Config.xml";
	
	public static final String IDS_ENTRY_OWNER = "entryOwner";
	public static final String IDS_MIGRATION_COMPONENT = "component";
	
	public static final String IDS_REMOVE_ROLES = "removingRoles";
	public static final String IDS_REMOVE_ROLE = "role";
	public static final String IDS_GROUPS = "creatingGroups";
	public static final String IDS_GROUP = "group";
	/**
	 * Groups and update entries use the same property and value names, so one reader can handle
	 * both.
	 */
	public static final String IDS_GROUP_PROPERTY = "property";
	public static final String IDS_GROUP_PROPERTY_VALUE = "value";

	public static final String IDS_ROLE_MAPPING = "roleMapping";
	public static final String IDS_ROLE_NEW_ROLE = "newRole";
	public static final String IDS_ROLE_CURRENT_ROLE = "currentRole";
	public static final String IDS_ADMINISTRATOR = "administrator";

	public static final String IDS_UPDATES_ELEMENT = "updates";
	public static final String IDS_UPDATES_ENTRY = "entry";
	public static final String IDS_UPDATES_ENTRY_PROPERTY = "property";
	public static final String IDS_UPDATES_ENTRY_PROPERTY_VALUE = "value";
	
	public static final String IDS_ERROR_CODE = "COPUTL003EldapMigrationError";
}
