package com.quasavio.kanaha.datacentermodel;

/**
 * FileSystemMount
 * 
 */
public class FileSystemMount
{
   public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of Acme Software"
         + "\n5724-F75"
         + "\n(C) Copyright Acme Software  2003, 2004"
         + "\nAll Rights Reserved"
         + "\nUS Government Users Restricted Rights -Use, duplication or "
         + "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.";

   private int id;
   private int serverId;
   private int fileSystemId;
   private String mountPoint;
   private String refPoint;

   /**
    * Constructor for FileSystemMount.
    */
   public FileSystemMount()
   {
      super();

      // Id -1 for a new mount. mountPoint and refPoint are set to null explicitly, which is also
      // their field default. serverId and fileSystemId stay 0.
      setId(-1);
      setMountPoint(null);
      setRefPoint(null);
   }
   
   /**
    * @see java.lang.Object#equals(Object)
    */
   public boolean equals(Object o)
   {
      // Equality uses the id alone, so mounts with the same id are equal even when server, file
      // system or mount point differ. Two new mounts both holding -1 are equal. Null and any other
      // type give false.
      if (o instanceof FileSystemMount)
      {
         //compare by id only
         return ((FileSystemMount) o).getId() == getId();
      }
      return false;
   }

   /**
    * @see java.lang.Object#hashCode()
    */
   public int hashCode()
   {
      return getId();
   }
   
   /**
    * Returns the serverId.
    * 
    * @return Returns the serverId
    */
   public int getServerId()
   {
      return this.serverId;
   }

   /**
    * Returns the fileSystemId.
    * 
    * @return Returns the fileSystemId
    */
   public int getFileSystemId()
   {
      return this.fileSystemId;
   }

   /**
    * Returns the id.
    * 
    * @return Returns the id
    */
   public int getId()
   {
      return this.id;
   }

   /**
    * Returns the mountPoint.
    * 
    * @return Returns the mountPoint
    */
   public String getMountPoint()
   {
      return this.mountPoint;
   }

   /**
    * Returns the refPoint.
    * @return String
    */
   public String getRefPoint()
   {
      return refPoint;
   }

   /**
    * Sets the serverId.
    * 
    * @param serverId The serverId to set
    */
   public void setServerId(int serverId)
   {
      this.serverId = serverId;
   }

   /**
    * Sets the fileSystemId.
    * 
    * @param fileSystemId The fileSystemId to set
    */
   public void setFileSystemId(int fileSystemId)
   {
      this.fileSystemId = fileSystemId;
   }

   /**
    * Sets the id.
    * 
    * @param id The id to set
    */
   public void setId(int id)
   {
      this.id = id;
   }

   /**
    * Sets the mountPoint.
    * 
    * @param mountPoint The mountPoint to set
    */
   public void setMountPoint(String mountPoint)
   {
      this.mountPoint = mountPoint;
   }

   /**
    * Sets the refPoint.
    * @param refPoint The refPoint to set
    */
   public void setRefPoint(String refPoint)
   {
      this.refPoint = refPoint;
   }

}
