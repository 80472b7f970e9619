/*
 * Command-line entry point that runs a TCDriverManagerImpl outside a container. main sets up JNDI,
 * gives the driver manager an inner ServiceManager that hands out DAOFactory objects, and starts
 * it. It then parses trailing arguments into the shared static options map through handleOption
 * and passes that map to the driver manager. The first argument picks an operation by
 * case-insensitive name, and the second is the driver name where one is needed. The result text or
 * a success message goes to standard output, and failures are logged and printed to standard
 * error.
 */
package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.phoenix.jndi.JndiContextContributor;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;

public class StandaloneDriverManager {

        /**
         * Notice text kept as a public constant; nothing in this class reads it.
         */
        public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-F75\n(C) "

                    + "Copyright Examplesoft Corp.  2003, 2004"

                    + "\nAll Rights Reserved\n"

                    + "US Government Users Restricted Rights -Use, duplication or \n"

                    + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

        private static TIOLogger log = TIOLogger.getLogger(StandaloneDriverManager.class.getName());
    
        /**
         * Platform line separator, used to build the usage text and to frame every message printed
         * to the console.
         */
        public static final String CR = System.getProperty("line.separator");
        
        /**
         * Printed for an unrecognised command, for missing arguments, and before an invalid
         * -overwrite value or an unknown option is rejected; this class does not put the defaults
         * it lists into options when an option is absent.
         */
        public static final String usage = CR +
                "Available TCDriverManager commands are:" + CR +
                CR +                             
                "   forceInstallDriver <driverName> [options]" + CR +
                "   forceUnInstallDriver <driverName> [options]" + CR +
                "   getDescription <driverName> [options]" + CR + 
                "   getDocumentation <driverName> [options]" + CR + 
                "   getDriverStatus <driverName> [options]" + CR + 
                "   installDriver <driverName> [options]" + CR +
                "   installNoItems <driverName> [options]" + CR +
                "   listAllStr [options]" + CR +
                "   listDeviceModels [options]" + CR +
                "   listInstalledDeviceModels [options]" + CR +
                "   uninstallAllDrivers" + CR +
                "   uninstallDriver <driverName> [options]" + CR +
                "   options:" + CR +
                "      -fod         fails driver install whenever " + CR +
                "                   there are references to the driver <default=true>" + CR +
                "      -overwrite   if overwrite of files allowed during driver " + CR +
                "                   installation <default=false>" + CR +                
                CR;
        
        /**
         * Static and shared between handleOption and main; keys are "fod", "overwrite" and
         * "force", and every value is the string "true" or "false".
         */
        private static Map options = new HashMap();    

        public static void main(String[] args)
        throws ConfigurationException {
            JndiContextContributor.nonPhoenixSetup();
    
            TCDriverManagerImpl driverManager = new TCDriverManagerImpl();
            
            //to satisfy service manager being looked up for
            StandaloneDriverManager cli = new StandaloneDriverManager();
    
            try {
    
                // cli.new is needed because MyServiceManager is a non-static inner class bound to
                // an enclosing StandaloneDriverManager. service and start both run before any
                // argument is checked, so a bad option is only reported after the manager has
                // started.
                driverManager.service(cli.new MyServiceManager());
                driverManager.start();
    
                // Stays as the usage text when the command name matches none of the branches
                // below, so an unknown command prints usage and main ends normally.
                String returnString = usage;
                
                //handle the options
                handleOption(args);
                // Options are parsed before the command runs. A bad option throws
                // TCDriverManagerException, which is a KanahaApplicationException, so the outer
                // catch logs it and no command is executed.
                driverManager.setOptions(options);
                
                try { 
                    
                    // With no arguments this throws ArrayIndexOutOfBoundsException, as does
                    // args[1] when a command needs a driver name that was not given; both cases
                    // reach the catch that prints usage and exits.
                    String methodName = args[0]; 
                    
                    // Names compare case-insensitively, so "INSTALLDRIVER" selects the
                    // installDriver branch.
                    if (methodName.equalsIgnoreCase("forceInstallDriver")) {
        
                        // "force" is put into the same map object that was passed to setOptions
                        // above.
                        options.put("force", "true");
                        driverManager.forceInstallDriver(args[1]);
                        returnString = "Installation successful. (Driver name:"+ args[1] + ")";
                        
                    } else if (methodName.equalsIgnoreCase("forceUnInstallDriver")) {
                         
                        options.put("force", "true");
                        driverManager.forceUnInstallDriver(args[1]);
                        returnString = "UnInstallation successful. (Driver name:"+ args[1] + ")";
                        
                    } else if (methodName.equalsIgnoreCase("getDescription")) {
        
                        returnString = driverManager.getDescription(args[1]);
                        
                    } else if (methodName.equalsIgnoreCase("getDocumentation")) {
                         
                        returnString = driverManager.getDocumentation(args[1]);
                        
                    } else if (methodName.equalsIgnoreCase("getDriverStatus")) {
        
                        returnString = driverManager.getDriverStatus(args[1]);

                    } else if (methodName.equalsIgnoreCase("installDriver")) {
                         
                        driverManager.installDriver(args[1]);
                        returnString = "Installation successful. (Driver name:"+ args[1] + ")";
                        
                    } else if (methodName.equalsIgnoreCase("installNoItems")) {
        
                        driverManager.installNoItems(args[1]);
                        returnString = "Installation successful. (Driver name:"+ args[1] + ")";
                        
                    } else if (methodName.equalsIgnoreCase("listAllStr")) {
        
                        returnString = driverManager.listAllStr();
                        
                    } else if (methodName.equalsIgnoreCase("listDeviceModels")) {
                    
                        returnString = driverManager.listDeviceModels();
                        
                    } else if (methodName.equalsIgnoreCase("listInstalledDeviceModels")) {

                        returnString = driverManager.listInstalledDeviceModels();
                        
                    } else if (methodName.equalsIgnoreCase("uninstallDriver")) {
        
                        driverManager.uninstallDriver(args[1]);
                        returnString = "Un-installation successful. (Driver name:"+ args[1] + ")";
                        
                    } else if (methodName.equalsIgnoreCase("uninstallAllDrivers")) {
        
                        driverManager.uninstallAllDrivers();
                        returnString = "Un-installation all drivers successful";
                        
                    }
                
                } catch (ArrayIndexOutOfBoundsException e) {
                
                    log.error(e); // log the exception
                    System.out.print(usage);
                    // Only this usage-error path sets an exit status; the exception handlers below
                    // let main return without calling System.exit.
                    System.exit(-1);
                    
                }
                
                // Reached after every recognised command, and after an unknown one with the usage
                // text.
                System.out.print(CR + returnString + CR);
                    
            } catch (KanahaApplicationException e) {
    
                // The error code name, the message parameters and the exception go to the log,
                // while only the log string is written to standard error.
                log.errorMessage(e.getErrorCode().getName(), e.getMessageParameters(), e);
                System.err.println(e.getLogString());
    
            } catch (KanahaSystemException e) {
    
                log.errorMessage(e.getErrorCode().getName(), e.getMessageParameters(), e);
                System.err.println(e.getLogString());
    
            } catch (Throwable e) {
    
                // Any other failure is wrapped with the generic unexpected-exception code so it is
                // logged and printed in the same form as the cases above.
                KanahaSystemException kEx = new KanahaSystemException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
                log.errorMessage(kEx.getErrorCode().getName(), kEx.getMessageParameters(), kEx);
                System.err.println(kEx.getLogString());
    
            }
        }
        
        /* 
         * Checks the passed in arguments for options such as  -fod=true
         * argument.  
         */
        private static void handleOption(String[] args) throws TCDriverManagerException {
            
            // Starts at index 2 because args[0] is the command and args[1] the driver name. The
            // match is a case-insensitive prefix test, so "-FOD=y" is accepted.
            for (int i=2; i < args.length; i++) {

                if (args[i].toLowerCase().startsWith("-fod")) {
                    
                    // Set to true before the value is read, so an unrecognised value such as
                    // "-fod=maybe" leaves fod at true after the warning.
                    options.put("fod", "true");
                    
                    // Splits on both '=' and space: "-fod=false" gives the tokens "-fod" and
                    // "false". A bare "-fod" has only one token, so the second nextToken throws
                    // NoSuchElementException.
                    StringTokenizer st = new StringTokenizer(args[i], "= ");
                    
                    try {
                        
                        // skip the option name
                        st.nextToken();
                        
                        String value = st.nextToken();
                        if (value.toLowerCase().equals("true")) {
                            options.put("fod", "true");
                        } else if (value.toLowerCase().equals("false")) {
                            options.put("fod", "false");
                        } else if (value.toLowerCase().equals("y")) {
                            options.put("fod", "true");
                        } else if (value.toLowerCase().equals("n")) {
                            options.put("fod", "false");
                        } else {
                            System.out.print("Invalid option: " + args[i] + ". Option ignored " + CR);
                        }
                        
                        // Echoes the raw value even when it was rejected above.
                        System.out.println("option fod=" + value);
                            
                    } catch (NoSuchElementException e) {
                        
                        System.out.print("Invalid option: " + args[i] + CR);
                        // Unlike the -overwrite branch, this path does not print the usage text
                        // before throwing.
                        throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
                    }
                    
                } else if (args[i].toLowerCase().startsWith("-overwrite")) {
                
                    // Preset to false, so "-overwrite=maybe" ends with overwrite=false. As a
                    // trace, "-overwrite=Y" yields the token "Y", lower-cased to "y", and is
                    // stored as "true".
                    options.put("overwrite", "false");
                    
                    StringTokenizer st = new StringTokenizer(args[i], "= ");
                    
                    try {
                        
                        // skip the option name
                        st.nextToken();
                        
                        String value = st.nextToken();
                        if (value.toLowerCase().equals("true")) {
                            options.put("overwrite", "true");
                        } else if (value.toLowerCase().equals("false")) {
                            options.put("overwrite", "false");
                        } else if (value.toLowerCase().equals("y")) {
                            options.put("overwrite", "true");
                        } else if (value.toLowerCase().equals("n")) {
                            options.put("overwrite", "false");
                        } else {
                            System.out.print("Invalid option: " + args[i] + ". Option ignored " + CR);
                        }
                
                        System.out.println("option overwrite=" + value);
                        
                    } catch (NoSuchElementException e) {
                        
                        System.out.print("Invalid option: " + args[i] + CR);
                        System.out.print(CR + usage + CR);
                        throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
                    }
                    
                } else {
                    // Any argument not starting with -fod or -overwrite stops parsing at once;
                    // options read before it stay in the map.
                    System.out.print("Invalid option: " + args[i] + CR);
                    System.out.print(CR + usage + CR);
                    throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException);
                }
            }    
        }    
        
        /**
         * Supplies DAOFactory objects to the driver manager when it runs without a container.
         * Because the class is non-static, main has to build a StandaloneDriverManager first.
         */
        public class MyServiceManager implements ServiceManager {
    
            public boolean hasService(java.lang.String serviceName)
            {
                // Only the oracle package name is reported as available, while lookup also answers
                // for the dao package name.
                if (serviceName.equals("com.quasavio.kanaha.datacentermodel.oracle.DAOFactory")) {
                    return true;
                }
    
                return false;
            }
    
            /**
             * Returns a new DAOFactory on every call for these two names, and null for any other.
             */
            public Object lookup(java.lang.String serviceName)
                throws ServiceException
            {
                if (serviceName.equals("com.quasavio.kanaha.datacentermodel.dao.DAOFactory")
                        || serviceName.equals("com.quasavio.kanaha.datacentermodel.oracle.DAOFactory")) {
                    return new DAOFactory();
                }
                
                return null;
            }
    
            /**
             * Does nothing: lookup keeps no reference to the factories it creates, so there is
             * nothing to hand back.
             */
            public void release(java.lang.Object service)
            {
            }
        }    
}
