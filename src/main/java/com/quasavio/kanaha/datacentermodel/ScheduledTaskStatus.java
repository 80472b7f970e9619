package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * The state of a scheduled task: active tasks are picked up by the scheduler when their next trigger
 * time comes; a task that will not run again is completed.
 */
public final class ScheduledTaskStatus extends DictionaryEntry implements Serializable
{
	/**
	 * Must stay above the constants, which register themselves in it.
	 */
	private static transient Dictionary dictionary = new Dictionary(ScheduledTaskStatus.class, "scheduled_task_status");

	public static final transient ScheduledTaskStatus ACTIVE = new ScheduledTaskStatus(1, "active", "Active");
	public static final transient ScheduledTaskStatus COMPLETED = new ScheduledTaskStatus(2, "completed", "Completed");

	/**
	 * For the localized copies Dictionary builds.
	 */
	public ScheduledTaskStatus()
	{
	}

	private ScheduledTaskStatus(int id, String name, String description)
	{
		super(id, name, description, dictionary);
	}

	public boolean equals(Object object)
	{
		return object instanceof ScheduledTaskStatus && super.equals(object);
	}
}
