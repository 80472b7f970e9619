package com.quasavio.kanaha.util;

import com.quasavio.kanaha.util.exception.CryptoException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.log4j.Logger;

import java.util.Base64;
import java.nio.charset.StandardCharsets;

/**
 * 
 * DESede encryption/decryption utility class. This class allows of the encryption and decryption of String objects using DESede (Triple DES). This class provides a base64 Encryption/Decryption
 * scheme, i.e. data is encrypted and results are returned as base64 values, which is suitable when storing encrypted values in a database.
 * 
 */
public class CryptoUtils {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  
  /** 3DES encryption algorithm */
  private static final String ALGORITHM = "DESede";

  /** Required key length of the 3DES encryption scheme */
  private static final int CRYPTO_KEY_LENGTH = 168;

  /** Expected key length of the base64-encoded value in configuration */
  private static final int ENCODED_KEY_LENGTH = 32;

  private static final int CIPHER_POOL_SIZE = 32;

  private static Logger log = Logger.getLogger(CryptoUtils.class.getName());

  /** Encryption key */
  private static SecretKey key = null;
  private static SecretKey dbKey = null;

  private static Object lock = new Object();

  /** Do we perform encryption/decryption of configuration parameters? */
  private static boolean configurationEncryptionEnabled = false;

  /** Base 64 value of the encryption key */
  private static String encodedKey = null;

  /** A cache of reusable cipher object, locked access to this pool */
  private static LinkedList cipherPool = new LinkedList();
  static {
    // log information about the crypto configuration (encryption properties)
    log.debug("Crypto subsystem configured to use " + ALGORITHM + " with keys of length=" + CRYPTO_KEY_LENGTH);

    // also, log the available security providers
    Provider providers[] = Security.getProviders();
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < providers.length; i++) {
      buffer.append(providers[i].getName());
      buffer.append(" ");
    }
    log.debug("Security providers, in order, are: " + buffer.toString());

    // load the encryption properties
    encodedKey = XmlSetting.getCryptoConfig().getChildText("configuration-key");
    configurationEncryptionEnabled = encodedKey != null && encodedKey.length() != 0 ? true : false;
    log.debug("Encryption of sensitive configuration settings is " + (configurationEncryptionEnabled ? "enabled" : "disabled"));
  }

  /**
   * Generates a 3DES key. Requires a security provider that supports key size of 168. Returns the base64 of the encoded key.
   * 
   * @throws CryptoException
   *           Thrown if there is a problem obtaining the requested keyed algorithm.
   */
  public static String generate3DESKey() throws CryptoException {
    try {
      KeyGenerator generator = KeyGenerator.getInstance(ALGORITHM);
      generator.init(CRYPTO_KEY_LENGTH, new SecureRandom());
      Key key = generator.generateKey();

      return encodeBase64(key.getEncoded());
    }
    catch (NoSuchAlgorithmException e) {
      log.error(e);
      throw new CryptoException(e);
    }
  }

  public static String encrypt(String plaintext, String encodedKey) throws CryptoException {
    try {
      SecretKey key = getKeyFromString(encodedKey);
      return doEncryption(plaintext, key);
    }
    catch (GeneralSecurityException e) {
      log.error(e);
      throw new CryptoException(e);
    }
    catch (IOException e) {
      log.error(e);
      throw new CryptoException(e);
    }
  }

  /**
   * Encrypts the specified string. The result is returned as base64-encoded value
   * 
   * @param plaintext
   *          the string to encrypt.
   * @returns the base64 data that represents the encrypted plaintext string.
   * @throws CryptoException
   *           Passes thru the security or I/O exception information.
   */
  public static String encrypt(String plaintext) throws CryptoException {
    try {
      synchronized (lock) {
        if (key == null) {
          key = getKeyFromString(encodedKey);
        }
      }

      return doEncryption(plaintext, key);
    }
    catch (GeneralSecurityException e) {
      log.error(e);
      throw new CryptoException(e);
    }
    catch (IOException e) {
      log.error(e);
      throw new CryptoException(e);
    }
  }

  /**
   * Decrypts the specified string with the given key. It is expected that the input to all decryption operations is base64-encoded
   * 
   * @param encryptedDataAsBase64
   *          the string to decrypt.
   * @param encodedKey
   *          the base64 value of the key.
   * @returns the decrypted plaintext string.
   * @throws CryptoException
   *           Passes thru the security or I/O exception information.
   */
  public static String decrypt(String encryptedDataAsBase64, String encodedKey) throws CryptoException {
    try {
      SecretKey key = getKeyFromString(encodedKey);
      return doDecryption(encryptedDataAsBase64, key);
    }
    catch (GeneralSecurityException e) {
      log.error(e);
      throw new CryptoException(e);
    }
    catch (IOException e) {
      log.error(e);
      throw new CryptoException(e);
    }
  }

  /**
   * Decrypts the specified string. It is expected that the input to all decryption operations is base64-encoded
   * 
   * @param encryptedDataAsBase64
   *          the string to decrypt.
   * @return the decrypted plaintext string.
   * @throws CryptoException
   *           Thrown if the input is empty.
   */
  private static String doDecryption(String encryptedDataAsBase64, SecretKey key) throws CryptoException, GeneralSecurityException,
      IOException {
    if (encryptedDataAsBase64 == null || encryptedDataAsBase64.length() == 0) {
      throw new CryptoException(ErrorCode.COPCOM117EsecCannotDecryptEmptyString);
    }
    else {
      // get a cipher from the pool
      Cipher cipher = null;
      synchronized (cipherPool) {
        if (!cipherPool.isEmpty()) {
          cipher = (Cipher) cipherPool.removeFirst();
        }
      }

      // otherwise, create a new cipher
      if (cipher == null) {
        cipher = Cipher.getInstance(ALGORITHM);
      }

      // initialize the cipher for decryption
      cipher.init(Cipher.DECRYPT_MODE, key);

      // decrypt the results
      byte[] output = cipher.doFinal(decodeBase64(encryptedDataAsBase64));

      // add cipher back into pool
      synchronized (cipherPool) {
        if (cipherPool.size() < CIPHER_POOL_SIZE) {
          cipherPool.add(cipher);
        }
      }

      // return results as string
      return (new String(output, StandardCharsets.UTF_8));
    }
  }

  /**
   * Encrypts the specified string. The result is returned as base64-encoded value
   * 
   * @param plaintext
   *          the string to encrypt.
   * @param key
   *          the key to use for the encryption
   * @returns the base64 data that represents the encrypted plaintext string.
   * @throws CryptoException
   *           Thrown if the input is empty.
   */
  private static String doEncryption(String plaintext, SecretKey key) throws CryptoException, GeneralSecurityException {
    if (plaintext == null || plaintext.length() == 0) {
      throw new CryptoException(ErrorCode.COPCOM118EsecCannotEncryptEmptyString);
    }
    else {
      // get a cipher from the pool
      Cipher cipher = null;
      synchronized (cipherPool) {
        if (!cipherPool.isEmpty()) {
          cipher = (Cipher) cipherPool.removeFirst();
        }
      }

      // otherwise, create a new cipher
      if (cipher == null) {
        cipher = Cipher.getInstance(ALGORITHM);
      }

      // initialize the cipher for encryption
      cipher.init(Cipher.ENCRYPT_MODE, key);

      // encrypt the data
      byte[] input = plaintext.getBytes(StandardCharsets.UTF_8);
      byte[] output = cipher.doFinal(input);

      // add cipher back into pool
      synchronized (cipherPool) {
        if (cipherPool.size() < CIPHER_POOL_SIZE) {
          cipherPool.add(cipher);
        }
      }

      // return the base64 encoding.
      return encodeBase64(output);
    }
  }

  /**
   * Decrypts the specified string. It is expected that the input to all decryption operations is base64-encoded
   * 
   * @param encryptedDataAsBase64
   *          the string to decrypt.
   * @return the decrypted plaintext string.
   * @throws CryptoException
   *           Passes thru the security or I/O exception information.
   */
  public static String decrypt(String encryptedDataAsBase64) throws CryptoException {
    try {
      synchronized (lock) {
        if (key == null) {
          key = getKeyFromString(encodedKey);
        }
      }

      return doDecryption(encryptedDataAsBase64, key);
    }
    catch (GeneralSecurityException e) {
      log.error(e);
      throw new CryptoException(e);
    }
    catch (IOException e) {
      log.error(e);
      throw new CryptoException(e);
    }

  }

  /**
   * Decrypts encrypted data if configuration encryption is enabled. Otherwise, just returns data.
   * 
   * @param encryptedDataAsBase64
   * @return plaintext data if encryption enabled, otherwise return encryptedDataAsBase64.
   * @throws CryptoException
   */
  public static String optionalDecrypt(String encryptedDataAsBase64) throws CryptoException {
    return configurationEncryptionEnabled ? decrypt(encryptedDataAsBase64) : encryptedDataAsBase64;
  }

  /**
   * Encrypts the specified string with the database key. The result is returned as base64-encoded value. Null or empty input is returned unchanged.
   * 
   * @param plaintext
   *          the string to encrypt.
   * @returns the base64 data that represents the encrypted plaintext string.
   * @throws CryptoException
   *           Passes thru the security or I/O exception information.
   */
  public static String dbEncrypt(String plaintext) throws CryptoException {

    if (plaintext == null || plaintext.length() == 0) {
      return plaintext;
    }

    try {
      synchronized (lock) {
        if (dbKey == null) {
          dbKey = getKeyFromString(XmlSetting.getCryptoConfig().getChildText("database-key"));
        }
      }

      return doEncryption(plaintext, dbKey);
    }
    catch (GeneralSecurityException e) {
      log.error(e);
      throw new CryptoException(e);
    }
    catch (IOException e) {
      log.error(e);
      throw new CryptoException(e);
    }
  }

  /**
   * Decrypts the specified string with the database key. It is expected that the input to all decryption operations is base64-encoded. Null or empty
   * input is returned unchanged.
   * 
   * @param encryptedDataAsBase64
   *          the string to decrypt.
   * @return the decrypted plaintext string.
   * @throws CryptoException
   *           Passes thru the security or I/O exception information.
   */
  public static String dbDecrypt(String encryptedDataAsBase64) throws CryptoException {

    if (encryptedDataAsBase64 == null || encryptedDataAsBase64.length() == 0) {
      return encryptedDataAsBase64;
    }

    try {
      synchronized (lock) {
        if (dbKey == null) {
          dbKey = getKeyFromString(XmlSetting.getCryptoConfig().getChildText("database-key"));
        }
      }

      return doDecryption(encryptedDataAsBase64, dbKey);
    }
    catch (GeneralSecurityException e) {
      log.error(e);
      throw new CryptoException(e);
    }
    catch (IOException e) {
      log.error(e);
      throw new CryptoException(e);
    }

  }

  // / PRIVATE UTILITIES

  /**
   * Convenience method for obtaining the secret key object from the base 64 value of the key.
   * 
   * @param encodedKey
   *          the base64 value of the key.
   * @returns a secret key object
   */
  private static SecretKey getKeyFromString(String encodedKey) throws GeneralSecurityException, IOException, CryptoException {
    if (encodedKey == null) {
      throw new CryptoException(ErrorCode.COPCOM122EsecNullEncryptionKey);
    }
    else if (encodedKey.length() != ENCODED_KEY_LENGTH) {
      throw new CryptoException(ErrorCode.COPCOM121EsecInvalidEncryptionKeySize, "" + encodedKey.length());
    }
    else {
      // generate the secret key specs.
      DESedeKeySpec keySpec = new DESedeKeySpec(decodeBase64(encodedKey));
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(ALGORITHM);
      SecretKey key = secretKeyFactory.generateSecret(keySpec);

      return key;
    }
  }

  /**
   * Dumps the security configuration of the properties. For debugging purposes.
   */
  public static void dumpConfiguration() {
    // also, log the available security providers
    System.out.println("Crypto subsystem configured to use " + ALGORITHM + " with keys of length=" + CRYPTO_KEY_LENGTH);
    Provider providers[] = Security.getProviders();
    for (int i = 0; i < providers.length; i++) {
      System.out.println(providers[i]);
      for (Enumeration e = providers[i].keys(); e.hasMoreElements();) {
        System.out.println("\t" + e.nextElement());
      }
    }
  }

  private static String encodeBase64(byte[] input) {
    Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
    return encoder.encodeToString(input);
  }

  private static byte[] decodeBase64(String input) throws IOException, CryptoException {
    if (!validateBase64(input)) {
      throw new CryptoException(ErrorCode.COPCOM120EsecInvalidBase64Value, input);
    }

    Base64.Decoder decoder = Base64.getMimeDecoder();
    return decoder.decode(input);
  }

  /**
   * Counts the occurrences of searchString in input.
   * 
   * @param input
   *          the string to search
   * @param searchString
   *          the string to count
   * @returns the number of occurrences
   */
  private static int findStringCount(String input, String searchString) {
    int fromIndex = -1;
    int totalCount = 0;

    do {
      fromIndex = input.indexOf(searchString, (fromIndex + 1));
      if (fromIndex != -1) {
        totalCount++;
      }

    }
    while (fromIndex != -1);

    return totalCount;
  }

  /**
   * Utility method to determine if the parameter is a valid BASE-64 value.
   * 
   * @param input
   *          the input string to be checked
   * @returns a boolean value indicating if the string is base-64 or not
   */
  public static boolean validateBase64(String input) {
    int totalCRLF = 0, totalLF = 0;
    String CRLF = "\r\n";

    if (input == null || input.length() == 0) {
      return false;
    }

    // line breaks inside the base64 string are not counted in the length.
    totalCRLF = findStringCount(input, CRLF);
    totalLF = findStringCount(input, "\n");
    if ((input.length() - totalCRLF - totalLF) % 4 != 0) {
      return false;
    }

    byte[] inputBytes = input.getBytes();
    for (int i = 0; i < inputBytes.length; i++) {
      byte b = inputBytes[i];

      // permitted characters are a-z, A-Z, 0-9, +, /, =, 10, and 13 when followed by 10
      boolean isValid = ((b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9') || b == '+' || b == '/' || b == '='
          || b == 10);

      if (isValid == false) {
        // check for the \r\n cases
        if ((b == 13) && (i + 1 < inputBytes.length) && inputBytes[i + 1] == 10) {
          i++;
        }
        else {
          return false;
        }
      }
    }

    // all kosher....
    return true;
  }

  /**
   * Utility method to indicate if encryption is enabled or not.
   * 
   * @returns boolean value indicating if encryption is enabled.
   */
  public static boolean isEncryptionEnabled() {
    return configurationEncryptionEnabled;
  }

  /**
   * Main method for the user from the command line to generate keys and encrypt and decrypt content.
   * 
   * @param args
   *          the command line arguments
   */
  public static void main(String[] args) {
    // listing of constants used by the tool and the usage string displayed
    // to the user if the command parameters are wrong.
    final String USAGE = "Usage:\tCryptoUtils encrypt|decrypt [key] \"data to be processed>\"\n" + "\t\tCryptoUtils generate";
    final String ENCRYPT = "encrypt";
    final String DECRYPT = "decrypt";

    try {
      switch (args.length) {
      case 1:
        if (args[0].equalsIgnoreCase("generate")) {
          System.out.println(CryptoUtils.generate3DESKey());
        }
        else {
          System.err.println(USAGE);
        }

        break;

      case 2:
        // Perform base64 encryption/decryption. These operations obtain the
        // default key from the configuration, as no key is given on the
        // command line.
        if (args[0].equalsIgnoreCase(ENCRYPT)) {
          System.out.println(CryptoUtils.encrypt(args[1]));
        }
        else if (args[0].equalsIgnoreCase(DECRYPT)) {
          System.out.println(CryptoUtils.decrypt(args[1]));
        }
        else {
          System.err.println(USAGE);
        }

        break;

      case 3:
        // perform the base64 encryption
        if (args[0].equalsIgnoreCase(ENCRYPT)) {
          System.out.println(CryptoUtils.encrypt(args[2], args[1]));
        }
        // perform the base64 decryption
        else if (args[0].equalsIgnoreCase(DECRYPT)) {
          System.out.println(CryptoUtils.decrypt(args[2], args[1]));
        }
        else {
          System.err.println(USAGE);
        }

        break;

      default:
        System.err.println(USAGE);
        break;
      }
    }
    catch (CryptoException e) {
      e.printStackTrace();
    }
  }
}
