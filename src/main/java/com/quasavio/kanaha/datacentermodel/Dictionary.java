/*
 * Registry for one family of DictionaryEntry objects, indexed by id and by name, with per-locale
 * copies built on demand. Entries arrive through put. A locale lookup reads every stored entry,
 * creates a blank instance of the entry class by reflection and fills its name and description
 * from the enums bundle. It then caches both a list sorted by localized description and an id map
 * for that locale. These caches are built once per locale and never refreshed, so entries put
 * after a locale's first lookup are missing from that locale's views.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.tivoli.orchestrator.resources.BundleBase;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Dictionary
{
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-F75\n" +
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
		"Contract with Example Corp.";

	private static TIOLogger log = TIOLogger.getLogger(
		(Dictionary.dictionaryClass == null ?
			(Dictionary.dictionaryClass = classForName("com.quasavio.kanaha.datacentermodel.Dictionary")) :
			Dictionary.dictionaryClass).getName());

	private Map mapById = 		        new HashMap();
	private Map mapByName = 	        new HashMap();
	private Map listsByLocale = 	    new HashMap();
	private Map mapsByLocale = 	        new HashMap();
	private Class entryClass;
	private String bundlePrefix;

	public static final String BUNDLE = "com.ibm.tivoli.orchestrator.resource.enums";


	static Class dictionaryClass;

	public Dictionary(Class entryClass, String bundlePrefix) 
	{
		this.entryClass = entryClass;
		this.bundlePrefix = bundlePrefix;
	}

	/**
	 * Keys the entry both by boxed id and by name. A repeated id or name overwrites the earlier
	 * entry in that map alone, which leaves the two maps out of step.
	 */
	public void put(DictionaryEntry entry) 
	{
		mapById.put(new Integer(entry.getId()), entry);
		mapByName.put(entry.getName(), entry);
	}

	private Object getCollectionByLocale(final Locale locale, boolean getList)
	{
		Object collection = getList ?
			listsByLocale.get(locale) :
			mapsByLocale.get(locale);

		if (collection != null) 
		{
			return collection;
		}

		try 
		{
			List list = new ArrayList();
			Map map = new HashMap();
			for (Iterator i = getAll().iterator(); i.hasNext(); ) 
			{
				DictionaryEntry entry = (DictionaryEntry) i.next();
				DictionaryEntry localizedEntry = (DictionaryEntry) entryClass.newInstance();
				int id = entry.id;
				localizedEntry.id = id;

				localizedEntry.name =
					BundleBase.getString(
						BUNDLE,
						locale,
						bundlePrefix + '.' + id + ".name");

				localizedEntry.description =
					BundleBase.getString(
						BUNDLE,
						locale,
						bundlePrefix + '.' + id + ".description");

				list.add(localizedEntry);
				map.put(new Integer(id), localizedEntry);
			}
			// Sorts with the locale's Collator on the localized description, so the order follows
			// that language's rules rather than raw character codes.
			final Collator collator = Collator.getInstance(locale);
			Collections.sort(list, new Comparator()
			{
				public int compare(Object o1, Object o2)
				{
					if (o1 == null || o2 == null)
					{
						throw new IllegalArgumentException();
					} else
					{
						return collator.compare(((DictionaryEntry)o1).description, ((DictionaryEntry)o2).description);
					}
				}

				public boolean equals(Object other)
				{
					return this == other;
				}
			});
			// Both views are cached together, so a later call for either the list or the map
			// reuses this build.
			listsByLocale.put(locale, list);
			mapsByLocale.put(locale, map);
			return getList ? (Object) list : (Object) map;
		} 
		catch (InstantiationException instantiationException) 
		{
			log.error(instantiationException, instantiationException);
		}
		catch (IllegalAccessException illegalAccessException) 
		{
			log.error(illegalAccessException, illegalAccessException);
		}
		// Reached only after a reflection failure. The unlocalized id map, or its values, is
		// returned and nothing is cached, so the next call tries again.
		return getList ? mapById.values() : mapById;
	}

	public int size() 
	{
		return mapById.size();
	}

	public DictionaryEntry get(int id)
	{
		return get(new Integer(id));
	}

	public DictionaryEntry get(Integer id)
	{
		return (DictionaryEntry) mapById.get(id);
	}

	public DictionaryEntry get(int id, Locale locale) 
	{
		return (DictionaryEntry) ((Map) getCollectionByLocale(locale, false)).get(new Integer(id));
	}

	public DictionaryEntry get(String name)
	{
		return (DictionaryEntry) mapByName.get(name);
	}

	public Collection getAll() 
	{
		return mapById.values();
	}

	public Collection getAll(final Locale locale) 
	{
		return (Collection) getCollectionByLocale(locale, true);
	}
	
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
