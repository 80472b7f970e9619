package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;
import java.util.Iterator;

/**
 * Action implementation for a VirtualIp.
 * This class handles the storing of data from a form into the datacenter object
 * in the model and also the reverse, taking data from the datacenter model and
 * stuffing it in a form bean.
 * 
 */
public class VirtualIpAction extends BaseAction
{
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA "
			+ "ADP Schedule Contract with IBM Corp.";

	private static TIOLogger log = TIOLogger.getLogger(VirtualIpAction.class.getName());
	
	/**
	 * @param f
	 *            The ActionForm class that will contain the data.
	 */
	protected void objectToForm(Object obj, BaseForm f)
	{
		// Both casts fail with ClassCastException unless the base action passes a VirtualIp and a
		// VirtualIpForm.
		VirtualIp vip = (VirtualIp) obj;
		VirtualIpForm vipForm = (VirtualIpForm) f;
		vipForm.setId(vip.getId());
		vipForm.setName(vip.getName());
		vipForm.setLoadBalancerId(vip.getLoadBalancerId());
		// The form holds the cluster id as an int, so a null cluster becomes NULL_ID (-1), and
		// formToObject turns it back into null.
		vipForm.setClusterId(
			vip.getClusterId() != null ? vip.getClusterId().intValue() : VirtualIpForm.NULL_ID);
		vipForm.setInTcpPortFirst(vip.getInTcpPortFirst());
		vipForm.setInTcpPortLast(vip.getInTcpPortLast());
		vipForm.setDefaultOutputTcpPort(vip.getDefaultOutputTcpPort());
		vipForm.setVirtualIpAddress(vip.getVirtualIpAddress());
		vipForm.setBalancingAlgorithm(vip.getBalancingAlgorithm());
	}

	/**
	 * 
	 * @param f
	 *            The ActionForm containing the data to be used.
	 */
	protected void formToObject(BaseForm f, Object obj)
	{
		VirtualIp vip = (VirtualIp) obj;
		VirtualIpForm vipForm = (VirtualIpForm) f;
		// The model id is overwritten from the form, so the form must carry the id that
		// objectToForm put there.
		vip.setId(vipForm.getId());
		vip.setName(vipForm.getName());
		vip.setLoadBalancerId(vipForm.getLoadBalancerId());
		// NULL_ID is the only value read as "no cluster". A real cluster id of -1 would be saved
		// as null.
		if (vipForm.getClusterId() == VirtualIpForm.NULL_ID)
			vip.setClusterId(null);
		else
			vip.setClusterId(new Integer(vipForm.getClusterId()));
		vip.setInTcpPortFirst(vipForm.getInTcpPortFirst());
		vip.setInTcpPortLast(vipForm.getInTcpPortLast());
		vip.setDefaultOutputTcpPort(vipForm.getDefaultOutputTcpPort());
		vip.setVirtualIpAddress(vipForm.getVirtualIpAddress());
		vip.setBalancingAlgorithm(vipForm.getBalancingAlgorithm());
	}

	/**
	 * Creates a VirtualIp.
	 * 
	 * @param Location
	 *            location - The location we're looking at in the Object Tree.
	 * @return Object - A reference to a VirtualIp object.
	 * @throws DataCenterException
	 */
	protected Object createObject(Location location) throws DataCenterException
	{
		UserInterfaceUC uiUC = location.getContext().getDataCenter();
		// The new VIP is attached to whichever load balancer the collection returns first. If none
		// exist, lbId stays -1.
		Collection balancers = uiUC.findAllLoadBalancers();
		Iterator balancersIter = balancers.iterator();
		int lbId = -1;
		if (balancersIter.hasNext()) {
			LoadBalancer lb = (LoadBalancer)balancersIter.next();
			lbId = lb.getId();
		}
		// The VIP is created with placeholder values for the user to edit. The id that
		// createVirtualIp returns is boxed and handed back as the new object's reference.
		return new Integer(uiUC.createVirtualIp(
			new VirtualIp(
				-1,
				"[new Virtual IP]",
				lbId,
				null,
				"[new VIP]",
				0,
				0,
				0,
				null)));
	}

	/**
	 * Updates a VirtualIp.
	 * 
	 * @param Location
	 *            location - The location we're looking at in the Object Tree.
	 * @param Object
	 *            obj - A reference to the object we're updating.
	 * @throws DataCenterException
	 */
	protected void updateObject(Location location, Object obj)
		throws DataCenterException
	{
		location.getContext().getDataCenter().updateVirtualIp((VirtualIp) obj);
	}

	/**
	 * Deletes an VirtualIp.
	 * @param Location location
	 *            - The location we're looking at in the Object Tree.
	 * @param int id - The object ID to be deleted.
	 * @throws DataCenterException
	 */
	protected void deleteObject(Location location, int id)
		throws DataCenterException
	{
		// Any failure, including runtime exceptions, is posted to the location under one generic
		// error code instead of being thrown, so the caller carries on as if the delete had
		// returned.
		try { 
			location.getContext().getDataCenter().deleteVirtualIp(id);
		} catch (Exception e) {
			UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
			location.postException(log,
				ErrorCode.COPJEE101EuiUnexpectedUIError,
				uiEx,
				true);
		}
	}

	/**
	 * Indicates the type of object we're looking at.
	 * 
	 * @return Type - an objectType object that defines the common type of
	 *         object stored by this class.
	 */
	protected String getType()
	{
		return DcmObjectType.VIRTUAL_IP.getName();
	}

	/**
	 * @return String - A string that will be used to name a default object must
	 *         be overridden in the class that derives from this.
	 */
	protected String getDefaultName()
	{
		// This default name is not the placeholder name that createObject stores.
		return "[new VIRTUAL_IP]";
	}
}
