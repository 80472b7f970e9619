/*
 * Turns service-access-point operations into deployment requests, and applies the database side of
 * credential changes once such a request has finished. The operations are running a command,
 * reading or writing an attribute, pinging an address, copying a file, and creating, replacing or
 * removing RSA, password and SNMP credentials. Each Integer-returning method packs its arguments
 * into a DERequestParameters under fixed names and passes them with a fixed LDO id to
 * createDeploymentRequest. The post methods take that request's id and return at once if it
 * failed; otherwise they read the same names back over one connection. The create and replace post
 * methods then insert or update a credentials row and adjust the access point's default
 * credentials, while postRemoveCredentials clears that default and deletes the row.
 */
package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Stateless in its own fields apart from the logger; daos, makeConnection, closeConnection,
 * createDeploymentRequest, logAndRethrow and the request-parameter readers come from BaseComponent
 * or its supertypes.
 */
public class ServiceAccessPointComponentBean extends BaseComponent implements SessionBean {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
      + "5724-F75\n" + "(C) Copyright Example Vendor  2003, 2004\n" + "All Rights Reserved\n" //$NON-NLS-1$ //$NON-NLS-2$
      + "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
      + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

  /**
   * Shared by every request method, which passes it to logAndRethrow so failures are logged under
   * this class.
   */
  private static TIOLogger log = TIOLogger
      .getTIOLogger(ServiceAccessPointComponentBean.class);

  /**
   * Each LDO id selects the operation that createDeploymentRequest starts. The ids are
   * package-visible, so other classes in this package can name the same operations. The command,
   * attribute, ping and copy ids are short numeric strings, while the credential ids are
   * UUID-style strings.
   */
  static final String EXECUTE_COMMAND_LDO_ID = "10850001"; //$NON-NLS-1$

  static final String GET_ATTRIBUTE_LDO_ID = "11800005"; //$NON-NLS-1$

  static final String SET_ATTRIBUTE_LDO_ID = "11800007"; //$NON-NLS-1$

  static final String PING_LDO_ID = "11800010"; //$NON-NLS-1$

  static final String COPY_FILE_LDO_ID = "23500000"; //$NON-NLS-1$

  static final String CREATE_RSA_CREDENTIALS_LDO_ID = "6fb25751-b92b-11d7-8cdb-000255bf2598"; //$NON-NLS-1$

  static final String REPLACE_RSA_CREDENTIALS_LDO_ID = "19053430-b92c-11d7-8cdb-000255bf2598"; //$NON-NLS-1$

  static final String REMOVE_RSA_CREDENTIALS_LDO_ID = "c33aa8e0-b92c-11d7-8cdb-000255bf2598"; //$NON-NLS-1$

  static final String CREATE_PASSWORD_CREDENTIALS_LDO_ID = "d11ce5e1-be1d-11d7-b808-000255bf2598"; //$NON-NLS-1$

  static final String REPLACE_PASSWORD_CREDENTIALS_LDO_ID = "f1aef3b0-be1e-11d7-b808-000255bf2598"; //$NON-NLS-1$

  static final String REMOVE_PASSWORD_CREDENTIALS_LDO_ID = "aa2c30e0-be21-11d7-b808-000255bf2598"; //$NON-NLS-1$
  
  static final String CREATE_SNMP_CREDENTIALS_LDO_ID = "dcfcfef0-bea8-11d7-b808-000255bf2598"; //$NON-NLS-1$

  static final String REPLACE_SNMP_CREDENTIALS_LDO_ID = "75910df0-bea9-11d7-b808-000255bf2598"; //$NON-NLS-1$

  static final String REMOVE_SNMP_CREDENTIALS_LDO_ID = "39369611-beac-11d7-ae2c-000255bf2598"; //$NON-NLS-1$

  /**
   * Keys under which values are stored in a request. The post methods look values up again by
   * these same keys, so a key must stay identical on the request side and the post side, or the
   * post step reads the wrong or no value.
   */
  private static final String SAP_ID_PARAM_NAME = "ServiceAccessPointID"; //$NON-NLS-1$

  private static final String EXECUTE_COMMAND_PARAM_NAME = "ExecuteCommand"; //$NON-NLS-1$
  
  private static final String WORKING_DIRECTORY_PARAM_NAME = "WorkingDirectory"; //$NON-NLS-1$

  private static final String CREDENTIALS_KEY_PARAM_NAME = "CredentialsKey"; //$NON-NLS-1$

  private static final String ATTRIBUTE_NAME_PARAM_NAME = "AttributeName"; //$NON-NLS-1$

  private static final String ATTRIBUTE_VALUE_PARAM_NAME = "AttributeValue"; //$NON-NLS-1$

  private static final String ATTRIBUTE_TYPE_PARAM_NAME = "AttributeType"; //$NON-NLS-1$

  private static final String IPADDRESS_PARAM_NAME = "IPAddress"; //$NON-NLS-1$
  
  /**
   * Ping stores its timeout under this key, while executeCommand and copyFile use TimeoutInSeconds
   * below; the two keys are distinct entries in the request.
   */
  private static final String TIMEOUT_PARAM_NAME = "Timeout"; //$NON-NLS-1$
  
  private static final String TIMEOUT_IN_SECONDS_PARAM_NAME = "TimeoutInSeconds"; //$NON-NLS-1$

  /**
   * Stored only by executeCommand, as the caller's string, with no checking here.
   */
  private static final String TREAT_TIMEOUT_AS = "TreatTimeoutAs"; //$NON-NLS-1$

  /**
   * copyFile describes two hosts, each with its own SAP id and credentials key, under these four
   * keys instead of the single ServiceAccessPointID.
   */
  private static final String EXECUTE_CREDENTIALS_KEY = "ExecuteCredentialsKey"; //$NON-NLS-1$

  private static final String COPY_CREDENTIALS_KEY = "CopyCredentialsKey"; //$NON-NLS-1$

  private static final String EXECUTE_HOST_SAP_ID = "ExecuteHostSAPID"; //$NON-NLS-1$

  private static final String COPY_HOST_SAP_ID = "CopyHostSAPID"; //$NON-NLS-1$

  private static final String SOURCE_PATH_PARAM_NAME = "SourcePath"; //$NON-NLS-1$

  private static final String SOURCE_NAME_PARAM_NAME = "SourceName"; //$NON-NLS-1$

  private static final String DEST_PATH_PARAM_NAME = "DestinationPath"; //$NON-NLS-1$

  private static final String DEST_NAME_PARAM_NAME = "DestinationName"; //$NON-NLS-1$

  private static final String CLIENT_IS_SOURCE_PARAM_NAME = "ClientIsSource"; //$NON-NLS-1$

  private static final String USER_NAME_PARAM_NAME = "UserName"; //$NON-NLS-1$

  private static final String SEARCH_KEY_PARAM_NAME = "SearchKey"; //$NON-NLS-1$

  private static final String PASS_PHRASE_PARAM_NAME = "PassPhrase"; //$NON-NLS-1$

  private static final String PUBLIC_KEY_PARAM_NAME = "PublicKey"; //$NON-NLS-1$

  private static final String PRIVATE_KEY_PARAM_NAME = "PrivateKey"; //$NON-NLS-1$

  private static final String CREDENTIALS_ID_PARAM_NAME = "CredentialsID"; //$NON-NLS-1$

  private static final String ARE_DEFAULT_CREDENTIALS_PARAM_NAME = "AreDefaultCredentials"; //$NON-NLS-1$

  private static final String PASSWORD_PARAM_NAME = "Password"; //$NON-NLS-1$

  private static final String ENABLE_PASSWORD_PARAM_NAME = "EnablePassword"; //$NON-NLS-1$

  private static final String KEY_FINGERPRINT_NAME = "KeyFingerPrint"; //$NON-NLS-1$

  private static final String COMMUNITY_PARAM_NAME = "Community"; //$NON-NLS-1$

  /**
   * Builds a command request for one access point; the command, working directory, credentials
   * key, timeout and timeout handling are passed through unchanged, and the result is whatever
   * createDeploymentRequest returns. There is no post method for this operation in this class.
   */
  public Integer executeCommand(int sapId, String executeCommand, String workingDir, String credentialsKey, int timeoutInSeconds, String treatTimeoutAs)
      throws EJBException, DcmInteractionException {
    try {
      // A new parameter set per call, bound to this bean, so no values carry over from one request
      // to the next.
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(EXECUTE_COMMAND_PARAM_NAME, executeCommand);
      
      params.put(WORKING_DIRECTORY_PARAM_NAME, workingDir);

      params.put(CREDENTIALS_KEY_PARAM_NAME, credentialsKey);

      params.put(TIMEOUT_IN_SECONDS_PARAM_NAME, timeoutInSeconds);
  
      params.put(TREAT_TIMEOUT_AS, treatTimeoutAs);

      // sapId goes both as the request's target and as the stored ServiceAccessPointID parameter.
      return createDeploymentRequest(sapId, EXECUTE_COMMAND_LDO_ID, params);

    } catch (Exception ex) {
      // Any failure while building or submitting the request, checked or not, goes through
      // logAndRethrow.
      logAndRethrow(ex, log);
      // Needed only so the method compiles after logAndRethrow; a caller sees null only if that
      // call returns without throwing.
      return null;
    }
  }

  /**
   * Requests a read of one named attribute on the access point, using the given credentials key;
   * only the name and key are sent.
   */
  public Integer getAttribute(int sapId, String attributeName, String credentialsKey) throws EJBException, DcmInteractionException {
    try {
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(ATTRIBUTE_NAME_PARAM_NAME, attributeName);

      params.put(CREDENTIALS_KEY_PARAM_NAME, credentialsKey);
      
      return createDeploymentRequest(sapId, GET_ATTRIBUTE_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  /**
   * Requests a write of one attribute; value and type travel as strings, with no conversion or
   * validation here.
   */
  public Integer setAttribute(int sapId, String attributeName, String attributeValue, String attributeType, String credentialsKey)
      throws EJBException, DcmInteractionException {
    try {
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(ATTRIBUTE_NAME_PARAM_NAME, attributeName);

      params.put(ATTRIBUTE_VALUE_PARAM_NAME, attributeValue);

      params.put(ATTRIBUTE_TYPE_PARAM_NAME, attributeType);

      params.put(CREDENTIALS_KEY_PARAM_NAME, credentialsKey);

      return createDeploymentRequest(sapId, SET_ATTRIBUTE_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  /**
   * Requests a ping of ipAddress from the given access point, with the timeout stored under the
   * Timeout key.
   */
  public Integer pingIPAddress(int sapId, String ipAddress, int timeout, String credentialsKey) throws EJBException, DcmInteractionException {
    try {
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(IPADDRESS_PARAM_NAME, ipAddress);

      params.put(TIMEOUT_PARAM_NAME, timeout);

      params.put(CREDENTIALS_KEY_PARAM_NAME, credentialsKey);

      return createDeploymentRequest(sapId, PING_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  /**
   * Requests a file copy between two hosts. Each host is identified by its own SAP id and
   * credentials key; clientIsSource and the timeout are stored as given.
   */
  public Integer copyFile(int copyHostSapId, String copyCredentialsKey, int executeHostSapId, String executeCredentialsKey, String sourcePath,
      String sourceName, String destinationPath, String destinationName, boolean clientIsSource, int timeoutInSeconds) throws EJBException,
      DcmInteractionException {
    try {
      DERequestParameters params = new DERequestParameters(this);

      // No ServiceAccessPointID is stored for a copy; both hosts are recorded under the copy and
      // execute keys instead.
      params.put(COPY_CREDENTIALS_KEY, copyCredentialsKey);

      params.put(COPY_HOST_SAP_ID, copyHostSapId);

      params.put(EXECUTE_CREDENTIALS_KEY, executeCredentialsKey);

      params.put(EXECUTE_HOST_SAP_ID, executeHostSapId);

      params.put(SOURCE_PATH_PARAM_NAME, sourcePath);

      params.put(SOURCE_NAME_PARAM_NAME, sourceName);

      params.put(DEST_PATH_PARAM_NAME, destinationPath);

      params.put(DEST_NAME_PARAM_NAME, destinationName);

      params.put(CLIENT_IS_SOURCE_PARAM_NAME, clientIsSource);

      params.put(TIMEOUT_IN_SECONDS_PARAM_NAME, timeoutInSeconds);

      // The copy host, not the execute host, is the request's target.
      return createDeploymentRequest(copyHostSapId, COPY_FILE_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  //
  // RSA Credentials support
  //
  public Integer createRSACredentials(int sapId, String userName, String searchKey, String passPhrase, String publicKey, String privateKey,
      boolean areDefaultCredentials) throws EJBException, DcmInteractionException {
    try {
      // Only packs the values; the credentials row is written later by postCreateRSACredentials,
      // which reads these same keys back.
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(USER_NAME_PARAM_NAME, userName);

      params.put(SEARCH_KEY_PARAM_NAME, searchKey);

      params.put(PASS_PHRASE_PARAM_NAME, passPhrase);

      params.put(PUBLIC_KEY_PARAM_NAME, publicKey);

      params.put(PRIVATE_KEY_PARAM_NAME, privateKey);

      params.put(ARE_DEFAULT_CREDENTIALS_PARAM_NAME, areDefaultCredentials);

      return createDeploymentRequest(sapId, CREATE_RSA_CREDENTIALS_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  /**
   * Runs after an RSA-create request completes, and writes the credentials into the database as an
   * upsert keyed on access point and user name. If a row for that pair exists it is overwritten,
   * otherwise a new one is inserted; either way the default-credentials flag is then applied.
   */
  public void postCreateRSACredentials(int requestId, boolean successfulRequest) throws EJBException, DcmInteractionException {

    // A failed request leaves the database untouched, and no connection is opened.
    if (!successfulRequest) {
      return;
    }

    // Obtained before the try, so the finally block only ever closes a connection that was
    // actually made.
    Connection conn = makeConnection();

    try {
      // The SAP id goes through validateIntParameter while the other values use the plain getters,
      // because it is the key used for every lookup below.
      int serviceAccessPointId = validateIntParameter(conn, requestId, SAP_ID_PARAM_NAME);

      String userName = getStringRequestParameterValue(conn, requestId, USER_NAME_PARAM_NAME);

      String searchKey = getStringRequestParameterValue(conn, requestId, SEARCH_KEY_PARAM_NAME);

      String passPhrase = getStringRequestParameterValue(conn, requestId, PASS_PHRASE_PARAM_NAME);

      String publicKey = getStringRequestParameterValue(conn, requestId, PUBLIC_KEY_PARAM_NAME);

      String privateKey = getStringRequestParameterValue(conn, requestId, PRIVATE_KEY_PARAM_NAME);

      boolean areDefaultCredentials = getBooleanRequestParameterValue(conn, requestId, ARE_DEFAULT_CREDENTIALS_PARAM_NAME);

      // Overwritten in both branches below, so setSAPDefaultCredentials never receives this 0.
      int credentialsId = 0;
      
      // A second create for the same access point and user name therefore updates the earlier row
      // instead of adding a duplicate.
      RsaCredentials credentials = daos.getRsaCredentialsDAO().findByProtocolEndPointAndUserName(conn, serviceAccessPointId, userName);
      
      if ( credentials == null ) {
        
        // -1 only fills the id slot before insert; the id used afterwards is the one insert
        // returns.
        credentials = new RsaCredentials(-1, searchKey, userName, serviceAccessPointId);
        
        credentials.setPassPhrase(passPhrase);
        
        credentials.setPrivateKey(privateKey);
        
        credentials.setPublicKey(publicKey);
        
        // This returned id is what setSAPDefaultCredentials records as the default when the flag
        // is set.
        credentialsId = daos.getRsaCredentialsDAO().insert(conn, credentials);
        
      }
      else {
        
        credentials.setUsername(userName);
        
        credentials.setSearchKey(searchKey);
        
        credentials.setPassPhrase(passPhrase);
        
        credentials.setPrivateKey(privateKey);
        
        credentials.setPublicKey(publicKey);
        
        daos.getRsaCredentialsDAO().update(conn, credentials);
        
        // The existing row keeps its id, so a default that already points at it stays valid.
        credentialsId = credentials.getId();

      }
      
      // Runs on the same connection after the insert or update, so the id it records is the one
      // just written.
      setSAPDefaultCredentials(conn, serviceAccessPointId, credentialsId, areDefaultCredentials);

    } catch (SQLException ex) {

      // Only SQLException is wrapped here; other exceptions, including DcmInteractionException,
      // leave the method unchanged.
      throw new EJBException(ex.getMessage(), ex);

    } finally {
      // Closed on every exit path after the connection was made, whether the method returns or
      // throws.
      closeConnection(conn);
    }
  }

  /**
   * Like createRSACredentials but also stores the target credentialsId, which
   * postReplaceRSACredentials uses to find the row.
   */
  public Integer replaceRSACredentials(int sapId, int credentialsId, String userName, String searchKey, String passPhrase, String publicKey,
      String privateKey, boolean areDefaultCredentials) throws EJBException, DcmInteractionException {
    try {
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(CREDENTIALS_ID_PARAM_NAME, credentialsId);

      params.put(USER_NAME_PARAM_NAME, userName);

      params.put(SEARCH_KEY_PARAM_NAME, searchKey);

      params.put(PASS_PHRASE_PARAM_NAME, passPhrase);

      params.put(PUBLIC_KEY_PARAM_NAME, publicKey);

      params.put(PRIVATE_KEY_PARAM_NAME, privateKey);

      params.put(ARE_DEFAULT_CREDENTIALS_PARAM_NAME, areDefaultCredentials);

      return createDeploymentRequest(sapId, REPLACE_RSA_CREDENTIALS_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  /**
   * Runs after an RSA-replace request, and looks the row up by credentials id rather than by user
   * name. If the id no longer exists, a new row is inserted with the request's values, so a
   * replace of a deleted entry recreates it under a new id.
   */
  public void postReplaceRSACredentials(int requestId, boolean successfulRequest) throws EJBException, DcmInteractionException {
    if (!successfulRequest) {
      return;
    }

    Connection conn = makeConnection();

    try {
      int serviceAccessPointId = validateIntParameter(conn, requestId, SAP_ID_PARAM_NAME);

      // Read and validated like the SAP id because the row lookup depends on it.
      int credentialsId = validateIntParameter(conn, requestId, CREDENTIALS_ID_PARAM_NAME);

      String userName = getStringRequestParameterValue(conn, requestId, USER_NAME_PARAM_NAME);

      String searchKey = getStringRequestParameterValue(conn, requestId, SEARCH_KEY_PARAM_NAME);

      String passPhrase = getStringRequestParameterValue(conn, requestId, PASS_PHRASE_PARAM_NAME);

      String publicKey = getStringRequestParameterValue(conn, requestId, PUBLIC_KEY_PARAM_NAME);

      String privateKey = getStringRequestParameterValue(conn, requestId, PRIVATE_KEY_PARAM_NAME);

      boolean areDefaultCredentials = getBooleanRequestParameterValue(conn, requestId, ARE_DEFAULT_CREDENTIALS_PARAM_NAME);
      
      RsaCredentials credentials = daos.getRsaCredentialsDAO().findById(conn, credentialsId);
      
      if ( credentials == null ) {
        
        credentials = new RsaCredentials(-1, searchKey, userName, serviceAccessPointId);
        
        credentials.setPassPhrase(passPhrase);
        
        credentials.setPrivateKey(privateKey);
        
        credentials.setPublicKey(publicKey);
        
        // The new id replaces the one from the request, so the default is set to the row that
        // actually exists.
        credentialsId = daos.getRsaCredentialsDAO().insert(conn, credentials);
        
      }
      else {
        
        credentials.setUsername(userName);
        
        credentials.setSearchKey(searchKey);
        
        credentials.setPassPhrase(passPhrase);
        
        credentials.setPrivateKey(privateKey);
        
        credentials.setPublicKey(publicKey);
        
        daos.getRsaCredentialsDAO().update(conn, credentials);
        
      }
      
      // In the update branch credentialsId is still the id read from the request, the one findById
      // just matched.
      setSAPDefaultCredentials(conn, serviceAccessPointId, credentialsId, areDefaultCredentials);

    } catch (SQLException ex) {
      throw new EJBException(ex.getMessage(), ex);
    } finally {
      closeConnection(conn);
    }
  }

  /**
   * Stores only the SAP and credentials ids; postRemoveCredentials reads exactly these two keys,
   * and all three remove methods store them.
   */
  public Integer removeRSACredentials(int sapId, int credentialsId) throws EJBException, DcmInteractionException {
    try {
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(CREDENTIALS_ID_PARAM_NAME, credentialsId);

      return createDeploymentRequest(sapId, REMOVE_RSA_CREDENTIALS_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  //
  // Password credentials support
  //
  public Integer createPasswordCredentials(int sapId, String userName, String searchKey, String password, String enablePassword,
      String keyFingerPrint, boolean areDefaultCredentials) throws EJBException, DcmInteractionException {
    try {
      // Password credentials carry a password, an enable password and a key fingerprint, all
      // stored as strings under their own keys.
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(USER_NAME_PARAM_NAME, userName);

      params.put(SEARCH_KEY_PARAM_NAME, searchKey);

      params.put(PASSWORD_PARAM_NAME, password);

      params.put(ENABLE_PASSWORD_PARAM_NAME, enablePassword);

      params.put(KEY_FINGERPRINT_NAME, keyFingerPrint);

      params.put(ARE_DEFAULT_CREDENTIALS_PARAM_NAME, areDefaultCredentials);

      return createDeploymentRequest(sapId, CREATE_PASSWORD_CREDENTIALS_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  /**
   * Password counterpart of postCreateRSACredentials: an upsert keyed on access point and user
   * name, followed by the default-credentials update.
   */
  public void postCreatePasswordCredentials(int requestId, boolean successfulRequest) throws EJBException, DcmInteractionException {

    if (!successfulRequest) {
      return;
    }

    Connection conn = makeConnection();

    try {
      int serviceAccessPointId = validateIntParameter(conn, requestId, SAP_ID_PARAM_NAME);

      String userName = getStringRequestParameterValue(conn, requestId, USER_NAME_PARAM_NAME);

      String searchKey = getStringRequestParameterValue(conn, requestId, SEARCH_KEY_PARAM_NAME);

      String password = getStringRequestParameterValue(conn, requestId, PASSWORD_PARAM_NAME);

      String enablePassword = getStringRequestParameterValue(conn, requestId, ENABLE_PASSWORD_PARAM_NAME);

      String keyFingerPrint = getStringRequestParameterValue(conn, requestId, KEY_FINGERPRINT_NAME);

      boolean areDefaultCredentials = getBooleanRequestParameterValue(conn, requestId, ARE_DEFAULT_CREDENTIALS_PARAM_NAME);

      int credentialsId = 0;
      
      // The match is on access point and user name only, so changing searchKey alone updates the
      // existing row rather than creating a second one.
      PasswordCredentials credentials = daos.getPasswordCredentialsDAO().findByProtocolEndPointAndUserName(conn, serviceAccessPointId, userName);
      
      if ( credentials == null ) { 
        
        credentials = new PasswordCredentials(-1, searchKey, userName, serviceAccessPointId);
        
        credentials.setPassword(password);
        
        credentials.setEnablePassword(enablePassword);

        // The fingerprint is stored as given; nothing here checks it against the host.
        credentials.setKeyFingerPrint(keyFingerPrint);
        
        credentialsId = daos.getPasswordCredentialsDAO().insert(conn, credentials);
        
      }
      else {
        
        credentials.setUsername(userName);
        
        credentials.setSearchKey(searchKey);
        
        credentials.setPassword(password);
        
        credentials.setEnablePassword(enablePassword);

        credentials.setKeyFingerPrint(keyFingerPrint);
        
        daos.getPasswordCredentialsDAO().update(conn, credentials);
        
        credentialsId = credentials.getId();
        
      }
      
      // Example: with areDefaultCredentials false and the SAP default pointing at this row, the
      // default is cleared; if the default points at another row, it is kept.
      setSAPDefaultCredentials(conn, serviceAccessPointId, credentialsId, areDefaultCredentials);
      
    } catch (SQLException ex) {
      throw new EJBException(ex.getMessage(), ex);
    } finally {
      closeConnection(conn);
    }
  }

  /**
   * Stores the target credentialsId together with the new values for
   * postReplacePasswordCredentials.
   */
  public Integer replacePasswordCredentials(int sapId, int credentialsId, String userName, String searchKey, String password,
      String enablePassword, String keyFingerPrint, boolean areDefaultCredentials) throws EJBException, DcmInteractionException {
    try {
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(CREDENTIALS_ID_PARAM_NAME, credentialsId);

      params.put(USER_NAME_PARAM_NAME, userName);

      params.put(SEARCH_KEY_PARAM_NAME, searchKey);

      params.put(PASSWORD_PARAM_NAME, password);

      params.put(ENABLE_PASSWORD_PARAM_NAME, enablePassword);

      params.put(KEY_FINGERPRINT_NAME, keyFingerPrint);

      params.put(ARE_DEFAULT_CREDENTIALS_PARAM_NAME, areDefaultCredentials);

      return createDeploymentRequest(sapId, REPLACE_PASSWORD_CREDENTIALS_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  /**
   * Password counterpart of postReplaceRSACredentials: it looks the row up by id, updates it if
   * found, and otherwise inserts a fresh row with a new id.
   */
  public void postReplacePasswordCredentials(int requestId, boolean successfulRequest) throws EJBException, DcmInteractionException {
    if (!successfulRequest) {
      return;
    }

    Connection conn = makeConnection();

    try {
      int serviceAccessPointId = validateIntParameter(conn, requestId, SAP_ID_PARAM_NAME);

      int credentialsId = validateIntParameter(conn, requestId, CREDENTIALS_ID_PARAM_NAME);

      String userName = getStringRequestParameterValue(conn, requestId, USER_NAME_PARAM_NAME);

      String searchKey = getStringRequestParameterValue(conn, requestId, SEARCH_KEY_PARAM_NAME);

      String password = getStringRequestParameterValue(conn, requestId, PASSWORD_PARAM_NAME);

      String enablePassword = getStringRequestParameterValue(conn, requestId, ENABLE_PASSWORD_PARAM_NAME);

      String keyFingerPrint = getStringRequestParameterValue(conn, requestId, KEY_FINGERPRINT_NAME);

      boolean areDefaultCredentials = getBooleanRequestParameterValue(conn, requestId, ARE_DEFAULT_CREDENTIALS_PARAM_NAME);
      
      // A missing row is not an error here; it leads to the insert branch.
      PasswordCredentials credentials = daos.getPasswordCredentialsDAO().findById(conn, credentialsId);
      
      if ( credentials == null ) {
        
        credentials = new PasswordCredentials(-1, searchKey, userName, serviceAccessPointId);
        
        credentials.setPassword(password);
        
        credentials.setEnablePassword(enablePassword);

        credentials.setKeyFingerPrint(keyFingerPrint);

        // From here on the inserted row's id is used instead of the requested one.
        credentialsId = daos.getPasswordCredentialsDAO().insert(conn, credentials); 
        
      }
      else {
        
        credentials.setUsername(userName);
        
        credentials.setSearchKey(searchKey);
        
        credentials.setPassword(password);
        
        credentials.setEnablePassword(enablePassword);

        credentials.setKeyFingerPrint(keyFingerPrint);
        
        daos.getPasswordCredentialsDAO().update(conn, credentials);
        
        // Taken from the loaded row rather than kept from the request.
        credentialsId = credentials.getId();
        
      }
      
      setSAPDefaultCredentials(conn, serviceAccessPointId, credentialsId, areDefaultCredentials);

    } catch (SQLException ex) {
      throw new EJBException(ex.getMessage(), ex);
    } finally {
      closeConnection(conn);
    }
  }

  /**
   * Same two keys as the other remove methods, so any credential type is removed by
   * postRemoveCredentials.
   */
  public Integer removePasswordCredentials(int sapId, int credentialsId) throws EJBException, DcmInteractionException {
    try {
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(CREDENTIALS_ID_PARAM_NAME, credentialsId);

      return createDeploymentRequest(sapId, REMOVE_PASSWORD_CREDENTIALS_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }
  
//
  // SNMP Credentials support
  //
  public Integer createSNMPCredentials(int sapId, String community, String searchKey, boolean areDefaultCredentials) throws EJBException, DcmInteractionException {
    try {
      // SNMP credentials hold only a community string and a search key; there is no user name.
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(COMMUNITY_PARAM_NAME, community);

      params.put(SEARCH_KEY_PARAM_NAME, searchKey);

      params.put(ARE_DEFAULT_CREDENTIALS_PARAM_NAME, areDefaultCredentials);
      
      return createDeploymentRequest(sapId, CREATE_SNMP_CREDENTIALS_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  /**
   * Runs after an SNMP-create request, as an upsert keyed on access point and community string
   * instead of user name.
   */
  public void postCreateSNMPCredentials(int requestId, boolean successfulRequest) throws EJBException, DcmInteractionException {

    if (!successfulRequest) {
      return;
    }

    Connection conn = makeConnection();

    try {
      int serviceAccessPointId = validateIntParameter(conn, requestId, SAP_ID_PARAM_NAME);

      String searchKey = getStringRequestParameterValue(conn, requestId, SEARCH_KEY_PARAM_NAME);

      String community = getStringRequestParameterValue(conn, requestId, COMMUNITY_PARAM_NAME);

      boolean areDefaultCredentials = getBooleanRequestParameterValue(conn, requestId, ARE_DEFAULT_CREDENTIALS_PARAM_NAME);

      int credentialsId = 0;
      
      // Two creates with the same community on one access point update a single row.
      SNMPCredentials credentials = daos.getSNMPCredentialsDAO().findByProtocolEndPointAndCommunity(conn, serviceAccessPointId, community);
      
      if ( credentials == null ) { 
        
        // The community takes the place the user name has in the other credential types'
        // constructors.
        credentials = new SNMPCredentials(-1, searchKey, community, serviceAccessPointId);
        
        credentialsId = daos.getSNMPCredentialsDAO().insert(conn, credentials);
        
      }
      else {
        
        credentials.setCommunity(community);
        
        credentials.setSearchKey(searchKey);
                
        daos.getSNMPCredentialsDAO().update(conn, credentials);
        
        credentialsId = credentials.getId();
        
      }
      
      // Same default rule as the other types; see setSAPDefaultCredentials.
      setSAPDefaultCredentials(conn, serviceAccessPointId, credentialsId, areDefaultCredentials);
      
    } catch (SQLException ex) {
      throw new EJBException(ex.getMessage(), ex);
    } finally {
      closeConnection(conn);
    }
  }

  /**
   * Stores the target id plus the new community and search key.
   */
  public Integer replaceSNMPCredentials(int sapId, int credentialsId, String community, String searchKey, boolean areDefaultCredentials) throws EJBException, DcmInteractionException {
    try {
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(CREDENTIALS_ID_PARAM_NAME, credentialsId);

      params.put(SEARCH_KEY_PARAM_NAME, searchKey);

      params.put(COMMUNITY_PARAM_NAME, community);
      
      params.put(ARE_DEFAULT_CREDENTIALS_PARAM_NAME, areDefaultCredentials);

      return createDeploymentRequest(sapId, REPLACE_SNMP_CREDENTIALS_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  /**
   * Looks the SNMP row up by id; a missing id leads to an insert, as in the other replace post
   * methods.
   */
  public void postReplaceSNMPCredentials(int requestId, boolean successfulRequest) throws EJBException, DcmInteractionException {
    if (!successfulRequest) {
      return;
    }

    Connection conn = makeConnection();

    try {
      int serviceAccessPointId = validateIntParameter(conn, requestId, SAP_ID_PARAM_NAME);

      int credentialsId = validateIntParameter(conn, requestId, CREDENTIALS_ID_PARAM_NAME);

      String searchKey = getStringRequestParameterValue(conn, requestId, SEARCH_KEY_PARAM_NAME);

      String community = getStringRequestParameterValue(conn, requestId, COMMUNITY_PARAM_NAME);

      boolean areDefaultCredentials = getBooleanRequestParameterValue(conn, requestId, ARE_DEFAULT_CREDENTIALS_PARAM_NAME);
      
      // Unlike the create path, a replace may change the community on the row found by this id.
      SNMPCredentials credentials = daos.getSNMPCredentialsDAO().findById(conn, credentialsId);
      
      if ( credentials == null ) {
        
        credentials = new SNMPCredentials(-1, searchKey, community, serviceAccessPointId);
                
        credentialsId = daos.getSNMPCredentialsDAO().insert(conn, credentials); 
        
      }
      else {
        
        credentials.setCommunity(community);
        
        credentials.setSearchKey(searchKey);
                
        daos.getSNMPCredentialsDAO().update(conn, credentials);
        
        // Keeps the loaded row's id for the default update.
        credentialsId = credentials.getId();
        
      }
      
      setSAPDefaultCredentials(conn, serviceAccessPointId, credentialsId, areDefaultCredentials);

    } catch (SQLException ex) {
      throw new EJBException(ex.getMessage(), ex);
    } finally {
      closeConnection(conn);
    }
  }

  /**
   * Stores the same two keys as the RSA and password remove methods.
   */
  public Integer removeSNMPCredentials(int sapId, int credentialsId) throws EJBException, DcmInteractionException {
    try {
      DERequestParameters params = new DERequestParameters(this);

      params.put(SAP_ID_PARAM_NAME, sapId);

      params.put(CREDENTIALS_ID_PARAM_NAME, credentialsId);

      return createDeploymentRequest(sapId, REMOVE_SNMP_CREDENTIALS_LDO_ID, params);

    } catch (Exception ex) {
      logAndRethrow(ex, log);
      return null;
    }
  }

  /**
   * Keeps the access point's default credentials consistent with the flag from the request. When
   * the flag is true, the default becomes this credentials id, replacing any earlier one. When it
   * is false, the default is cleared only if it currently equals this id. Example: default 7 with
   * id 9 and false leaves 7; default 7 with id 7 and false sets null; default 7 with id 9 and true
   * sets 9.
   */
  private void setSAPDefaultCredentials(Connection conn, int serviceAccessPointId, int credentialsId, boolean areDefaultCredentials) throws SQLException {
    ProtocolEndPoint sap = daos.getProtocolEndPointDAO().findById(conn, serviceAccessPointId);
    
    if ( areDefaultCredentials ) {
      // The access point row is written only when its default actually changes.
      sap.setDefaultCredentialsId(new Integer(credentialsId));
      daos.getProtocolEndPointDAO().update(conn, sap);
    }
    else {
      Integer defaultCredentialsId = sap.getDefaultCredentialsId();
      
      // The null check comes first because an access point may have no default at all.
      if ( ( defaultCredentialsId != null ) && ( defaultCredentialsId.intValue() == credentialsId ) ) {
        sap.setDefaultCredentialsId(null);
        daos.getProtocolEndPointDAO().update(conn, sap);
      }
    }
  }
  
  /**
   * Handles the post step of all three remove requests. It loads the credentials through the
   * generic UserCredentials DAO, clears the access point's default if it points at that row, then
   * deletes the row through the DAO for its type. If no row has that id, nothing is changed, so
   * repeating a removal does no harm.
   */
  public void postRemoveCredentials(int requestId, boolean successfulRequest) throws EJBException, DcmInteractionException {
    if (!successfulRequest) {
      return;
    }

    Connection conn = makeConnection();

    try {
      int serviceAccessPointId = validateIntParameter(conn, requestId, SAP_ID_PARAM_NAME);

      int credentialsId = validateIntParameter(conn, requestId, CREDENTIALS_ID_PARAM_NAME);
      
      // The generic lookup gives the type id, which decides the DAO used to delete below.
      UserCredentials credentials = daos.getUserCredentialsDao().findById(conn, credentialsId);
      
      if ( credentials != null ) {

        ProtocolEndPoint sap = daos.getProtocolEndPointDAO().findById(conn, serviceAccessPointId);
        
        // The default is cleared before the delete, so the access point is not left pointing at a
        // deleted row.
        Integer defaultCredentialsId = sap.getDefaultCredentialsId();
        
        if ( ( defaultCredentialsId != null ) && ( defaultCredentialsId.intValue() == credentialsId ) ) {
          sap.setDefaultCredentialsId(null);
          daos.getProtocolEndPointDAO().update(conn, sap);
        }

        // Type ids are compared to CredentialsType.RSA, PASSWORD and SNMP, in that order.
        if ( credentials.getCredentialsTypeId() == CredentialsType.RSA.getId() ) {
          daos.getRsaCredentialsDAO().delete(conn, credentialsId);
        }
        else if ( credentials.getCredentialsTypeId() == CredentialsType.PASSWORD.getId() ) {
          daos.getPasswordCredentialsDAO().delete(conn, credentialsId);
        }
        else if ( credentials.getCredentialsTypeId() == CredentialsType.SNMP.getId() ) {
          daos.getSNMPCredentialsDAO().delete(conn, credentialsId);
        }
        else {
          // Any other type id ends the method with this error, and the row is not deleted; the
          // unexpected id is passed in as text.
          throw new KanahaSystemException(ErrorCode.COPJEE020EccUnexpectedKanah_edentialstypeid_, ""+credentials.getCredentialsTypeId());
        }
      }
      
    } catch (SQLException ex) {

      throw new EJBException(ex.getMessage(), ex);

    } finally {

      closeConnection(conn);

    }
  }
}
