/*
 * Raises cryptographic failures as an unchecked KanahaSystemException, so the error code,
 * localized message and log string all come from the helper that the parent class builds.
 */
package com.quasavio.kanaha.util.exception;

/**
 * CryptoException.<br>
 * CryptoException is a kind of KanahaSystemException.
 */
public class CryptoException
   extends KanahaSystemException
{
    
   public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of Example Vendor\n" +
      "5724-F75\n" +
      "(C) Copyright Example Vendor Corp.  2003, 2004\n" +
      "All Rights Reserved\n" +
      "US Government Users Restricted Rights -Use, duplication or \n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
   
   
   
   private static final ErrorCode ERROR_CODE = 
      ErrorCode.COPCOM119EsecCryptoException;


   public CryptoException( ErrorCode errorCode )
   {
      super( errorCode );
   }


   public CryptoException( ErrorCode errorCode, String messageParameter )
   {
      super( errorCode, messageParameter );
   }


   public CryptoException( Throwable nested )
   {
      // nested must be non-null, because its message is read before the parent constructor runs;
      // it also becomes the cause, so the log string lists it as nested exception 1 under the
      // fixed ERROR_CODE.
      super( ERROR_CODE, nested.getMessage(), nested );
   }

}
