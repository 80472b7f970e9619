package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

/**
 * A file installed by a driver, with its source and destination.
 */
public class TcDriverFile implements Serializable {

	public static final long NEW_OBJECT_ID = -1;

	public TcDriverFile() {
	}

	private long id = NEW_OBJECT_ID;
	private String source;
	private String destination;
	private long tcDriverId;
	private String type;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public long getTcDriverId() {
		return tcDriverId;
	}
	public void setTcDriverId(long tcDriverId) {
		this.tcDriverId = tcDriverId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
