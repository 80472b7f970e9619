/*
 * Maintains pool image entries in the data center model. removeSoftwareStackEntry detaches a
 * software product or stack from its pool. editSoftwareCatalogEntry updates a stack's image
 * product, resource templates, capabilities, pool membership and image-library records. Each
 * public method gets a connection from the shared helper, does all reads and writes on it, commits
 * once at the end, and hands the connection back to the helper in a finally block, so an exception
 * skips the commit. The installable's property table is consumed in order: several keys are
 * removed before the rest are written as product properties and template parameters, so that order
 * decides which keys end up where.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.CloudConstants;
import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.validation.ImageValidator;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.validation.ImageValidatorFactory;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.workflows.WorkflowAttacher;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.workflows.WorkflowAttacherFactory;
import com.ibm.tivoli.tpm.imagelibrary.model.ILCloneImageEntry;
import com.ibm.tivoli.tpm.imagelibrary.model.ILEntry;
import com.ibm.tivoli.tpm.imagelibrary.model.ILInstanceImageEntry;
import com.ibm.tivoli.tpm.imagelibrary.model.ILMasterImageEntry;
import com.ibm.tivoli.tpm.ql.DcmQueryEngineFactory;
import com.ibm.tivoli.tpm.software.model.BootServer;
import com.ibm.tivoli.tpm.software.model.BootServerType;
import com.ibm.tivoli.tpm.software.model.Capability;
import com.ibm.tivoli.tpm.software.model.FileRepository;
import com.ibm.tivoli.tpm.software.model.Image;
import com.ibm.tivoli.tpm.software.model.ImageType;
import com.ibm.tivoli.tpm.software.model.MultiplicityType;
import com.ibm.tivoli.tpm.software.model.RequirementName;
import com.ibm.tivoli.tpm.software.model.SoftwareConfigurationType;
import com.ibm.tivoli.tpm.software.model.SoftwareInstallationMechanism;
import com.ibm.tivoli.tpm.software.model.SoftwareModule;
import com.ibm.tivoli.tpm.software.model.SoftwareProduct;
import com.ibm.tivoli.tpm.software.model.SoftwareResourceTemplate;
import com.ibm.tivoli.tpm.software.model.SoftwareResourceType;
import com.ibm.tivoli.tpm.software.model.SoftwareStack;
import com.ibm.tivoli.tpm.software.model.SoftwareStackEntry;
import com.ibm.tivoli.tpm.software.model.SoftwareState;
import com.ibm.tivoli.tpm.software.model.TemplateParam;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Instances carry no fields. getInstance builds a new object on every call, and all shared state
 * lives in the static fields below.
 */
public class ResourceProvisioningImage {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-W78\n"
			+ "(C) Copyright IBM Corp. 2011\n" + "All Rights Reserved\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public final static String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
	
	/**
	 * Message keys such as ERROR_STACK_MODULE that are passed to log calls are resolved through
	 * the bundle named by rbName.
	 */
	public static final Logger logger = Logger.getLogger(ResourceProvisioningCluster.class.getPackage().getName(), rbName);

	/**
	 * One helper shared by every instance. It hands out and tears down connections and resolves
	 * pool identifiers and pool stacks.
	 */
	private static final ResourceProvisioningHelper RPH = ResourceProvisioningHelper.getInstance();

	private ResourceProvisioningImage() {

	}

	public static ResourceProvisioningImage getInstance() {
		return new ResourceProvisioningImage();
	}
	
	/**
	 * Static lock that serializes the read-modify-write of a monitoring module's dependencies
	 * property across all threads in this JVM, so two concurrent removals cannot overwrite each
	 * other's edited list.
	 */
	private static Object dependenciesMutex = new Object();

	/**
	 * Remove a software stack entry
	 * 
	 * @param swmId
	 *            The ID of the software product to remove
	 * @return Always false
	 * @exception ResourceProvisioningException
	 *                This is a generic exception
	 */
	public boolean removeSoftwareStackEntry(String swmId) throws SQLException {
		boolean result = false;
		String methodName = "getSWFromPool(String)";

		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
					methodName, "CTJZI1602I", "entering");
		}

		// The connection is obtained before the try, so the finally block can always tear it down,
		// even when parsing or a lookup fails.
		Connection conn = RPH.getConn();
		try {

			// swmId must be a decimal product id. A non-numeric value throws NumberFormatException
			// before anything is deleted.
			SoftwareProduct product = SoftwareProduct.findById(conn, Integer.parseInt(swmId));
			if (product == null) {
				logger.log(Level.ERROR, getClass(), methodName,
						"ERROR_STACK_MODULE");
				throw new IllegalStateException("ERROR_STACK_MODULE");
			}
			SoftwareModule module = SoftwareProduct.getSoftwareModule(conn, product.getId());
			if (module == null) {
				logger.log(Level.ERROR, getClass(), methodName,
						"ERROR_STACK_MODULE");
				throw new IllegalStateException("ERROR_STACK_MODULE");		
			}	
			// String form of the module id. It is bound as $swModuleId in both queries and
			// compared against the entries of the dependency lists.
			String swModuleId = module.getId() + "";
			// When the module id also resolves as a software stack, the entry is treated as an
			// image stack. Its resource templates, installation mechanism, product and module are
			// kept, and only its image-library pool mapping is cleared below.
			SoftwareModule stack = SoftwareStack.findById(conn, module.getId());
			boolean isStack = stack != null;
			if (!product.getName().equals(module.getName())) {
				logger.log(Level.ERROR, getClass(), methodName,
						"ERROR_INVALID_SOFTWARE_MODULE");
				throw new IllegalStateException(
						"ERROR_INVALID_SOFTWARE_MODULE");
			}

			// Looked up before any deletion but deleted only in the non-stack branch.
			SoftwareInstallationMechanism installationMechanism = SoftwareInstallationMechanism.findByModuleIdAndProductId(conn, module.getId(), product.getProductId());
			
			Map<String, String> swmMap = new HashMap<String, String>();
			swmMap.put("swModuleId", swModuleId);
			// Walks from the module through stack entries, stacks and server templates to the
			// clusters that use it. Any such cluster with no servers aborts the removal. For
			// example, if cluster 7 uses the module and has zero servers, an exception is thrown
			// and nothing is deleted.
			Collection<String> clustersUsingModule = DcmQueryEngineFactory.getInstance().select("/SoftwareModule[@id=$swModuleId]/"+
				  "StackEntrySoftwareModule/StackSoftwareModule/"+
				  "ServerTemplateSWModule/ServerTemplate/Cluster/@id ", swmMap, conn);
			for(String clusterId: clustersUsingModule) {
				Collection<Server> servers = Server.findByCluster(conn, Integer.parseInt(clusterId));
				if(servers.isEmpty()){
					logger.traceNote(getClass(), methodName, "Found a reserved cluster using this software module: "+clusterId);

					throw new IllegalStateException(
							"ERROR_SOFTWARE_IN_MULTIPLE_STACKS");
				}
			}
			
			SoftwareStackEntry softwareStackEntry = null;
			// Exactly one spare-pool stack entry must reference the module. Zero matches fail
			// below with ERROR_SOFTWARE_NOT_IN_STACK. A second match, or an id that no longer
			// resolves, fails here.
			Collection<String> entries = DcmQueryEngineFactory.getInstance().select("/SparePool/ServerTemplate/ServerTemplateSWModule/StackSoftwareModule/StackEntrySoftwareModule[@moduleId=$swModuleId]/@entryId", swmMap, conn);
			for (String entry : entries) {
				SoftwareStackEntry currentEntry = SoftwareStackEntry.findById(conn, Integer.parseInt(entry));
				if(softwareStackEntry != null || currentEntry == null) {
					logger.log(Level.ERROR, getClass(), methodName,
							"ERROR_SOFTWARE_IN_MULTIPLE_STACKS");
					throw new IllegalStateException(
							"ERROR_SOFTWARE_IN_MULTIPLE_STACKS");
				} else {
					softwareStackEntry = currentEntry;
				}
			}


			if (softwareStackEntry == null) {
				logger.log(Level.ERROR, getClass(), methodName,
						"ERROR_SOFTWARE_NOT_IN_STACK");
				throw new IllegalStateException("ERROR_SOFTWARE_NOT_IN_STACK");
			}

			// Only top-level templates (those with a null parent) are fetched.
			Collection<SoftwareResourceTemplate> colSRT = SoftwareResourceTemplate.findByModuleAndNullParent(conn, module.getId());

			// The loop condition includes isStack == false, so for a stack the body never runs and
			// its templates survive.
			for(Iterator<SoftwareResourceTemplate> iterator = colSRT.iterator();
					iterator.hasNext() && isStack == false;) {
				SoftwareResourceTemplate srt = iterator.next();
				srt.delete(conn);
			}

			// The pool's stack entry is deleted in both the stack and non-stack cases.
			softwareStackEntry.delete(conn);

			if (!isStack) {
				installationMechanism.delete(conn);
				product.delete(conn);
				module.delete(conn);

				// Every object tagged with swType=monagent is treated as a monitoring module whose
				// dependencies may name the removed software.
				Collection<Integer> result3 = DcmObjectProperty.findDcmObjectIdsByProperty(conn, "swType", "monagent");
				for (Iterator<Integer> i = result3.iterator(); i.hasNext();) {
					Object moduleId = i.next();
					if(moduleId != null && moduleId instanceof Integer) {
						SoftwareModule monitorModule = SoftwareModule.findById(conn, (Integer)moduleId);

						if(monitorModule != null) {
							synchronized (dependenciesMutex) {
								// dependencies_1 is a comma list. It is rebuilt without any
								// element equal to the product id or the module id. For example,
								// "12,40,7" with product "12" and module "40" becomes "7". The
								// property is rewritten only when something was dropped, and a
								// null or empty list is left untouched.
								String dependencies = monitorModule.getProperty(conn, 0, "dependencies_1");
								StringBuffer depsBuff = new StringBuffer();
								if (dependencies != null && !"".equals(dependencies)) {
									boolean update = false;
									String[] deps = dependencies.split(",");
									for (int k = 0; k < deps.length; k++) {
										if (deps[k].equals(swmId) || deps[k].equals(swModuleId)) {
											update = true;

										} else {
											if (depsBuff.length() > 0) {
												depsBuff.append(',');
											}
											depsBuff.append(deps[k]);
										}
									}
									
									//cleaning the monitor entry for this operating system
									if(update) {
										monitorModule.setProperty(conn, 0, "dependencies_1", depsBuff.toString());
										monitorModule.update(conn);							
									}
								}
							}
						}
					}

				}
			} else {
				// For a stack, a master image must exist. Otherwise the method fails with
				// MASTER_IMAGE_NOT_FOUND before committing.
				ILMasterImageEntry ilentry = ILMasterImageEntry.findMasterImageBySoftwareStackId(conn, module.getId());
				if (ilentry == null) {
					logger.log(Level.ERROR, getClass(), methodName,
							"MASTER_IMAGE_NOT_FOUND", Integer.valueOf(module.getId()));
					throw new ResourceProvisioningException("MASTER_IMAGE_NOT_FOUND", Integer.valueOf(module.getId()));
				}

				// Network settings stored as PMRDP.Net.* properties belong to the pool mapping.
				// They are deleted together with the pool identifier, so the image is no longer
				// tied to any pool.
				for (DcmObjectProperty property: ilentry.getProperties(conn)) {
					String key = property.getKey();
					if(key.startsWith("PMRDP.Net.")) {
						ILInstanceImageEntry.deleteProperty(conn, ilentry.getId(), 0, key);
					}
				}
				ilentry.setPoolIdentifier(null);
				ilentry.update(conn);
			}

			// The single commit covers every deletion and update above.
			conn.commit();
		} finally {
			RPH.tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
						methodName, "CTJZI1602I", "exiting");
			}
		}

		// result is never reassigned, so a normal return is always false. Failures surface as
		// exceptions.
		return result;
	} 

	/**
	 * Updates an image or OS module. If the module has no installable, an image
	 * is created on the file based "TSAM Boot Server".
	 * 
	 * @param poolId
	 *            The pool identifier in which this image is being added
	 * @param swIns
	 *            The ResourceProvisioningSWInstallable to update
	 * @param moduleDriver
	 *            device driver used after the module is deployed on the
	 *            server. The id of the device model or its product type , for
	 *            e.g: "ESXi server 4.1 device" , "AIX 6.1 INSTANCE".
	 * @param installableDriver
	 *            device driver used to deploy the module on the server. The id
	 *            of the device model or its product type , for e.g: "AIX 6.1
	 *            IMAGE DOCKER".
	 * @param osfamily
	 *            Family of operating system, Linux, AIX, etc
	 * @param osversion
	 *            Version of the operating system
	 * @param filerepository
	 *            File system repository where the image will be stored. It can
	 *            be an id or name
	 * @return True if success
	 * @exception ResourceProvisioningException
	 *                This is a generic exception
	 */
	public boolean editSoftwareCatalogEntry(String poolId, ResourceProvisioningSWInstallable swIns, 
			String moduleDriver, String installableDriver, String osfamily, String osversion, String filerepository) throws SQLException {
		String methodName = "editSoftwareCatalogEntry";

		boolean result = false;

		Connection conn = RPH.getConn();

		try {
		// -1 means the pool could not be resolved. This check runs inside the try block.
		int id = RPH.getIntegerPoolId(conn, poolId);
		// -1 is the helper's marker for a pool it could not resolve. The method fails with
		// CTJZI1554E.
		if (id == -1) {
			logger.log(Level.ERROR, getClass(), methodName,
					"CTJZI1554E", poolId);
			throw new ResourceProvisioningException("CTJZI1554E", poolId);
		}
			// The helper returns a pair: index 0 is a Boolean saying whether the pool has a
			// software stack, and index 1 is that stack's Integer id, which is read only when the
			// flag is true.
			Object[] results = RPH.findSWStackForPool(id);
			boolean foundStack = ((Boolean) results[0]).booleanValue();

			String version = swIns.getVersion();

			if (foundStack) {
				int poolStackId = ((Integer) results[1]).intValue();

				// The installable's id must name a software stack. The stack is the module that
				// gets edited, while poolStackId is the pool's own stack it will be added to.
				SoftwareModule softwareStack = SoftwareStack.findById(conn, swIns.getId());
				if (softwareStack == null) {
					throw new ResourceProvisioningException("ERROR_STACK_MODULE", "");
				}

				// o becomes the product behind the stack, chosen in this order: the installable
				// whose name matches the stack name, else the first installable returned, else a
				// newly created golden-master image. Every later product update goes through a
				// cast of o to SoftwareProduct.
				Object o = SoftwareProduct.findBySoftwareModuleIdAndInstallableName(conn, swIns.getId(), softwareStack.getName());
				if(o == null) {
					Collection<? extends SoftwareProduct> installables = softwareStack.getInstallables(conn);
					if(installables != null && !installables.isEmpty()) {
						if(installables.size() > 1) {
							logger.trace(Level.WARNING, "WARNING: More than one image/installable found for module/stack " +
									softwareStack.getName() + ". Using one at random");
						}
						o = installables.iterator().next();
					} else {
						// The named file-based boot server is created on first use, so later calls
						// reuse it.
						BootServer bs = BootServer.findByName(conn, "TSAM Boot Server");
						if (bs == null)
							bs = BootServer.createBootServer(conn, "TSAM Boot Server", BootServerType.FILE_BASED.getId(), false);

						Image imageImg = BootServer.createImage(conn, bs.getId(), null,
								ImageType.GOLDEN_MASTER.getId(), softwareStack.getName());
						imageImg.setDraft(false);
						imageImg.setPending(false);
						softwareStack.createSoftwareInstallationMechanism(conn, imageImg.getId(), 42);
						o = imageImg;
					}
				}

				Collection<SoftwareResourceTemplate> srts = SoftwareResourceTemplate.findBySoftwareModule(conn, softwareStack.getIntegerId());

				logger.traceNote("DEBUG: Found existing SRT for module <" + softwareStack.getIntegerId() + ">, using as default values for edit, srt size <" + srts.size() + ">");

				// The sole template is chosen when there is exactly one. Otherwise the first
				// default definition is chosen. With several templates and no default, srt stays
				// null and the whole template block below is skipped.
				SoftwareResourceTemplate srt = null;
				for(Iterator<SoftwareResourceTemplate> it = srts.iterator(); it.hasNext();) {
					SoftwareResourceTemplate thisSrt = it.next();
					// If there's only one, get it, even if it's not the default
					if(srts.size() == 1 || thisSrt.isDefaultDefinition()) {
						srt = thisSrt;
						break;
					}
				}

				if(null != srt) {
					
					// Capabilities already on the template fill in the OS family and version only
					// when the caller passed null. Values the caller passed always win.
					Capability[] prevCaps = srt.getCapabilities(conn);
					for(int i = 0; i < prevCaps.length; i++) {
						RequirementName rn = RequirementName.findByRequirementName(conn, "os.family");
						// Take OS family and version from the SRT if the SRT has them and the request didn't
						if(osfamily == null && rn.getNameId() == prevCaps[i].getNameId()) {
							osfamily = prevCaps[i].getValue();
						}
						rn = RequirementName.findByRequirementTypeNameAndName(conn, "OS", "os.version");
						if(osversion == null && rn.getNameId() == prevCaps[i].getNameId()) {
							osversion = prevCaps[i].getValue();
						}
					}
					
					//If none of the params are in the SRT, osfamily and osversion will remain the same as before,
					//one of them or both will take on a new value


					if(moduleDriver == null) {
						TemplateParam tp =  srt.getParam(conn, "software-module-device-model");
						logger.traceNote("DEBUG: passed moduleDriver null, using SRT param: " + tp);
						if(tp != null) {
							moduleDriver = tp.getValue();
						}
					}
					
					// The installable driver falls back to the template's
					// software-installable-device-model parameter in the same way as the module
					// driver.
					if(installableDriver == null) {
						TemplateParam tp = srt.getParam(conn, "software-installable-device-model");
						logger.traceNote("DEBUG: passed moduleDriver null, using SRT param: " + tp);
						if(tp != null) {
							installableDriver = tp.getValue();
						}
					}

					logger.traceNote("DEBUG: module driver <" + moduleDriver +
							"> installable driver <" + installableDriver + ">");

					// The template or one of its descendants must have the INSTALLATION resource
					// type. If none does, a deployable, non-definition installation child is
					// created.
					Collection<SoftwareResourceTemplate> children = srt.getAllChildrenTemplates(conn);
					boolean hasInstallationSrt = srt.getSoftwareResourceType() == SoftwareResourceType.INSTALLATION.getId();
					for (SoftwareResourceTemplate child: children) {
						hasInstallationSrt |= child.getSoftwareResourceType() == SoftwareResourceType.INSTALLATION.getId();
					}
					if(!hasInstallationSrt) {
						// Create an installation child SRT if none exists yet
						SoftwareResourceTemplate child = srt.createChildSoftwareResourceTemplate(conn,
								"PMRDPDefaultInstallation", null, null, null,
								SoftwareResourceType.INSTALLATION, MultiplicityType.UNSPECIFIED, "",
								true, SoftwareConfigurationType.REGULAR);
						child.setDeployable(true);
						child.setDefinition(false);
						child.update(conn);
					}

					// The admin password and product key move from template_-prefixed properties
					// into encrypted template parameters. Because they are removed from the table,
					// the later property loops will not write them again in plain form.
					addSRTParamFromInstallable(swIns, conn, srt, true, "admin-password", CloudConstants.StackProperties.PMRDPREGIMG_ADMINPWD);
					addSRTParamFromInstallable(swIns, conn, srt, true ,"product-key", CloudConstants.StackProperties.PMRDPREGIMG_PRODUCT_KEY);
					srt.update(conn);
				}

				// The file repository falls back from the argument, to the pool stack's property,
				// to the global property on object 0.
				String fileRepositoryId = filerepository;
				if(fileRepositoryId == null) {
					fileRepositoryId = DcmObject.getProperty(conn, 0, poolStackId, "Cloud.IMAGE_FILE_REPOSITORY_ID");
				}
				if(fileRepositoryId == null) {
					fileRepositoryId = DcmObject.getProperty(conn, 0, 0, "Cloud.IMAGE_FILE_REPOSITORY_ID");
				}
				// A value that is not all digits is looked up as a repository name. For example,
				// "images" becomes its numeric id, and an unknown name fails with
				// ERROR_FILE_REPOSITORY_NAME_NOT_FOUND.
				if (fileRepositoryId != null && !fileRepositoryId.matches("\\d+")) {
					// Not a plain number, so possibly be a name
					FileRepository fr = FileRepository.findByName(conn, fileRepositoryId);
					if (fr != null) {
						fileRepositoryId = fr.getId() + "";
					} else {
						logger.log(Level.ERROR, getClass(), methodName,
								"ERROR_FILE_REPOSITORY_NAME_NOT_FOUND", fileRepositoryId);
						throw new ResourceProvisioningException("ERROR_FILE_REPOSITORY_NAME_NOT_FOUND", fileRepositoryId);				
					}
				}

				// Driver names are replaced by the id of the device model with that name, so both
				// drivers are numeric strings by the time they are stored.
				if(moduleDriver != null && !moduleDriver.matches("\\d+")) {
					moduleDriver = DeviceModel.findByName(conn, moduleDriver).getId() + "";
				}

				if(installableDriver != null && !installableDriver.matches("\\d+")) {
					installableDriver = DeviceModel.findByName(conn, installableDriver).getId() + "";
				}

				if(swIns.getDescription() != null) {
					softwareStack.setDescription(swIns.getDescription());
				}

				// Set the module description and capabilities
				if(version != null) {
					softwareStack.setVersion(version);
				}

				// Set osfamily and OS version first
				logger.traceNote((osfamily != null) ? "DEBUG: Setting module property <os.family>, value <" + osfamily + ">" :
					"DEBUG: Not setting module property os.family, not found in input or SRT");
				// When no family came from the input or the template, the capabilities of the
				// stack's entry modules are searched. The break leaves only the inner loop, so a
				// later entry with a family replaces an earlier one.
				if(osfamily == null){
					Collection<SoftwareStackEntry> software = SoftwareStack.getSoftwareStackEntries(conn, softwareStack.getId());
					for(SoftwareStackEntry stackEntry: software){
						SoftwareModule m = SoftwareModule.findById(conn, stackEntry.getModuleId());
						if (m != null){
							Capability[] caps = m.getCapabilities(conn);
							RequirementName rn = RequirementName.findByRequirementName(conn, "os.family");
							for(Capability cap: caps){
								if(rn.getNameId() == cap.getNameId()) {
									osfamily = cap.getValue();
									break;
								}
							}
						}
					}
				}
				if(osfamily != null) {
					softwareStack.setCapability(conn, "os.family", osfamily);
				}
				// Windows 7 is registered as version 2008
				if("Windows".equalsIgnoreCase(osfamily)&&"7".equalsIgnoreCase(osversion)){
					logger.traceNote("Found Windows 7, marking as 2008 for now");
					osversion="2008";
				}
				logger.traceNote((osversion) != null ?
						"DEBUG: Setting module property <os.version>, value <" + osversion + ">" :
						"DEBUG: Not setting module property os.version, not found in input or SRT");
				// An empty version string is not written, whereas the family is checked only for
				// null.
				if(osversion != null && !"".equals(osversion)) {
					softwareStack.setCapability(conn, "os.version", osversion);
				}

				// Marks the stack as an OS module, regardless of the capabilities found.
				softwareStack.setProperty(conn, 0, "swType", "OS");

				// Don't set this value into the module, but deal with it later
				String	delTargetFolderPath = swIns.getProperties().remove("template_" + CloudConstants.StackProperties.PMRDPREGIMG_DEL_TARGET_FOLDPATH);
				// Only the exact string "true" deletes the stack's target.folderpath property.
				if(delTargetFolderPath != null && delTargetFolderPath.equals("true")) {
					DcmObject.deleteProperty(conn, softwareStack.getId(), 0, "target.folderpath");
				}

				// Include name change
				((SoftwareProduct)o).setName(softwareStack.getName());
				if(swIns.getDescription() != null) {
					((SoftwareProduct)o).setDescription(swIns.getDescription());
				}

				if (version != null)
					((SoftwareProduct)o).setVersion(version);

				// Set the image file, install path and file repository.
				if (swIns.getFileName() != null)
					((SoftwareProduct)o).setFile(conn, swIns.getFileName());

				if (swIns.getPackagePath() != null)
					((SoftwareProduct)o).setInstallPath(swIns.getPackagePath());

				if (fileRepositoryId != null)
					((SoftwareProduct)o).setFileRepositoryId(new Integer(fileRepositoryId));
				

				// The hypervisor type is removed so it is not stored as a product property or
				// template parameter. It drives workflow attachment and image validation below.
				String hypervisorType = swIns.getProperties().remove("template_" + CloudConstants.StackProperties.PMRDPREGIMG_HV);

				/*
				 * Workflow Attachment as per OS + Hypervisor
				 * 
				 */
				
				if(osfamily == null){
					// The family is looked up from the stack's entries by capability type and name
					// when it is still unknown.
					osfamily = getModuleOsFamily(conn,softwareStack);
				}
				
				// The attacher depends on both the hypervisor type and the OS family. A null
				// attacher means no workflows are attached.
				WorkflowAttacher workflowAttacher = 
					WorkflowAttacherFactory.getAttacher(hypervisorType, osfamily);
				
				if(workflowAttacher != null){
					workflowAttacher.attach(conn,softwareStack);
				}
				
				/*
				 * Following are to store information internally of the root password, 
				 * username and search key so DCM knows which credentials to use when
				 * bringing the server online after it has booted up.
				 */
				String rootPwd = swIns.getProperties().remove("template_" + CloudConstants.StackProperties.PMRDPREGIMG_ROOTPWD);
				String userName = swIns.getProperties().remove("template_" + CloudConstants.StackProperties.PMRDPREGIMG_USERNAME);
				String searchKey = swIns.getProperties().remove("template_" + CloudConstants.StackProperties.PMRDPREGIMG_SEARCHKEY);
				
				// Only when a root password was supplied: any existing service access points on
				// the image are deleted, then one SSH access point is inserted. Its $userName,
				// $rootPwd and $searchKey placeholders are filled from updateParams, and the user
				// name and search key may be null.
				if(rootPwd !=null){
					Map<String,String> updateParams = new HashMap<String,String>();
					
						updateParams.put("ImageID", ((SoftwareProduct)o).getId()+"");
						updateParams.put("userName", userName);
						updateParams.put("rootPwd", rootPwd);
						updateParams.put("searchKey", searchKey);
						
				
						Collection<String> saps = DcmQueryEngineFactory.getInstance().select("/Image[@Id=$ImageID]/SAP", updateParams, conn);
						if(!saps.isEmpty()){
							DcmQueryEngineFactory.getInstance().delete("/Image[@Id=$ImageID]/SAP",updateParams,conn);
						}
						
						DcmQueryEngineFactory.getInstance().insert(
								  "/Image[@Id=$ImageID]",
								  "    \t<sap name=\"SSH\" is-device-model=\"SSH Service Access Point\" locale=\"en_US\" protocol-type=\"ipv4\" app-protocol=\"SSH\" context=\"NOCONTEXT\" port=\"22\" auth-compulsory=\"true\" role=\"host\">"
								+ "   <default-sap operation-type=\"execute-command\" />"
								+ "   <default-sap operation-type=\"file-transfer\" />"
								+ "   <default-sap operation-type=\"ping\" />"
								+ "   <credentials search-key=\"$searchKey\" is-default=\"true\">"
								+ "   <password-credentials username=\"$userName\" password=\"$rootPwd\" is-encrypted=\"false\" />"
								+ "  </credentials></sap>", updateParams , conn	);
					
				}
				
				
				// Every key still left in the table, after the removals above, is stored as a
				// product property, including template_ keys and sizing keys.
				Enumeration<String> e =  swIns.getProperties().keys();
				while(e.hasMoreElements()) {
					String key = e.nextElement();
					String value = swIns.getProperties().get(key);

					logger.traceNote("DEBUG: Setting property <" + key + ">, value <" + value + ">, ");

					((SoftwareProduct)o).setProperty(conn, 0, key, value);
				}

				// Set properties/values for a template.
				// Note, we only do this for the default 'install' template, or if there's only one
				for(Iterator<SoftwareResourceTemplate> iterator = srts.iterator(); iterator.hasNext();) {
					// Only the template named "install", or the sole template, receives template_
					// keys as parameters, with the prefix stripped. For example, "template_foo"
					// updates or creates parameter "foo". This scans all templates, not just srt.
					SoftwareResourceTemplate sr = iterator.next();

					if(sr.getName().equals("install") || srts.size() == 1) {
						Hashtable<String, String> properties = swIns.getProperties();
						Enumeration<String> e1 = properties.keys();
						while(e1.hasMoreElements()) {
							String key = e1.nextElement();

							if(key.startsWith("template_")) {
								TemplateParam sp = sr.getParam(conn, key.substring("template_".length()));
								if(sp != null) {
									sp.setValue((properties.get(key)));
									sp.update(conn);
								} else {
									sr.createTemplateParam(conn, key.substring("template_".length()), properties.get(key), true);
								}
							}
						}
						sr.update(conn);
					}
				}

				// installableDriver is numeric here when set, because names were resolved earlier.
				if(installableDriver != null) {
					((SoftwareProduct)o).setDeviceModelId(new Integer(installableDriver));
				}

				((SoftwareProduct)o).update(conn);


				if(moduleDriver != null) {
					softwareStack.setDeviceModelId(new Integer(moduleDriver));
				}

				softwareStack.update(conn);

				// A stack missing from the pool's stack is appended at position equal to the
				// current entry count. For example, a pool stack with 3 entries gets the new one
				// at 3.
				SoftwareStackEntry swStkEntryByStkId = 
				SoftwareStackEntry.findBySoftwareStackAndSoftwareModule(conn, poolStackId, softwareStack.getId());
				//if module isnt in the pool already, add it
				if(null == swStkEntryByStkId) {
					logger.traceNote("DEBUG: Module not current in pool's sw stack, adding");
					int currentStackSize = SoftwareStack.getSoftwareStackEntries(conn, poolStackId).size();
					SoftwareStack.createSoftwareStackEntry(conn, poolStackId, 
							currentStackSize, softwareStack.getId(), SoftwareState.UNKNOWN.getId(), null);
				} else {
					logger.traceNote("DEBUG: Module already in pool stack, not re-adding");
				}

				ILMasterImageEntry ilentry = null;
				ILCloneImageEntry ilcloneentry = null;

				// Update the image library so we now record the master image and pool mapping.
				Collection<ILEntry> ilEntryCollection = ILEntry.findBySoftwareStackId(conn, softwareStack.getId());
				
				// The size check only logs. The first entry is used either way.
				if(ilEntryCollection.isEmpty()) {
					logger.traceNote("DEBUG: No ILEntries found for software stack " + softwareStack.getId() + " ");
				}else {
					if(ilEntryCollection.size() > 1) { 
						logger.traceNote("DEBUG: More than one ILEntries found software stack " + softwareStack.getId() + ": count=" + ilEntryCollection.size());
					}					
				}
				
				Iterator<ILEntry> iterator = ilEntryCollection.iterator();

				// the collection may be empty
				ILEntry ilibentry = iterator.hasNext() ? (ILEntry) iterator.next() : null;

				// Validation runs only when a hypervisor type was supplied and the first
				// image-library entry has a virtual server template. The pool id string is parsed
				// as an integer here.
				if (ilibentry != null) {
					Integer vstId = ilibentry.getVirtualServerTemplateId();
					if(hypervisorType!=null && vstId!=null){
						ImageValidator validator = ImageValidatorFactory.getValidator(hypervisorType);
						
						if(validator !=null)
							validator.validate(conn,Integer.parseInt(poolId),vstId,swIns.getProperties());
					}	

				}
				
				// A master image entry takes precedence over a clone entry. If neither exists, the
				// method fails with MASTER_IMAGE_NOT_FOUND and nothing is committed.
				ilentry = ILMasterImageEntry.findMasterImageBySoftwareStackId(conn, softwareStack.getId());
				ilcloneentry = ILCloneImageEntry.findCloneImageBySoftwareStackId(conn, softwareStack.getId());



				if (ilentry != null) {

					// The pool identifier comes from the installable's "poolId" property, not from
					// the poolId argument.
					ilentry.setPoolIdentifier(swIns.getProperties().get("poolId"));



					Integer minvst = ilentry.getVirtualServerTemplateMinId();

					// All four min* properties must be present numeric strings, because
					// createOrUpdateVST parses each one.
					Integer newMinVST = createOrUpdateVST(conn, minvst,
							"Minimum VST for " + swIns.getName(), 							
							swIns.getProperties().get("minCpu"), 
							swIns.getProperties().get("minVcpu"), 
							swIns.getProperties().get("minMemMB"), 
							swIns.getProperties().get("minDiskGB"));
					ilentry.setVirtualServerTemplateMinId(newMinVST);					


					// The recommended template id is kept as a string property. A missing or
					// unparsable value leaves recVst null, so a new template is created and its id
					// is stored.
					String recVstStr = ilentry.getProperty(conn, 0, "RECOMMENDED_VST_ID");
					Integer recVst = null;
					if (recVstStr != null)
						try {
							recVst = Integer.parseInt(recVstStr);
						} catch (NumberFormatException e1) {
							logger.traceThrowable(e1);
						}
					recVst = createOrUpdateVST(conn, recVst, "Recommended VST for "
							+ swIns.getName(), 
							swIns.getProperties().get("recCpu"), 
							swIns.getProperties().get("recVcpu"), 
							swIns.getProperties().get("recMemMB"), 
							swIns.getProperties().get("recDiskGB"));

					ilentry.setProperty(conn, 0, "RECOMMENDED_VST_ID", recVst + "");

					// Network settings are copied onto the master entry as PMRDP.Net.* properties.
					// These are the same keys that removeSoftwareStackEntry deletes.
					for (Iterator iter = swIns.getProperties().keySet().iterator(); iter
					.hasNext();) {
						Object key = (String) iter.next();						

						if (key.toString().startsWith("PMRDP.Net.")) {
							ilentry.setProperty(conn, 0, key.toString(), swIns
									.getProperties().get(key));
						}			

					}

					if (swIns.getName() != null) {
						ilentry.setObjectDescription(swIns.getName());
					}

					ilentry.update(conn);
				} else if (ilcloneentry != null) {

					// Clone entries get only a recommended template, never a minimum one.
					ilcloneentry.setPoolIdentifier(swIns.getProperties().get("poolId"));


					String recVstStr = ilcloneentry.getProperty(conn, 0, "RECOMMENDED_VST_ID");
					Integer recVst = null;
					if (recVstStr != null)
						try {
							recVst = Integer.parseInt(recVstStr);
						} catch (NumberFormatException e1) {
							logger.traceThrowable(e1);
						}
					recVst = createOrUpdateVST(conn, recVst, "Recommended VST for "
							+ swIns.getName(), 
							swIns.getProperties().get("recCpu"), 
							swIns.getProperties().get("recVcpu"), 
							swIns.getProperties().get("recMemMB"), 
							swIns.getProperties().get("recDiskGB"));

					ilcloneentry.setProperty(conn, 0, "RECOMMENDED_VST_ID", recVst + "");


					// The description is updated only when a name is supplied.
					if (swIns.getName() != null) {
						ilcloneentry.setName(swIns.getName());
						ilcloneentry.setObjectDescription(swIns.getDescription());
					}

					ilcloneentry.update(conn);
				} else {
					logger.log(Level.ERROR, getClass(), methodName,
							"MASTER_IMAGE_NOT_FOUND", Integer.valueOf(softwareStack.getId()));
					throw new ResourceProvisioningException("MASTER_IMAGE_NOT_FOUND", Integer.valueOf(softwareStack.getId()));

				}	

			} else {
				logger.log(Level.ERROR, getClass(), methodName,
						"CTJZI1557E", Integer.toString(id));
				throw new ResourceProvisioningException("CTJZI1557E", Integer.toString(id));
			}

			// result becomes true only after the commit succeeds.
			conn.commit();
			result = true;
		} finally {
			RPH.tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
						methodName, "CTJZI1602I", "exiting");
			}

		}

		return result;
	}



	/**
	 * Moves one template_-prefixed property from the installable into the named template
	 * parameter, creating the parameter if absent. Null or empty values leave the template
	 * unchanged, but the key is still removed from the table.
	 */
	private void addSRTParamFromInstallable(ResourceProvisioningSWInstallable swIns,
			Connection conn, SoftwareResourceTemplate srt, boolean isEncrypted, String srtKey, 
			CloudConstants.StackProperties key) {
			String value = swIns.getProperties().remove("template_" + key);
			if(null != value && !"".equals(value)){
				TemplateParam param = srt.getParam(conn, srtKey);
				if(param == null) {
					param = srt.createTemplateParam(conn, srtKey, value, true);
				} else {
					param.setValue(value);
				}
				if(isEncrypted) {
					param.setEncrypted(true);
				}
				param.update(conn);
			}
	}
	/**
	 * Returns the id of a virtual server template whose CPU, memory and disk requirements match
	 * the given strings. The template is created when vstId is null. All four strings must parse
	 * as doubles.
	 */
	private Integer createOrUpdateVST(Connection conn, Integer vstId, String name,
			String cpu, String vCpu, String mem, String disk) {	

		// The CPU size is the input divided by 10, and the virtual CPU count is truncated to an
		// int. For example, cpu "25" and vCpu "2.9" give size 2.5 with 2 CPUs.
		double cpuvalue = (Double.parseDouble(cpu))/10;
		double vcpuvalue = Double.parseDouble(vCpu);
		double memvalue = Double.parseDouble(mem);
		double diskvalue = Double.parseDouble(disk);
		int vstIdInt;
		boolean cpufound = false, memfound = false, diskfound = false;
		VirtualServerTemplate vst;

		// A new template has no requirements, so all three found flags stay false and all three
		// requirements are created below.
		if (vstId == null) {
			vst = VirtualServerTemplate.createVirtualServerTemplate(conn,
					name, null);
			vstIdInt = vst.getId();		}
		else {
			vstIdInt = vstId.intValue();
			vst = VirtualServerTemplate.findById(conn,vstIdInt);

			// Let's check whether this rreq exists
			Collection<ResourceRequirement> rreqs = ResourceRequirement.findByVirtualServerTemplate(conn,vstIdInt);

			// Existing requirements are updated in place by resource type, and each match sets its
			// flag so that type is not created again.
			for (Iterator<ResourceRequirement> iterator = rreqs.iterator(); iterator.hasNext();) {
				ResourceRequirement rreq = iterator.next();

				rreq.getId();
				if (rreq.getResourceType() == (ResourceType.CPU.getId())) {
					rreq.setSize(cpuvalue);
					rreq.setHowMany((int)vcpuvalue);
					cpufound = true;
				}
				if (rreq.getResourceType() == (ResourceType.MEMORY.getId())) {
					rreq.setSize(memvalue);
					rreq.setHowMany((int)memvalue);
					memfound = true;
				}
				if (rreq.getResourceType() == (ResourceType.DISK.getId())) {
					rreq.setSize(diskvalue);
					rreq.setHowMany((int)diskvalue);
					diskfound = true;
				}

				rreq.update(conn);
			}

			vst.update(conn);
		}
		// Missing requirements are named by type and template id. For example, template 31 gets
		// "resreqcpu31".
		if (!cpufound) {
			ResourceRequirement.createResourceRequirement(conn,
					"resreqcpu" + Integer.toString(vstIdInt), vstIdInt, ResourceType.CPU.getId(), (int)vcpuvalue, cpuvalue, "TSAM", true);
		}
		if (!memfound) {
			ResourceRequirement.createResourceRequirement(conn,
					"resreqmem" + Integer.toString(vstIdInt), vstIdInt, ResourceType.MEMORY.getId(), (int)memvalue, memvalue , "TSAM", true);
		}

		if (!diskfound) {
			ResourceRequirement.createResourceRequirement(conn,
					"resreqdisk" + Integer.toString(vstIdInt), vstIdInt, ResourceType.DISK.getId(), (int)diskvalue, diskvalue , "TSAM", true);
		}
		return vst.getId();

	}		


	/**
	 * Returns the os.family value of the first entry module in the stack that has one, or null
	 * when no entry module has one.
	 */
	private String getModuleOsFamily(Connection connection, SoftwareModule softwareStack) {
		Collection<SoftwareStackEntry> entries = SoftwareStack.getSoftwareStackEntries(connection, softwareStack.getId());
		for (SoftwareStackEntry entry : entries) {
			SoftwareModule osModule = SoftwareModule.findById(connection, entry.getModuleId());
			if(null!=osModule){
				Capability foundOs = osModule.getCapabilityByRequirementName(connection,"OS", "os.family");
				if (foundOs!=null){
					String os = foundOs.getValue();
					logger.traceNote("Found " + os + " operating system on software module.");
					return os;
				}
				
			}
			
		}
		return null;
	}
}
