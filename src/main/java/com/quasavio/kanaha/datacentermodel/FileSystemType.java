package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * FileSystemType class, hard-coded dictionary.
 */
public final class FileSystemType extends DictionaryEntry implements Serializable
{
   /**
    * Must stay above the constants. Static fields initialize in textual order, so below them it
    * would still be null when each constant's constructor runs. Marking a static field transient
    * has no effect, because static fields are not serialized.
    */
   private static transient Dictionary dictionary =
      new Dictionary(FileSystemType.class, "file_system_type");

   /**
    * Ids run from 1 to 10 with no gaps. Each constant passes the same string as its name and its
    * description.
    */
   public static final transient FileSystemType JFS = new FileSystemType(1, "JFS", "JFS");
   
   public static final transient FileSystemType JFSLOG = new FileSystemType(2, "JFSLOG","JFSLOG");

   public static final transient FileSystemType JFS2 = new FileSystemType(3, "JFS2", "JFS2");

   public static final transient FileSystemType JFS2LOG = new FileSystemType(4, "JFS2LOG", "JFS2LOG");
   
   public static final transient FileSystemType PAGING = new FileSystemType(5, "PAGING", "PAGING");

   public static final transient FileSystemType NTFS = new FileSystemType(6, "NTFS", "NTFS");

   public static final transient FileSystemType FAT32 = new FileSystemType(7, "FAT32", "FAT32");

   public static final transient FileSystemType FAT16 = new FileSystemType(8, "FAT16", "FAT16");
   
   public static final transient FileSystemType VFS = new FileSystemType(9, "VFS", "VFS");

   /**
    * The name string is "VxFS", not the field name VXFS, so lookups by name need that spelling.
    */
   public static final transient FileSystemType VXFS = new FileSystemType(10, "VxFS", "VxFS");

   /**
    * Constructor, use restricted to the constants defined in this class.
    * 
    * @param id id of the file system type.
    * @param name name of the file system type.
    * @param description description of the file system type.
    */
   private FileSystemType(int id, String name, String description)
   {
      // Every constant passes the shared dictionary to DictionaryEntry here.
      super(id, name, description, dictionary);
   }

   /**
    * Returns the number of file system types.
    * 
    * @return Returns the number of file system types.
    */
   public static int size()
   {
      return dictionary.size();
   }

   /**
    * Gets the file system type corresponding to the id.
    * 
    * @param id Identifies which file system type.
    * @return Returns the corresponding constant for file system type.
    */
   public static FileSystemType getFileSystemType(int id)
   {
      // Boxes the id and delegates to the Integer overload. The Locale overload below passes the
      // int straight to the dictionary.
      return getFileSystemType(new Integer(id));
   }

   /**
    * Gets the file system type corresponding to the id.
    * 
    * @param id Identifies which file system type.
    * @return Returns the corresponding constant for file system type.
    */
   public static FileSystemType getFileSystemType(Integer id)
   {
      return (FileSystemType) dictionary.get(id);
   }

   /**
    * Gets the file system type corresponding to the id, for the given locale.
    * 
    * @param id Identifies which file system type.
    * @param locale locale name for the dictionary.
    * @return Returns the corresponding constant for file system type.
    */
   public static FileSystemType getFileSystemType(int id, Locale locale)
   {
      return (FileSystemType) dictionary.get(id, locale);
   }

   /**
    * Gets the file system type corresponding to the string.
    * 
    * @param name the string describing the file system type
    *
    */
   public static FileSystemType getFileSystemType(String name)
   {
      return (FileSystemType) dictionary.get(name);
   }

   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object obj)
   {
      // Only another FileSystemType can be equal; the remaining comparison is left to
      // DictionaryEntry.
      if (obj != null && obj instanceof FileSystemType)
      {
         return super.equals(obj);
      }
      return false;
   }
   
   /**
    * Provides a collection of the entries in the FileSystemType dictionary and its corresponding locale strings.
    * 
    * @return Returns a collection of the entries in the FileSystemType dictionary and its corresponding locale strings.
    */
   public static Collection getAll()
   {
      return dictionary.getAll();
   }

   /**
    * Provides a collection of the entries in the FileSystemType dictionary and its corresponding locale strings.
    * 
    * @param locale locale name for the dictionary.
    * @return Returns a collection of the entries in the FileSystemType dictionary and its corresponding locale strings.
    */
   public static Collection getAll(Locale locale)
   {
      return dictionary.getAll(locale);
   }

   /**
    * Default constructor.
    */
   public FileSystemType()
   {
      // Unlike the private constructor, this passes no dictionary to the superclass.
      super();
   }

}
