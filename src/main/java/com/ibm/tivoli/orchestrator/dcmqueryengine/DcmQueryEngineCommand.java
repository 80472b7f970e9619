/*
 * Runs one insert, update or delete against the data center model from a text file named as the
 * first argument. The first non-blank line names the operation, case-insensitively. The next line
 * is the anchor query, and for insert and update every remaining line is XML data. main reads the
 * operation word and hands the same reader to doInsert, doUpdate or doDelete, so each one
 * continues from where the previous read stopped. Each calls the engine from
 * DcmQueryEngineFactory.getInstance() with a null variable map.
 */
package com.ibm.tivoli.orchestrator.dcmqueryengine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This is a command line utility to allow performing insert/update/delete operations.
 * 
 */
public class DcmQueryEngineCommand {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static TIOLogger log = TIOLogger.getTIOLogger(DcmQueryEngineCommand.class);

    /**
    * Main method used to process the insert/update/delete operation
    */
    public static void main(String[] args) {
        // With no argument there is no file to read, so the utility prints the error and exits
        // with status 1.
        if (args.length == 0) {
            System.err.println(DEErrorCode.COPDEX081EdcmqeNoInputFile.getMessage());
            System.exit(1);
        }

        String filename = args[0];

        try {
            File inputFile = new File(filename);
            // If the name does not resolve as given, it is tried once more relative to the
            // user.dir directory before reporting the file as missing.
            if (!inputFile.exists()) {
                String currentDir = System.getProperty("user.dir");
                inputFile = new File(currentDir + File.separator + filename);

                if (!inputFile.exists()) {

                    throw new KanahaSystemException(DEErrorCode.COPDEX082EdcmqeCannotFindInputFile_, filename);
                }
            }

            FileInputStream fileInputStream;
            InputStreamReader inputStreamReader;
            BufferedReader buffer;

            fileInputStream = new FileInputStream(inputFile);
            // The file is decoded as UTF-8 whatever the platform default charset is.
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            buffer = new BufferedReader(inputStreamReader);

            String firstLine = buffer.readLine();

            // ignore empty lines
            while (firstLine != null && firstLine.trim().length() == 0) {
                firstLine = buffer.readLine();
            }

            // Reaching end of file while skipping blank lines means the file was empty or held
            // only whitespace.
            if (firstLine == null || firstLine.trim().length() == 0) {
                throw new KanahaSystemException(DEErrorCode.COPDEX083EdcmqeInputFileEmpty);
            }

            String opType = firstLine.trim();

            // Only insert, update and delete are accepted; any other word, such as select, ends in
            // the unidentified-operation error.
            if (opType.equalsIgnoreCase("insert")) {
                doInsert(buffer);
            } else if (opType.equalsIgnoreCase("update")) {
                doUpdate(buffer);
            } else if (opType.equalsIgnoreCase("delete")) {
                doDelete(buffer);
            } else {
                throw new KanahaSystemException(DEErrorCode.COPDEX084EdcmqeUnidentifiedOpType_, opType);
            }

        } catch (IOException ex) {
            // Failures are logged and the process exits with status 1.
            log.errorMessage(ex);
            System.exit(1);
        } catch (RuntimeException ex) {
            log.errorMessage(ex);
            System.exit(1);
        }
    }

    /**
     * A second line of -1, after trimming, means there is no anchor, and the XML root element
     * alone decides what is inserted. Any other line is passed untrimmed as the anchor query. If
     * the line is missing, a message is printed and the method returns normally, so the process
     * still exits with status 0.
     */
    private static void doInsert(BufferedReader buffer) throws IOException, DcmQueryEngineException {
        String parentQuery;
        parentQuery = null;

        String secondLine = buffer.readLine();

        if (secondLine == null) {
            System.err.println(DEErrorCode.COPDEX085EdcmqeCannotFindQuery.getMessage());
            return;
        } else if (!secondLine.trim().equals("-1")) {
            parentQuery = secondLine;
        }

        String xmlData = getXmlData(buffer);

        if (parentQuery == null) {
            DcmQueryEngineFactory.getInstance().insert(xmlData, null);
        } else {
            DcmQueryEngineFactory.getInstance().insert(parentQuery, xmlData, null);
        }
    }

    /**
     * Unlike insert, update has no -1 form, so the second line is always taken as the anchor
     * query.
     */
    private static void doUpdate(BufferedReader buffer) throws IOException, DcmQueryEngineException {
        String parentQuery;
        parentQuery = null;

        String secondLine = buffer.readLine();
        if (secondLine == null) {
            System.err.println(DEErrorCode.COPDEX085EdcmqeCannotFindQuery.getMessage());
            return;
        }
        parentQuery = secondLine;

        String xmlData = getXmlData(buffer);

        DcmQueryEngineFactory.getInstance().update(parentQuery, xmlData, null);
    }

    /**
     * Delete needs only the anchor line; any lines after it are never read.
     */
    private static void doDelete(BufferedReader buffer) throws IOException, DcmQueryEngineException {
        String parentQuery;
        parentQuery = null;

        String secondLine = buffer.readLine();

        if (secondLine == null) {
            System.err.println(DEErrorCode.COPDEX085EdcmqeCannotFindQuery.getMessage());
            return;
        }

        parentQuery = secondLine;

        DcmQueryEngineFactory.getInstance().delete(parentQuery, null);
    }

    /**
     * The remaining lines are joined with no separator; for example, "<a>" and "<b/></a>" become
     * "<a><b/></a>". If no lines remain, the result is an empty string.
     */
    private static String getXmlData(BufferedReader buffer) throws IOException {
        StringBuffer stringBuf = new StringBuffer();
        String tempString = buffer.readLine();
        while (tempString != null) {
            stringBuf.append(tempString);
            tempString = buffer.readLine();
        }
        return stringBuf.toString();
    }
}
