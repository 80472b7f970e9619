/*
 * Helper methods for workflows that read and write data-center-model records. Each method parses
 * its string arguments into int ids, takes a read-write connection from ConnectionManager, and
 * works through a new Oracle DAOFactory. Methods that write commit just before returning and close
 * the connection in a finally block. An SQLException is rethrown unchanged, so nothing is
 * committed when a step fails. No method depends on another or on call order.
 */
package com.ibm.tivoli.orchestrator.apptopo.workflow;

import com.ibm.tivoli.orchestrator.apptopo.deployment.DpImporter;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.RealIp;
import com.quasavio.kanaha.datacentermodel.ServerTemplate;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Has no fields, so an instance carries nothing from one call to the next.
 */
public class AppTopoAgentHelper {
 
	   /**
	    * Loads the deployment data for appId, runs the plan import for that id, then reads the
	    * plan back and returns it. If no deployment data exists for the id, nothing is imported
	    * and the given plan is returned.
	    */
	   public String deploymentPlanObjectHelper(String appId,String dploymentPlan,String locale
			   ) throws SQLException{

			ApplicationDeploymentData	appDepData =null;
		
				
					// Obtain the DAO factory
				   int applicationId = Integer.parseInt(appId);
					// A new factory is built on each call; no DAO is kept between calls.
					com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
					// The connection is taken before the try, so the finally block only closes a
					// connection that was actually obtained.
					Connection con = ConnectionManager
							.getConnection(ConnectionManager.READ_WRITE);
					try {
						appDepData = daoFactory
								.getApplicationDeploymentDataDAO()
								.findByPrimaryKey(con, applicationId);
						// A null result means no deployment row exists for the id, and the plan
						// passed in is returned as is.
						if(appDepData != null){

							appDepData.getDeploymentPlanByValues();
							appDepData.getDeploymentPlan();
							
							// The import writes the plan structures for this id into the database
							// before the record is read again below.
							DpImporter dpImport = new DpImporter();
							dpImport.insertDpStructures (applicationId);
							String dpDefinition;
							// The record is loaded a second time because the copy from the first
							// lookup was read before the import ran.
							appDepData = daoFactory
									.getApplicationDeploymentDataDAO()
									.findByPrimaryKey(con, applicationId);
							// The plan text read after the import replaces the caller's value and
							// becomes the return value.
							dpDefinition = appDepData.getDeploymentPlanByValues();
							dploymentPlan = dpDefinition;
							}		
							
							
					} 
					catch (SQLException e) {
						throw e;
					} finally {
						ConnectionManager.closeConnection(con);
					}

				// No commit is issued here, unlike the methods that insert or update.
				return dploymentPlan;
			}
	   
		/**
		 * Inserts one network interface on the given server and subnetwork, commits it and returns
		 * its id. The ids are parsed before the connection is opened, so a bad serverId or
		 * subnetworkId fails without taking a connection.
		 */
		public String createNetworkInterfaceWithNewIP(String locale,String name,String managed ,String serverId,
				String nicId,String ipaddress,String subnetworkId,String interfaceid) throws SQLException{

				Subnetwork subnet = null;
				Connection con = null;
				
				// Obtain the DAO factory
				   int sId = Integer.parseInt(serverId);
				   int nId = Integer.parseInt(subnetworkId);
				com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
						try {
							con = ConnectionManager
									.getConnection(ConnectionManager.READ_WRITE);
							
	
											int id = -1;
											daoFactory
											.getServerDao().findByPrimaryKey(
													con, sId);
											subnet = daoFactory
											.getSubnetworkDao().findByPrimaryKey(
													con, nId);
											// The stored name joins the ids to the given name, for
											// example serverId "12", nicId "3" and name "eth0"
											// give "NetworkInterface-12-3-eth0".
											name = ("NetworkInterface-" + serverId + "-" + nicId + "-" + name);
											int serverIdChg = sId;
											int subnetId = nId;
											boolean failed = false;
											String iftype = "Ethernet";
											// Only a case-insensitive "true" makes the interface
											// managed; null or any other text leaves it unmanaged.
											boolean bManaged = false;
											if (managed != null
													&& managed
															.equalsIgnoreCase("true"))
												bManaged = true;
											
											String poolStart = subnet.getIpaddress();
											String poolEnd = subnet.getNetmask();
											String assignment = "";
											String allocation = "";
											// The id -1 is passed before the insert, which returns
											// the real one. nicId is parsed here, inside the try,
											// so a non-numeric nicId fails after the connection is
											// open and the finally block still closes it.
											NetworkInterface networkinterface = new NetworkInterface(
													id,
													DcmObjectType.NETWORK_INTERFACE,
													null,
													name,
													bManaged,
													failed,
													ipaddress,
													serverIdChg,
													new Integer(nicId),
													new Integer(subnetId));
											networkinterface
													.setIftype(iftype);
											networkinterface.setLocale(locale);
											// The value returned by the insert is the new
											// interface's id.
											int index = daoFactory
													.getNetworkInterfaceDao().insert(
															con,
															networkinterface);

										// Whatever interfaceid the caller passed is discarded and
										// replaced by the new id.
										interfaceid = "" + index;
										// Commit comes only after the insert succeeds; any
										// SQLException skips it.
										con.commit();
						} catch (SQLException e) {
							throw e;
						} finally {
							 ConnectionManager.closeConnection(con);
						}

			return interfaceid;
		}

		
		/**
		 * Moves a network interface to another subnetwork and sets its address, then commits. Both
		 * ids are parsed before a connection is taken.
		 */
		public void moveNetworkInterfaceIPAddress(String nicid,String subnetworkid,
				String ipaddress) throws DataCenterException, SQLException {

		int niId = Integer.parseInt(nicid);
		int snId = Integer.parseInt(subnetworkid);

			Connection con = null;
			
			// Obtain the DAO factory
			com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
			try {
				
				con = ConnectionManager
				.getConnection(ConnectionManager.READ_WRITE);
				
				// With a null address the subnetwork check is skipped, and the interface still
				// gets the new subnetwork id and a null address.
				if (ipaddress != null) {

					Subnetwork subnet = daoFactory
							.getSubnetworkDao().findByPrimaryKey(con, snId);
					// An address outside the target subnetwork throws DataCenterException before
					// anything is updated, so no commit happens.
					if (!subnet.isIpaddressOnSubnetwork(ipaddress))
						throw new DataCenterException(ErrorCode.COPCOM051EdcmAssertionFailed);
				}
				
				// get the DAO
				NetworkInterfaceDAO dao = daoFactory
						.getNetworkInterfaceDao();
				NetworkInterface networkinterface = dao
						.findByPrimaryKey(con, niId);
				// The address and subnetwork id are changed together and written in one update.
				networkinterface.setIpaddress(ipaddress);
				networkinterface.setSubnetworkId(new Integer(snId));
				dao.update(con, networkinterface);
			


				con.commit();
			} catch (SQLException e) {
				throw e;
			} finally {
				 ConnectionManager.closeConnection(con);
			}
			
		}
		
		
		/**
		 * Resolves the owner of a server template and returns the cluster id and the pool id, in
		 * that order. Owner type 2 is handled as a cluster and type 8 as a pool. An owner of any
		 * other type, or a template that is not found, leaves both as given.
		 */
		public String[] getClusterIDPoolIDByServerTemplate(String templateId, String clusterid, String poolid) throws SQLException {

				ServerTemplate sTemplate = null;
				Connection con = null;
				// Obtain the DAO factory
				   int stId = Integer.parseInt(templateId);
				com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
				
					try {
						con = ConnectionManager
							.getConnection(ConnectionManager.READ_WRITE);
						sTemplate = daoFactory
									.getServerTemplateDAO().findByPrimaryKey(con, stId);
						if (sTemplate != null) {
							int ownerId = sTemplate.getOwnerId();
							DcmObject dcmObj = daoFactory
									.getDcmObjectDao().findByPrimaryKey(con, ownerId);
							// The owner's object type picks which value to replace. For example,
							// owner 45 of type 8 gives {clusterid as passed, "45"}.
							int dcmType = dcmObj.getObjectTypeId();
							// owner type 2 is a cluster, 8 is a pool
							if (dcmType == 2) {
								clusterid = "" + ownerId;
							} else if (dcmType == 8) {
								poolid = "" + ownerId;
							}
						}
					} catch (SQLException e) {
						throw e;
					} finally {
						ConnectionManager.closeConnection(con);
					}

			// Index 0 is the cluster id and index 1 the pool id; either may still hold the
			// caller's value.
			return new String[] { clusterid, poolid };
		}

		/**
		 * Inserts one virtual IP under the given logical cluster and owner, then commits. All five
		 * numeric arguments are parsed before a connection is taken, so a bad number throws
		 * NumberFormatException without opening one.
		 */
		public void createVirtualIP(String logicalClusterId,String ownerId,String name,
				String vip,String port,String portLast,String portOutput,String argorithm
								) throws SQLException{

					
			VirtualIp vipObj = null;
			Connection con = null;
					// Obtain the DAO factory
			   int lbId = Integer.parseInt(logicalClusterId);
			   int oId = Integer.parseInt(ownerId);
			   int portInt = Integer.parseInt(port);
			   int portLastInt =Integer.parseInt(portLast);
			   int portOutputInt = Integer.parseInt(portOutput);
					com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
					try {
						con = ConnectionManager
								.getConnection(ConnectionManager.READ_WRITE);
							// The id -1 is passed in the new object before it is inserted.
							vipObj = new VirtualIp(-1,name,lbId,new Integer(oId),vip,portInt,portLastInt,portOutputInt,argorithm);
							daoFactory.getVirtualIpDao().insert(con,
									vipObj);
													
						con.commit();
					} catch (SQLException e) {
					throw e;
					} finally {
						 ConnectionManager.closeConnection(con);
					}

				
		}
		
		
		/**
		 * Links a network interface to a virtual IP by inserting a real IP record, filling
		 * defaults for any null optional argument, then commits.
		 */
		public void addRIPToVirtualIP(String vipid,String networkInterfaceId,String port,String protocolType,
				String weight,String maxcons) throws SQLException {
				

			VirtualIp Vip=null;
			Connection con = null;
			// Obtain the DAO factory
			int vId = Integer.parseInt(vipid);
			int nId = Integer.parseInt(networkInterfaceId);
			com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
			try {
				con = ConnectionManager
						.getConnection(ConnectionManager.READ_WRITE);
						int vipId = vId;
						int portInt = 0;
						// A null port means the virtual IP row is read to take its default output
						// TCP port. Otherwise the given port is parsed and no lookup is made.
						if (port == null) {
							Vip = daoFactory
									.getVirtualIpDao().findByPrimaryKey(con, vId);
							portInt = Vip.getDefaultOutputTcpPort();
						} else {
							portInt = Integer.parseInt(port);
						}
						int networkInterfaceIdInt = nId;
						if (protocolType == null)
							protocolType = "TCP";
						
						// Defaults are weight 1.0, max connections 1000 and protocol "TCP". For
						// example, weight "2.5" gives 2.5, and null gives 1.0.
						double weightInt = weight == null ? 1.0 : (new Double(
								weight)).doubleValue();
						int maxconsInt = maxcons == null ? 1000
								: (new Integer(maxcons)).intValue();
						// The id -1 is passed before the insert.
						RealIp rip = new RealIp(-1, vipId, networkInterfaceIdInt,
								portInt, protocolType, weightInt, maxconsInt);
						daoFactory.getRealIpDao().insert(con, rip);
					
				
				// Commit only runs after the real IP insert succeeds.
				con.commit();
				
			} catch (SQLException e) {
			throw e;
			} finally {
				 ConnectionManager.closeConnection(con);
			}
		
}	
}
