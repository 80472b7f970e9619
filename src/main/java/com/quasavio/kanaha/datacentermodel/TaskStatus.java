package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * The state of a task instance: created, then completed once all its job items have run on its
 * targets.
 */
public final class TaskStatus extends DictionaryEntry implements Serializable
{
	/**
	 * Must stay above the constants, which register themselves in it.
	 */
	private static transient Dictionary dictionary = new Dictionary(TaskStatus.class, "task_status");

	public static final transient TaskStatus CREATED = new TaskStatus(1, "created", "Created");
	public static final transient TaskStatus COMPLETED = new TaskStatus(2, "completed", "Completed");

	/**
	 * For the localized copies Dictionary builds.
	 */
	public TaskStatus()
	{
	}

	private TaskStatus(int id, String name, String description)
	{
		super(id, name, description, dictionary);
	}

	public boolean equals(Object object)
	{
		return object instanceof TaskStatus && super.equals(object);
	}
}
