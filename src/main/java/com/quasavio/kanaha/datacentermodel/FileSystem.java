package com.quasavio.kanaha.datacentermodel;

/**
 * FileSystem
 * 
 */
public class FileSystem
{
   public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of Acme Software"
         + "\n5724-F75"
         + "\n(C) Copyright Acme Software  2003, 2004"
         + "\nAll Rights Reserved"
         + "\nUS Government Users Restricted Rights -Use, duplication or "
         + "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.";

   private int id;
   private String label;
   private long fileSystemSize;
   private boolean readOnly;
   private int fileSystemTypeId;
   private int logicalVolumeId;
   
   /**
    * Constructor for FileSystem.
    * 
    */
   public FileSystem()
   {
      super();
      // Starts with id -1 rather than the int default 0. The label stays null, and the size and
      // both type and volume ids stay 0.
      setId(-1);
      // False is also the value a boolean field holds by default.
      setReadOnly(false);
   }
   
   /**
    * Constructor for FileSystem.
    * @param id
    * @param label
    * @param fileSystemSize
    * @param readOnly
    * @param fileSystemTypeId
    * @param logicalVolumeId
    */
   public FileSystem(
      int id,
      String label, 
      long fileSystemSize, 
      boolean readOnly, 
      int fileSystemTypeId, 
      int logicalVolumeId)
   {
      super();

      // Each argument is stored through its setter without checks, so a negative size or id, or a
      // null label, is kept as given. A subclass that overrides a setter also runs during
      // construction.
      setId(id);
      setLabel(label);
      setFileSystemSize(fileSystemSize);
      setReadOnly(readOnly);
      setFileSystemTypeId(fileSystemTypeId);
      setLogicalVolumeId(logicalVolumeId);
   }
   
   /**
    * Returns the fileSystemSize.
    * @return long
    */
   public long getFileSystemSize()
   {
      return fileSystemSize;
   }
   
   /**
    * Returns the fileSystemTypeId.
    * @return int
    */
   public int getFileSystemTypeId()
   {
      return fileSystemTypeId;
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
    * Returns the label.
    * @return String
    */
   public String getLabel()
   {
      return label;
   }
   
   /**
    * Returns the logicalVolumeId.
    * @return int
    */
   public int getLogicalVolumeId()
   {
      return logicalVolumeId;
   }
   
   /**
    * Returns the readOnly.
    * @return boolean
    */
   public boolean isReadOnly()
   {
      return readOnly;
   }
   
   /**
    * Sets the fileSystemSize.
    * @param fileSystemSize The fileSystemSize to set
    */
   public void setFileSystemSize(long fileSystemSize)
   {
      this.fileSystemSize = fileSystemSize;
   }
   
   /**
    * Sets the fileSystemTypeId.
    * @param fileSystemTypeId The fileSystemTypeId to set
    */
   public void setFileSystemTypeId(int fileSystemTypeId)
   {
      this.fileSystemTypeId = fileSystemTypeId;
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
    * Sets the label.
    * @param label The label to set
    */
   public void setLabel(String label)
   {
      this.label = label;
   }
   
   /**
    * Sets the logicalVolumeId.
    * @param logicalVolumeId The logicalVolumeId to set
    */
   public void setLogicalVolumeId(int logicalVolumeId)
   {
      this.logicalVolumeId = logicalVolumeId;
   }
   
   /**
    * Sets the readOnly.
    * @param readOnly The readOnly to set
    */
   public void setReadOnly(boolean readOnly)
   {
      this.readOnly = readOnly;
   }
}
