package com.quasavio.kanaha.de.command;

import com.objectview.jdb.JDBPersistentObject;

/**
 * Persistent category of driver types (table DRIVER_CATEGORY_DE), named by the
 * driverCategoryDeId of a DriverType.
 */
public class DriverCategory extends JDBPersistentObject {
   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n0000-X00\n(C) Copyright Example Corp.\nAll Rights Reserved";
   // data definition for class: com.quasavio.kanaha.de.command.DriverCategory
   private java.lang.Integer driverCategoryDeId = null;
   private java.lang.String description = null;
   private java.lang.String name = null;

   public static final String FLD_DRIVER_CATEGORY_DE_ID = "DRIVER_CATEGORY_DE_ID";
   public static final String ATTR_driverCategoryDeId = "driverCategoryDeId";

    /**
     * Returns the next primary key value from the DRIVER_CATEGORY_DE_ID sequence.
     */
    public static Object getNewObjectId(String javaClassName, com.objectview.jdb.JDBSession session)
    	throws java.sql.SQLException {
        return new Integer(com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.getNextId(session.getConnection(), FLD_DRIVER_CATEGORY_DE_ID));
    }	//end getNewObjectId

    public String toString() {
        return "DriverCategory: id=" + driverCategoryDeId + ", name=" + name;
    }

} // end of DriverCategory
