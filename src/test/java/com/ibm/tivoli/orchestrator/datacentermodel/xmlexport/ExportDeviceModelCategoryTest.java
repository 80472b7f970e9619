package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;

import java.sql.Connection;
import java.util.Iterator;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExportDeviceModelCategoryTest {

    @BeforeClass
    public static void database() throws Exception {
        TestDcmDatabase.open();
    }

    /** A top category's child and grandchild are written inside it, each level in its parent. */
    @Test
    public void subCategoriesNestInsideTheirTopCategory() throws Exception {
        DAOFactory daos = new DAOFactory();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            int topId = daos.getDeviceModelCategoryDao().insert(conn, new DeviceModelCategory(-1, "xe-top", null));
            DeviceModelCategory child = new DeviceModelCategory(-1, "xe-child", null);
            child.setParentCategoryId(new Integer(topId));
            DeviceModelCategory grandchild = new DeviceModelCategory(-1, "xe-grandchild", null);
            grandchild.setParentCategoryId(new Integer(daos.getDeviceModelCategoryDao().insert(conn, child)));
            daos.getDeviceModelCategoryDao().insert(conn, grandchild);

            Element datacenter = new ExportDeviceModelCategory(daos, conn).export(new Element("datacenter"));

            Element top = null;
            for (Iterator it = datacenter.getChildren("device-model-category").iterator(); it.hasNext();) {
                Element element = (Element) it.next();
                assertEquals(false, "xe-child".equals(element.getAttributeValue("name")));
                if ("xe-top".equals(element.getAttributeValue("name"))) {
                    top = element;
                }
            }
            Element nested = top.getChild("device-model-category");
            assertEquals("xe-child", nested.getAttributeValue("name"));
            assertEquals("xe-grandchild", nested.getChild("device-model-category").getAttributeValue("name"));
        } finally {
            conn.rollback();
            ConnectionManager.closeConnection(conn);
        }
    }
}
