/*
 * Runs a multi-step wizard that builds and stores a deployment plan for the application at the
 * current page location, keeping every choice on one AllInOneForm between requests. step0 either
 * shows the stored plan or lists structures. step1 builds the chosen structure and collects
 * hosting-chain options per module. step2 applies the chosen chains and lists templates. step3
 * gathers the parameterized nodes. step4 lists fragments. step5 generates the plan XML. step7
 * stores it and may call deploy. Later steps read arrays that earlier steps left on the form, so
 * the steps depend on running in order. Steps 0 to 6 return null, even after posting a failure to
 * the location.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.ibm.tivoli.orchestrator.apptopo.AppTopoUC;
import com.ibm.tivoli.orchestrator.apptopo.ApplicationModule;
import com.ibm.tivoli.orchestrator.apptopo.InsufficientResourcesException;
import com.ibm.tivoli.orchestrator.apptopo.LogicalApplicationStructure;
import com.ibm.tivoli.orchestrator.apptopo.LogicalDeploymentException;
import com.ibm.tivoli.orchestrator.apptopo.builders.AppModuleBuilder;
import com.ibm.tivoli.orchestrator.apptopo.builders.DCFBuilder;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpXmlAdapter;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpXmlDenormalizer;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.ValidationException;
import com.ibm.tivoli.orchestrator.apptopo.ld.HostedModule;
import com.ibm.tivoli.orchestrator.apptopo.ld.SoftwareHostingChain;
import com.ibm.tivoli.orchestrator.apptopo.template.ApplicationDeploymentTemplate;
import com.ibm.tivoli.orchestrator.apptopo.template.DataCentreFragment;
import com.ibm.tivoli.orchestrator.apptopo.template.LdtNode;
import com.ibm.tivoli.orchestrator.apptopo.template.MissconfiguredInterfaceException;
import com.ibm.tivoli.orchestrator.apptopo.template.ModuleTypeHostingException;
import com.ibm.tivoli.orchestrator.apptopo.template.NttNode;
import com.ibm.tivoli.orchestrator.apptopo.template.Parameterizable;
import com.ibm.tivoli.orchestrator.apptopo.template.SubnetlessInterfaceException;
import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.ibm.tivoli.orchestrator.webui.struts.WizardAction;
import com.quasavio.ejb.dcm.interaction.ApplicationComponentProxy;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.LogicalApplicationStructureData;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.SAXEntityResolver;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIConfig;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Timestamp;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class AllInOneAction extends WizardAction {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static TIOLogger log = TIOLogger.getLogger(AllInOneAction.class.getName());

	// ===========================================================

	public ActionForward unspecified(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		// get rid of our data if we have switched applications
		AllInOneForm aiof = (AllInOneForm) form;
		// The form outlives a single request, so when the application at the current location
		// differs from the id the form holds, the wizard is reset to step 0 with wizard mode off
		// before the base dispatch runs.
		if (((Application) Location.get(request).getObject()).getId()
			!= aiof.getId()) {
			aiof.setWizardStep(0);
			aiof.setWizard(false);
		}

		return super.unspecified(mapping, form, request, response);
	}

	/**
	 * Helper method to simplify things.
	 */
	public ActionForward apptopo(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response) {
		AllInOneForm aiof = (AllInOneForm) form;

		// go to the starting step and set wizard mode
		aiof.setWizardStep(0);
		aiof.setWizard(true);
		// Wizard mode is set before unspecified runs, and unspecified only clears it when the
		// application changed. For the same application it stays on, so step0 lists structures
		// instead of showing the stored plan.
		return unspecified(mapping, form, request, response);
	}

	public ActionForward step0(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		AllInOneForm aiof = (AllInOneForm) form;
		// Binds the form to the current application, and unspecified compares against this id on
		// later requests.
		aiof.setId(((Application) Location.get(request).getObject()).getId());

		AppTopoUC atUC = new AppTopoUC();
		ApplicationDeploymentData adData =
			atUC.findApplicationDeploymentData(aiof.getId());
		// Example: an application with a stored plan that is opened without apptopo takes the
		// "view" forward. Opened through apptopo, it lists structures even though a plan exists.
		if (adData != null && !aiof.isWizard()) {
			// if there is data and they do not want to go into wizard mode
			// view the data
			aiof.setDpXml(adData.getDeploymentPlan());
			return mapping.findForward("view");
		} else {

			// otherwise load up the logical structure list
			Collection lasList =
				UCFactory.newUserInterfaceUC().findAllLogicalApplicationStructures();
			// sortModules sorts the array in place by collated name, so the form's list and the
			// pictures built below share one order.
			aiof.setLasList(sortModules(lasList.toArray(), request));

			// and look up their preview pictures
			SAXBuilder builder = new SAXBuilder();
			builder.setEntityResolver(new SAXEntityResolver());
			// One entry per structure, filled in the sorted list's order. An entry is
			// null when the XML has no preview image or fails to parse.
			String[] lasPictures = new String[lasList.size()];
			int j = 0;
			// it's important that they go in order
			for (Iterator i = Arrays.asList(aiof.getLasList()).iterator(); i.hasNext();) {
				// Parse failures are posted by getPreviewImage and give null, so one bad structure
				// does not stop the listing.
				lasPictures[j] =
					getPreviewImage(
						builder,
						request,
						((LogicalApplicationStructureData) i.next()).getXml());
				j++;
			}
			aiof.setLasPictures(lasPictures);
		}
		// continue
		return null;
	} //step0

	public ActionForward step1(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response) {
		AllInOneForm aiof = (AllInOneForm) form;
		Location location = Location.get(request);

		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		LogicalApplicationStructureData lasData =
			uiUC.findLogicalApplicationStructure(aiof.getLasId());
		// When no structure matches the chosen id, nothing is built and the form's skip(-1) is
		// called.
		if (lasData == null) {
			aiof.skip(-1);
		} else {
			try {
				LogicalApplicationStructure las =
					AppModuleBuilder.buildLogicalAppStructure(lasData);
				aiof.setLas(las);

				Object[] lasModules = las.getChildModules();

				//  extract the internal modules and sort them
				ArrayList internalModules = new ArrayList();
				// External modules are left out, so only the remaining modules get hosting
				// choices. The loop runs backwards, and because Arrays.sort is stable, modules
				// with equal names stay in that reversed order.
				for( int i=lasModules.length-1; i>=0; i-- )
					if( !ModuleType.EXTERNAL.equals(((ApplicationModule)lasModules[i]).getModuleType()) )
						internalModules.add(lasModules[i]);
				lasModules = sortModules(internalModules.toArray(), request);

				// create the arrays needed to save the user choices
				HostedModule[] hostedModules = new HostedModule[lasModules.length];
				Object[] hostedModuleOptions = new Object[lasModules.length];
				for (int i = lasModules.length - 1; i >= 0; i--) {
					hostedModules[i] =
						((ApplicationModule) lasModules[i]).getAsHostedModule();
					hostedModuleOptions[i] = hostedModules[i].getSoftwareHostingChains();
				}
				aiof.setHostedModules(hostedModules);
				aiof.setHostedModuleOptions(hostedModuleOptions);
				aiof.setHostedModuleIndexes(new int[lasModules.length]);

				// everything's okay so continue
				return null;

			} catch (SoftwareRegistryException softwareRegistryException) {
				// On a registry or validation failure the error is posted and null is still
				// returned. The form's hosting arrays keep whatever they held before.
				location.postException(log, softwareRegistryException);
			} catch (ValidationException validationException) {
				location.postException(log, validationException);
			}

		} //else
		return null;
	} //step1

	public ActionForward step2(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		AllInOneForm aiof = (AllInOneForm) form;

		// restore the chosen hosting chains before we continue
		HostedModule[] hostedModules = aiof.getHostedModules();
		Object[] hostedModuleOptions = aiof.getHostedModuleOptions();
		int[] hostedModuleIndexes = aiof.getHostedModuleIndexes();
		// Applies each choice: the index submitted for module i selects an element of that
		// module's chain list. With chains [A, B] and index 1, chain B becomes the chosen chain.
		// An index outside the list makes List.get throw IndexOutOfBoundsException.
		for (int i = hostedModules.length - 1; i >= 0; i--) {
			hostedModules[i].setChosenHostingChain(
				(SoftwareHostingChain) ((List) hostedModuleOptions[i])
					.get(hostedModuleIndexes[i]));
		} // for

		// look up all ADTs
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		Collection c = 
			uiUC.findAllApplicationDeploymentTemplates();
		// The templates are sorted before the pictures are built, so row i of adtPictures matches
		// element i of the form's list.
		aiof.setAdtList(sortModules(c.toArray(), request));

		// and find their preview images
		SAXBuilder builder = new SAXBuilder();
		builder.setEntityResolver(new SAXEntityResolver());
		Iterator adts = Arrays.asList(aiof.getAdtList()).iterator();
		// Column 0 holds the LDT preview and column 1 the NTT preview, one row per template in the
		// sorted list's order.
		String[][] adtPictures = new String[c.size()][2];
		// Each template needs two more lookups, one by its LDT id and one by its NTT id, and the
		// XML of each supplies that column's preview.
		for (int i = 0; adts.hasNext(); i++) {
			ApplicationDeploymentTemplateData adtData =
				(ApplicationDeploymentTemplateData) adts.next();
			adtPictures[i][0] =
				getPreviewImage(
					builder,
					request,
					uiUC
						.findLogicalDeploymentTemplate(adtData.getLdtId())
						.getXml());
			adtPictures[i][1] =
				getPreviewImage(
					builder,
					request,
					uiUC
						.findNetworkTopologyTemplate(adtData.getNttId())
						.getXml());
		}
		aiof.setAdtPictures(adtPictures);

		// continue
		return null;
	} // step2

	/**
	 * Parses the XML with the builder it is given, which step0 and step2 reuse across their loops,
	 * and returns the root element's preview-image attribute. A missing or empty attribute gives
	 * null. A parse or read failure is posted to the request's location and also gives null, so
	 * callers can fill picture arrays without catching anything.
	 */
	private static String getPreviewImage(SAXBuilder builder, HttpServletRequest request, String xml) {
		try {
			Document document = builder.build(new StringReader(xml));

			Element root = document.getRootElement();
			String previewImage = root.getAttributeValue("preview-image");
			if (previewImage == null || previewImage.length() <= 0)
				return null;
			else
				return previewImage;
		} catch (JDOMException | IOException e) {
			BaseDispatchAction.getLocation(request).postException(log, e);
			return null;
		}
	} //getPreviewImage

	public ActionForward step3(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		AllInOneForm aiof = (AllInOneForm) form;

		// A negative template id counts as no choice: the form's skip(-1) is called and nothing is
		// loaded.
		if (aiof.getAdtId() < 0)
			aiof.skip(-1);
		else {
			AppTopoUC atUC = new AppTopoUC();
			ApplicationDeploymentTemplate adt =
				atUC.findApplicationDeploymentTemplateByID(aiof.getAdtId());
			aiof.setAdt(adt);

			// search through each NTT and LDT for parameterizable objects
			Set nodes = new HashSet();
			Stack stack = new Stack(); // DFS stack
			List topList = new ArrayList();
			topList.add(adt.getLdt());
			topList.addAll(Arrays.asList(adt.getNtt().getNttSubnets()));
			stack.push(topList.iterator());
			// Depth-first walk over a stack of iterators. Each LdtNode pushes an iterator over its
			// subnodes, and an exhausted iterator is popped, so the loop ends when the first
			// iterator runs out. Example: an LDT with plain subnodes X and Y, plus one subnet S,
			// is visited as LDT, X, Y, then S. Only nodes whose hasBeenParameterized is true are
			// kept.
			do {
				// iterate the top of the stack for the next node
				Iterator i = (Iterator) stack.peek();
				if (i.hasNext()) {
					Parameterizable node = (Parameterizable) i.next();

					// save it
					if (node.hasBeenParameterized())
						nodes.add(node);

					// traverse if it is a subnode container
					if (node instanceof LdtNode)
						stack.push(
							((LdtNode) node).getSubnodesAsList().iterator());

				} else
					// we have reached the end of this container and
					// should remove it and pop up a level
					stack.pop();

			} while (!stack.isEmpty());

			// convert the finished set into a sorted array
			aiof.setParameterizableNodes(sortModules(nodes.toArray(), request));
		}

		return null;
	} // step3

	public ActionForward step4(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {

		AllInOneForm aiof = (AllInOneForm) form;

		// assign all the parameters given by the user 
		Object[] nodes = aiof.getParameterizableNodes();
		for (int i = nodes.length - 1; i >= 0; i--) {
			Parameterizable node = (Parameterizable) nodes[i];
			node.setParameters(node.getParameters());
		} // for

		// load up the DCFs
		UserInterfaceUC uc = UCFactory.newUserInterfaceUC();
		// The template record is looked up again by id only to get its NTT id, and the fragments
		// offered are those found for that NTT.
		ApplicationDeploymentTemplateData adt =
			uc.findApplicationDeploymentTemplate(aiof.getAdtId());
		aiof.setDcfList(uc.findDataCenterFragmentsByNttId(adt.getNttId()));

		return null;
	} // step4

	/**
	 * Assign the generated DeploymentPlan to the form and obtain the XML string.
	 */
	public ActionForward step5(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		AllInOneForm aiof = (AllInOneForm) form;
		Location location = Location.get(request);

		// load the DCF object
		UserInterfaceUC uc = UCFactory.newUserInterfaceUC();
		try {
			// A fragment id of -1 gives a new fragment from DCFBuilder. Any other id loads that
			// fragment from the data-center model. createDeploymentPlan also needs the structure
			// from step1 and the template from step3, both held on the form.
			DataCentreFragment dcf =
				(aiof.getDcfId() == -1)
					? DCFBuilder.getInstance().createDCFragment()
					: new DataCentreFragment(
						uc.loadDcmObjectToDataCenterFragment(aiof.getDcfId()));

			// assign the DeploymentPlan	
			aiof.setDp(
				aiof.getAdt().createDeploymentPlan(
					aiof.getId(),
					aiof.getLas(),
					dcf));
			// The plan is turned into an XML string, and step7 stores this string, not the plan
			// object.
			aiof.setDpXml(
				new DpXmlAdapter(aiof.getDp()).asXmlString());
		} catch (DataCenterException dataCenterException) {
			// On any of these failures, setDp and setDpXml are skipped, so the form keeps the plan
			// and XML it held before.
			location.postException(log, dataCenterException);
		} catch (LogicalDeploymentException logicalDeploymentException) {
			location.postException(log, logicalDeploymentException);
		} catch (SoftwareRegistryException softwareRegistryException) {
			location.postException(log, softwareRegistryException);
		} catch (ModuleTypeHostingException moduleHostingException) {
			location.postException(log, moduleHostingException);
		} catch (SubnetlessInterfaceException subnetlessInterfaceException) {
			location.postException(log, subnetlessInterfaceException);
		} catch (MissconfiguredInterfaceException misconfiguredInterfaceException) {
			location.postException(log, misconfiguredInterfaceException);
		} catch (InsufficientResourcesException insufficientResourcesException) {
			location.postException(log, insufficientResourcesException);
		} // catch

		// go forward
		return null;
	} //step5

	public ActionForward step6(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response) {
		// this method needs to do nothing
		return null;
	} //step6

	/**
	 * save, deploy?
	 */
	public ActionForward step7(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		Location location = Location.get(request);
		AllInOneForm aiof = (AllInOneForm) form;

		// load the ApplicationDeploymentData
		AppTopoUC atUC = new AppTopoUC();
		ApplicationDeploymentData adData =
			atUC.findApplicationDeploymentData(aiof.getId());
		// An application with no deployment data yet (step5 did not store it) gets a new record.
		boolean isNew = adData == null;
		if (isNew)
			adData = new ApplicationDeploymentData(aiof.getId(), aiof.getLasId(), aiof.getAdtId());

		// set the xml and store it
		String dpXml = aiof.getDpXml();
		// Two forms of the plan are stored: the XML as generated, and a copy passed through
		// DpXmlDenormalizer.
		adData.setDeploymentPlan(dpXml);
		String denormalizedXml =
			DpXmlDenormalizer.denormalizeDpXml(dpXml);
		adData.setDeploymentPlanByValues(denormalizedXml);

		try {
			// Whether to create or update follows isNew. deployNow is cleared after deploy so the
			// flag does not carry into a later run of the wizard. The forward that deploy returns
			// is not used here.
			if (isNew)
				atUC.createApplicationDeploymentData(adData);
			else
				atUC.updateApplicationDeploymentData(adData);
			// Only a stored plan is deployed.
			if (aiof.isDeployNow()) {
				deploy(mapping, form, request, response);
				aiof.setDeployNow(false);
			}
		} catch (DataCenterException dataCenterException) {
			location.postException(log, dataCenterException);
		}

		// The wizard is reset whether or not storing failed, and the user is sent to the current
		// location's URL.
		aiof.setWizardStep(0);
		aiof.setWizard(false);
		return forwardTo(
			location.getCurrentURL().toString(),
			location);
	} // step7

	public ActionForward deploy(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		AllInOneForm aiof = (AllInOneForm) form;
		Location location = Location.get(request);
		// The application id comes from the current location. A form whose isNew is true adopts
		// it, while the non-TPM path below reads the form's id.
		int appId = ((Application) Location.get(request).getObject()).getId();
		if (aiof.isNew())
			aiof.setId(appId);

		// When UIConfig.isTPM() is true, deployment goes through ApplicationComponentProxy.
		// Otherwise an OA instance with type id 1 and status APPROVED is stored, stamped with the
		// current time and the caller's principal name, and parameters with -1 ids are created for
		// it.
		if (UIConfig.isTPM()) {
			try {
				new ApplicationComponentProxy().deploy(appId);
			} catch (DcmInteractionException ex) {
				// log it and post it on the UI
				location.postException(log, ex);
			}
		} else {
			try {
				OAInstance oa = new OAInstance();
				oa.setOaTypeId(1);
				oa.setApplicationId(aiof.getId());
				oa.setCreationDatetime(new Timestamp(new Date().getTime()));
				oa.setStartDatetime(new Timestamp(new Date().getTime()));
				oa.setCreatedByUser(request.getUserPrincipal().getName());
				oa.setOaStatusId(OAStatus.APPROVED.getId());
				UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
				int oaId = uiUC.createOAInstance(oa);
				//			put in the placeholder application parameter id
				uiUC.createOAParameters(
					oaId,
					oa.getOaTypeId(),
					-1,
					-1);

				//take the app out of maintenance mode
				try {
					(new EffectiveModeProxy())
						.setMaintenanceMode(
							aiof.getId(),
							false);
				} catch (KanahaApplicationException e) {
					location.postException(log, e);
				}

				location.postMessage(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms",
						request, "dp-queued-successfully"));

				log.debug("OA saved successfully" + oa);
			} catch (DataCenterException dataCenterException) {
				location.postException(log, dataCenterException);
			} //catch

		} //else
		// Both paths forward back, even after a posted failure. When deploy is called from step7,
		// this forward is discarded.
		return forwardBack(request);
	} //deploy

	/**
	 * Sorts the array in place and returns the same array, ordered by names compared with a
	 * Collator for the request's locale. An application module is named by its title, or by its
	 * name when the title is null or empty. LdtNode, NttNode, structure data and template data use
	 * getName. A null element throws IllegalArgumentException.
	 */
	private Object[] sortModules(Object[] modules, HttpServletRequest request) {
		final java.text.Collator collator = java.text.Collator.getInstance(request.getLocale());
		Comparator comp = new Comparator() {
			public int compare(Object o1, Object o2) {
				if (o1 == null || o2 == null)
					throw new IllegalArgumentException();
				return collator.compare(name(o1), name(o2));
			} // compare

			public boolean equals(Object o) {
				return this == o;
			} // equals

			private String name(Object o) {
				String s = null;
				if (o instanceof ApplicationModule) {
					ApplicationModule module = (ApplicationModule) o;
					if ((s = module.getTitle()) == null || s.length() == 0)
						s = module.getName();
				} else if (o instanceof LdtNode)
					s = ((LdtNode) o).getName();
				else if (o instanceof NttNode)
					s = ((NttNode) o).getName();
				else if (o instanceof LogicalApplicationStructureData)
					s = ((LogicalApplicationStructureData) o).getName();
				else if (o instanceof ApplicationDeploymentTemplateData)
					s = ((ApplicationDeploymentTemplateData) o).getName();
				return s;
			} // name
		};

		Arrays.sort(modules, comp);
		return modules;
	}

}
