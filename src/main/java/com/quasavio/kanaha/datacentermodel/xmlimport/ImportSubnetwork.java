/*
 * Imports subnetworks from XML together with their blocked address ranges, VLANs, discovery
 * association and properties, and finds, updates or deletes existing subnetworks. A subnetwork is
 * inserted first so its generated id can own the range rows and be passed to the VLAN, discovery
 * and property importers. importAddressSpace creates an address space row and imports each nested
 * subnetwork under its id, while the one-argument importElement uses address space 0. In
 * greenfield mode a new subnetwork is put into maintenance, and it is skipped when one with the
 * same name already exists.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.AddressSpace;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.IpaddressRange;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.IpaddressRangeDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

public class ImportSubnetwork extends ImportBase {

   public final static String IBM_COPYRIGHT =
         "Licensed Materials - Property of IBM\n" +
         "5724-F75\n" +
         "(C) Copyright IBM Corp.  2003, 2004\n" +
         "All Rights Reserved\n" +
         "US Government Users Restricted Rights -Use, duplication or \n" +
         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   protected final ImportProperties properties;
   protected final ImportVlan xmlVlan;
   protected final ImportDiscovery xmlDiscovery;
   

   ImportSubnetwork(DAOFactory daos, Connection conn) {
      super(daos, conn);
      this.xmlVlan = new ImportVlan(daos, conn);
      this.xmlDiscovery = new ImportDiscovery(daos, conn);
      this.properties = new ImportProperties(daos, conn);
   }

   public String getFrom(Element data) {
      return data.getAttributeValue("from");
   }

   public String getNetMask(Element data) {
      return data.getAttributeValue("netmask");
   }

   public String getTo(Element data) {
      return data.getAttributeValue("to");
   }

   public int importElement(Element data)
   throws SQLException, DcmAccessException {
      // Imports a standalone subnetwork with address space id 0 and returns its id, or -1 when
      // greenfield mode skips it.
      return importElement(0, data);
   }

   public int importElement(int addrSpaceId, Element data)
   throws SQLException, DcmAccessException {
      Subnetwork subnet = new Subnetwork(
         getId(data), DcmObjectType.SUBNETWORK, null, getName(data), 
         getIpAddress(data), getNetMask(data), getInMaintenance(data));
      subnet.setAddressSpaceId(addrSpaceId);
      // In greenfield mode the subnetwork is marked in maintenance. If a subnetwork with that name
      // already exists, the import returns -1 before any row is inserted.
      if (getGreenfield()) {
         subnet = setDefaultGreenfieldAttributes(subnet);
         if (DcmObjectAlreadyExist(subnet.getName())) {
            return -1;
         }
      }
      int subnetId = daos.getSubnetworkDao().insert(conn,subnet);
      // The generated id is set on the object before addDiscoverable receives it.
      subnet.setId(subnetId);
      addDiscoverable(subnet);
      IpaddressRangeDAO rangeDao = daos.getIpaddressRangeDao();
      Iterator i = data.getChildren("blocked-range").iterator();
      while (i.hasNext()) {
         Element rangeData = (Element)i.next();
         // Each blocked-range child becomes a range row owned by the new subnetwork id, spanning
         // its from and to attributes.
         IpaddressRange range = new IpaddressRange(-1,
            getFrom(rangeData), getTo(rangeData), subnetId);
         rangeDao.insert(conn, range);
      }
      Iterator vlans = data.getChildren("vlan").iterator();
      while (vlans.hasNext()) {
         Element vlan = (Element)vlans.next();
         xmlVlan.importElement(subnetId, vlan);
      }
      xmlDiscovery.importDiscoveryAssociation(subnetId, data);
      properties.importElements(subnetId, data.getChildren("property"));
      return subnetId;
   }
   
   public void importSwitchVlans(Element data)
   throws SQLException, DcmAccessException {
      Iterator vlans = data.getChildren("vlan").iterator();
      while (vlans.hasNext()) {
         Element vlan = (Element)vlans.next();
         xmlVlan.importSwitchVlans(vlan);
      }
   }

   /**
    * Looks up by id when it is not -1, else by IP address within the element's address space, else
    * by name. For example, an element with id -1, an IP address and a name is looked up by
    * address, and the name is ignored. If none of the three is given the result is null, while a
    * lookup that finds nothing throws ObjectNotFoundException.
    */
   public Subnetwork findElement(Element data)
   throws SQLException, DcmAccessException {
      int id = getId(data);
      String addrSpace = getAddressSpace(data);
      String ipAddress = getIpAddress(data);
      String name = getName(data);
      Subnetwork subnetwork = null;
      if (id != -1) {
         subnetwork = daos.getSubnetworkDao().findByPrimaryKey(conn, id);
         if (subnetwork == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM094EdcmSubnetwork_NotFound, Integer.toString(id));
         }
      } else if (ipAddress != null) {
         subnetwork = daos.getSubnetworkDao().findByIpaddress(conn, addrSpace, ipAddress);
         if (subnetwork == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM094EdcmSubnetwork_NotFound, ipAddress);
         }
      } else if (name != null) {
         DcmObjectId dcmObjectId = daos.getDcmObjectIdDao().findByTypeAndName(conn, DcmObjectType.SUBNETWORK, name);
         if (dcmObjectId == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM094EdcmSubnetwork_NotFound, name);
         }
         // The name lookup goes through the type-and-name record to get the id, then loads the
         // subnetwork by that id.
         subnetwork = daos.getSubnetworkDao().findByPrimaryKey(conn, dcmObjectId.getId());
      }
      return subnetwork;
   }

   int getAddressSpaceId(String name)
   throws SQLException, ObjectNotFoundException {
      AddressSpace addrSpace = daos.getAddressSpaceDAO().findByName(conn, name);
      if (addrSpace != null) {
         return addrSpace.getAddressSpaceId();
      } else {
          throw new ObjectNotFoundException(ErrorCode.COPCOM102Edcmaddressspace_NotFound, name);
      }
   }

   /**
    * The address space takes its name from the address-space value, falling back to getName, and
    * every child subnetwork is imported under the new address space id.
    */
   public void importAddressSpace(Element data)
   throws SQLException, DcmAccessException {
      String addrSpaceName = getAddressSpace(data);
      if (addrSpaceName == null) {
         addrSpaceName = getName(data);
      }
      AddressSpace addrSpace = new AddressSpace();
      addrSpace.setName(addrSpaceName);
      int addrSpaceId = daos.getAddressSpaceDAO().insert(conn, addrSpace);
      Iterator subnetworks = data.getChildren("subnetwork").iterator();
      while (subnetworks.hasNext()) {
         Element subnetwork = (Element)subnetworks.next();
         importElement(addrSpaceId, subnetwork);
      }
   }

   public void updateElement(int objectId, Element xmlData)
   throws SQLException, DcmAccessException {
      Subnetwork subnetwork = daos.getSubnetworkDao().findByPrimaryKey(conn,objectId);
      if(subnetwork == null)
         throw new ObjectNotFoundException(ErrorCode.COPCOM094EdcmSubnetwork_NotFound, Integer.toString(objectId));

      updateData(subnetwork, xmlData);
      daos.getSubnetworkDao().update(conn, subnetwork);
   }

   private void updateData(Subnetwork subnetwork, Element xmlData)
   throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
      // With an empty list, every attribute of the element is left to setDataDynamically.
      ArrayList attribsNotSetDynamically = new ArrayList();
      setDataDynamically(subnetwork, attribsNotSetDynamically, xmlData); 
   }

   /**
    * Changes the given object in place and returns that same instance.
    */
   public Subnetwork setDefaultGreenfieldAttributes(Subnetwork subnetwork) {
      subnetwork.setInMaintenance(true);
      return subnetwork;
   }
   
   public boolean DcmObjectAlreadyExist(String name) {
      return super.DcmObjectAlreadyExist(DcmObjectType.SUBNETWORK, name);
   }

   /**
    * Removes only the subnetwork row; an unknown id throws ObjectNotFoundException before any
    * delete.
    */
   public void deleteElement(int objectId)
   throws SQLException, DcmAccessException {
      Subnetwork subnetwork = daos.getSubnetworkDao().findByPrimaryKey(conn,objectId);
      if(subnetwork == null)
         throw new ObjectNotFoundException(ErrorCode.COPCOM094EdcmSubnetwork_NotFound, Integer.toString(objectId));
      daos.getSubnetworkDao().delete(conn, objectId);
   }
}
