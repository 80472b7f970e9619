package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * Base of the enum-style classes (DcmObjectType, KanahaComponent, ...). Each constant has an id, a
 * short name and a description, and registers itself in its class's Dictionary when it is built.
 * Dictionary builds localized copies through the no-argument constructor and sets the three fields
 * directly.
 */
public abstract class DictionaryEntry implements Serializable {

	int id;
	String name;
	String description;

	protected DictionaryEntry() {
	}

	/**
	 * A null dictionary leaves the entry unregistered.
	 */
	protected DictionaryEntry(int id, String name, String description, Dictionary dictionary) {
		this.id = id;
		this.name = name;
		this.description = description;
		if (dictionary != null) {
			dictionary.put(this);
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Entries are equal by id; the subclasses check the class first.
	 */
	public boolean equals(Object object) {
		return object instanceof DictionaryEntry && ((DictionaryEntry) object).id == id;
	}

	public int hashCode() {
		return id;
	}

	public String toString() {
		return name;
	}
}
