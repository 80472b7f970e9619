package com.quasavio.kanaha.util.logging;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 *  This utility class creates a zipped package containing all the files 
 *  in the Log directory. The zipped package is <tt>ZIP</tt> format.
 */
public class FilePacker {
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n" +
        "5724-F75\n" +
        "(C) Copyright Example Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";

    /**
     * TIOLogger.getLogger builds a TIOLogger through its own factory, so the cast holds as long as
     * no plain Logger of this name was created first.
     */
    private static TIOLogger log =
        TIOLogger.getLogger(FilePacker.class.getName());

    private static final String ZIP_FILENAME_PREFIX = "LogPackage";
    private static final String ZIP_FILENAME_EXT = ".zip";

    private static final String LOG_DIR = "kanaha.logs";

    // The package being written, kept out of its own contents.
    private File outputFile;
    
    /**
     *  Create a zipped package.
     */
    public static void main(String[] args) throws IOException {
       // Every path ends in System.exit: 0 after the archive is written, 1 when no directory is
       // set or packing fails.
       try{
            String inputDir = null;
            // Determine input directory name from first argument
            if ((args.length > 0) && (args[0] != null)) {
                // An explicit first argument takes precedence over the kanaha.logs system
                // property; further arguments are ignored.
                inputDir = args[0];
            } else {
                // No arguments specified; use the default directory.
                inputDir = System.getProperty(LOG_DIR);
                if (inputDir == null) {
                    // No default directory specified
                    log.error("No default log directory specified in the " +
                            "environment. Invoke the command with the log " +
                            "directory as arugment.");
                    System.err.println(
                            ErrorCode.COPCOM256EdcmNoDefaultLogDirectoryFound.getMessage());
                    // Exits here, so inputDir is never null when zipDirectory is reached.
                    System.exit(1);
                }
            }
            
            FilePacker packer = new FilePacker();
            // The name carries the time to the second, so two runs in the same second pick the
            // same file and the later one replaces the earlier.
            String zipFileName = getLatestOutputFileName();
            packer.zipDirectory(inputDir, zipFileName);
            System.exit(0);
        } catch (LogPackerException lpe) {
            // Exception occurred while creating the package
            log.errorMessage(lpe.getErrorCode().getName(), lpe.getMessageParameters(), lpe);
            lpe.printStackTrace();
            System.exit(1);
        } catch (IOException ioe) {
            // Exception occurred while creating the package
            log.error(ioe);
            ioe.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Zips the files of the directory and its subdirectories into the
     * specified output file.
     * 
     * @param directoryName The name of the directory to be zipped.
     * @param zipFileName The name of the output file.
     * @throws LogPackerException if the directory is invalid or the output
     *         file cannot be written
     * @throws IOException if an I/O error has occurred
     */
    public void zipDirectory(String directoryName, String zipFileName) 
        throws LogPackerException, IOException {
        // When the path is not an existing directory, this fails with LogPackerException before
        // the output file is touched.
        File directory = new File(directoryName);

        // Check the input directory name
        if (!directory.isDirectory() || !directory.exists()) {
            // The directory name is invalid
            log.error("The input directory name: " + directory.getName() + 
                          " is either not a directory, or it does not exist.");
            // Only the last path component is passed as the message parameter, not the full path.
            throw new LogPackerException(this, 
                    ErrorCode.COPCOM257EdcmInvalidInputLogDirectoryName_, directory.getName());
        }

        // Check the output file name
        checkValidOutputFile(zipFileName);

        outputFile = new File(zipFileName).getCanonicalFile();

        // Construct Zip output stream to write zipped entries
        ZipOutputStream zipOutStream = new ZipOutputStream(
                                       new FileOutputStream(zipFileName));

        try {
            // ZIP the files
            zipSubDirectory(directory, zipOutStream);
        } finally {
            // Close the zip output stream
            zipOutStream.close();
        }
    }
   
    /**
     * Recurses into subdirectories and writes one entry per non-directory file. Entry names are
     * file paths built from the input name, so a relative input directory gives relative entry
     * names and an absolute one gives absolute names. Directories get no entry of their own, so
     * empty ones do not appear in the archive.
     */
    private void zipSubDirectory(File subDirectory, ZipOutputStream zipOutStream) 
        throws IOException {
        // Create a buffer for reading the files
        byte[] buf = new byte[4096];
 
        // Retrieve all the files of the directory
        String[] fileNames = subDirectory.list();
        if (fileNames == null) {
            throw new IOException("Cannot list directory: " + subDirectory.getPath());
        }
  
        for (int i = 0; i < fileNames.length; i++) {
            // Create file object and check if it is a file, or subdirectory
            File tempFile = new File(subDirectory, fileNames[i]);
            if (tempFile.getCanonicalFile().equals(outputFile)) {
                continue;
            }
            // Anything that is not a directory is read as a regular file.
            if (!tempFile.isDirectory()) {
                // The file object is a file

                // Construct input stream to read this file
                FileInputStream inStream = new FileInputStream(tempFile);
                try {
                    // Construct new input entry
                    ZipEntry zipEntry = new ZipEntry(tempFile.getPath());

                    // Open the entry to store the data
                    zipOutStream.putNextEntry(zipEntry);

                    // Transfer bytes from the file to the ZIP entry
                    int len;
                    // read returns up to 4096 bytes and -1 at end of file, and only len bytes are
                    // written; a 10000-byte file goes out as 4096, 4096 and 1808.
                    while ((len = inStream.read(buf)) != -1) {
                        zipOutStream.write(buf, 0, len);
                    }
                } finally {
                    // Close the file
                    inStream.close();
                }
             } else { 
		        // The file object is actually a subdirectory
                zipSubDirectory(tempFile, zipOutStream);
             }
        }
    }
    
    /**
     *  Returns the latest output file name.
     * 
     * @return The name of the latest output file.
     */
    private static String getLatestOutputFileName() {
        // Construct the output file location and name.
        StringBuffer buffer = new StringBuffer();
        // All fields are read from one Calendar instance, so they describe the same instant. The
        // result has the form <user.dir>/LogPackageYYYYMMDD_HHMMSS.zip.
        Calendar now = Calendar.getInstance();
        buffer.append(now.get(Calendar.YEAR));

        // Calendar.MONTH is zero-based, so March is 2 and is written as "03".
        int month = now.get(Calendar.MONTH)+1;
        // Each field is padded to two digits, so the timestamp has a fixed width and names sort by
        // time as plain strings.
        if (month<10) {
            buffer.append("0");
        }
        buffer.append(month);

        int date = now.get(Calendar.DATE);
        if (date<10 ) {
            buffer.append("0");
        }
        buffer.append(date);

        buffer.append("_");

        // HOUR_OF_DAY runs 0 to 23, so 2 p.m. gives "14".
        int hour = now.get(Calendar.HOUR_OF_DAY);
        if (hour<10) {
            buffer.append("0");
        }
        buffer.append(hour);

        int minute = now.get(Calendar.MINUTE);
        if (minute<10) {
            buffer.append("0");
        }
        buffer.append(minute);

        int second = now.get(Calendar.SECOND);
        if (second<10) {
            buffer.append("0");
        }
        buffer.append(second);

        String timeStamp = buffer.toString();

        // The package goes to the current working directory, not to the log directory.
        return System.getProperty("user.dir") + 
                File.separator +   
                ZIP_FILENAME_PREFIX +  
                timeStamp +
                ZIP_FILENAME_EXT ;
    }
    
    /**
     * Determines whether the file can be written to the file system.
     * 
     * @param inFileName The name of the file.
     * @throws LogPackerException if the file cannot be written
     * @throws IOException if an I/O error has occurred
     */
    private void checkValidOutputFile(String inFileName) 
       throws LogPackerException, IOException {
        
        // Removes any existing file of this name, then shows the location is writable by creating
        // and deleting an empty file. Either failure raises LogPackerException; createNewFile
        // throws IOException when the parent directory does not exist.
        File tempFile = new File(inFileName);  

        // Delete the output file if it exists

        if (tempFile.exists()) {
            if (!tempFile.delete()) {
                // Unable to write to the file system
                log.error("The output file: " + inFileName + 
                    " cannot be written to the file system.");
                throw new LogPackerException(this, 
                    ErrorCode.COPCOM258EdcmCannotWriteLogPackageFile_ToSystem,
                    inFileName);
            }
        }

        // Check if we can write to the file system
        if (tempFile.createNewFile()) {
            // We can write to the file system, and so delete the empty file
            tempFile.delete();
        } else {
            // Unable to write to the file system
            log.error("The output file: " + inFileName + 
                    " cannot be written to the file system.");
            throw new LogPackerException(this, 
                ErrorCode.COPCOM258EdcmCannotWriteLogPackageFile_ToSystem,
                inFileName);
        }
    }
     
    /**
     * Passes an ErrorCode and message parameters to KanahaApplicationException, along with the
     * FilePacker that raised it. main reads the code name and parameters back for logging.
     */
    private static class LogPackerException extends KanahaApplicationException {
        
        private final FilePacker packer;
        
	public LogPackerException( FilePacker packer,
                                   ErrorCode errorCode)	{
	    super( errorCode );
            this.packer = packer;
	}

	public LogPackerException( FilePacker packer,
                                   ErrorCode errorCode,
	                           String messageParameter ) {
	    super( errorCode, messageParameter );
            this.packer = packer;
	}

        public LogPackerException( FilePacker packer,
                                   ErrorCode errorCode,
	                           String messageParameter,	
	                           Throwable nestedException ) {
	    super( errorCode, messageParameter, nestedException );
            this.packer = packer;
	}

        public LogPackerException( FilePacker packer,
                                   ErrorCode errorCode, 
	                           String[] messageParameters ) {
	    super( errorCode, messageParameters );
            this.packer = packer;
	}
	
    }
    
}
