package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A storage data path: the route from a server's host bus adapter port through an optional fabric zone
 * to a fibre adapter port of the storage volume, with the LUN numbers on either side.
 */
public class DataPath implements Serializable {

	private int id;
	private int serverId;
	private int storageVolumeId;
	private Integer hbaPortId;
	private Integer faPortId;
	private Integer hostLun;
	private Integer faLun;
	private Integer fabricId;
	private Integer zoneId;

	public DataPath() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getStorageVolumeId() {
		return storageVolumeId;
	}

	public void setStorageVolumeId(int storageVolumeId) {
		this.storageVolumeId = storageVolumeId;
	}

	public Integer getHbaPortId() {
		return hbaPortId;
	}

	public void setHbaPortId(Integer hbaPortId) {
		this.hbaPortId = hbaPortId;
	}

	public Integer getFaPortId() {
		return faPortId;
	}

	public void setFaPortId(Integer faPortId) {
		this.faPortId = faPortId;
	}

	public Integer getHostLun() {
		return hostLun;
	}

	public void setHostLun(Integer hostLun) {
		this.hostLun = hostLun;
	}

	public Integer getFaLun() {
		return faLun;
	}

	public void setFaLun(Integer faLun) {
		this.faLun = faLun;
	}

	public Integer getFabricId() {
		return fabricId;
	}

	public void setFabricId(Integer fabricId) {
		this.fabricId = fabricId;
	}

	public Integer getZoneId() {
		return zoneId;
	}

	public void setZoneId(Integer zoneId) {
		this.zoneId = zoneId;
	}
}
