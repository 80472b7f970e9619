package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.DataAcquisitionEngineUC;
import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

/**
 * Configuration read from dae.xml (XmlSetting.getDataAcquisitionEngineElement()):
 * <pre>
 * &lt;data-acquisition-engine polling-period="ms" driver-timeout="ms"&gt;
 *   &lt;driver context="server|cluster" class="driver class"/&gt;
 *   &lt;signal name="signal type name" context="server|cluster"
 *           children="servers|load-balancers|admin-servers"
 *           aggregation="average|summary|first-available" filter="filter name"/&gt;
 *   &lt;filter name="filter name"&gt;&lt;property name="order" value="1"/&gt;...&lt;/filter&gt;
 * &lt;/data-acquisition-engine&gt;
 * </pre>
 * A signal with children aggregates one metric per child; children of a cluster that are
 * servers take the server form of the same signal. A context type without a driver element is
 * read by NullDriver.
 */
public class DefaultConfigHandler implements MetricConfigHandler {
    private static TIOLogger log =
        TIOLogger.getLogger(DefaultConfigHandler.class.getName());

    private static final String[] contextNames = { "unknown", "application", "cluster", "server" };

    private DataAcquisitionEngineUC dcm;
    private Element config;

    public DefaultConfigHandler(DataAcquisitionEngineUC dcm) {
        this.dcm = dcm;
        this.config = XmlSetting.getDataAcquisitionEngineElement();
        if (config == null) {
            log.errorMessage(ErrorCode.COPPEZ041EdaeInvalidConfig.getName());
        }
    }

    public long getPollingPeriod() {
        return getLong("polling-period", 30000L);
    }

    public long getDriverTimeout() {
        return getLong("driver-timeout", 20000L);
    }

    private long getLong(String name, long defaultValue) {
        String value = config != null ? config.getAttributeValue(name) : null;
        return value != null ? Long.parseLong(value.trim()) : defaultValue;
    }

    public MetricInfo getMetricInfo(int clusterId, int contextType, SignalType signalType)
        throws SubscriptionException {
        String name = signalType.getName();
        Element signal = find("signal", name, contextNames[contextType]);
        if (signal == null) {
            String[] params = { name, MetricContext.getTypeName(contextType) };
            log.errorMessage(ErrorCode.COPPEZ052EdaeUnknownSignal.getName(), params);
            throw new SubscriptionException(ErrorCode.COPPEZ052EdaeUnknownSignal, params);
        }
        MetricInfo info;
        String children = signal.getAttributeValue("children");
        if (name.equals(ClusterDriver.NUMBER_OF_SERVERS)) {
            info = new ServerCountMetricInfo();
        } else if (children != null) {
            MetricInfo childInfo;
            ChildFactory factory;
            if (children.equals("servers")) {
                childInfo = getMetricInfo(clusterId, MetricContext.SERVER, signalType);
                factory = new ClusterServersSet(dcm, clusterId);
            } else if (children.equals("load-balancers")) {
                childInfo = new DriverMetricInfo(clusterId, MetricContext.CLUSTER, name);
                factory = new ClusterLoadBalancersSet(dcm, clusterId);
            } else if (children.equals("admin-servers")) {
                childInfo = new DriverMetricInfo(clusterId, MetricContext.CLUSTER, name);
                factory = new ClusterAdminServersSet(dcm, clusterId);
            } else {
                String[] params = { children };
                log.errorMessage(ErrorCode.COPPEZ041EdaeInvalidConfig.getName(), params);
                throw new SubscriptionException(ErrorCode.COPPEZ041EdaeInvalidConfig, params);
            }
            info = new AggregatingFilterInfo(contextType, childInfo, factory,
                getAggregator(signal.getAttributeValue("aggregation")));
        } else {
            info = new DriverMetricInfo(clusterId, contextType, name);
        }
        String filterName = signal.getAttributeValue("filter");
        if (filterName != null) {
            FilterInfo filter = new LowPassFilterInfo(filterName, getFilterProperties(filterName));
            filter.setChildInfo(info);
            info = filter;
        }
        return info;
    }

    private Aggregator getAggregator(String aggregation) throws SubscriptionException {
        if ("average".equals(aggregation)) {
            return new AverageAggregator();
        } else if ("summary".equals(aggregation)) {
            return new SummaryAggregator();
        } else if ("first-available".equals(aggregation)) {
            return new FirstAvailableAggregator();
        }
        String[] params = { String.valueOf(aggregation) };
        log.errorMessage(ErrorCode.COPPEZ050EdaeUnknownAggregation.getName(), params);
        throw new SubscriptionException(ErrorCode.COPPEZ050EdaeUnknownAggregation, params);
    }

    /**
     * The filter's properties keyed "filter name.property name", as LowPassFilterInfo reads them.
     */
    private Map getFilterProperties(String filterName) throws SubscriptionException {
        Element filter = find("filter", filterName, null);
        if (filter == null) {
            String[] params = { filterName };
            log.errorMessage(ErrorCode.COPPEZ041EdaeInvalidConfig.getName(), params);
            throw new SubscriptionException(ErrorCode.COPPEZ041EdaeInvalidConfig, params);
        }
        Map props = new HashMap();
        for (Iterator i = filter.getChildren("property").iterator(); i.hasNext(); ) {
            Element property = (Element) i.next();
            props.put(filterName + "." + property.getAttributeValue("name"),
                      property.getAttributeValue("value"));
        }
        return props;
    }

    public Driver newDriver(int clusterId, MetricContext context) throws SubscriptionException {
        Element element = find("driver", null, contextNames[context.getType()]);
        String className = element != null ? element.getAttributeValue("class") : NullDriver.class.getName();
        Object driver;
        try {
            driver = Class.forName(className).newInstance();
        } catch (Exception exc) {
            String[] params = { className };
            log.errorMessage(ErrorCode.COPPEZ038EdaeCannotLoadDriver.getName(), params, exc);
            throw new SubscriptionException(ErrorCode.COPPEZ038EdaeCannotLoadDriver, params);
        }
        if (!(driver instanceof Driver)) {
            String[] params = { className };
            log.errorMessage(ErrorCode.COPPEZ051EdaeUnknownDriverType.getName(), params);
            throw new SubscriptionException(ErrorCode.COPPEZ051EdaeUnknownDriverType, params);
        }
        ((Driver) driver).setContext(context);
        return (Driver) driver;
    }

    /**
     * The first child element of that tag whose name and context attributes match (a null
     * argument matches any value).
     */
    private Element find(String tag, String name, String context) {
        if (config == null) {
            return null;
        }
        for (Iterator i = config.getChildren(tag).iterator(); i.hasNext(); ) {
            Element element = (Element) i.next();
            if ((name == null || name.equals(element.getAttributeValue("name")))
                && (context == null || context.equals(element.getAttributeValue("context")))) {
                return element;
            }
        }
        return null;
    }
}
