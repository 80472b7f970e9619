/*
 * Fixed set of five operations that can be run against a device, from executing a command to a
 * status ping, each with an id, an internal name and an English description. It follows the object
 * type catalogue's pattern: a shared Dictionary is created before the constants, so their
 * constructors receive it. That dictionary answers lookups by id, by name and by locale, with
 * localized text read from keys such as device_operation_type.5.name for PING.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class DeviceOperationType extends DictionaryEntry implements Serializable
{
	private static transient Dictionary dictionary = new Dictionary(
		DeviceOperationType.deviceOperationTypeClass == null ?
			(DeviceOperationType.deviceOperationTypeClass = classForName("com.quasavio.kanaha.datacentermodel.DeviceOperationType")) :
			DeviceOperationType.deviceOperationTypeClass,"device_operation_type");

	public static final transient DeviceOperationType EXECUTE_COMMAND                 = new DeviceOperationType( 1, "execute-command"         , "Executing command");
	public static final transient DeviceOperationType FILE_TRANSFER                   = new DeviceOperationType( 2, "file-transfer"  , "Transfering file");
	public static final transient DeviceOperationType GET_ATTRIBUTE                   = new DeviceOperationType( 3, "get-attribute"  , "Query system attribute");
	public static final transient DeviceOperationType SET_ATTRIBUTE                   = new DeviceOperationType( 4, "set-attribute"  , "set system attribute");
	public static final transient DeviceOperationType PING                            = new DeviceOperationType( 5, "ping"           , "Return system status");

	/**
	 * Assigned inside the dictionary initializer above; declared without an initializer, so that
	 * value is kept.
	 */
	static Class deviceOperationTypeClass;

	/**
	 * Needed by Dictionary, which creates localized copies through newInstance.
	 */
	public DeviceOperationType() 
	{
	}
	
	private DeviceOperationType(int id, String name, String description) 
	{
		super(id, name, description, dictionary);
	}

	public static int size() 
	{
		return dictionary.size();
	}

	public static DeviceOperationType getDeviceOperationType(int id)
	{
		return getDeviceOperationType(new Integer(id));
	}
	public static DeviceOperationType getDeviceOperationType(Integer id)
	{
		return (DeviceOperationType)dictionary.get(id);
	}

	public static DeviceOperationType getDeviceOperationType(int id, Locale locale) 
	{
		return (DeviceOperationType)dictionary.get(id, locale);
	}

	public static DeviceOperationType getDeviceOperationType(String name)
	{
		return (DeviceOperationType)dictionary.get(name);
	}

	/**
	 * Rejects entries of other dictionary kinds before delegating, so a DcmObjectType with id 1
	 * never equals EXECUTE_COMMAND.
	 */
	public boolean equals(Object object) 
	{
		return object != null &&
			object instanceof DeviceOperationType &&
			super.equals(object);
	}

	public static Collection getAll() 
	{
		return dictionary.getAll();
	}

	public static Collection getAll(Locale locale) 
	{
		return dictionary.getAll(locale);
	}
	
	
	/**
	 * Wraps the checked exception so the method can run inside the static dictionary initializer.
	 */
	static Class classForName(String className)
	{
	    try
	    {
	        return Class.forName(className);
	    }
	    catch (ClassNotFoundException e)
	    {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}

	
}
