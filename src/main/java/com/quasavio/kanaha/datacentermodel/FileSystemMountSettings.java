package com.quasavio.kanaha.datacentermodel;

/**
 * FileSystemMountSettings
 * 
 */
public class FileSystemMountSettings
{
   public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of Acme Software"
         + "\n5724-F75"
         + "\n(C) Copyright Acme Software  2003, 2004"
         + "\nAll Rights Reserved"
         + "\nUS Government Users Restricted Rights -Use, duplication or "
         + "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.";
   
   private int id;
   private String mountPoint;
   private int mountSystemId;
   /**
    * An Integer rather than an int, so it can be null. Neither constructor sets it, so it stays
    * null until setRefServerId is called.
    */
   private Integer refServerId;
   private int fileSystemSettingsId;

   /**
    * Constructor for FileSystemMountSettings.
    */
   public FileSystemMountSettings()
   {
      super();

      // Only the id is set, to -1. mountPoint stays null, and mountSystemId and
      // fileSystemSettingsId stay 0.
      setId(-1);
   }

   /**
    * Constructor for FileSystemMountSettings.
    * @param id
    * @param mountPoint
    * @param mountSystemId
    * @param fileSystemSettingsId
    */
   public FileSystemMountSettings(
      int id,
      String mountPoint,
      int mountSystemId,
      int fileSystemSettingsId)
   {
      super();

      // Arguments are stored through the setters as given, with no range or null checks.
      setId(id);
      setMountPoint(mountPoint);
      setMountSystemId(mountSystemId);
      setFileSystemSettingsId(fileSystemSettingsId);
   }

   /**
    * Returns the id.
    * @return int
    */
   public int getId()
   {
      return id;
   }
   
   /**
    * Returns the mountPoint.
    * @return String
    */
   public String getMountPoint()
   {
      return mountPoint;
   }
   
   /**
    * Returns the mountSystemId.
    * @return int
    */
   public int getMountSystemId()
   {
      return mountSystemId;
   }
   
   /**
    * Returns the refServerId
    * @return Integer
    */
   public Integer getRefServerId()
   {
      return refServerId;
   }
   
   /**
    * Sets the id.
    * @param id The id to set
    */
   public void setId(int id)
   {
      this.id = id;
   }
   
   /**
    * Sets the mountPoint.
    * @param mountPoint The mountPoint to set
    */
   public void setMountPoint(String mountPoint)
   {
      this.mountPoint = mountPoint;
   }
   
   /**
    * Sets the mountSystemId.
    * @param mountSystemId The mountSystemId to set
    */
   public void setMountSystemId(int mountSystemId)
   {
      this.mountSystemId = mountSystemId;
   }

   /**
    * Sets the refServerId.
    * @param refServerId The refServerId to set
    */
   public void setRefServerId(Integer refServerId)
   {
      this.refServerId = refServerId;
   }
 
   /**
    * Returns the fileSystemSettingsId.
    * @return int
    */
   public int getFileSystemSettingsId()
   {
      return fileSystemSettingsId;
   }

   /**
    * Sets the fileSystemSettingsId.
    * @param fileSystemSettingsId The fileSystemSettingsId to set
    */
   public void setFileSystemSettingsId(int fileSystemSettingsId)
   {
      this.fileSystemSettingsId = fileSystemSettingsId;
   }

}
