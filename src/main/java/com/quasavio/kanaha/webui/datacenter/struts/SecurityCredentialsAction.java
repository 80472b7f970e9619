/*
 * Struts dispatch handlers that create, edit, delete and pick the default for the password, RSA
 * and SNMP credentials of a protocol endpoint. Each handler reads the SecurityCredentialsForm,
 * loads or builds the matching credential through a UserInterfaceUC from UCFactory, and writes it
 * back. Before a credential is created or updated, checkSearchKey renames its search key so it is
 * unique within its endpoint. After a successful write, the endpoint id is put in the session
 * under the ProtocolEndPoint class name, and control returns through forwardBack. Data-center and
 * system exceptions are logged rather than rethrown, so the user is still sent back.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

import java.util.Base64;

public class SecurityCredentialsAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Created on the first call to getBASE64Encoder and reused by every later upload.
     */
    private static Base64.Encoder base64Encoder = null;

    /**
     * Uses a MIME-style encoder that breaks output every 76 characters with a bare newline. A
     * 100-byte key file gives 136 characters: 76, then a newline, then 60.
     */
    private static Base64.Encoder getBASE64Encoder() {
        if (base64Encoder == null)
            base64Encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
        return base64Encoder;
    }

    /**
     * Loads nothing, so the input page shows whatever values the form already holds.
     */
    public ActionForward addCredentials(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        return new ActionForward(mapping.getInput());
    }

    /**
     * Fills the form from the stored credential picked by id and type. A type id that matches none
     * of the three types leaves the form untouched, search key included.
     */
    public ActionForward editCredentials(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        SecurityCredentialsForm scForm = (SecurityCredentialsForm) form;

        // Populate the form with the credentials data
        UserCredentials credential = null;
        int id = scForm.getId();
        int typeId = scForm.getCredentialsTypeId();
        if (typeId == CredentialsType.PASSWORD.getId()) {
            PasswordCredentials pc = uiUC.findPasswordCredential(id);
            scForm.setKeyFingerprint(pc.getKeyFingerPrint());
            scForm.setUsername(pc.getUsername());
            credential = pc;
        } else if (typeId == CredentialsType.RSA.getId()) {
            RsaCredentials pc = uiUC.findRsaCredential(id);
            scForm.setUsername(pc.getUsername());
            credential = pc;
        } else if (typeId == CredentialsType.SNMP.getId()) {
            SNMPCredentials sc = uiUC.findSNMPCredential(id);
            scForm.setCommunity(sc.getCommunity());
            credential = sc;
        }
        if (credential != null)
            scForm.setKeyString(credential.getSearchKey());

        return new ActionForward(mapping.getInput());
    }

    /**
     * Sends the user to the "rsa-keys-form" mapping for uploading RSA key files.
     */
    public ActionForward updateKeys(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        return mapping.findForward("rsa-keys-form");
    }

    /**
     * Replaces the public and/or private key of the RSA credential with the base64 text of the
     * uploaded files. A file with no content keeps the stored key.
     */
    public ActionForward saveKeys(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        SecurityCredentialsForm scForm = (SecurityCredentialsForm) form;
        UserCredentials uc = null;
        int id = scForm.getId();
        RsaCredentials pc = uiUC.findRsaCredential(id);
        String s;
        if ((s = readFileData(scForm.getPublicKey())) != null) {
            pc.setPublicKey(s);
        }
        if ((s = readFileData(scForm.getPrivateKey())) != null) {
            pc.setPrivateKey(s);
        }
        try {
            uiUC.updateUserCredentials(pc);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    /**
     * Username, fingerprint and community are always overwritten, but an empty password, enable
     * password or passphrase keeps the stored secret. This lets the edit page leave those fields
     * blank.
     */
    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        SecurityCredentialsForm scForm = (SecurityCredentialsForm) form;

        UserCredentials credential = null;
        int id = scForm.getId();
        int typeId = scForm.getCredentialsTypeId();
        if (typeId == CredentialsType.PASSWORD.getId()) {
            // Update password credentials in database
            PasswordCredentials pc = uiUC.findPasswordCredential(id);
            pc.setKeyFingerPrint(scForm.getKeyFingerprint());
            pc.setUsername(scForm.getUsername());

            String s = scForm.getEnablePwd();
            if (s != null && s.length() > 0)
                pc.setEnablePassword(s);
            s = scForm.getPassword();
            if (s != null && s.length() > 0)
                pc.setPassword(scForm.getPassword());

            credential = pc;
        } else if (typeId == CredentialsType.RSA.getId()) {
            // Update RSA credentials in database
            RsaCredentials pc = uiUC.findRsaCredential(id);
            pc.setUsername(scForm.getUsername());

            String s = scForm.getPassword();
            if (s != null && s.length() > 0)
                pc.setPassPhrase(s);

            credential = pc;
        } else if (typeId == CredentialsType.SNMP.getId()) {
            // Update SNMP credentials in database
            SNMPCredentials sc = uiUC.findSNMPCredential(id);
            sc.setCommunity(scForm.getCommunity());
            credential = sc;
        }
        // The search key is made unique before the write so that the renamed key is the one saved.
        // The session attribute is only set if the update did not throw.
        if (credential != null) {
            credential.setSearchKey(scForm.getKeyString());
            checkSearchKey(credential, uiUC);
            try {
                uiUC.updateUserCredentials(credential);
                request.getSession().setAttribute(
                        ProtocolEndPoint.class.getName(),
                        new Integer(credential.getProtocolEndPointId()));
            } catch (DataCenterException dce) {
                log(request, dce);
            } catch (KanahaSystemException kse) {
                log(request, kse);
            }
        }
        return forwardBack(request);
    }

    /**
     * Returns null for an empty upload or when no bytes could be read; otherwise returns the whole
     * buffer as base64.
     */
    private String readFileData(FormFile file) throws IOException {
        String result = null;
        int n = file.getFileSize();
        // A loop is used because a single read may return only part of the upload. The loop stops
        // once n bytes are in or the stream ends.
        if (n > 0) {
            byte[] bytes = new byte[n];
            InputStream is = file.getInputStream();
            int total = 0;
            int count;
            // A single read may return only part of the upload
            while (total < n && (count = is.read(bytes, total, n - total)) > 0) {
                total += count;
            }
            if (total > 0) {
                result = getBASE64Encoder().encodeToString(bytes);
            }
            is.close();
        }
        return result;
    }

    /**
     * Builds a new credential from the form for the endpoint of the node chosen in the form.
     * Unlike update, every field is copied even when it is empty.
     */
    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        SecurityCredentialsForm scForm = (SecurityCredentialsForm) form;
        // Get the protocol endpoint of the selected node
        Location location = BaseDispatchAction.getLocation(request);
        // Pointing the shared location at the form's node makes getObject return that node's
        // protocol endpoint.
        location.setNodeId(scForm.getNodeId());
        ProtocolEndPoint pep = (ProtocolEndPoint) location.getObject();

        UserCredentials credential = null;
        int typeId = scForm.getCredentialsTypeId();
        if (typeId == CredentialsType.PASSWORD.getId()) {
            // Insert password credentials in the database
            PasswordCredentials pc = new PasswordCredentials();
            pc.setEnablePassword(scForm.getEnablePwd());
            pc.setKeyFingerPrint(scForm.getKeyFingerprint());
            pc.setPassword(scForm.getPassword());
            pc.setUsername(scForm.getUsername());

            credential = pc;
        } else if (typeId == CredentialsType.RSA.getId()) {
            // Insert RSA credentials in the database
            RsaCredentials pc = new RsaCredentials();
            pc.setUsername(scForm.getUsername());
            pc.setPassPhrase(scForm.getPassword());

            credential = pc;
        } else if (typeId == CredentialsType.SNMP.getId()) {
            // Insert SNMP credentials in the database
            SNMPCredentials sc = new SNMPCredentials();
            sc.setCommunity(scForm.getCommunity());
            credential = sc;
        }
        if (credential != null) {
            credential.setSearchKey(scForm.getKeyString());
            // The endpoint id must be set before checkSearchKey, which looks up sibling
            // credentials by this id.
            credential.setProtocolEndPointId(pep.getId());
            checkSearchKey(credential, uiUC);
            try {
                uiUC.createUserCredentials(credential);
                request.getSession().setAttribute(ProtocolEndPoint.class.getName(),
                        new Integer(credential.getProtocolEndPointId()));
            } catch (DataCenterException dce) {
                log(request, dce);
            } catch (KanahaSystemException kse) {
                log(request, kse);
            }
        }
        return forwardBack(request);
    }

    /**
     * Compares the key with those of the other credentials on the same endpoint; the credential
     * itself is skipped by id, so saving it unchanged does not clash with itself. On a clash it
     * appends the counter to the original key and rescans the whole list. With "root" and "root2"
     * both taken, "root2" is tried first and then "root3". The counter keeps rising across
     * rescans, and the key is only set when it changed.
     */
    private void checkSearchKey(UserCredentials uc, UserInterfaceUC uiUC) {
        Collection credentials = uiUC.findUserCredentialsByProtocolEndPointId(uc.getProtocolEndPointId());
        boolean repeat;
        String searchKey = uc.getSearchKey();
        int j = 2;
        do {
            repeat = false;
            Iterator i = credentials.iterator();
            while (i.hasNext()) {
                UserCredentials userCredentials = (UserCredentials) i.next();
                if (userCredentials.getId() != uc.getId() && userCredentials.getSearchKey().equals(searchKey)) {
                    searchKey = uc.getSearchKey() + j++;
                    repeat = true;
                    break;
                }
            }
        } while (repeat);
        if (!searchKey.equals(uc.getSearchKey()))
            uc.setSearchKey(searchKey);
    }

    /**
     * Deletes by the form's id. The endpoint id stored in the session comes from the current
     * location, not from the deleted credential.
     */
    public ActionForward deleteCredentials(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        SecurityCredentialsForm scForm = (SecurityCredentialsForm) form;

        try {
            UCFactory.newUserInterfaceUC().deleteUserCredentials(scForm.getId());
            request.getSession().setAttribute(ProtocolEndPoint.class.getName(),
                    ((ProtocolEndPoint) BaseDispatchAction.getLocation(request).getObject()).getIntegerId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    public ActionForward setDefaultCredentials(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        SecurityCredentialsForm scForm = (SecurityCredentialsForm) form;
        ProtocolEndPoint pep = (ProtocolEndPoint) BaseDispatchAction.getLocation(request).getObject();

        // An id of -1 clears the endpoint's default credentials by storing null.
        pep.setDefaultCredentialsId(scForm.getId() == -1 ? null : new Integer(scForm.getId()));
        try {
            UCFactory.newUserInterfaceUC().updateProtocolEndPoint(pep);
            request.getSession().setAttribute(ProtocolEndPoint.class.getName(), pep.getIntegerId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }
}
