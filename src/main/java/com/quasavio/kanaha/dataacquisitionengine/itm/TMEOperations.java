/*
 * Wraps a framework ORB session for running a task on a group of endpoints and storing each
 * endpoint's reported CPU utilization in its driver. The calls must come in order: the
 * constructor, then initOrb to log in and get the directory, then initTaskLibrary to resolve the
 * task library through that directory, then getCpuUtilization as often as needed. The orb, dir and
 * tl fields carry that state between calls. Calling initOrb again drops all three, so
 * initTaskLibrary must be repeated after it.
 */
package com.quasavio.kanaha.dataacquisitionengine.itm;

import com.quasavio.kanaha.dataacquisitionengine.DriverException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.tivoli.framework.SysAdminException.ExEntryNotFound;
import com.tivoli.framework.SysAdminException.ExNotFound;
import com.tivoli.framework.SysAdminException.ExStdlib;
import com.tivoli.framework.SysAdminException.ExUsage;
import com.tivoli.framework.TMF_TNR.ResourcePackage.ExAmbiguousReference;
import com.tivoli.framework.TMF_Task.TaskLibrary;
import com.tivoli.framework.TMF_Task.TaskLibraryHelper;
import com.tivoli.framework.TMF_Task.task_output_list_tHolder;
import com.tivoli.framework.TMF_Task.task_output_t;
import com.tivoli.framework.runtime.CurrentComm;
import com.tivoli.framework.runtime.Orb;
import com.tivoli.framework.tas.Dir;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class TMEOperations {

  public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Shared by every instance. Errors are logged here before they are rethrown as DriverException.
   */
  protected static Logger log = Logger.getLogger(TMEOperations.class.getName());

  /** The Tivoli ORB object. */
  private Orb orb = null;

  /** The Tivoli DIR object. */
  private Dir dir = null;

  /** The Tivoli Task library object. */
  private TaskLibrary tl = null;

  /**
   * Supplies the task name that getCpuUtilization runs; it is not read anywhere else.
   */
  private ITMServerProps itmServerProps = null;

  public TMEOperations(ITMServerProps itmServerProps) {
    this.itmServerProps = itmServerProps;
    // switch the ORB to multiple connection mode
    log.debug("TMEOperations - constructor - sets multiple connections");
    // This is a static call on Orb, so it switches the mode for the whole process before any ORB
    // is created in initOrb.
    Orb.setMultipleConnectionMode();
  }

  /**
   * Returns the Directory object. Returns Dir object.
   */
  public Dir getDir() {
    // Stays null until initOrb succeeds, and is reset to null when initOrb is called again.
    return dir;
  }

  /**
   * Returns the Tivoli ORB object. Returns Tivoli ORB object.
   */
  public Orb getOrb() {
    return orb;
  }

  /** Remove this ORB from the thread-specific storage */
  private void removeAccess() {
    // Undoes orb.addAccess for the current thread; disconnectOrb and getCpuUtilization each pair
    // the two calls around their ORB work.
    CurrentComm.removeThreadAccess(orb);
  }

  /**
   * Method initOrb. Initializes the Tivoli ORB based on a TME operator provided that is used to authenticate to the TME.
   * @param hostname - String
   * @param user - String
   * @param password - String
   * @return Dir
   */
  public Dir initOrb(String hostname, String user, String password) throws DriverException {
    // A second login first drops the old session. Disconnect failures are ignored, and tl is
    // cleared because it was resolved through the old directory.
    if (orb != null) {
      try {
        orb.disconnect();
      } catch (Exception e) {
      }
      orb = null;
      dir = null;
      tl = null;
    }
    log.debug("TMEOperations - initOrb - hostname=" + hostname + " user=" + user);
    Properties loginInfo = new Properties();
    loginInfo.setProperty("TMEHost", hostname);
    loginInfo.setProperty("TMEUser", user);
    loginInfo.setProperty("TMEPswd", password);
    // Turns off the interactive login prompt, so the supplied credentials are the only way to
    // authenticate.
    loginInfo.setProperty("TMENoLoginDialog", "true");
    // Tells the CORBA init call which ORB implementation to create, which is why the result can be
    // cast to Orb.
    loginInfo.setProperty("org.omg.CORBA.ORBClass", "com.tivoli.framework.runtime.Orb");
    try {
      orb = (Orb) Orb.init(new String[] {}, loginInfo);
      dir = Dir.getDir();
    } catch (Exception e) {
      log.debug("TMEOperations - initOrb - Exception: " + e.toString() + " " + e.getMessage());
      // The password is masked in the error parameters, so the thrown exception never carries the
      // real value.
      String[] params = { hostname, user, "********" };
      throw new DriverException(ErrorCode.COPPEZ121EtmeInitOrbError, params);
    }
    return dir;
  }

  /**
   * Method disconnectOrb. Disconnects the Tivoli ORB for the TME operator.
   */
  public void disconnectOrb() {
    if (orb != null) {
      try {
        // The ORB is bound to this thread before disconnect and unbound after it. The orb field
        // keeps its reference afterwards.
        orb.addAccess();
        orb.disconnect();
        removeAccess();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Method initTaskLibrary. This needs to be called before executing tasks.  The DIR must be instantiated to call this method.
   * @param taskLibraryName - String
   * @param taskName - String
   * @throws DriverException
   */
  public void initTaskLibrary(String taskLibraryName, String taskName) throws DriverException {
    log.debug("TMEOperations - initTaskLibrary - taskLibraryName=" + taskLibraryName + " taskName=" + taskName);
    // taskName is only logged here; the task actually run later comes from itmServerProps.
    org.omg.CORBA.Object taskLibrary = null;
    log.debug("TMEOperations - initTaskLibrary - check if dir is null");
    // A null dir means initOrb has not yet succeeded.
    if (dir == null) {
      log.error("initTaskLibrary: " + ErrorCode.COPPEZ120EtmeDirObjectNull.getMessage());
      String[] params = {};
      throw new DriverException(ErrorCode.COPPEZ120EtmeDirObjectNull, params);
    }
    try {
      log.debug("initTaskLibrary - dir.lookupInstance");
      // Every lookup or narrow failure below ends in the same COPPEZ110 error, so callers cannot
      // tell them apart; the exact cause appears only in the log.
      taskLibrary = dir.lookupInstance("TaskLibrary", taskLibraryName);
      log.debug("initTaskLibrary - TaskLibraryHelper.narrow");
      tl = TaskLibraryHelper.narrow(taskLibrary);
    } catch (ExEntryNotFound eenf) {
      log.error("initTaskLibrary - " + ErrorCode.COPPEZ110EtmeTaskLibraryLookupError.getMessage());
      log.error("initTaskLibrary - ExEntryNotFound: " + eenf.toString() + " " + eenf.getMessage());
      throw new DriverException(ErrorCode.COPPEZ110EtmeTaskLibraryLookupError, new String[] {});
    } catch (ExAmbiguousReference ear) {
      log.error("initTaskLibrary - " + ErrorCode.COPPEZ110EtmeTaskLibraryLookupError.getMessage());
      log.error("initTaskLibrary - ExAmbiguousReference: " + ear.toString() + " " + ear.getMessage());
      throw new DriverException(ErrorCode.COPPEZ110EtmeTaskLibraryLookupError, new String[] {});
    } catch (ExNotFound enf) {
      log.error("initTaskLibrary - " + ErrorCode.COPPEZ110EtmeTaskLibraryLookupError.getMessage());
      log.error("initTaskLibrary - ExNotFound: " + enf.toString() + " " + enf.getMessage());
      throw new DriverException(ErrorCode.COPPEZ110EtmeTaskLibraryLookupError, new String[] {});
    } catch (Exception e) {
      log.error("initTaskLibrary - " + ErrorCode.COPPEZ110EtmeTaskLibraryLookupError.getMessage());
      log.error("initTaskLibrary - Exception: " + e.toString() + " " + e.getMessage());
      throw new DriverException(ErrorCode.COPPEZ110EtmeTaskLibraryLookupError, new String[] {});
    }
  }

  /**
   * Returns the TNR name of the endpoint
   * @param epName - String
   * @return String
   */
  private String getEPTnrName(String epName) {
    log.debug("TMEOperations - getEPTnrName - epName=" + epName);
    // Builds the resource name the task output reports as its host, for example "ep01" becomes
    // "ep01 (Endpoint)". The result matching in getCpuUtilization depends on this exact suffix.
    return epName + " (Endpoint)";
  }

  /**
   * Sends the TME task request and stores the reported CPU utilization in each driver.
   * 
   * @param epGroup
   * @param taskTimeout
   * @throws DriverException
   */
  public void getCpuUtilization(EPGroup epGroup, int taskTimeout) throws DriverException {
    // Both checks run before addAccess, so a missing library or ORB throws without touching the
    // thread binding.
    if (tl == null) {
      log.error("getCpuUtilization - tl null ");
      log.error(ErrorCode.COPPEZ119EtmeTaskLibraryObjectNull);
      String[] params = {};
      throw new DriverException(ErrorCode.COPPEZ119EtmeTaskLibraryObjectNull, params);
    }
    if (orb == null) {
      log.error("getCpuUtilization - orb null ");
      String[] params = {};
      throw new DriverException(ErrorCode.COPPEZ113EtmeOrbObjectNull, params);
    }
    // Binds the ORB to the calling thread for the remote call; the finally block unbinds it on
    // every path.
    orb.addAccess();
    try {
    Set epGroupKeys = epGroup.getItmDriversMapKeys();
    // Targets are listed in key-set iteration order. Results are later matched by host name, not
    // by position, so this order does not matter.
    String[] mannodes = new String[epGroupKeys.size()];
    Iterator iter = epGroupKeys.iterator();
    int i = 0;
    Integer serverID = null;
    while (iter.hasNext()) {
      serverID = (Integer) iter.next();
      ITMDriver itmDriver = epGroup.getItmDriver(serverID);
      mannodes[i] = getEPTnrName(itmDriver.getEpLabel());
      i++;
    }

    String[] vhosts = new String[] {};
    String[] argv = new String[] {};
    String[] env = new String[] {};
    byte[] standin = new byte[] {};
    int timeout = taskTimeout;
    // Passed unchanged to execute_task together with the empty vhosts, argv, env and standin
    // arrays.
    int output_options = 76;
    String output_managed_node = null;
    String output_file = null;
    String taskName = itmServerProps.getTaskName();
    task_output_list_tHolder outputHolder = new task_output_list_tHolder();
    try {
      log.debug("getCpuUtilization - Execute task");
      long beforeTask = System.currentTimeMillis();
      tl.execute_task(
        taskName,
        mannodes,
        vhosts,
        argv,
        env,
        standin,
        timeout,
        output_options,
        output_managed_node,
        output_file,
        outputHolder);
      long afterTask = System.currentTimeMillis();
      log.debug("getCpuUtilization - time before execute task=" + beforeTask);
      log.debug("getCpuUtilization - time after execute task=" + afterTask);
      // Integer division gives whole seconds, for example 2500 ms logs as 2.
      log.debug("getCpuUtilization - length to execute task=" + ((afterTask - beforeTask) / 1000));
    } catch (ExStdlib e) {
      log.debug("TMEOperations - getCpuUtilization - ExStdlib: " + e.toString() + " " + e.getMessage());
      throw new DriverException(ErrorCode.COPPEZ112EtmeExecuteTaskError, new String[] {});
    } catch (ExUsage e) {
      log.debug("TMEOperations - getCpuUtilization - ExUsage: " + e.toString() + " " + e.getMessage());
      throw new DriverException(ErrorCode.COPPEZ112EtmeExecuteTaskError, new String[] {});
    } catch (Exception e) {
      log.debug("TMEOperations - getCpuUtilization - Exception: " + e.toString() + " " + e.getMessage());
      throw new DriverException(ErrorCode.COPPEZ112EtmeExecuteTaskError, new String[] {});
    }
    // The key set is fetched again because only its size and membership are needed to map results
    // back to drivers.
    epGroupKeys = epGroup.getItmDriversMapKeys();
    // If the number of results differs from the number of drivers, no driver is updated at all and
    // only an error is logged.
    if (epGroupKeys.size() == outputHolder.value.length) {
      for (int j = 0; j < outputHolder.value.length; j++) {
        task_output_t outputt = outputHolder.value[j];
        log.debug(
          "getCpuUtilization - lets interate through outputHolder j:"
            + j
            + " outputt.host="
            + outputt.host
            + " outputt.standout="
            + outputt.standout);
        iter = epGroupKeys.iterator();
        serverID = null;
        // This is a linear search for each output, so the work grows with outputs times drivers.
        while (iter.hasNext()) {
          serverID = (Integer) iter.next();
          ITMDriver itmDriver = epGroup.getItmDriver(serverID);
          if (itmDriver == null) {
            log.error("getCpuUtilization - ITMDriver is null.");
            continue;
          }
          // Compares the host reported by the task with the same name built for the request, so
          // each output goes to the driver it was sent for.
          if (getEPTnrName(itmDriver.getEpLabel()).equals(outputt.host)) {
            log.debug("getCpuUtilization - we found the cpuUtilization belonging to host: " + outputt.host);
            if (outputt.standout != null) {
              log.debug("TMEOperations - getCpuUtilization " + outputt.host + " - outputt.standout not null - " + outputt.standout);
              try {
                // Double.valueOf ignores leading and trailing whitespace, so "42.5\n" becomes
                // 42.5. Text that does not parse leaves the driver's previous value unchanged.
                double cpuUtilization = Double.valueOf(outputt.standout).doubleValue();
                itmDriver.setCpuUtilization(cpuUtilization);
              } catch (Exception e) {
                log.error("getCpuUtilization - Error converting task output to double value=" + outputt.standout);
              }
            } else {
              log.debug("TMEOperations - getCpuUtilization " + outputt.host + " - outputt.standout null");
            }
            // Stops at the first driver with a matching name; any later driver with the same label
            // is not updated from this output.
            break;
          }
        }
      }
    } else {
      log.error("getCpuUtilization  - epGroupKeys.size and outputHolder.value.length did not match");
    }
    } finally {
      // Runs even when execute_task fails and a DriverException is thrown, so the thread never
      // keeps its ORB access.
      removeAccess();
    }
  }
}
