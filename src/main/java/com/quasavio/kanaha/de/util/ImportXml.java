/*
 * Imports persisted objects into the store through JDBPersistentObject, from one XML file or from
 * a list file naming several. main first builds a list of ImportFile records, then runs repeated
 * rounds that retry every file not yet imported, because one file can fail until objects from
 * another file have been saved. Rounds stop once all files succeed or a round adds no new success.
 * The files still failing are then logged and printed. Each ImportFile carries the per-file state
 * shared between the rounds and the final report: its name, its last error and whether it
 * succeeded.
 */
package com.quasavio.kanaha.de.util;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.jdb.JDBPersistentObject;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Utility to import workflows from XML file.
 */
public class ImportXml {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Takes the path from args[0] and ignores further arguments. A file that fails in every round
     * does not change the exit status; only a Throwable escaping the whole body ends the process
     * with status 1.
     */
    public static void main(String[] args)
    {
        try
        {
            // init application environment - set up trace environment 
            GenericConfig.init();

            // With no argument the process prints usage and ends with exit status 0, so a missing
            // argument is not reported as a failure.
            if (args.length == 0)
            {
                // we expect a file name
                System.out.println("XML file name expected as parameter");
                System.exit(0);
            }


            // Holds one ImportFile per path, and every round tries the files in this list's order.
            ArrayList fileList = new ArrayList();

            String inputFileName = args[0];
            String extension = PathHelper.getExtensionFromPath(inputFileName);
            // Any other extension, including none, treats the argument as a list file with one
            // path per line; for example a list holding lines 'a.xml' and 'b.xml' yields two
            // entries.
            if ("xml".equalsIgnoreCase(extension))
            {
                // looks like a single file
                fileList.add(new ImportFile(inputFileName));
            }
            else
            {
                // maybe a list of files ...
                FileReader fileReader = new FileReader(inputFileName);
                // Closing the FileReader in finally releases it even when reading a line throws.
                try
                {
                    BufferedReader inFile = new BufferedReader(fileReader);
                    String fileName = inFile.readLine();
                    for (; fileName != null; fileName = inFile.readLine())
                    {
                        // Surrounding whitespace is trimmed and blank lines are skipped, so
                        // indented names and trailing empty lines do not become entries.
                        fileName = fileName.trim();
                        if (fileName.length() > 0) {
                            fileList.add(new ImportFile(fileName));
                        }
                    }
                }
                finally
                {
                    fileReader.close();
                }
            }


            // ----------------------------------------------------------------------
            // import file contents
            // ----------------------------------------------------------------------
            // Note: we may have to take several 'rounds' to get the XML data imported.
            //       For example, during first pass, importing workflow A fails because some
            //       steps of workflow B are not known yet because this import failed with
            //       'object not found'.
            int tryCount = 0;
            int successfulCount = 0;
            // Starting at -1 makes the first round run whenever the list is non-empty; with an
            // empty list the condition 0 < 0 is false and nothing is imported.
            int oldSuccessfulCount = -1;
            // Example with files A, B, C where A needs objects from B: round 1 imports B and C
            // (count 0 to 2), round 2 imports A (2 to 3) and the loop ends. Had round 2 added
            // nothing, the count would equal oldSuccessfulCount and the loop would stop with A
            // still failed.
            while (   (successfulCount < fileList.size())
                   && (oldSuccessfulCount < successfulCount))
            {
                oldSuccessfulCount = successfulCount;
                tryCount++;

                Iterator iterFileName = fileList.iterator();
                while (iterFileName.hasNext())
                {
                    ImportFile importFile = (ImportFile) iterFileName.next();
                    // Files that already succeeded are skipped, so their objects are not saved a
                    // second time.
                    if (!importFile.success)
                    {
                        String fileName = importFile.name;
                        try
                        {
                            // Any exception from parsing or saving lands in the catch below and
                            // marks only this file as failed for this round.
                            Collection importedObjects = JDBPersistentObject.fromXmlFile(fileName);

                            Iterator iterObject = importedObjects.iterator(); 
                            while ( iterObject.hasNext())
                            {
                                JDBPersistentObject object = (JDBPersistentObject) iterObject.next();
                                if (object instanceof Workflow)
                                {
                                    object.saveAllWithCheck();
                                }
                                else if (object instanceof SimpleCommand)
                                {
                                    object.saveAllWithCheck();
                                }
                                else if (object instanceof DriverType)
                                {
                                    // A DriverType is saved with saveAll instead of
                                    // saveAllWithCheck, and only if no DriverType with the same
                                    // driverTypeDeId exists; an existing one throws and fails this
                                    // file, after earlier objects in the same collection have
                                    // already had their save called.
                                    DriverType dt = DriverType.retrieve(((DriverType) object).getDriverTypeDeId());
                                    if (dt != null)
                                    {
                                        throw new KanahaApplicationException(DEErrorCode.COPDEX005EccUnexpectedconfi_torcreateanewone);
                                    }
                                    object.saveAll();
                                }
                                else if (object instanceof RequestDomain)
                                {
                                    object.saveAllWithCheck();
                                }
                                else
                                {
                                    object.saveAllWithCheck();
                                }
                            } // end-while some JDBPersistentObjects in this collection
                            // Clears an error left from an earlier round, so the final report
                            // lists only files still failing.
                            importFile.error = null;
                            importFile.success = true;
                            successfulCount++;
                            System.out.println("ImportXml: '" + fileName + "'"
                                               +" SUCCESSFUL"
                                               + " (try=" + tryCount + ")");
                        }
                        catch (Exception ex)
                        {
                             // Only the latest exception is kept, and the file stays unsuccessful
                             // so the next round retries it.
                             importFile.error = ex;
                        }
                    } // end-if file-import-not-successful-yet
                } // end-while more files to import
            } // end-while not all files imported successfully (but we still make progress)





            // ----------------------------------------------------------------------
            // log files which could not be imported
            // ----------------------------------------------------------------------
            Iterator iterFileName = fileList.iterator();
            // Every unsuccessful entry went through at least one import attempt, so its error is
            // set here.
            while (iterFileName.hasNext())
            {
                ImportFile importFile = (ImportFile) iterFileName.next();
                if (!importFile.success)
                {
                    String fileName = importFile.name;

                    // log error
                    KanahaApplicationException kEx =
                                        new KanahaApplicationException(
                                        DEErrorCode.COPDEX039EunexpectedConfigError,
                                        importFile.error.getMessage(),
                                        importFile.error);
                    // The file's exception is wrapped as cause, with its message, and logged at
                    // error level before the console line is printed.
                    log.error(kEx.getLogString());

                    // print the name ...
                    System.out.println("ImportXml: '" + fileName + "'"
                                       + " *** ERROR:" + importFile.error);
                }
            } // end-while more files to import
        }
        catch(Throwable ex)
        {
            // Output goes to both stdout and stderr before exit status 1; this path covers
            // failures outside the per-file catch, such as an unreadable list file or
            // GenericConfig.init throwing.
            System.out.println(ex);
            ex.printStackTrace(System.out);
            System.err.println(ex);
            ex.printStackTrace(System.err);
            System.exit(1);
        }
    }

    /**
     * Mutable per-file record shared by the import rounds and the final report; success and error
     * are updated in place as the rounds run.
     */
    private static class ImportFile
    {
        ImportFile(String name)
        {
            this.name = name;
        }
        String name = null;
        Throwable error = null;
        Collection importedObjects = null;
        boolean success = false;
    }

    /**
     * Resolves a class by name and turns the checked ClassNotFoundException into the unchecked
     * NoClassDefFoundError, so it can be called from a static field initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class importXmlClass;
    /**
     * Names the logger after this class; importXmlClass caches the resolved Class, and loadClass
     * runs only while it is still null.
     */
    protected static Logger log = Logger.getLogger((importXmlClass == null ? (importXmlClass = loadClass("com.quasavio.kanaha.de.util.ImportXml")) : importXmlClass).getName());
}
