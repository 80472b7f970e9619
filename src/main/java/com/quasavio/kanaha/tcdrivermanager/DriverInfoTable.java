package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The drivers the manager knows, by name: those the data centre model has installed and those
 * whose .tcdriver file is in the drivers folder.
 */
public class DriverInfoTable {

    /** driver name -> DriverInfoTableItem, sorted by name */
    private final Map items = new TreeMap();

    public void clear() {
        items.clear();
    }

    private DriverInfoTableItem item(String driverName) {
        DriverInfoTableItem item = (DriverInfoTableItem) items.get(driverName);
        if (item == null) {
            item = new DriverInfoTableItem(driverName);
            items.put(driverName, item);
        }
        return item;
    }

    /** A driver the data centre model has installed. */
    public void addDriverDCM(String driverName, String version) {
        item(driverName).setInstalledVersion(version);
    }

    /** A driver whose file is in the drivers folder. */
    public void addDriverFile(String driverName, String version, String fileName) {
        item(driverName).setFile(version, fileName);
    }

    public String[] getDriverNames() {
        return (String[]) items.keySet().toArray(new String[items.size()]);
    }

    public DriverInfoTableItem getDriverInfo(String driverName) throws TCDriverManagerException {
        DriverInfoTableItem item = (DriverInfoTableItem) items.get(driverName);
        if (item == null) {
            throw new TCDriverManagerException(ErrorCode.COPTDM149EtdmDriverNotFound, driverName);
        }
        return item;
    }

    public String getDriverStatus(String driverName) throws TCDriverManagerException {
        return getDriverInfo(driverName).getDriverStatus();
    }

    /**
     * The path of the driver's .tcdriver file; a driver without one is not found.
     */
    public String getFileName(String driverName) throws TCDriverManagerException {
        String fileName = getDriverInfo(driverName).getFileName();
        if (fileName == null) {
            throw new TCDriverManagerException(ErrorCode.COPTDM149EtdmDriverNotFound, driverName);
        }
        return fileName;
    }

    /**
     * The name of the driver whose file defines the device model (as its default device model or
     * one of its device models), or "" if none does.
     */
    public String getDriverThatDefinesDeviceModel(String deviceModelName, Properties configProperties)
        throws TCDriverManagerException {
        for (Iterator it = items.values().iterator(); it.hasNext();) {
            DriverInfoTableItem item = (DriverInfoTableItem) it.next();
            if (item.getFileName() == null) {
                continue;
            }
            DriverFile driverFile = new DriverFile(item.getFileName(), configProperties);
            DriverAssembly da = driverFile.getDriverAssembly();
            driverFile.close();
            if (da.getDefaultDeviceModel() != null && deviceModelName.equals(da.getDefaultDeviceModel().getName())) {
                return item.getName();
            }
            DeviceModelInfo[] models = da.getDeviceModels();
            for (int i = 0; i < models.length; i++) {
                if (deviceModelName.equals(models[i].getName())) {
                    return item.getName();
                }
            }
        }
        return "";
    }
}
