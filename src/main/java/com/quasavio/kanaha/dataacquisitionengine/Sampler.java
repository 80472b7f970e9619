package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * Polls every registered driver and notifies all
 * registered SampleListeners of the collected data.
 */
class Sampler extends Thread 
{
    public static final String IBM_COPYRIGHT = 
            "Licensed Materials - Property of Example\n" +
            "5724-F75\n" +
            "(C) Copyright Example Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule " +
            "Contract with Example Corp.";

    // logger
    private static TIOLogger log =        
        TIOLogger.getLogger(Sampler.class.getName());
    
    // the pool will have at least this many threads
    private static final int MIN_THREADS = 1;
    
    // the pool will not have more than this many threads.
    private static final int MAX_THREADS = 200;
    
    // reference to the data acquisition engine that owns this sampler
    // this sampler can only be associated with one data acquisition engine
    private DataAcquisitionEngineImpl dae;
	
	// registered clients
	private Set clients = new HashSet();
    
    // registered failure listeners
    private static Set failureListeners = new HashSet();
	
    // the timer that runs the sampler cycle
    private static Timer timer = new Timer();
    
    // drivers are run in threads that are organized into
    // a thread pool
    private static ThreadPool threadPool 
        = new ThreadPool(MIN_THREADS, MAX_THREADS);
    
    // monitor notified by the timer task to start a sample cycle
    private Object timerSync = new Object();
    
    // the TimerTask that runs the sampler wait-notify cycle
    private TimerTask timerTask;
    
    // the polling period currently used by this sampler
    private long pollingPeriod;
	
	// sampling timeout currently used by this sampler
	private long pollingTimeout;
    
    // the semaphore
    private Semaphore sem = new Semaphore();
	
	/**
	 * creates this sampler and associates it 
	 * with a data acquisition engine
	 */
	public Sampler(DataAcquisitionEngineImpl dae, long pollingPeriod, long pollingTimeout)
	{
		super("Data Acquisition Engine Sampler Thread "+(getNextThreadId()));
		this.dae=dae;
		this.pollingPeriod=pollingPeriod;
		this.pollingTimeout=pollingTimeout;
	}

    private static int nextThreadId = 0;
    /**
     * Synchronized so samplers built concurrently never share a number in their thread names;
     * counting starts at 0.
     */
    private static synchronized int getNextThreadId(){
        return nextThreadId++;
    }
	
	/**
	 * returns the data aquisition polling period
	 */
	public long getPollingPeriod()
	{
		return pollingPeriod;
	}
	
	/**
	 * sets the new data acquisition polling period
	 */
	void setPollingPeriod(long pollingPeriod)
	{
		// The running schedule keeps the old period until startPolling is called again.
		this.pollingPeriod=pollingPeriod;
	}
	
	/**
	 * Returns the polling timeout in milliseconds
	 */
	public long getDriverTimeout()
	{
		return pollingTimeout;
	}
	
	/**
	 * Sets the polling timeout in milliseconds
	 */
	void setDriverTimeout(long pollingTimeout)
	{
		// pollAll reads this on every cycle, so a new timeout applies to the next wait for
		// drivers.
		this.pollingTimeout=pollingTimeout;		
	}
    
    /**
     * starts the sampler cycle
     */
    void startPolling()
    {
        // Cancel any earlier task first so one sampler never has two schedules running.
        stopPolling();
        
        // The driver adapter count is read once, at this call.
        timerTask = new TimerTask(timerSync, 
                getPollingPeriod(), 
                getDriverTimeout(),
                dae.getDriverAdapters().size());
        // timer is static, so all samplers share one Timer thread.
        timer.scheduleAtFixedRate(timerTask, timerTask.getStartDate(),
                getPollingPeriod());
    }

    /**
     * stops the sampler cycle
     */
    void stopPolling()
    {
        if (timerTask!=null)
        {
            timerTask.cancel();
            timerTask = null;
        }
    }
	
	/**
	 * main run loop
	 */
	public void run()
	{
		try
		{
			while (true)
			{				
				// wait for the timer to wake us up.
				synchronized (timerSync)
				{
					// Only a notify that arrives while this thread waits wakes it; one sent while
					// sample() is still running finds no waiter, so that cycle is skipped rather
					// than queued.
					timerSync.wait();
				}
				// get the data
				sample();
			}
		}
		
		// catch everything, in case the timer kills this thread
		catch (Exception exc)
		{
			// Reaching here ends the thread for good: an interrupt while waiting or any runtime
			// exception from a cycle stops sampling.
			log.error("Sampler thread died!", exc);
			log.errorMessage(ErrorCode.COPPEZ047EdaeThreadDied.getName(), exc);
		}
	}
	
	/**
	 * prepare the drivers, then collect the data
	 */
	private void sample() 
    {
		// The engine's monitor is held for the whole cycle, listener calls included, so other code
		// synchronizing on dae waits until every listener has returned.
		synchronized(dae)
		{
            // get the current time
            Date timestamp = new Date();
    
            // get the signals
            List signals = dae.getSignals();
    
            // poll all the drivers
            pollAll();
    
            // get fresh samples from the signals
            double[] samples = new double[signals.size()];
            // Entry i belongs to the i-th element of the signals list.
            boolean[] available = new boolean[signals.size()];
            for (int i=0; i<signals.size(); i++) 
            {
                MetricFilter metric
                    = (MetricFilter) signals.get(i);
                if (metric!=null) {
                    samples[i] = metric.value();
                    available[i] = metric.available();
                    if (log.isDebugEnabled()) {
                        log.debug("Metric is: "+metric.getXmlString()+
                                " Value: "+samples[i]);
                    }
                } else {
                    // A null slot reports unavailable and keeps the array default value 0.0.
                    available[i] = false;
                }
            }
    
            // create the sample buffer
            Sample sample = new Sample(dae, timestamp, samples, available);
    
            // notify the clients
            Iterator iter = clients.iterator();
            SampleListener listener;
            while (iter.hasNext()) {
                listener = (SampleListener) iter.next();
                // Listeners run on this thread in HashSet order, which is unspecified; a listener
                // that throws stops the rest and ends the sampler thread.
                listener.onSample(sample);
            }   		
		}
	}
	
	/**
	 * Invokes doPoll on all the drivers registered with this data acquisition engine
	 */
	private void pollAll() 
	{
        try {
                        
            // Zero the count before dispatching, so nothing carries over from the previous cycle.
            sem.reset();
            Iterator adapters = dae.getDriverAdapters().iterator();
            DriverAdapter adapter;
            while (adapters.hasNext())
            {
                adapter = (DriverAdapter) adapters.next();
                
                // prepare driver
                adapter.preparePoll();

                // preparePoll runs for every adapter, but only adapters that are neither cancelled
                // nor suspended and have at least one metric go to the pool.
                if ((!adapter.isCancelled()) && (!adapter.isSuspended())
                        && (adapter.getMetrics().size()>0))
                {
                    // run poll on the driver
                    threadPool.runIt(adapter, sem);
                }
            }
            
            // wait for all threads to finish
            sem.waitUp(getDriverTimeout());            
            // A count above zero after the wait means it ended on the driver timeout.
            if (!sem.isUp()) {
                log.debug(sem.size+" drivers had timed out");
            }
            
            // now collect the result, determine failure code, and clear
            adapters = dae.getDriverAdapters().iterator();
            DriverException failure;
            while (adapters.hasNext())
            {
                adapter = (DriverAdapter) adapters.next();
                
                // A driver still running after the wait is treated as timed out: it is refreshed
                // and reported with a timeout error.
                if(adapter.isRunning()) {
                    // this driver has timed out
                    adapter.refreshDriver();
                    failure = new DriverException(
                            adapter.getContext(), 
                            ErrorCode.COPPEZ040EdaeDriverTimeout);
                } else {
                    failure = adapter.getFailure();
                }
                
                // clear the driver for collecting the new metrics
                adapter.pollMetrics();

                if (failure!=null) {
                    log.debug(failure.getLogString());
                }
                
                // notify the failure listeners on error, or when the
                // success count is one
                if ((failure!=null)||(adapter.getSuccessCount()==1)) {
                    // A success count of exactly 1 sends a Failure carrying a null exception;
                    // higher counts without a failure send nothing.
                    onFailure(new Failure(adapter.getContext(), failure));
                }
            }
            
        } catch (InterruptedException exc) {
            // An interrupt skips the rest of this cycle, including pollMetrics and failure notices
            // for every remaining adapter.
            log.error("Unexpected exception", exc);
            Thread.currentThread().interrupt();
        }
    }
	
	/**
	 * adds a new client to this collector's client list
	 */
	void addSampleListener(SampleListener listener)
	{
        // listener must not be null, since it is dereferenced for logging. Set semantics mean a
        // listener added twice is notified once.
        log.debug("addSampleListener("+listener.toString()+")");
		clients.add(listener);
	}

	/**
	 * removes a client from this collector's client list
	 */
	void removeSampleListener(SampleListener listener)
	{
        log.debug("removeSampleListener("+listener.toString()+")");
		// Removing a listener that was never added has no effect.
		clients.remove(listener);
	}
    
    /**
     * Adds a failure listener
     */
    public static void addFailureListener(FailureListener listener) {
         // failureListeners is static, so a listener registered here hears failures from every
         // sampler.
         synchronized(failureListeners)
         {
             failureListeners.add(listener);
         }
    }

    /**
     * Removes a failure listener
     */
    public static void removeFailureListener(FailureListener listener) {
         synchronized(failureListeners)
         {
             failureListeners.remove(listener);
         }
    }
    
    /**
     * Forwards the failure to all the failure listeners
     *
     * @param failure failure to notify
     */
    private static void onFailure(Failure failure) {
        // The lock is held while listeners run, so adds and removes from other threads wait until
        // notification ends.
        synchronized(failureListeners)
        {
            Iterator i = failureListeners.iterator();
            FailureListener listener;
            while (i.hasNext()) {
                listener = (FailureListener) i.next();
                listener.onFailure(failure);
            }
       }
    }
}
