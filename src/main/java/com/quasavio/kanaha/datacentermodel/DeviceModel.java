package com.quasavio.kanaha.datacentermodel;

/**
 * A device model (device driver): a DcmObject in a device model category, optionally installed from a
 * driver package (tcDriverId).
 */
public class DeviceModel extends DcmObject {

	private int categoryId;
	private Integer tcDriverId;

	public DeviceModel() {
	}

	public DeviceModel(int id, String name, int categoryId) {
		super(id, DcmObjectType.DEVICE_MODEL, null, name);
		this.categoryId = categoryId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getTcDriverId() {
		return tcDriverId;
	}

	public void setTcDriverId(Integer tcDriverId) {
		this.tcDriverId = tcDriverId;
	}
}
