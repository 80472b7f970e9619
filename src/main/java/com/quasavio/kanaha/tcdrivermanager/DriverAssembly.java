package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.tcdrivermanager.action.DriverItemActions;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * The contents of a driver archive as its TC-INF/tc-driver.xml describes them:
 * <pre>
 * &lt;tc-driver&gt;
 *   &lt;tc-driver-format&gt;2.0&lt;/tc-driver-format&gt;
 *   &lt;driver-name&gt;name&lt;/driver-name&gt; &lt;version&gt;1.0&lt;/version&gt; &lt;description&gt;...&lt;/description&gt;
 *   &lt;documentation location="doc/readme.html"/&gt;
 *   &lt;dependencies&gt;&lt;dependency name="other driver"/&gt;&lt;/dependencies&gt;
 *   &lt;property name="..." location="..."/&gt;                   (more properties for ${name} below)
 *   &lt;actions&gt;&lt;action name="workflow" class="${tc.pkg}.TxtWorkflowAction"/&gt;&lt;/actions&gt;
 *   &lt;items&gt;&lt;item name="workflow/x.wkf" action="workflow"&gt;&lt;param name="..." value="..."/&gt;&lt;/item&gt;&lt;/items&gt;
 *   &lt;default-device-model name="..."/&gt;
 *   &lt;device-models&gt;&lt;device-model name="..." category="..."&gt;
 *     &lt;workflow name="..."/&gt; &lt;property component="DEPLOYMENT_ENGINE" name="..." value="..."/&gt;
 *   &lt;/device-model&gt;&lt;/device-models&gt;
 *   &lt;post-install-workflow name="..."&gt;&lt;param name="..." value="..."/&gt;&lt;/post-install-workflow&gt;
 *   &lt;pre-uninstall-workflow name="..."/&gt;
 *   &lt;dcm&gt; software-category, software, objective-analyzer-type and software-stack elements
 *     as the data centre model's XML import writes them &lt;/dcm&gt;
 * &lt;/tc-driver&gt;
 * </pre>
 * Action classes may name the manager's configuration properties (such as tc.pkg) and the
 * driver's own as ${name}.
 */
public class DriverAssembly {

    private static final String TC_DRIVER_XML = "TC-INF/tc-driver.xml";

    private String driverName;

    private String version;

    private String description;

    private String documentationLocation;

    private DriverInfo[] dependencies;

    private DriverItem[] driverItems;

    private DeviceModelInfo defaultDeviceModel;

    private DeviceModelInfo[] deviceModels;

    private WorkflowInvocation postInstallWorkflow;

    private WorkflowInvocation preUninstallWorkflow;

    private Element dcm;

    public DriverAssembly(String fileName, InputStream input, Properties configProperties)
        throws TCDriverManagerException {
        Element root;
        try {
            SAXBuilder builder = new SAXBuilder();
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            root = builder.build(input).getRootElement();
        } catch (JDOMException e) {
            throw new TCDriverManagerException(ErrorCode.COPTDM151EtdmInvalidDriverItemFormat,
                new String[] {TC_DRIVER_XML, fileName}, e);
        } catch (IOException e) {
            throw new TCDriverManagerException(ErrorCode.COPTDM151EtdmInvalidDriverItemFormat,
                new String[] {TC_DRIVER_XML, fileName}, e);
        }
        Properties properties = TCPropertyHelper.parsePropertyElements(root, configProperties);

        driverName = root.getChildTextTrim("driver-name");
        if (driverName == null || driverName.length() == 0) {
            throw new TCDriverManagerException(ErrorCode.COPTDM153EtdmMissingDriverItemParameter,
                new String[] {"driver-name", fileName});
        }
        version = root.getChildTextTrim("version");
        description = root.getChildTextTrim("description");
        Element documentation = root.getChild("documentation");
        documentationLocation = documentation != null ? documentation.getAttributeValue("location") : null;

        List deps = new ArrayList();
        for (Iterator it = children(root, "dependencies", "dependency").iterator(); it.hasNext();) {
            deps.add(new DriverInfo(((Element) it.next()).getAttributeValue("name")));
        }
        dependencies = (DriverInfo[]) deps.toArray(new DriverInfo[deps.size()]);

        Map actions = new HashMap();
        for (Iterator it = children(root, "actions", "action").iterator(); it.hasNext();) {
            Element action = (Element) it.next();
            String className = TCPropertyHelper.substituteProperties(properties, action.getAttributeValue("class"));
            try {
                actions.put(action.getAttributeValue("name"), (DriverItemActions) Class.forName(className).newInstance());
            } catch (Exception e) {
                throw new TCDriverManagerException(ErrorCode.COPTDM151EtdmInvalidDriverItemFormat,
                    new String[] {"action " + action.getAttributeValue("name"), className}, e);
            }
        }
        List items = new ArrayList();
        for (Iterator it = children(root, "items", "item").iterator(); it.hasNext();) {
            Element item = (Element) it.next();
            DriverItemActions action = (DriverItemActions) actions.get(item.getAttributeValue("action"));
            if (action == null) {
                throw new TCDriverManagerException(ErrorCode.COPTDM151EtdmInvalidDriverItemFormat,
                    new String[] {"item " + item.getAttributeValue("name"), "action " + item.getAttributeValue("action")});
            }
            items.add(new DriverItem(item.getAttributeValue("name"), action, params(item)));
        }
        driverItems = (DriverItem[]) items.toArray(new DriverItem[items.size()]);

        Element defaultModel = root.getChild("default-device-model");
        if (defaultModel != null) {
            defaultDeviceModel = new DeviceModelInfo(defaultModel.getAttributeValue("name"), 1);
            readDeviceModel(defaultModel, defaultDeviceModel);
        }
        List models = new ArrayList();
        for (Iterator it = children(root, "device-models", "device-model").iterator(); it.hasNext();) {
            Element model = (Element) it.next();
            DeviceModelInfo info = new DeviceModelInfo(model.getAttributeValue("name"), model.getAttributeValue("category"));
            readDeviceModel(model, info);
            models.add(info);
        }
        deviceModels = (DeviceModelInfo[]) models.toArray(new DeviceModelInfo[models.size()]);

        postInstallWorkflow = workflow(root.getChild("post-install-workflow"));
        preUninstallWorkflow = workflow(root.getChild("pre-uninstall-workflow"));
        dcm = root.getChild("dcm");
    }

    private static List children(Element root, String group, String name) {
        Element parent = root.getChild(group);
        return parent != null ? parent.getChildren(name) : Collections.EMPTY_LIST;
    }

    private static Properties params(Element element) {
        Properties params = new Properties();
        for (Iterator it = element.getChildren("param").iterator(); it.hasNext();) {
            Element param = (Element) it.next();
            params.setProperty(param.getAttributeValue("name"), param.getAttributeValue("value", ""));
        }
        return params;
    }

    private static void readDeviceModel(Element model, DeviceModelInfo info) {
        for (Iterator it = model.getChildren("workflow").iterator(); it.hasNext();) {
            info.addWorkflowName(((Element) it.next()).getAttributeValue("name"));
        }
        for (Iterator it = model.getChildren("property").iterator(); it.hasNext();) {
            Element property = (Element) it.next();
            String component = property.getAttributeValue("component", KanahaComponent.DEPLOYMENT_ENGINE.getName());
            info.addDcmProperty(new DcmObjectProperty(-1, KanahaComponent.getKanahaComponent(component),
                property.getAttributeValue("name"), property.getAttributeValue("value")));
        }
    }

    private static WorkflowInvocation workflow(Element element) {
        return element != null ? new WorkflowInvocation(element.getAttributeValue("name"), params(element)) : null;
    }

    private List dcmElements(String name) {
        return dcm != null ? dcm.getChildren(name) : Collections.EMPTY_LIST;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getVersion() {
        return version != null ? version : "";
    }

    public String getDescription() {
        return description;
    }

    public String getDocumentationLocation() {
        return documentationLocation;
    }

    public DriverInfo[] getDependencies() {
        return dependencies;
    }

    public DriverItem[] getDriverItems() {
        return driverItems;
    }

    public DeviceModelInfo getDefaultDeviceModel() {
        return defaultDeviceModel;
    }

    public DeviceModelInfo[] getDeviceModels() {
        return deviceModels;
    }

    public WorkflowInvocation getPostInstallWorkflow() {
        return postInstallWorkflow;
    }

    public WorkflowInvocation getPreUninstallWorkflow() {
        return preUninstallWorkflow;
    }

    public List getSoftwareCategoryElementList() {
        return dcmElements("software-category");
    }

    public List getSoftwareElementList() {
        return dcmElements("software");
    }

    public List getOaTypeElementList() {
        return dcmElements("objective-analyzer-type");
    }

    public List getSoftwareStackElementList() {
        return dcmElements("software-stack");
    }
}
