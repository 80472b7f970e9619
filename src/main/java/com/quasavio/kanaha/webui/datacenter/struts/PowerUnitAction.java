/*
 * Dispatch action for power units. The add and edit steps fill the shared BaseForm and return to
 * the input page with actionId set to insert or update, and insert, update and delete change the
 * data center and return through forwardBack. Locale "-1" is the form's marker for no locale: edit
 * writes it for a unit without one, and insert and update read it back as none. Failures are
 * posted on the request's Location, and the request still forwards back.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action to manage power units. The action performs the following
 * activities:
 * <ul>
 * <li>Add a new power unit</li>
 * <li>Edit power unit attributes</li>
 * <li>Delete an power unit</li>
 * </ul>
 */
public class PowerUnitAction extends BaseDispatchAction {

	private static TIOLogger log = TIOLogger.getLogger(PowerUnitAction.class
			.getName());

	public PowerUnitAction() {
		super();
	}

	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		BaseForm puForm = (BaseForm) form;
		puForm.setLocales(loadLocales(req));
		// Nothing is stored here; the form is only prepared for the insert step.
		puForm.setActionId("insert");
		return mapping.getInputForward();
	}

	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		BaseForm puForm = (BaseForm) form;
		PowerUnit pu = (PowerUnit) getLocation(req).getObject();
		// Copies the current unit's id and name into the form so the update step can reload the
		// unit by that id.
		puForm.setId(pu.getId());
		puForm.setName(pu.getName());
		puForm.setLocales(loadLocales(req));
		puForm.setActionId("update");

		// A null locale is shown as "-1", so the form always carries a non-null locale value.
		if (pu.getLocale() != null)
			puForm.setLocale(pu.getLocale());
		else
			puForm.setLocale("-1");
		return mapping.getInputForward();
	}

	public ActionForward insert(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		Location location = Location.get(req);
		BaseForm puForm = (BaseForm) form;
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		try {
			// -1 is passed as the id for a new unit; the real id comes back from createPowerUnit
			// and is written into the form.
			PowerUnit pu = new PowerUnit(-1, puForm.getName());
			// A null locale and "-1" both leave the new unit's locale unset.
			if (puForm.getLocale() != null && !puForm.getLocale().equals("-1")) {
				pu.setLocale(puForm.getLocale());
			}
			int id = uiUC.createPowerUnit(pu);
			puForm.setId(id);

			return forwardBack(req);
		} catch (Exception e) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError,
					e, true);
			return forwardBack(req);
		}
	}

	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		Location o = Location.get(req);
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		BaseForm puForm = (BaseForm) form;
		// Reloads the unit by the id that edit placed in the form; this lookup sits outside the
		// try, so its failures are not posted like the ones below.
		PowerUnit pu = uiUC.findPowerUnit(puForm.getId());

		try{
			pu.setName(puForm.getName());
			// "-1" clears the locale; any other value, such as one chosen on the page, is stored
			// as given.
			if (puForm.getLocale().equals("-1")) {
				pu.setLocale(null);
			} else {
				pu.setLocale(puForm.getLocale());
			}

			uiUC.updatePowerUnit(pu);
			return forwardBack(req);
		} catch (Exception e) {
			o.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
			return forwardBack(req);
		}
		
	}

	/**
	 * Deletes a power unit from the Kanaha tables.
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		Location o = Location.get(req);
		PowerUnit pu = (PowerUnit) o.getObject();

		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		int id = pu.getId();

		// Outlets are looked up before anything is deleted; a unit with at least one outlet is
		// refused with COPJEE160EOutletConflict, so its outlets must be removed first.
		Collection powerOutlets = uiUC.findPowerOutletsByPowerUnitId(id);
		try{
		//if any power outlet is still using the unit, return with error..
		if (powerOutlets != null && powerOutlets.size() > 0) {
			o.postErrorMessage(Bundles.getString(
					"com.quasavio.kanaha.util.exception.LocalStrings", o.getRequest(),
					"COPJEE160EOutletConflict"));
			log.errorMessage("COPJEE160EOutletConflict");
			return forwardBack(req);
		}

		uiUC.deletePowerUnit(id);
		return forwardBack(req);
	} catch (DataCenterException e) {
		o.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
		return forwardBack(req);
	}
	}
}
