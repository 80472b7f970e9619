/*
 * Form bean that carries credential fields between the credential pages and
 * SecurityCredentialsAction. The type id chooses which fields the action reads: username,
 * password, enable password and fingerprint for password credentials; username and password, used
 * as the passphrase, for RSA; community for SNMP. The two uploaded files are only read by
 * saveKeys.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import org.apache.struts.upload.FormFile;

public class SecurityCredentialsForm extends BaseForm {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Public constant holding the string "securityCredentialsForm".
     */
    public static final String CREDENTIALS_FORM = "securityCredentialsForm";

    /**
     * Stays 0 until set; the action only acts when it equals one of the CredentialsType ids.
     */
    private int credentialsTypeId;
    /**
     * Text fields start as empty strings rather than null. The action's update treats an empty
     * password, enable password or passphrase as keep the stored value.
     */
    private String keyString = "";
    private String username = "";
    private String password = "";
    private String enablePwd = "";
    private String keyFingerprint = "";
    private String community = "";
    /**
     * These stay null until a multipart upload binds a file to them.
     */
    private FormFile privateKey = null;
    private FormFile publicKey = null;
    
    public String getCommunity() {
        return community;
    }
    
    public int getCredentialsTypeId() {
        return credentialsTypeId;
    }
    
    public String getEnablePwd() {
        return enablePwd;
    }
    
    public String getKeyFingerprint() {
        return keyFingerprint;
    }
    
    public String getKeyString() {
        return keyString;
    }
    
    /**
     * For RSA credentials this value is stored as the passphrase.
     */
    public String getPassword() {
        return password;
    }
    
    public FormFile getPublicKey() {
        return publicKey;
    }

    public FormFile getPrivateKey() {
        return privateKey;
    }

    public String getUsername() {
        return username;
    }
    
    public void setCommunity(String community) {
        this.community = community;
    }
    
    public void setCredentialsTypeId(int credentialsTypeId) {
        this.credentialsTypeId = credentialsTypeId;
    }
    
    public void setEnablePwd(String enablePwd) {
        this.enablePwd = enablePwd;
    }
    
    public void setKeyFingerprint(String keyFingerprint) {
        this.keyFingerprint = keyFingerprint;
    }
    
    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    public void setPublicKey(FormFile publicKey) {
        this.publicKey = publicKey;
    }

    public void setPrivateKey(FormFile privateKey) {
        this.privateKey = privateKey;
    }
    
    public void setUsername(String username) {
        this.username = username;
    }
}
