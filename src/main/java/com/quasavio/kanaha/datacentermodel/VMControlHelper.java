package com.quasavio.kanaha.datacentermodel;

import com.ibm.tivoli.tpm.imagelibrary.model.ILEntry;
import com.ibm.tivoli.tpm.software.model.Image;
import com.ibm.tivoli.tpm.software.model.SoftwareModule;
import com.ibm.tivoli.tpm.software.model.SoftwareProduct;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;

import java.sql.Connection;
import java.util.Collection;

public class VMControlHelper {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor" + "\n"
			+ "5724-W78" + "\n" + "(C) Copyright Example Vendor 2011" + "\n" + "All Rights Reserved"
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or" + "\n"
			+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * 
	 * @return true if the physical server (found by pool id) is VSP
	 */
	static boolean isVSP(Connection conn, int tpmPoolId) {
		// Only the first server returned for the pool is checked. The match is case-insensitive,
		// and a missing property gives false.
		Collection collection = Server.findByPoolId(conn, tpmPoolId);

		if (collection.size() > 0) {
			Server server = (Server) collection.iterator().next();
			return "VSP".equalsIgnoreCase(server.getProperty(conn, 0, "hostplatform_type"));
		}
		return false;
	}

	/**
	 * 
	 * @return true if the physical server (found by id) is VSP
	 */
	static boolean isVSPOnServer(Connection conn, int serverId) {

		DcmObject dcmObject = DcmObject.findDcmObjectById(conn, serverId);
		// A null property gives false, since equalsIgnoreCase(null) is false.
		return "VSP".equalsIgnoreCase(dcmObject.getProperty(conn, 0, "hostplatform_type"));
	}

	/**
	 * If the VST's nic count is empty, attempts to set it to the number of nics
	 * for the VST's vm image software installation id
	 * 
	 * @param conn
	 *            The database connection.
	 * @param vst
	 *            The virtual server template to modify.
	 */
	static void setVSTNicCount(Connection conn, VirtualServerTemplate vst) {
		// The image id is parsed only when NicCount is empty, so a missing or non-numeric
		// VM_IMAGE_SW_INST_ID throws NumberFormatException only in that case.
		// An existing NicCount is never overwritten, and a count of 0 leaves it empty.
		if (ResourceProvisioningHelper.isEmpty(vst.getProperty(conn, 0, "PMRDP.Net.NicCount"))) {
			int numberOfNics = getMaxAllowedNumberOfNicsForImage(conn,
					Integer.parseInt(vst.getProperty(conn, 0, "VM_IMAGE_SW_INST_ID")));
			if (numberOfNics > 0) {
				vst.setProperty(conn, 0, "PMRDP.Net.NicCount", Integer.toString(numberOfNics));
			}
		}
	}

	/**
	 * 
	 * @return the max number of nics for the given software image
	 */
	static int getMaxAllowedNumberOfNicsForImage(Connection conn, int swImageID) {

		// Counts NIC requirements on the template of the first image library entry. Returns 0 when
		// there is no entry or no template id.
		int numberOfNics = 0;
		SoftwareProduct product = Image.findById(conn, swImageID);
		SoftwareModule mod = SoftwareProduct.getSoftwareModule(conn, product.getId());
		Collection<ILEntry> ilEntryCollection = ILEntry.findBySoftwareStackId(conn, SoftwareModule
				.findById(conn, mod.getId()).getId());
		if (ilEntryCollection.isEmpty()) {
			return numberOfNics;
		}
		ILEntry ilibentry = (ILEntry) ilEntryCollection.iterator().next();
		VirtualServerTemplate discoveredVST;
		if (ilibentry != null) {
			Integer vstId = ilibentry.getVirtualServerTemplateId();
			if (vstId == null) {
				return numberOfNics;
			}
			discoveredVST = VirtualServerTemplate.findById(conn, vstId);
			Collection<ResourceRequirement> reqs = discoveredVST.getResourceRequirements(conn);
			// For example, two NIC requirements and one other requirement give 2.
			for (ResourceRequirement rq : reqs) {
				if (rq.getResourceType() == ResourceType.NIC.getId()) {
					numberOfNics++;
				}
			}
		}
		return numberOfNics;
	}
}
