package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * How a scheduled task repeats: not at all, or every repeat value minutes, hours, days, weeks or
 * months after its previous trigger time.
 */
public final class ScheduledTaskRepeatType extends DictionaryEntry implements Serializable
{
	/**
	 * Must stay above the constants, which register themselves in it.
	 */
	private static transient Dictionary dictionary = new Dictionary(ScheduledTaskRepeatType.class, "scheduled_task_repeat_type");

	public static final transient ScheduledTaskRepeatType NONE = new ScheduledTaskRepeatType(0, "none", "Does not repeat");
	public static final transient ScheduledTaskRepeatType MINUTE = new ScheduledTaskRepeatType(1, "minute", "Every n minutes");
	public static final transient ScheduledTaskRepeatType HOUR = new ScheduledTaskRepeatType(2, "hour", "Every n hours");
	public static final transient ScheduledTaskRepeatType DAY = new ScheduledTaskRepeatType(3, "day", "Every n days");
	public static final transient ScheduledTaskRepeatType WEEK = new ScheduledTaskRepeatType(4, "week", "Every n weeks");
	public static final transient ScheduledTaskRepeatType MONTH = new ScheduledTaskRepeatType(5, "month", "Every n months");

	/**
	 * For the localized copies Dictionary builds.
	 */
	public ScheduledTaskRepeatType()
	{
	}

	private ScheduledTaskRepeatType(int id, String name, String description)
	{
		super(id, name, description, dictionary);
	}

	public boolean equals(Object object)
	{
		return object instanceof ScheduledTaskRepeatType && super.equals(object);
	}
}
