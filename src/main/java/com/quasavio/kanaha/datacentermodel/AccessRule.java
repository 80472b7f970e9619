package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * One rule of an ACL, at a position within it: the target (the action, such as permit or deny), the
 * protocol, the source and destination subnetworks and their optional port ranges, and options.
 */
public class AccessRule implements Serializable {

	private int id;
	private int aclId;
	private int position;
	private String target;
	private String protocol;
	private int sourceSubnetId;
	private Integer sourceFirstPort;
	private Integer sourceLastPort;
	private int destinationSubnetId;
	private Integer destinationFirstPort;
	private Integer destinationLastPort;
	private String options;

	public AccessRule() {
	}

	public AccessRule(int id, int aclId, int position, String target, String protocol, int sourceSubnetId, Integer sourceFirstPort, Integer sourceLastPort, int destinationSubnetId, Integer destinationFirstPort, Integer destinationLastPort, String options) {
		this.id = id;
		this.aclId = aclId;
		this.position = position;
		this.target = target;
		this.protocol = protocol;
		this.sourceSubnetId = sourceSubnetId;
		this.sourceFirstPort = sourceFirstPort;
		this.sourceLastPort = sourceLastPort;
		this.destinationSubnetId = destinationSubnetId;
		this.destinationFirstPort = destinationFirstPort;
		this.destinationLastPort = destinationLastPort;
		this.options = options;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAclId() {
		return aclId;
	}

	public void setAclId(int aclId) {
		this.aclId = aclId;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public int getSourceSubnetId() {
		return sourceSubnetId;
	}

	public void setSourceSubnetId(int sourceSubnetId) {
		this.sourceSubnetId = sourceSubnetId;
	}

	public Integer getSourceFirstPort() {
		return sourceFirstPort;
	}

	public void setSourceFirstPort(Integer sourceFirstPort) {
		this.sourceFirstPort = sourceFirstPort;
	}

	public Integer getSourceLastPort() {
		return sourceLastPort;
	}

	public void setSourceLastPort(Integer sourceLastPort) {
		this.sourceLastPort = sourceLastPort;
	}

	public int getDestinationSubnetId() {
		return destinationSubnetId;
	}

	public void setDestinationSubnetId(int destinationSubnetId) {
		this.destinationSubnetId = destinationSubnetId;
	}

	public Integer getDestinationFirstPort() {
		return destinationFirstPort;
	}

	public void setDestinationFirstPort(Integer destinationFirstPort) {
		this.destinationFirstPort = destinationFirstPort;
	}

	public Integer getDestinationLastPort() {
		return destinationLastPort;
	}

	public void setDestinationLastPort(Integer destinationLastPort) {
		this.destinationLastPort = destinationLastPort;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}
}
