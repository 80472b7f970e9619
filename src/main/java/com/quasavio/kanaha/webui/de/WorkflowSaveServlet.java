package com.quasavio.kanaha.webui.de;

import com.objectview.jdb.JDBSession;
import com.objectview.jdb.JDBSystem;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.command.CommandCategory;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.DriverVariableDescriptor;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.VariableMap;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet is reponsible for the serious hokery-pokery that
 * builds of simple workflow model.  It shifts WorkflowTransition
 * chains around and manages variable descriptors.
 */
public class WorkflowSaveServlet extends HttpServlet {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

  /**
   * Used to differentiate between workflows that were never compiled
   * and were saved, then compiled and saved again.  This differentiates
   * between them, and causes the UI to know the difference, by
   * setting the designWarning to the value below.
   */
  public static final String WORKFLOW_NOT_COMPILED_WARNING =
      "This workflow has not been compiled!";        //NLS

  private static TIOLogger log =
      TIOLogger.getLogger(
          WorkflowSaveServlet.class.getName());

  /**
   * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
   */
  public void doPost(
      HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    // The object at this location is the stored workflow that the submitted XML replaces.
    Location location = Location.get(req);
    Workflow w =
        (Workflow) location.getObject();

    JDBSession session = null;
    try {
      try {
        // Everything below runs in one transaction, so a failure in any step rolls back the whole
        // save.
        session = JDBSystem.acquireConnection();
        session.beginTransaction();

        // Do any of the varstuff.

        Vector parsedObjects = Workflow.fromXml(req.getParameter("data"));

        // TODO Generate a warning indicating that these objects
        // must be of the same type.

        if (parsedObjects.size() > 0
            && parsedObjects.get(0) instanceof Workflow) {
          // Only the first parsed object is used. An empty result, or one whose first element is
          // not a Workflow, changes nothing but still commits and redirects.
          Workflow newW =
              (Workflow) parsedObjects.get(0);

          // Deletes transitions, and hooks in new ones
          // appropriately.

          WorkflowTransition oldWT =
              w.getInitialWorkflowTransition(session);

          // Maps descriptor id to the stored descriptor. Entries still here after matching are
          // deleted below.
          HashMap variables =
              new HashMap();

          // Build a table of the existing command variables.

          Iterator iter =
              w.getCommandVariableDescriptors(session, null, null).iterator();
          while (iter.hasNext()) {
            CommandVariableDescriptor cvd =
                (CommandVariableDescriptor) iter.next();
            variables.put(cvd.getId(), cvd);
          }

          // Reuse existing prefabs; delete unused ones.

          Vector newVariables =
              newW.getCommandVariableDescriptors();
          HashMap newVariableHash =
              new HashMap();

          iter = newVariables.iterator();
          while (iter.hasNext()) {
            CommandVariableDescriptor newCVD =
                (CommandVariableDescriptor) iter.next();

            // Check to see whether there's a variable descriptor already
            // present in the existing workflow for the same ID.

            String newId =
                newCVD.getId();
            // A new descriptor with the same id as a stored one is merged into the stored object,
            // so the stored object is kept rather than inserted again.
            CommandVariableDescriptor oldCVD =
                (CommandVariableDescriptor) variables.get(newId);
            if (oldCVD == null) {
              // We can use the new one.
              w.addToCommandVariableDescriptors(newCVD);
            } else {
              // Remove the old one from the hash and clone
              // the new one (which has the latest data) into the old one
              // so we can reuse it.
              variables.remove(newId);
              newCVD.cloneTo(oldCVD);

              // From here on, the hash holds the stored object, so variable maps are pointed at it
              // and not at the parsed copy.
              newCVD = oldCVD;
            }

            // Set up to handle mapped variable descriptors.

            newVariableHash.put(newId, newCVD);
            // The descriptor is keyed by both id and name, so the lookup in updateTransition can
            // fall back on the name when a stack descriptor has no id.
            newVariableHash.put(newCVD.getName(), newCVD);
          }

          // Get rid of the surplus, not-used-again variables.

          iter = variables.values().iterator();
          // Only stored descriptors whose id never appeared in the submitted workflow are deleted.
          while (iter.hasNext()) {
            w.deleteCommandVariableDescriptor(
                (CommandVariableDescriptor) iter.next());
          }

          WorkflowTransition wt;

          // We may need to create new (single-use) SimpleCommands, and
          // we need to keep track of who's definitely not a candidate
          // for deletion.
          HashSet commandsUsed = new HashSet();

          // The old chain was captured in oldWT before this replacement, so it can still be
          // deleted after the save.
          wt =
              newW.getInitialWorkflowTransition();
          w.setInitialWorkflowTransition(wt);

          // Walk through, adjusting pointers.

          while (true) {
            // Create and do mapping for that existing bit.
            if (wt == null) {
              break;
            }

            // updateTransition returns the next transition, so this walks the chain until it
            // reaches null.
            wt =
                updateTransition(wt, newVariableHash, commandsUsed);
          }

          // Now, do the recovery path in the same way.

          wt =
              w.getInitialWorkflowTransition() == null ? null :
              w.getInitialWorkflowTransition().getRecoverWorkflowTransition();
          // The recovery chain is read from the new initial transition, not the old one.
          while (true) {
            // Create and do mapping for that existing bit.
            if (wt == null) {
              break;
            }

            wt =
                updateTransition(wt, newVariableHash, commandsUsed);
          }

          // Now that both lists have been set up, save and delete the old
          // lists in the database.

          w.setUpdateUser(location.getContext().getUser().getName());

          // Only the presence of the parameter matters. Any value, even an empty one, counts as
          // compiled.
          String compileFlag =
              req.getParameter("compile");          //NLS
          if (compileFlag == null) {
            // If we haven't compiled, set the design warning to the
            // hard-coded value if no design warning currently exists.

            if (w.getDesignWarning() == null) {
              // An existing design warning is kept. The default is set only when none exists.
              w.setDesignWarning(WORKFLOW_NOT_COMPILED_WARNING);
            }
          } else {
            w.setDesignError(null);
            w.setDesignWarning(null);
          }
          // Saving comes after both walks, because they filled commandsUsed, which the deletes
          // below rely on.
          w.saveAll(session);

          // The old recovery chain is fetched before oldWT is deleted, while it is still
          // reachable.
          wt =
              oldWT == null ? null : oldWT.getRecoverWorkflowTransition(session);

          // Delete all the old items.
          deleteTransitionChain(oldWT,
              session, commandsUsed);
          deleteTransitionChain(wt,
              session, commandsUsed);
        }

        // This is reached only when no exception was thrown. The error path rolls back instead.
        session.commitTransaction();

      } catch (ObjectViewApplicationException oaeException) {
        // Errors are posted and rolled back, not rethrown, so the redirect below still happens.
        error(location,
            oaeException, session);
      } catch (SQLException sqlException) {
        error(location,
            sqlException, session);
      } catch (RuntimeException runtimeException) {
        error(location,
            runtimeException, session);
      }
    } finally {
      try {
        JDBSystem.releaseConnection(session);
      } catch (SQLException sqlException) {
        location.postException(sqlException);
      }
    }

    // The redirect runs on both success and error.
    res.sendRedirect(
        location.getViewURL(w).toString());
  }



  /**
   * Runs thru a transition chain, removing each command and transition therein
   *
   * @param wt The first transition in the chain.
   * @param session The session to operate within.
   * @param commandsUsed Ids of commands that are still in use.
   * @throws SQLException
   * @throws ObjectViewApplicationException
   */
  public void deleteTransitionChain(WorkflowTransition wt,
                                        JDBSession session, HashSet commandsUsed)
      throws SQLException, ObjectViewApplicationException {
    WorkflowTransition nextTransition;

    // A null start deletes nothing.
    while (wt != null) {
      // The next transition is read before wt is deleted, because it can't be reached afterwards.
      nextTransition =
          wt.getNextWorkflowTransition(session);

      // Nobody point to me!

      wt.setRecoverWorkflowTransition(null);

      // The flag tells delete whether the transition's command is still used by the new chains.
      wt.delete(session, commandsUsed.contains(wt.getCommandId()));
      wt =
          nextTransition;
    }
  }

  /**
   * Gives a transition without a command id its own single-use command. Records commands that have
   * an id as in use. Points each variable map at the descriptors being saved. Returns the next
   * transition, or null at the end of the chain.
   */
  private WorkflowTransition updateTransition(WorkflowTransition wt,
                                                  HashMap newVariableHash, HashSet commandsUsed) throws
      SQLException, ObjectViewApplicationException {
    HashMap driverVariableHash = null;

    if (wt.getCommandId() == null) {
      // This assumes the transition's current command is a SimpleCommand.
      DriverType driver = ((SimpleCommand) wt.getCommand()).getDriverType();
      SimpleCommand singleUseCommand =
          SimpleCommand.createForDriver(driver);
      wt.setCommand(singleUseCommand);

      // Assign the single-use command to category 1.

      CommandCategory cc = new CommandCategory();
      cc.setCategoryId(new Integer(1));
      cc.setCommand(singleUseCommand);

      // Find various variables on the command.

      driverVariableHash =
          new HashMap();
      Iterator iter =
          driver.getDriverVariableDescriptors().iterator();
      while (iter.hasNext()) {
        DriverVariableDescriptor dvd =
            (DriverVariableDescriptor) iter.next();
        // Maps each driver variable id to the single-use command's descriptor with the same name.
        driverVariableHash.put(dvd.getId(),
            singleUseCommand.getCommandVariableDescriptor(dvd.getName()));
      }
    } else {
      // Commands recorded here are passed as in use when the old chains are deleted.
      commandsUsed.add(wt.getCommandId());
    }

    // For each mapping, reindex it.

    Iterator iter =
        wt.getVariableMaps().iterator();
    while (iter.hasNext()) {
      VariableMap vm = (VariableMap) iter.next();
      CommandVariableDescriptor expectedCVD =
          vm.getStackVariableDescriptor();

      // Only for single-use commands: the mapped id is cleared and the descriptor object is set in
      // its place.
      if (driverVariableHash != null) {
        CommandVariableDescriptor singleUseCVD =
            (CommandVariableDescriptor) driverVariableHash.get(vm.
                getMappedVariableDescriptorId());

        // First, blank the ID...
        vm.setMappedVariableDescriptorId(null);

        // ...and now set the object.

        vm.setMappedVariableDescriptor(singleUseCVD);
      }

      // Looks up by id, or by name when the id is null. With no match, the stack descriptor
      // becomes null.
      CommandVariableDescriptor realCVD =
          (CommandVariableDescriptor)
          newVariableHash.get(expectedCVD.getId() == null ?
              expectedCVD.getName() :
              expectedCVD.getId());
      vm.setStackVariableDescriptor(realCVD);
    }

    // This is read without a session, from the in-memory chain built from the submitted XML.
    return wt.getNextWorkflowTransition();
  }

  /**
   * Posts the exception and rolls back when a session was acquired. A failure during rollback is
   * posted too.
   */
  private void error(Location location, Exception e, JDBSession session) {
    location.postException(log, e);

    if (session != null) {
      try {
        session.rollbackTransaction();
      } catch (SQLException sqlException) {
        location.postException(log,
            sqlException);
      }
    }
  }
}
