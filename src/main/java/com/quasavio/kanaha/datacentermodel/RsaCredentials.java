package com.quasavio.kanaha.datacentermodel;

/**
 * Bean mapped to the datacentermodel.users_passwords and datacentermodel.rsa_credentials tables in the DCM database.
 * This bean contains the RSA credentials needed to access an RSA/SSH enabled service.
 */
public class RsaCredentials extends UserCredentials {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
	
    /**
     * The key and pass phrase strings are kept as passed in, including null.
     */
    private String publicKey;
	private String privateKey;
	private String passPhrase;
    private String username;
    
    /**
     * This sets the credentials type to RSA so that an empty bean matches one built by the other
     * constructors.
     */
    public RsaCredentials() {
        this.setCredentialsTypeId(CredentialsType.RSA.getId());
    }

    /**
     * RSA credentials holding only the user name.
     */
    public RsaCredentials(int id, String searchKey, String userName, int pepId) {
        // Only the user name is set. The pass phrase and both keys stay null.
        super(id, CredentialsType.RSA.getId(), searchKey, pepId);
        setUsername(userName);
    }

    /**
     * RSA credentials with user name, pass phrase and key pair.
     */
    public RsaCredentials(int id, String searchKey, String userName, String passPhrase, String publicKey, String privateKey, int pepId) {
        // The type is always RSA, whatever the caller holds. All four strings are stored through
        // the setters as given, with no format check.
        super(id, CredentialsType.RSA.getId(), searchKey, pepId);
        setUsername(userName);
        setPassPhrase(passPhrase);
        setPublicKey(publicKey);
        setPrivateKey(privateKey);
    }

	public String getPassPhrase() {
		return this.passPhrase;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPassPhrase(String passPhrase) {
		this.passPhrase = passPhrase;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
