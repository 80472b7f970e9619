package com.quasavio.kanaha.datacentermodel;

/**
 * FileSystemSettings
 * 
 */
public class FileSystemSettings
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
   /**
    * Stored as given; no unit or range is applied here.
    */
   private long fileSystemSize;
   private boolean readOnly;
   private int fileSystemTypeId;
   private int logicalVolumeSettingsId;
   private String options;
   private String refPoint;
   /**
    * An Integer so it can hold null. The full constructor passes null through unchanged.
    */
   private Integer policySettingsId;
   
   /**
    * Constructor for FileSystemSettings.
    * 
    */
   public FileSystemSettings()
   {
      super();
      // Id -1 for an object built here. label, options and refPoint stay null, size and ids stay
      // 0, and policySettingsId stays null.
      setId(-1);
      // False is also the boolean field default.
      setReadOnly(false);
   }
   
   /**
    * Constructor for FileSystemSettings.
    * @param id
    * @param label
    * @param fileSystemSize
    * @param readOnly
    * @param fileSystemTypeId
    * @param logicalVolumeSettingsId
    * @param options
    * @param refPoint
    * @param policySettingsId
    */
   public FileSystemSettings(
      int id,
      String label, 
      long fileSystemSize, 
      boolean readOnly,
      int fileSystemTypeId, 
      int logicalVolumeSettingsId,
      String options,
      String refPoint,
      Integer policySettingsId)
   {
      super();

      // Nine values, each stored through its setter without checks. Call sites must keep
      // fileSystemTypeId before logicalVolumeSettingsId, and options before refPoint, because
      // swapped values of the same type still compile.
      setId(id);
      setLabel(label);
      setFileSystemSize(fileSystemSize);
      setReadOnly(readOnly);
      setFileSystemTypeId(fileSystemTypeId);
      setLogicalVolumeSettingsId(logicalVolumeSettingsId);
      setOptions(options);
      setRefPoint(refPoint);
      setPolicySettingsId(policySettingsId);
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
    * Returns the logicalVolumeSettingsId.
    * @return int
    */
   public int getLogicalVolumeSettingsId()
   {
      return logicalVolumeSettingsId;
   }
   
   /**
    * Returns the options.
    * @return String
    */
   public String getOptions()
   {
      return options;
   }
   
   /**
    * Returns the policySettingsId.
    * @return Integer
    */
   public Integer getPolicySettingsId()
   {
      return policySettingsId;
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
    * Returns the refPoint.
    * @return String
    */
   public String getRefPoint()
   {
      return refPoint;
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
    * Sets the logicalVolumeSettingsId.
    * @param logicalVolumeSettingsId The logicalVolumeSettingsId to set
    */
   public void setLogicalVolumeSettingsId(int logicalVolumeSettingsId)
   {
      this.logicalVolumeSettingsId = logicalVolumeSettingsId;
   }
   
   /**
    * Sets the options.
    * @param options The options to set
    */
   public void setOptions(String options)
   {
      this.options = options;
   }
   
   /**
    * Sets the policySettingsId.
    * @param policySettingsId The policySettingsId to set
    */
   public void setPolicySettingsId(Integer policySettingsId)
   {
      this.policySettingsId = policySettingsId;
   }
   
   /**
    * Sets the readOnly.
    * @param readOnly The readOnly to set
    */
   public void setReadOnly(boolean readOnly)
   {
      this.readOnly = readOnly;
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
