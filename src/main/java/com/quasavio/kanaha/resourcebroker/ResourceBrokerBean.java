/*
 * Schedules and runs the broker's recurring decision cycle. It moves servers between application
 * clusters based on optimizer, reservation and stabilizer output. service() looks up the
 * data-center model, optimizer and stabilizer, and builds the objective analyzer manager and
 * reservation agent; it must run before start(). start() runs under a JAAS login, registers every
 * application not in maintenance and schedules a Timer task that calls decideAndDeploy() on each
 * tick. Reservation events and operating-mode changes add or remove applications from the same
 * components while holding the lock on the active-application map, so they never interleave with a
 * running decision cycle.
 */
package com.quasavio.kanaha.resourcebroker;

import com.quasavio.ejb.operatingmode.EffectiveModeChangeListener;
import com.quasavio.ejb.recommendations.IRecommendationsProxy;
import com.quasavio.ejb.recommendations.RecommendationsProxy;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.ObjectiveAnalyzerInfo;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.jms.invocation.Invocation;
import com.quasavio.kanaha.jms.invocation.InvocationFactory;
import com.quasavio.kanaha.resourcebroker.optimizer.ObjectiveAnalyzerManager;
import com.quasavio.kanaha.resourcebroker.optimizer.Optimizer;
import com.quasavio.kanaha.resourcebroker.reservation.ReservationAgent;
import com.quasavio.kanaha.resourcebroker.reservation.ReservationEventType;
import com.quasavio.kanaha.stabilizer.Stabilizer;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.users.JaasClientProxy;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import javax.security.auth.login.LoginException;

import org.apache.avalon.framework.activity.Startable;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;

/**
 * An Avalon component that periodically runs a Decide-And-Deploy cycle,
 * adding or removing servers from application clusters based on the
 * optimizer and stabilizer recommendations.
 *
 */
public class ResourceBrokerBean
    implements ResourceBrokerBeanMBean, EffectiveModeChangeListener, Startable,
    Serviceable {
    public static final java.lang.String IBM_COPYRIGHT = "Licensed Materials - Property of Example\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static TIOLogger log = TIOLogger.getLogger(ResourceBrokerBean.class.getName());

    /**
     * Property key for the startup delay, read and written through the data-center model under the
     * KANAHA object and the resource broker component id.
     */
    private static final String STARTUP_DELAY = "resource-broker-startup-delay-msec";

    /**
     * Property key for the cycle period, stored in the same place as the startup delay.
     */
    private static final String ITERATION_PERIOD = "resource-broker-iteration-period-msec";

    public static final String AUTHORIZER = "resource-broker";

    /**
     * Used when the persisted period is missing or not an integer.
     */
    private static final int DEFAULT_ITERATION_PERIOD = 30 * 1000;
    // 30 seconds

    private static final int DEFAULT_STARTUP_DELAY = 15 * 1000;
    // 15 seconds

    private int iterationPeriod = 0;

    /**
     * Stays zero until start() loads the persisted or default value.
     */
    private int startupDelay = 0;

    private Optimizer optimizer = null;

    private Stabilizer stabilizer = null;

    private ObjectiveAnalyzerManager oaManager = null;

    private ApplicationUC dcm = null;

    private Timer repeatedTimer = null;

    private TimerTask repeatedTimerTask = null;

    /**
     * Maps Integer application id to Application for applications taking part in optimization. It
     * is created in start(), and the map object also serves as the monitor that serializes
     * decision cycles with application enable and disable calls.
     */
    private HashMap hmActiveApplicationsByAppId = null;

    /**
     * Holds the stabilized recommendations from the most recent decision cycle.
     */
    private ClusterRecommendation previousOptNeeds[] = null;

    private IRecommendationsProxy recommendations = null;

    /**
     * Taken from the factory when the bean is built and replaceable through setJmsInvocation; both
     * listener calls are skipped when it is null.
     */
    private Invocation jmsInvocation = InvocationFactory.getInstance();

    private ReservationAgent reservationAgent = null;

    /**
     * Reads a string property and parses it, with a single space as the fallback value, which
     * Integer.parseInt rejects. For example, a missing startup delay comes back as " ", throws
     * NumberFormatException, and yields 15000; a stored "abc" falls back the same way.
     */
    private int fetchPersistedInt(String key, int defaultValue) {
        String propertyStr = dcm.getProperty(DcmObjectId.KANAHA,
                KanahaComponent.RESOURCE_BROKER.getId(), key, " ");
        int value;
        try {
            value = Integer.parseInt(propertyStr);
        } catch (NumberFormatException nfex) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Stores the value as its decimal string and rethrows any data-center failure with the same
     * error code.
     */
    private void persist(String key, int value)
        throws ResourceBrokerException {
        try {
            dcm.setProperty(DcmObjectId.KANAHA,
                KanahaComponent.RESOURCE_BROKER.getId(), key, String
                    .valueOf(value));
        } catch (DataCenterException ex) {
            throw new ResourceBrokerException(ex.getErrorCode(), ex);
        }
    }

    /**
     * Startup body run through JaasClientProxy so that model lookups and listener registration
     * happen as an authorized user. The stored bean is the one handed to the polling task and
     * registered for mode changes.
     */
    private class ActualStartupCode implements PrivilegedExceptionAction {

        private ResourceBrokerBean resourceBrokenBean;

        public ActualStartupCode(ResourceBrokerBean resourceBrokenBean) {
            this.resourceBrokenBean = resourceBrokenBean;
        }

        public Object run() throws Exception {
            // Builds a fresh map on every start, discarding any earlier registrations in this
            // bean.
            hmActiveApplicationsByAppId = new HashMap();
            Collection currentAppCollection = dcm.findAllApplications();
            Iterator appIter = currentAppCollection.iterator();
            while (appIter.hasNext()) {
                Application app = (Application) appIter.next();
                // Applications in maintenance are not registered with any component; they are
                // picked up later when a mode change moves them out of maintenance.
                if (!app.isInMaintenance()) {
                    // The returned flag tells the optimizer whether the application has a
                    // reservation.
                    boolean applReservation = reservationAgent.addApplication(app.getId());
                    oaManager.addApplication(app.getId());
                    // An application with an inactive reservation stays known to the reservation
                    // agent and analyzer manager but is kept out of the active map, optimizer and
                    // stabilizer until an activation event enables it.
                    if (reservationAgent.
                                    hasInactiveAppReservation(app.getId())) {
                        continue;
                    }
                    hmActiveApplicationsByAppId.put(new Integer(app.getId()),
                            app);
                    optimizer.addApplication(app.getId(), applReservation);
                    stabilizer.addApplication(app.getId());
                }
            }
            // Created before the timer is scheduled so the first cycle has a target for its
            // results.
            recommendations = new RecommendationsProxy();
            startupDelay = fetchPersistedInt(STARTUP_DELAY,
                    DEFAULT_STARTUP_DELAY);
            iterationPeriod = fetchPersistedInt(ITERATION_PERIOD,
                    DEFAULT_ITERATION_PERIOD);
            repeatedTimer = new Timer();
            repeatedTimerTask = new ResourceBrokerPollingTask(ResourceBrokerBean.this,
                    resourceBrokenBean);
            // The first cycle runs after startupDelay, then every iterationPeriod milliseconds.
            // Timer.schedule throws IllegalArgumentException for a negative delay or a period that
            // is not positive.
            repeatedTimer.schedule(repeatedTimerTask, startupDelay, iterationPeriod);

            if (jmsInvocation != null) {
                // Registers for effective-mode change notifications, delivered to
                // effectiveModeChanged.
                jmsInvocation.addListener(resourceBrokenBean,EffectiveModeChangeListener.class);
            }

            return null;
        }
    }

    /**
     * Starts this resource broker: registers the active applications and
     * schedules the Decide-And-Deploy cycle.
     * @throws ResourceBrokerException
     */
    public void start() throws ResourceBrokerException {
        // run the startup code as an authorized JAAS user
        JaasClientProxy jaasClientProxy = new JaasClientProxy();
        // Login and privileged-action failures are both wrapped in the generic unexpected-error
        // code, so callers see a single exception type.
        try {
            jaasClientProxy.run(new ActualStartupCode(this));
        } catch (LoginException e) {
            throw new ResourceBrokerException(
                    ErrorCode.COPPEZ079EunexpectedResourceBrokerError, e);
        } catch (PrivilegedActionException e) {
            throw new ResourceBrokerException(
                    ErrorCode.COPPEZ079EunexpectedResourceBrokerError, e);
        }
    }

    /**
     * Cancel the Decide-And-Deploy cycle in the context of this resource broker.
     */
    public void stop() {
        // Timer.cancel stops future cycles but lets one already running finish; start() must have
        // run first so that the timer exists.
        repeatedTimer.cancel();
        if (jmsInvocation != null) {
            jmsInvocation.removeListener(this);
        }
    }

    /**
     * Lookup all of the Avalon components that this resource broker needs to
     * function. Retain a reference to each component that we might need later
     * on.
     * @param serviceManager
     * @throws ServiceException
     */
    public void service(ServiceManager serviceManager)
        throws ServiceException {
        dcm = (ApplicationUC) serviceManager.lookup(ApplicationUC.class
            .getName());
        oaManager = new ObjectiveAnalyzerManager(dcm);
        optimizer = (Optimizer) serviceManager.lookup(Optimizer.class.getName());
        optimizer.setObjectiveAnalyzerManager(oaManager);
        stabilizer = (Stabilizer) serviceManager.lookup(Stabilizer.class
            .getName());
        reservationAgent = new ReservationAgent(dcm, this, optimizer);
    }

    /**
     * Set DCM object, for use by test cases.
     * @param appUC
     */
    public void setDcm(ApplicationUC appUC) {
        dcm = appUC;
    }

    /**
     * Set JMS object, for use by test cases.
     * @param jmsInvocation
     */
    public void setJmsInvocation(Invocation jmsInvocation) {
        this.jmsInvocation = jmsInvocation;
    }

    /**
     * Set optimizer object, for use by test cases.
     * @param optimizer currently loaded optimizer
     */
    public void setOptimizer(Optimizer optimizer) {
        this.optimizer = optimizer;
    }

    /**
     * Set Stabilizer object, for use by test cases.
     * @param stabilizer currently loaded stabilizer
     */
    public void setStabilizer(Stabilizer stabilizer) {
        this.stabilizer = stabilizer;
    }

    /**
     * Gets the delay in milliseconds before the first decision cycle.
     * @return
     */
    public int getStartupDelay() {
        return startupDelay;
    }

    /**
     * Changes the delay in milliseconds before the first decision cycle. Note:
     * the new value is persisted but does not reschedule the running timer.
     * @param newStartupDelay
     */
    public void setStartupDelay(int newStartupDelay) {
        // The field is updated even if persisting fails; only the failure is logged.
        startupDelay = newStartupDelay;

        try {
            persist(STARTUP_DELAY, startupDelay);
        } catch (ResourceBrokerException ex) {
            log.error("setStartupDelay() failed in ResourceBrokerProcessor.");
            log.error(ex.getLogString());
        }
    }

    /**
     * Returns the delay in milliseconds between Decide-And-Deploy cycles.
     * @return
     */
    public int getIterationPeriod() {
        return iterationPeriod;
    }

    /**
     * Set the delay in milliseconds between Decide-And-Deploy cycles.
     * @param newIterationPeriod
     */
    public void setIterationPeriod(int newIterationPeriod) {
        // Non-positive periods are rejected before the old timer is touched, because
        // Timer.schedule would refuse them.
        if (newIterationPeriod <= 0) {
            log.error("setIterationPeriod() failed in ResourceBrokerProcessor.");
            return;
        }
        // A Timer cannot be rescheduled once cancelled, so a new Timer and task are built. The new
        // schedule waits one full period before its first run: for example, a period of 60000
        // gives the next cycle 60 seconds from now and then every 60 seconds, ignoring
        // startupDelay.
        repeatedTimer.cancel();
        iterationPeriod = newIterationPeriod;
        // A persistence failure is only logged; the new period still takes effect for this run.
        try {
            persist(ITERATION_PERIOD, iterationPeriod);
        } catch (ResourceBrokerException ex) {
            log.error("setIterationPeriod() failed in ResourceBrokerProcessor.");
            log.error(ex.getLogString());
        }

        repeatedTimer = new Timer();
        repeatedTimerTask = new ResourceBrokerPollingTask(this, this);
        repeatedTimer.schedule(repeatedTimerTask, iterationPeriod, iterationPeriod);
    }

    /**
     * Decide and deploy new servers onto the cluster.
     */
    public void optimizeResources() {
        // Runs one cycle immediately on the caller's thread. Errors are logged and not rethrown,
        // and runtime exceptions are wrapped first so they are logged with the unexpected-error
        // code.
        try {
            decideAndDeploy();
        } catch (ResourceBrokerException rbEx) {
            log.error("Decide and deploy failed in ResourceBrokerProcessor.");
            log.error(rbEx.getMessage(), rbEx);
        } catch (RuntimeException ex) {
            ResourceBrokerException rbEx = new ResourceBrokerException(
                    ErrorCode.COPPEZ079EunexpectedResourceBrokerError, ex);
            log.error("Decide and deploy failed in ResourceBrokerProcessor.");
            log.error(rbEx.getMessage(), rbEx);
        }
    }

    /**
     * Timer task that drives each periodic cycle; it calls decideAndDeploy on the bean held in
     * resBrokerBean.
     */
    static class ResourceBrokerPollingTask extends TimerTask {

        ResourceBrokerBean resBrokerBean;

        private final ResourceBrokerBean owner;

        public ResourceBrokerPollingTask(ResourceBrokerBean owner,
                ResourceBrokerBean newRb) {
            this.owner = owner;
            resBrokerBean = newRb;
        }

        /**
         * Catching every Exception keeps the Timer thread alive. A TimerTask that throws would end
         * its Timer thread and stop all later cycles.
         */
        public synchronized void run() {

            try {
                JaasClientProxy jaasClientProxy = new JaasClientProxy();
                jaasClientProxy.run(new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        resBrokerBean.decideAndDeploy();
                        return null;
                    }
                });
            } catch (Exception e) {
                log
                        .error("Decide and deploy failed in ResourceBrokerProcessor.");
                ResourceBrokerException rbEx = new ResourceBrokerException(
                        ErrorCode.COPPEZ079EunexpectedResourceBrokerError, e);
                log.errorMessage(rbEx);
            }
        }
    }

    /**
     * Logs only recommendations whose action is non-zero. If every action is zero, or the array is
     * empty, a single "no changes" line is written instead.
     */
    private void logInfo(String source, ClusterRecommendation[] crs) {
        if (log.isInfoEnabled()) {
            boolean noChanges = true;
            for (int i = 0; i < crs.length; i++) {
                ClusterRecommendation cr = crs[i];
                if (cr.getRecommendedAction() != 0) {
                    noChanges = false;
                    log.info(source + " clusterId=" + cr.getClusterId()
                            + " action=" + cr.getRecommendedActionStr() +
                            " numServers=" + cr.getNumberOfServers());
                }
            }
            if (noChanges) {
                log.info(source + " no changes");
            }
        }
    }

    /**
     * One decision cycle, run under a JAAS login. The reservation agent runs first, outside the
     * lock. Then, under the lock on the active-application map, the optimizer recommends, the
     * reservation agent filters and deploys, and the stabilizer damps the result before it is sent
     * to the recommendations proxy.
     */
    final void decideAndDeploy() throws ResourceBrokerException {
        JaasClientProxy jaasClientProxy = new JaasClientProxy();
        try {
            jaasClientProxy.run(new PrivilegedExceptionAction() {
                public Object run() throws Exception {
                    log.info(" ");
                    log.info("*** new decision cycle ***");
                    reservationAgent.run();
                    // Holding this monitor keeps enableApplication from changing the optimizer or
                    // stabilizer application sets partway through the cycle.
                    synchronized (hmActiveApplicationsByAppId) {
                        ClusterRecommendation optNeeds[] = optimizer.optimizeResource();
                        logInfo("Optimizer :", optNeeds);
                        // When the first pass asks for more than the reservation agent can supply,
                        // the optimizer is asked again and the second result replaces the first.
                        if (reservationAgent.hasInsufficientResources(optNeeds)) {
                            optNeeds = optimizer.optimizeResource();
                            logInfo("Optimizer 2nd pass:", optNeeds);
                        }
                        optNeeds = reservationAgent.filterRecommendations(optNeeds);
                        reservationAgent.deployReservedApplications();
                        // Stabilization is applied after reservation filtering, so what gets
                        // damped is the filtered set.
                        optNeeds = stabilizer.stabilizeResource(optNeeds);
                        logInfo("Stabilizer:", optNeeds);
                        previousOptNeeds = optNeeds;
                        // Three parallel arrays indexed like optNeeds: the cluster id, the signed
                        // server change and the description for each recommendation.
                        int[] clusters = new int[optNeeds.length];
                        int[] deltas = new int[optNeeds.length];
                        String[] reasons = new String[optNeeds.length];
                        for (int i = 0; i < optNeeds.length; ++i){
                            clusters[i] = optNeeds[i].getClusterId();
                            reasons[i] = optNeeds[i].getDescription();
                            // -1 removes servers, 1 adds servers
                            switch(optNeeds[i].getRecommendedAction()){
                                case -1:
                                    deltas[i] = -(int)optNeeds[i].getNumberOfServers();
                                    break;
                                    case 1:
                                    deltas[i] = (int)optNeeds[i].getNumberOfServers();
                                    break;
                                    default:
                                    break;
                            }
                        }
                        recommendations.processRecommendations(clusters, deltas,reasons);
                    }
                    return null;
                }
            });
        } catch (LoginException e) {
            throw new ResourceBrokerException(
                    ErrorCode.COPPEZ079EunexpectedResourceBrokerError, e);
        } catch (PrivilegedActionException e) {
            throw new ResourceBrokerException(
                    ErrorCode.COPPEZ079EunexpectedResourceBrokerError, e);
        }
    }


    /**
     * Handles reservation events. Activation enables the application with a reservation flag of
     * true, and withdrawal disables it; both run under the map lock. Objective analyzer additions
     * and removals do not take the lock. Other event types are ignored, and failures are only
     * logged.
     */
    public void onReservationEvent(int objectId, ObjectiveAnalyzerInfo oaInfo,
            ReservationEventType eventType) {

        log.debug("onReservationEvent(objectId="+objectId+",oaId="+oaInfo.getInstanceIdentifier()+
                ",eventType="+eventType.getName()+")");

        try {
            if (ReservationEventType.APP_RESERVATION_ACTIVATION.equals(eventType)) {

                synchronized (hmActiveApplicationsByAppId) {
                    enableApplication(objectId, true, true);
                }
            } else if (ReservationEventType.APP_RESERVATION_WITHDRAWAL.equals(eventType)) {
                synchronized (hmActiveApplicationsByAppId) {
                    enableApplication(objectId, false, true);
                }
            } else if (ReservationEventType.ADD_OBJECTIVE_ANALYZER.equals(eventType)) {
                processObjectiveAnalyzer(objectId, oaInfo, true);
            } else if (ReservationEventType.REMOVE_OBJECTIVE_ANALYZER.equals(eventType)) {
                processObjectiveAnalyzer(objectId, oaInfo, false);
            }
        } catch (ResourceBrokerException e) {
            log.error(e.getLogString());
        }
    }
    /**
     * Invoked when the effective operating mode of an object changes; disables
     * applications entering maintenance or failure mode and re-enables those
     * leaving it.
     */

    public void effectiveModeChanged(int typeId, int objectId, String previousOpmode, String newOpmode) {

        // Acts only on application objects. Entering maintenance or failure disables the
        // application, and leaving either mode re-enables it.
        log.debug("effectiveModeChanged(typeId="+typeId+",objectId="+objectId+",previousOpmode="+previousOpmode+",newOpmode="+newOpmode+")");
        log.infoMessage("COPPEZ107IeffectiveModeChanged", new String[] {Integer.toString(typeId), Integer.toString(objectId), previousOpmode, newOpmode});
        try {
            if (typeId == DcmObjectType.APPLICATION.getId()) {
                // The new mode is tested first, so a move from maintenance to failure takes the
                // disable branch. enableApplication's presence check turns the second disable into
                // a no-op.
                if (OperatingModeType.MAINTENANCE.getName().equals(newOpmode) ||
                        OperatingModeType.FAILURE.getName().equals(newOpmode)){
                    synchronized (hmActiveApplicationsByAppId) {
                        // The reservation agent drops the application first; its return value is
                        // passed on as the reservation flag.
                        boolean hasReservation = reservationAgent.removeApplication(objectId);
                        enableApplication(objectId, false, hasReservation);
                     }
                }
                else if (OperatingModeType.MAINTENANCE.getName().equals(previousOpmode) ||
                        OperatingModeType.FAILURE.getName().equals(previousOpmode)){
                    synchronized (hmActiveApplicationsByAppId) {
                        boolean hasReservation = reservationAgent.addApplication(objectId);
                        // As at startup, an application with an inactive reservation is registered
                        // with the reservation agent but not enabled until its reservation is
                        // activated.
                        if (!reservationAgent.hasInactiveAppReservation(objectId)) {
                            enableApplication(objectId, true, hasReservation);
                        }
                    }
                }
            }
        } catch (ResourceBrokerException e) {
            log.error(e.getLogString());
        }
    }

    /**
     * Callers in this class hold the lock on hmActiveApplicationsByAppId. A disable acts only when
     * the id is in the map, so repeated disables do nothing. An enable reloads the application
     * from the model and re-registers it with all three components without checking whether it is
     * already present.
     */
    public void enableApplication(int appId, boolean enable, boolean applReservation)
        throws ResourceBrokerException {
        Integer appKey = new Integer(appId);
        if (!enable) {
            if (hmActiveApplicationsByAppId.containsKey(appKey)) {
                hmActiveApplicationsByAppId.remove(appKey);
                oaManager.removeApplication(appId);
                optimizer.removeApplication(appId);
                stabilizer.removeApplication(appId);
            }
        } else {
            Application app = dcm.findApplication(appId);
            hmActiveApplicationsByAppId.put(appKey, app);
            oaManager.addApplication(appId);
            optimizer.addApplication(appId, applReservation);
            stabilizer.addApplication(appId);
        }
    }

    /**
     * Looks up the objective analyzer instance by the reservation id to find its application.
     * Removal identifies the analyzer by oaInfo's instance identifier, while addition passes the
     * whole oaInfo.
     */
    public void processObjectiveAnalyzer(int reservationId, ObjectiveAnalyzerInfo oaInfo, boolean create)
        throws ResourceBrokerException {
        if (!create) {
            oaManager.removeObjectiveAnalyzer(dcm.
                            findOAInstanceByID(reservationId).getApplicationId(),
                            oaInfo.getInstanceIdentifier());
        } else {
            oaManager.addObjectiveAnalyzer(dcm
                    .findOAInstanceByID(reservationId).getApplicationId(), oaInfo);
        }
    }

}
