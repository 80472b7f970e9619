/*
 * Fixed set of OA request statuses, NEW through NOACTION with ids 1 to 10, each built with an id,
 * a name and a description and handed a shared Dictionary for the "oa_status" table. Lookups by
 * id, by id and locale, and by name, and both getAll methods, read that one dictionary.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class OAStatus extends DictionaryEntry implements Serializable
{
	/**
	 * Static initializers run in textual order, so this line must stay above the constants; moved
	 * below them, each constant would be given a null dictionary.
	 */
	private static transient Dictionary dictionary = new Dictionary((OAStatus.oaStatusClass == null ? OAStatus.oaStatusClass = classForName("com.quasavio.kanaha.datacentermodel.OAStatus") : OAStatus.oaStatusClass), "oa_status");
	public static final transient OAStatus NEW = new OAStatus(1, "NEW", "New");
	public static final transient OAStatus PENDING = new OAStatus(2, "PENDING", "Pending");
	public static final transient OAStatus OVERBOOKED = new OAStatus(3, "OVERBOOKED", "Overbooked");
	public static final transient OAStatus CANCELED = new OAStatus(4, "CANCELED", "Canceled");
	public static final transient OAStatus APPROVED = new OAStatus(5, "APPROVED", "Approved");
	public static final transient OAStatus DECLINED = new OAStatus(6, "DECLINED", "Declined");
	public static final transient OAStatus DEPLOYINPROGRESS = new OAStatus(7, "DEPLOYINPROGRESS", "Deployment in process");
	public static final transient OAStatus DEPLOYED = new OAStatus(8, "DEPLOYED", "Sucessfully deployed");
	public static final transient OAStatus COMPLETED = new OAStatus(9, "COMPLETED", "Completed");
	public static final transient OAStatus NOACTION = new OAStatus(10, "NOACTION", "No Action Taken");
	/**
	 * Has no initializer, so the Class stored while the dictionary line runs is not overwritten;
	 * adding "= null" would reset it after that line.
	 */
	static Class oaStatusClass;

	public OAStatus()
	{
	}

	private OAStatus(int id, String name, String description)
	{
		super(id, name, description, dictionary);
	}

	public static int size()
	{
		return dictionary.size();
	}


	public static OAStatus getOAStatus(int id)
	{
		return getOAStatus(new Integer(id));
	}

	public static OAStatus getOAStatus(Integer id)
	{
		return (OAStatus)dictionary.get(id);
	}

	public static OAStatus getOAStatus(int id, Locale locale)
	{
		return (OAStatus)dictionary.get(id, locale);
	}

	public static OAStatus getOAStatus(String name)
	{
		return (OAStatus)dictionary.get(name);
	}

	public boolean equals(Object object)
	{
		// The instanceof test means an entry of another DictionaryEntry subclass never equals an
		// OAStatus, whatever super.equals decides.
		return (object != null) && ((object instanceof OAStatus)) && (super.equals(object));
	}

	public static Collection getAll()
	{
		return dictionary.getAll();
	}

	public static Collection getAll(Locale locale)
	{
		return dictionary.getAll(locale);
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A checked exception cannot leave a static field initializer, so a missing class is
			// reported as an Error instead.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
