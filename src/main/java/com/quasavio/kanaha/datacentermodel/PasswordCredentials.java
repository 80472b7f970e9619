/*
 * Password-style user credentials: a UserCredentials whose credentials type id is always PASSWORD,
 * adding username, password, enable password and key fingerprint strings. The argument
 * constructors pass the id, the PASSWORD type id, the search key and pepId to UserCredentials,
 * then fill the strings through the setters.
 */
package com.quasavio.kanaha.datacentermodel;

public class PasswordCredentials extends UserCredentials {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor Inc.  "
		+ "2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights "
		+ "-Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";
	
	/** username */
	public String username;
	/** password */
	public String password;
	/** enable password */
	public String enablePassword;
	/** key finger print */
	public String keyFingerPrint;


	public PasswordCredentials() {
		super();
		// The empty constructor still sets the PASSWORD type id, so an object filled in later
		// through the setters is typed correctly.
		setCredentialsTypeId(CredentialsType.PASSWORD.getId());
	}



	/**
	 * @param id
	 * @param searchKey
	 * @param username
	 * @param pepId
	 */
	public PasswordCredentials(int id, String searchKey,
	                         String username,
	                         int pepId) {
		super(id, CredentialsType.PASSWORD.getId(), searchKey, pepId);
		// Only the username is set; password, enable password and fingerprint stay null until
		// their setters are called.
		setUsername(username);
	}

	/**
	 * @param id
	 * @param searchKey
	 * @param username
	 * @param password
	 * @param enablePassword
	 * @param keyFingerPrint
	 * @param pepId
	 */
	public PasswordCredentials(int id, String searchKey,
	                         String username,
	                         String password,
	                         String enablePassword,
	                         String keyFingerPrint,
	                         int pepId) {
		super(id, CredentialsType.PASSWORD.getId(), searchKey, pepId);
		// Makes the same parent call as the short constructor; the four strings are stored as
		// given, nulls included.
		setUsername(username);
		setPassword(password);
		setEnablePassword(enablePassword);
		setKeyFingerPrint(keyFingerPrint);
	}


	public String getEnablePassword() {
		return enablePassword;
	}



	public String getKeyFingerPrint() {
		return keyFingerPrint;
	}


	public String getPassword() {
		return password;
	}


	public String getUsername() {
		return username;
	}


	public void setEnablePassword(String enablePassword) {
		this.enablePassword = enablePassword;
	}


	public void setKeyFingerPrint(String keyFingerPrint) {
		this.keyFingerPrint = keyFingerPrint;
	}


	public void setPassword(String password) {
		this.password = password;
	}


	public void setUsername(String username) {
		this.username = username;
	}

}
