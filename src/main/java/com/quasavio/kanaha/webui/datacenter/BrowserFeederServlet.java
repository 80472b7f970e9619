package com.quasavio.kanaha.webui.datacenter;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.VlanLink;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.util.FinderHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.URL;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class BrowserFeederServlet extends HttpServlet
{
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor\n" +
		"5724-F75\n" +
		"(C) Copyright Sample Vendor Inc.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";
    private static Logger log = Logger.getLogger(BrowserFeederServlet.class.getName());
    
	public void doGet(final HttpServletRequest req, final HttpServletResponse res)
		throws ServletException, IOException
	{
		Location location = Location.get(req);
		UserInterfaceUC uiUC = location.getContext().getDataCenter();

		//Check if the request asks to show an object in a view
		String s = req.getParameter("show");
		if(s != null)
		{
			URL url = null;
			//Redirection to the routing view
			if(s.equals("router"))
			{
				DcmObject dcmObject = uiUC.findDcmObject(new Integer(req.getParameter("id")));
				String objectType = dcmObject.getObjectType().getName();
				if (objectType.equalsIgnoreCase("load_balancer")) objectType = "loadBalancer";
				url = location.getActionURL("routing", objectType, req.getParameter("id"));
			}
			//Redirection to the tree view for all other cases
			else url = location.getActionURL("view", s, req.getParameter("id"));
			if(url != null)
			{
				String zoom = req.getParameter("zoom");
				res.sendRedirect(url.toString() + (zoom != null ? "&zoom=" + URLEncoder.encode(zoom, "UTF-8") : ""));
				return;
			}
		}

		//Check if a query was posted in the request
		ObjectOutputStream oos = null;

		try
		{
			Object o = new ArrayList();
			String param = req.getParameter("param");

			String finder = req.getParameter("finder");

			if(finder != null)
			{
				if(finder.equals("findNicsByVlanId"))
				{
					o = findNicsByVlanId(new Integer(param),uiUC);
				}
				else
					if(finder.equals("findServerByNicId"))
					{
						o = findServerByNicId(param,uiUC);
					}
					else
						if(finder.equals("findVlansBySwitchId"))
						{
							o = findVlansBySwitchId(new Integer(param),uiUC);
						}
						else
							if(finder.equals("findServersByVlanId"))
							{
								o = findServersByVlanId(new Integer(param),uiUC);
							}						
							else
								if(finder.equals("findVlanBySubnetId"))
								{
									o = findVlanBySubnetId(new Integer(param),uiUC);
								}
								else
									if (finder.equals("findSwitchFabricIdByRouterId"))
									{
										o = findSwitchFabricIdByRouterId(new Integer(param),uiUC);
									}
									else
										if (finder.equals("findVlanIdByVlanNumber"))
										{
											o = findVlanIdByVlanNumber(new Integer(param));
										}
										else
											if (finder.equals("findSwitchFabricByServer"))
											{
												o = findSwitchFabricBySystemId(new Integer(param),uiUC);
											}
											else
												if (finder.equals("findLoadBalancersByFabric"))
												{
													o = findLoadBalancersByFabric(new Integer(param),uiUC);
												}												
										else
									//If param is not null, pass it as an Integer argument to the finder	
										if(param != null)
											o = FinderHelper.findObjects(location.getContext().getDataCenter(), req.getParameter("finder"), new Object[]{new Integer(param)});
									//If param is null, call the finder without arguments	
										else
											o = FinderHelper.findObjects(location.getContext().getDataCenter(), req.getParameter("finder"), null);
			}

			String deviceModel = req.getParameter("deviceModel");

			if (deviceModel != null)
			{
				String operation = req.getParameter("operation");
				String parameters  = req.getParameter("parameters");

				o = DcmInteractionHandler.callDcmInteraction(deviceModel, operation, parameters, req);
			}

			ArrayList al = (ArrayList) o;
			res.setContentType("application/x-java-serialized-object");
			oos = new ObjectOutputStream(res.getOutputStream());
			oos.writeObject(o);

			oos.flush();
		}
		catch (Exception e)
		{
			System.out.println("EXCEPTION");
			BrowserFeederServlet.logException(e);
			e.printStackTrace();
			if (!res.isCommitted())
				res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	protected static void logException(final Exception e) {
		log.error(new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e).getLogString());
	}
	/**
	 * Attempts to find all nics belonging to the specified vlan
	 * @param id - vlan id
	 * The method queries the database for all nic_id from the nic table where vlan_id = id.
	 * It then looks up each nic from the nic_id using method findNic in UserInterfaceUC interface
	 */
	public Collection findNicsByVlanId(Integer id ,UserInterfaceUC uiUC)
	{
		int vlanId = id;
		int nicId = -1;
		ArrayList list = new ArrayList();
		Nic nic = null;
		Connection c = null;

		try
		{
			//Get a database connection
			c = ConnectionManager.getConnection(true);
			Statement st = null;
			PreparedStatement ps = null;
			ResultSet rs = null;

			try
			{
				st = c.createStatement();
				rs = st.executeQuery("SELECT NIC_ID FROM NIC WHERE VLAN_ID=" + vlanId);
				System.out.println(Integer.toString(vlanId));
				while(rs.next())
				{
					nicId = rs.getInt(1);
					System.out.println(Integer.toString(nicId));
					nic = uiUC.findNic(nicId);
					list.add(nic);
				}
			}

			//Returns the nics found so far if an exception occurs
			catch (Exception e)
			{
				logException(e);
			}

			finally
			{
				if (rs != null)
				{
					try
					{
						rs.close();
					}
					catch (SQLException e)
					{
						logException(e);
					}
				}

				if (st != null)
				{
					try
					{
						st.close();
					}
					catch (SQLException e)
					{
						logException(e);
					}
				}

				if (ps != null)
				{
					try
					{
						ps.close();
					}
					catch (SQLException e)
					{
						logException(e);
					}
				}
			}

		}
		//Returns a empty collection if an exception occurs
		catch (Exception e)
		{
			logException(e);
			return list;
		}
		finally
		{
			//Release the database connection
			ConnectionManager.closeConnection(c);

		}

		return list;
	}

	/**
	 * Attempts to find the name of the server that owns the specified Nic
	 * It does that by retrieving the NIC object from it's nicId and then looks up the server
	 * by calling findServer(nic.getSystemId()).
	 */

	public Collection findServerByNicId(String nicId , UserInterfaceUC uiUC)
	{
		ArrayList list = new ArrayList();
		try
		{
			//Information on the nic
			Nic nic = uiUC.findNic(new Integer(nicId));
			//Information on the server that owns the Nic
			Server server = uiUC.findServer(nic.getSystemId());
			list.add(server.getName());
		}

		//Returns a empty collection if an exception occurs
		catch (Exception e)
		{
			logException(e);
		}
		return list;
	}

	/**
 	 * Attempts to find the target vlans linked from the specified vlan
 	 * @param id - source vlan Id
	 * The method gets all Vlan Links whose source vlan is the given vlan
	 * and looks up each target vlan using method findVlan in UserInterfaceUC interface
 	 */

	public Collection findVlanLinksBySourceId(Integer id, UserInterfaceUC uiUC)
	{
		ArrayList list = new ArrayList();
		//Get all VLan links where the source Vlan is the current Vlan
		Collection vlanLinks = uiUC.findVlanLinksBySourceId(id);

		//Iterate through all VLanLinks and get all their target Vlans
		Iterator vlanLinksIter = vlanLinks.iterator();
		while(vlanLinksIter.hasNext())
		{
			VlanLink vlanLink = (VlanLink) vlanLinksIter.next();
			//Get the id of the target vlan
			int vlanId = vlanLink.getTargetVlanId();
			//Get the target vlan
			Vlan vlan = uiUC.findVlan(vlanId);
			//Add the vlan to the list of target vlans
			list.add(vlan);
		}
		return list;
	}

		/**
     * Attempts to find all vlans belonging to the specified switch
     * @param id - switch id
     * The method looks up  the vlan(s) that correspond to the switch user selected
     * by querying the database to get all the distinct vlan_id from nic table where switch_id = id.
     * It then looks up the vlan from the vlan_id using method findVlan in UserInterfaceUC interface
     */
    
		public Collection findVlansBySwitchId(Integer id ,UserInterfaceUC uiUC)
		{
			int switchId = id;
    	    String sql = "SELECT DISTINCT n.vlan_id " +
	                            "FROM nic n " +
                                "WHERE n.switch_id = " + switchId + " " +
                                "ORDER BY n.vlan_id";

			int vlanId = -1;
			ArrayList objectList = new ArrayList();
			Vlan vlan = null;
			Connection cn = null;
	        Statement st = null;
			ResultSet rs = null;
                        
			try
			{
				cn = ConnectionManager.getConnection(true);
				st = cn.createStatement();
				rs = st.executeQuery(sql);

				while(rs.next())
				{
					vlanId = rs.getInt(1);
					vlan = uiUC.findVlan(vlanId);
					objectList.add(vlan);
				}
				return objectList;
			}
			catch(SQLException ex)
			{
				logException(ex);
				return objectList;
			}
			finally
			{
				if(rs != null)
				{
					try
					{
						rs.close();
					}
					catch(SQLException e)
					{
						logException(e);
					}
				}
                if(st != null)
		    	{
					try
					{
				    	st.close();
					}
					catch(SQLException e)
					{
						logException(e);
					}
				}
				//Release the database connection
				ConnectionManager.closeConnection(cn);
			}
	  	}
	  	
	  	
		/**
     	 * Attempts to find all vlans belonging to the specified subnet
     	 * @param id - subnet id
     	 */
    
		public Collection findVlanBySubnetId(Integer id ,UserInterfaceUC uiUC)
		{
			
			int subnetId = id;
          	int vlanId = -1;
          	ArrayList list = new ArrayList();
          	Vlan vlan = null;
         	Connection c = null;
          	try
			{
               	//Get a database connection
               	c = ConnectionManager.getConnection(true);
               	Statement st = null;
               	PreparedStatement ps = null;
               	ResultSet rs = null;

              	try
                {
                   	st = c.createStatement();
                   	rs = st.executeQuery("SELECT VLAN_ID FROM VLAN WHERE SUBNET_ID=" + subnetId);
                   	while(rs.next())
                  	{
                       	vlanId = rs.getInt(1);
                       	vlan = uiUC.findVlan(vlanId);
                       	list.add(vlan);
                  	}
               	}

					//Returns the vlans found so far if an exception occurs
              	catch (Exception e)
				{
                   	logException(e);
				}
               	finally
				{
                   	if (rs != null)
					{
						try
						{
							rs.close();
						}
						catch (SQLException e)
						{
							logException(e);
						}
					}

					if (st != null)
					{
						try
						{
							st.close();
						}
						catch (SQLException e)
						{
							logException(e);
						}
					}
					if (ps != null)
					{
						try
						{
							ps.close();
						}
						catch (SQLException e)
						{
							logException(e);
						}
					}
				}
			}

			//Returns a empty collection if an exception occurs
			catch (Exception e)
			{
				logException(e);
				return list;
			}
			finally
			{
				//Release the database connection
				ConnectionManager.closeConnection(c);
			}
			return list;
    	}
  	  	  	  	
  	/**
     * Attempts to find switch fabric associated  with the specified router
     * The router id is used as its system id
     */
	public Collection findSwitchFabricIdByRouterId(Integer id, UserInterfaceUC uiUC)
    {
		ArrayList list = new ArrayList();
        int swFabricId = getSwitchFabricIdBySystemId(id, uiUC);
        if(swFabricId != -1)
        	list.add(new Integer(swFabricId));
        return list;
    }
	    
	    
    public int getSwitchFabricIdBySystemId(int systemId, UserInterfaceUC uiUC)
    {
    	int vlanId = -1;
    	int swFabricId = -1;
    	Connection c = null;
    	try
    	{
    		//Get a database connection
    		c = ConnectionManager.getConnection(true);
    		Statement st = null;
    		PreparedStatement ps = null;
        	ResultSet rs = null;
            try
            {
            	st = c.createStatement();
            	rs = st.executeQuery("SELECT VLAN_ID FROM NETWORK_INTERFACE ni, VLAN v WHERE ni.SYSTEM_ID=" + systemId+" AND v.SUBNET_ID = ni.SUBNET_ID");
            	//The last vlan returned is used
            	while(rs.next())
                {
                    vlanId = rs.getInt(1);
                }
            	Vlan vlan = uiUC.findVlan(vlanId);
            	swFabricId = vlan.getSwitchFabricId();
            }
        	//Returns -1 if an exception occurs
            catch (Exception e)
            {
            	logException(e);
            }
            finally
            {
               	if (rs != null)
                {
                	try {rs.close();} catch (SQLException e) { logException(e); }
                }
                if (st != null)
                {
               		try {st.close();} catch (SQLException e) { logException(e); }
                }
                if (ps != null)
                {
                    try {ps.close();} catch (SQLException e) { logException(e); }
                }
            }
      	}
        //Returns -1 if an exception occurs
        catch (Exception e)
        {
        	logException(e);
           	return swFabricId;
        }
        finally
        {
           	//Release the database connection
           	ConnectionManager.closeConnection(c);
        }
        return swFabricId;
    }
	  	  	 	
  		/**
     * Attempts to find all loadbalancers that are connected to the specified fabric
	 * Looks up the loadbalancers whose network interfaces are on the subnet
	 * of a vlan belonging to the switch fabric.
     */
	    
			public Collection findLoadBalancersByFabric(Integer id ,UserInterfaceUC uiUC)
			{
				ArrayList list = new ArrayList();
				int fabricId = id;
              	LoadBalancer lb = null;
	  			int lbId = -1;

  				Connection c = null;

  				try
				{
					//Get a database connection
					c = ConnectionManager.getConnection(true);
					Statement st = null;
					PreparedStatement ps = null;
					ResultSet rs = null;

					try
					{
						st = c.createStatement();
						rs = st.executeQuery("SELECT LBALANCER_ID FROM LOAD_BALANCER lb, NETWORK_INTERFACE ni, VLAN v WHERE v.SWITCH_FABRIC_ID=" + 
							fabricId +" AND v.SUBNET_ID = ni.SUBNET_ID"+
							" AND lb.LBALANCER_ID = ni.SYSTEM_ID");
						 while(rs.next())
                   		    {
                        		lbId = rs.getInt(1);
                        		lb = uiUC.findLoadBalancer(lbId);
                       			list.add(lb);
                   		}
              		}
              		//Returns the loadbalancers found so far if an exception occurs
              		catch (Exception e)
					{
                   		logException(e);
					}
               		finally
					{
                   		if (rs != null)
						{
							try {rs.close();	} 
							catch (SQLException e) {logException(e); }
						}
						if (st != null)
						{
							try	{st.close(); } 
							catch (SQLException e) {logException(e); }
						}
						if (ps != null)
						{
							try {ps.close();} 
							catch (SQLException e) {logException(e); }
						}
					}
				}
				//Returns a empty collection if an exception occurs
				catch (Exception e)
				{
					logException(e);
					return list;
				}
				finally
				{
					//Release the database connection
					ConnectionManager.closeConnection(c);
               }
			   return list;
  	  	}

		/**
     * Attempts to find all routers belonging to the specified fabric
     * @param id - fabric id
     */
	  	  	  	  	           			  
		public Collection findRoutersByFabric(Integer id ,UserInterfaceUC uiUC)
		{
			ArrayList list = new ArrayList();
			int fabricId = id;
			Router router = null;
			int routerId = -1;
			Connection c = null;
			
			try
			{
				//Get a database connection
				c = ConnectionManager.getConnection(true);
				Statement st = null;
				PreparedStatement ps = null;
				ResultSet rs = null;

				try
				{
				   	st = c.createStatement();
				   	rs = st.executeQuery("SELECT ROUTER_ID FROM ROUTER r, NETWORK_INTERFACE ni, VLAN v WHERE v.SWITCH_FABRIC_ID=" + 
				   		fabricId +" AND v.SUBNET_ID = ni.SUBNET_ID"+
						" AND r.ROUTER_ID = ni.SYSTEM_ID");
				   	while(rs.next())
					{
					 	routerId = rs.getInt(1);
					 	router = uiUC.findRouter(routerId);
				    	list.add(router);
					}
		    	}
		    	
		    	//Returns the routers found so far if an exception occurs
               	catch (Exception e)
               	{
                   	logException(e);
              	}
               	finally
              	{
                   	if (rs != null)
					{
						try {rs.close();} 
						catch (SQLException e) {logException(e); }
					}
					if (st != null)
					{
						try
						{
							st.close();
						}
						catch (SQLException e) {logException(e); }
					}
					if (ps != null)
					{
						try {ps.close();} 
						catch (SQLException e) 
						{logException(e); }
					}
              	}   
           	}
           	//Returns a empty collection if an exception occurs
           	catch (Exception e)
			{
				logException(e); 
				return list;
			}
			finally
			{
            	//Release the database connection
            	ConnectionManager.closeConnection(c);
			}
           	return list;
		}

	  	  	  	  	           			  
		/**
     	* Attempts to find vlan id belonging to the specified vlan number
     	* @param id - vlan number
     	*/
	  	  	  	  	           			  

		public Collection findVlanIdByVlanNumber(Integer id)
		{
			ArrayList list = new ArrayList();
			   int vlanNumber = id;
			   int vlanId = -1;
			   Connection c = null;
			
			   try
			   {
			          //Get a database connection
			          c = ConnectionManager.getConnection(true);
			          Statement st = null;
			          PreparedStatement ps = null;
			          ResultSet rs = null;

			          try
			          {
			             st = c.createStatement();
			             rs = st.executeQuery("SELECT VLAN_ID FROM VLAN WHERE VLAN_NUMBER=" + vlanNumber);
			             while(rs.next())
			             {
			                 vlanId = rs.getInt(1);
			                 list.add(new Integer(vlanId).toString());
			             }
			          }
			          //Returns the vlan ids found so far if an exception occurs
			          catch (Exception e)
			          {
			             logException(e);
			          }
			          finally
			          {
			             if (rs != null)
			             {
			                 try {rs.close();	} catch (SQLException e) {logException(e); }
			             }

			             if (st != null)
			             {
			                 try	{st.close(); } 
			                 catch (SQLException e) {logException(e); }
			             }

			             if (ps != null)
			             {
			                 try {ps.close();} 
			                 catch (SQLException e) {logException(e); }
			             }
			          }
			       }
			
			       //Returns a empty collection if an exception occurs
			       catch (Exception e)
			       {
			          logException(e);
			          return list;
			       }
			       finally
			       {
			          //Release the database connection
			          ConnectionManager.closeConnection(c);
			       }

			       return list;
			    }
	
	
	  	  	 	
		/* Attempts to find switch fabric associated with a system, through the first of its nics that has a switch port */
	  	  	  	  	           			  
		public Collection findSwitchFabricBySystemId(Integer id, UserInterfaceUC uiUC)
		{
			ArrayList list = new ArrayList();
			int systemId = id;
			SwitchFabric fabric = null;

			Iterator nicsIter = (uiUC.findNicsBySystemId(systemId)).iterator();
			while(nicsIter.hasNext())
			{
				Nic nic = (Nic)nicsIter.next();
				SwitchPort switchPort = uiUC.findSwitchPortByNic(nic.getId());
				if (switchPort != null)
				{
					Switch sw = uiUC.findSwitch(switchPort.getSystemId());
					fabric = uiUC.findSwitchFabric(sw.getSwitchFabricId());
				  	list.add(fabric);
					break;
				}  	
			}
			return list;
		}
	  	  	 	

	  	  	  	  	           			  
		/**
       	 * Attempts to find all servers belonging to the specified vlan
     	 * @param id - vlan id
     	 * The method looks up  the managed systems that have the selected vlan
     	 * and keeps those that are servers
     	 */
  	      
		public Collection findServersByVlanId(Integer id ,UserInterfaceUC uiUC)
		{
			ArrayList list = new ArrayList();
			int vlanId = id;

    		Collection managedSystems = uiUC.findManagedSystemByVlanId(vlanId);
			Iterator iter = managedSystems.iterator();
			while (iter.hasNext())
			{
				ManagedSystem managedSystem = (ManagedSystem) iter.next();
				DcmObject dcmObject = uiUC.findDcmObject(managedSystem.getId());
				if (dcmObject instanceof Server)
				{
					list.add(dcmObject);					
				}				
			}
			return list;
		}    	
}
