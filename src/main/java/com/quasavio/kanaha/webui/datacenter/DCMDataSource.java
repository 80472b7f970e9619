package com.quasavio.kanaha.webui.datacenter;

import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.Failable;
import com.quasavio.kanaha.datacentermodel.HostPlatform;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.Maintainable;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.util.FinderHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.webui.TCContext;
import com.quasavio.kanaha.webui.UIDataSource;
import com.quasavio.kanaha.webui.UIDataSourceStub;
import com.quasavio.kanaha.webui.UIException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * The DCMDataSource allows instances of DCM objects, along with
 * some UI-only objects, to be used as a UI data source.
 * 
 * <p>It binds to the following internal names:</p>
 * <ul>
 *  <li>DCM objects: bound to the name of their object type</li>
 *  <li>deviceModelCategory: bound to the internal type <code>deviceModelCategory</code></li>
 *  <li>softwareCategory: bound to the internal type <code>softwareProductCategory</code></li>
 * </ul>
 */
public class DCMDataSource extends UIDataSource {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Fabrikam\n"
            + "5724-F75\n"
            + "(C) Copyright Fabrikam Ltd.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP "
            + "Schedule Contract with Fabrikam Ltd.";

    private static Logger log = Logger.getLogger(DCMDataSource.class.getName());

    public static final String TYPE_DEVICE_CATEGORY = "deviceModelCategory";
    public static final String TITLE_DEVICE_CATEGORY = "Device Category";
    public static final String TYPE_SOFTWARE_CATEGORY = "softwareProductCategory";
    public static final String TITLE_SOFTWARE_PRODUCT_CATEGORY = "Software Product Category";

    /* Statuses */
    public static String STATUS_OFF_LINE = "offline";
    public static String STATUS_UNKNOWN = "unknown";
    public static String STATUS_DEDICATED = "dedicated";
    public static String STATUS_AVAILABLE = "available";
    public static String STATUS_ASSIGNED = "assigned";
    public static String STATUS_NORMAL = "normal";
    public static String STATUS_IN_SERVICE = "inservice";
    public static String STATUS_FAILED = "failed";
    public static String STATUS_IN_TRANSITION = "intransition";
    public static String STATUS_NOT_MANAGED = "notmanaged";
    public static String STATUS_IMAGE_STACK = "imageStack";
    public static String STATUS_REGULAR_STACK = "regularStack";
    public static String STATUS_VIRTUAL = "virtual";
    protected static HashMap statusTitles = new HashMap();

    static {
        statusTitles.put(STATUS_IN_TRANSITION, "in transition");
        statusTitles.put(STATUS_OFF_LINE, "in maintenance");
        statusTitles.put(STATUS_IN_SERVICE, "in service");
        statusTitles.put(STATUS_NORMAL, "managed");
        statusTitles.put(STATUS_NOT_MANAGED, "not managed");
        statusTitles.put(STATUS_IMAGE_STACK, "image stack");
        statusTitles.put(STATUS_REGULAR_STACK, "regular stack");
    }

    protected UserInterfaceUC uiUC = null;

    public UserInterfaceUC getUIUC() {
        if (uiUC == null) uiUC = UCFactory.newUserInterfaceUC();
        return uiUC;
    }

    public void init(TCContext ctx) {
	objectTypes.put(TYPE_DEVICE_CATEGORY, "deviceModelCategory");
	objectClasses.put(DeviceModelCategory.class.getName(), TYPE_DEVICE_CATEGORY);
	objectTypes.put(TYPE_SOFTWARE_CATEGORY, "softwareProductCategory");
	objectClasses.put(SoftwareProductCategory.class.getName(), TYPE_SOFTWARE_CATEGORY);
    }

    public boolean supports(String type) {
        return  (DcmObjectType.getDcmObjectType(type) != null ||
            super.supports(type));
    }

    public boolean supports(Object obj) {
        return obj instanceof DcmObject || super.supports(obj);
    }

    public String getType(Object obj) {
        return ((obj instanceof DcmObject) ?
                ((DcmObject) obj).getObjectType().getName() : super.getType(obj));
    }

    public String getTypeTitle(Object obj) {
        return ((obj instanceof DcmObject) ? ((DcmObject) obj).getObjectType().getDescription() :
                (obj instanceof DeviceModelCategory ? TITLE_DEVICE_CATEGORY :
                (obj instanceof SoftwareProductCategory ? TITLE_SOFTWARE_PRODUCT_CATEGORY :
                        super.getTypeTitle(obj))));
    }

    public Object getId(Object obj) {
        return (obj instanceof DcmObject ? new Integer(((DcmObject) obj).getId()) :
                (obj instanceof DeviceModelCategory ? new Integer(((DeviceModelCategory) obj).getId()) :
                        (obj instanceof SoftwareProductCategory ? new Integer(((SoftwareProductCategory) obj).getId()) :
                                super.getId(obj))));
    }

    public String getName(Object obj) {
        return (obj instanceof DcmObject ? ((DcmObject) obj).getName() :
                (obj instanceof VirtualIp ? ((VirtualIp)obj).getVirtualIpAddress() :
                        (obj instanceof DeviceModelCategory ? ((DeviceModelCategory) obj).getName() :
                                (obj instanceof SoftwareProductCategory ? ((SoftwareProductCategory) obj).getName() :
                                        super.getName(obj)))));
    }

    public String getStatus(Object obj, boolean bulk) {
        int i;

        if (obj instanceof HostPlatform) obj = getUIUC().findServer(((HostPlatform) obj).getId());

        if ((obj instanceof Server) && (((Server) obj).getLockedUntil() != null))
            return STATUS_IN_TRANSITION;

        if ((obj instanceof Failable) && (((Failable) obj).isFailed()))
            return STATUS_FAILED;

        if (obj instanceof Maintainable) {
            if (!bulk) {
                try {
                    if ((i = (new EffectiveModeProxy()).getEffectiveModeId(((Maintainable) obj).getId())) ==
                        OperatingModeType.MAINTENANCE.getId()) {
                        return STATUS_OFF_LINE;
                    }
                }  catch (Exception e) {
                    Object failure = e;
                    if (!((failure instanceof KanahaException))) {
                        failure = new UIException(ErrorCode.COPJEE081EuiErrorInvokingEJB, (Throwable)failure);
                    }
                    log.error(((KanahaException) failure).getLogString());
                    return STATUS_UNKNOWN;
                }
            }  else if (((Maintainable) obj).isInMaintenance()) {
                return STATUS_OFF_LINE;
            }
        }

        if (obj instanceof Server) {
            Server server = (Server) obj;
            if (server.getPoolId() != null) {
                return server.getClusterId() == null ? STATUS_AVAILABLE : STATUS_ASSIGNED;
            }
            else if (server.getDedicatedClusterId() != null) {
                return server.getClusterId() == null ? STATUS_UNKNOWN : STATUS_DEDICATED;
            }

            return STATUS_UNKNOWN;
        }
        else if (obj instanceof Cluster) {
            return ((Cluster) obj).isManaged() ? STATUS_NORMAL : STATUS_NOT_MANAGED;
        }
        else if (obj instanceof LoadBalancer) {
            return ((LoadBalancer) obj).isFailed() ? STATUS_FAILED : STATUS_IN_SERVICE;
        }
        else if (obj instanceof Switch) {
            return ((Switch) obj).isVirtual() ? STATUS_VIRTUAL : STATUS_NORMAL;
        }
        else if (obj instanceof SoftwareStack) {
            return ((SoftwareStack) obj).isImageStack() ? STATUS_IMAGE_STACK : STATUS_REGULAR_STACK;
        }
        else if ((obj instanceof Application) || (obj instanceof ManagedSystem) || (obj instanceof Subnetwork) || (obj instanceof Router) || (obj instanceof VirtualIp) || (obj instanceof Vlan)) {
            return STATUS_NORMAL;
        }

        return super.getStatus(obj, bulk);
    }

    public String getStatusText(String status) {
        String returnString = (String) statusTitles.get(status);
        if (returnString == null) {
            returnString = super.getStatusText(status);
        }
        return returnString;
    }

    public Object findObject(String type, Object id) {
        return FinderHelper.findObject(getUIUC(), type, normalizeId(id));
    }

    public Collection findObjects(String name, String qualifier, Object id) {
      if ("findClustersByLoadBalancerId".equals(qualifier))
	 return findClustersByLoadBalancerId(id);
      return qualifier == null ? FinderHelper.findObjects(getUIUC(), name, null, null) :
            FinderHelper.findObjects(getUIUC(), qualifier, id == null ? null : new Object[] { normalizeId(id) });
    }

    protected Object normalizeId(Object id) {
        if (!(id instanceof Integer)) {
            try {
                id = new Integer(String.valueOf(id));
            }  catch (NumberFormatException e) {}
        }
        return id;
    }

    public Collection findClustersByLoadBalancerId(Object id)
    {
	Collection clustersStub = new java.util.ArrayList();
	id = normalizeId(id);
	int loadBalancerId = ((Integer)id).intValue();
	Collection clusters = getUIUC().findClustersByLoadBalancerId(loadBalancerId);
	Iterator cls = clusters.iterator();
	
	while (cls.hasNext()){
	  Cluster cluster = (Cluster)cls.next();
	  String virtualIPAddress = null;
	  
	  Collection virtualIPs = getUIUC().findVirtualIpsByClusterId(cluster.getId());
	  if (virtualIPs != null)
	  {
	      Iterator iterVirtualIP =  virtualIPs.iterator();
	      if (iterVirtualIP.hasNext())
	      {
		VirtualIp virtualIP = (VirtualIp)iterVirtualIP.next();
		virtualIPAddress = virtualIP.getVirtualIpAddress();
	      }
	  }
	  // add a stub named after the cluster's first virtual IP address
	  clustersStub.add(new UIDataSourceStub(cluster.getId(), virtualIPAddress, "normal", "cluster"));
	}
	
	return clustersStub;
    }

}
