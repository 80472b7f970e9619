/*
 * Defines the storage function types as dictionary entries: storage, cloning and backup (ids 1 to
 * 3), followed by mirror, RAID, RDF, BCV and DRV variants with ids from 101 to 319. Each constant
 * passes the shared dictionary to the superclass through the private constructor, and the static
 * lookups by id, id and locale, or name, plus size and getAll, all go through that dictionary and
 * cast back to this type.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class StorageFunctionType extends DictionaryEntry implements
		Serializable {

	public StorageFunctionType() {
	}

	/**
	 * Static initialisers run in textual order, so this declaration has to precede every constant;
	 * otherwise each one would hand a null dictionary to the superclass.
	 */
	private static transient Dictionary dictionary = new Dictionary(
			StorageFunctionType.class, "storage_function_type");

	public static final transient StorageFunctionType STORAGE = new StorageFunctionType(
			1, "storage", "Generic");

	public static final transient StorageFunctionType CLONING = new StorageFunctionType(
			2, "cloning", "Cloning");;

	public static final transient StorageFunctionType BACKUP = new StorageFunctionType(
			3, "backup", "Backup");;

	/** constants for Symmetrix */
	public static final transient StorageFunctionType _2_WAY_MIR = new StorageFunctionType(
			101, "2-Way-Mir", "2 Way Mirror");

	public static final transient StorageFunctionType _3_WAY_MIR = new StorageFunctionType(
			102, "3-Way-Mir", "3 Way Mirror");

	public static final transient StorageFunctionType _4_WAY_MIR = new StorageFunctionType(
			103, "4-Way-Mir", "4 Way Mirror");

	/**
	 * Ids in this group are not contiguous (103 jumps to 117, then 204 to 216, 218 and 319), so
	 * look entries up with getStorageFunctionType rather than deriving one id from another.
	 */
	public static final transient StorageFunctionType UNPROTECTED = new StorageFunctionType(
			117, "Unprotected", "Unprotected");

	public static final transient StorageFunctionType RAID_S = new StorageFunctionType(
			204, "RAID-S", "RAID S");

	public static final transient StorageFunctionType RAID_S_MIR = new StorageFunctionType(
			205, "RAID-S-Mir", "RAID S Mirror");

	public static final transient StorageFunctionType RDF1 = new StorageFunctionType(
			206, "RDF1", "RDF 1");

	public static final transient StorageFunctionType RDF2 = new StorageFunctionType(
			207, "RDF2", "RDF 2");

	public static final transient StorageFunctionType RDF1_R_S = new StorageFunctionType(
			208, "RDF1-R-S", "RDF 1-R-S");

	public static final transient StorageFunctionType RDF2_R_S = new StorageFunctionType(
			209, "RDF2-R-S", "RDF 2-R-S");

	public static final transient StorageFunctionType RDF1_MIR = new StorageFunctionType(
			210, "RDF1-Mir", "RDF 1 Mirror");

	public static final transient StorageFunctionType RDF2_MIR = new StorageFunctionType(
			211, "RDF2-Mir", "RDF 2 Mirror");

	public static final transient StorageFunctionType _2_WAY_BCV_MIR = new StorageFunctionType(
			212, "2-Way-BCV-Mir", "2 Way BCV Mirror");

	public static final transient StorageFunctionType RDF1_BCV = new StorageFunctionType(
			213, "RDF1-BCV", "RDF 1 BCV");

	public static final transient StorageFunctionType RDF2_BCV = new StorageFunctionType(
			214, "RDF2-BCV", "RDF 2 BCV");

	public static final transient StorageFunctionType RDF1_MIR_BCV = new StorageFunctionType(
			215, "RDF1-Mir-BCV", "RDF 1 Mirror BCV");

	public static final transient StorageFunctionType RDF2_MIR_BCV = new StorageFunctionType(
			216, "RDF2-Mir-BCV", "RDF 2 Mirror BCV");

	public static final transient StorageFunctionType BCV = new StorageFunctionType(
			218, "BCV", "BCV");

	public static final transient StorageFunctionType DRV = new StorageFunctionType(
			319, "DRV", "DRV");

	private StorageFunctionType(int id, String name, String description) {
		super(id, name, description, dictionary);
	}

	public static int size() {
		return dictionary.size();
	}

	/**
	 * Boxes the id and delegates to the Integer overload, whereas the locale variant passes the
	 * int straight to the dictionary.
	 */
	public static StorageFunctionType getStorageFunctionType(int id) {
		return getStorageFunctionType(new Integer(id));
	}

	public static StorageFunctionType getStorageFunctionType(Integer id) {
		return (StorageFunctionType) dictionary.get(id);
	}

	public static StorageFunctionType getStorageFunctionType(int id,
			Locale locale) {
		return (StorageFunctionType) dictionary.get(id, locale);
	}

	/**
	 * The names registered here are the second constructor argument, e.g. "2-Way-Mir" for
	 * _2_WAY_MIR, which differs from both the field name and the description "2 Way Mirror".
	 */
	public static StorageFunctionType getStorageFunctionType(String name) {
		return (StorageFunctionType) dictionary.get(name);
	}

	/**
	 * Requires a non-null StorageFunctionType before deferring to the inherited comparison.
	 */
	public boolean equals(Object object) {
		return (object != null) && (object instanceof StorageFunctionType)
				&& (super.equals(object));
	}

	public static Collection getAll() {
		return dictionary.getAll();
	}

	public static Collection getAll(Locale locale) {
		return dictionary.getAll(locale);
	}

}
