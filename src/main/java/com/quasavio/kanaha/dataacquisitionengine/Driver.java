package com.quasavio.kanaha.dataacquisitionengine;

/**
 * Base class of the drivers the engine polls. A driver reads the metrics of one context; the
 * driver metrics read the values it collected under the driver's monitor. poll() records whether
 * the last cycle failed and how many cycles in a row have succeeded since.
 */
public abstract class Driver {

    private MetricContext context;
    private volatile boolean running = false;
    private DriverException failure = null;
    private int successCount = 0;

    /**
     * Runs one poll. A failure is kept for getFailure() and resets the success count.
     */
    public void poll() throws DriverException {
        running = true;
        try {
            doPoll();
            failure = null;
            successCount++;
        } catch (DriverException exc) {
            failure = exc;
            successCount = 0;
            throw exc;
        } catch (RuntimeException exc) {
            failure = new DriverException(context, exc);
            successCount = 0;
            throw failure;
        } finally {
            running = false;
        }
    }

    /**
     * A fresh driver for the same context, used in place of one that timed out.
     */
    public abstract Driver cloneInstance();

    /** Called before each cycle, before the poll runs. */
    public abstract void preparePoll();

    /** Called when the last metric of this driver goes away. */
    public abstract void cancel();

    /** Collects the data of one cycle. */
    public abstract void doPoll() throws DriverException;

    public abstract String getXmlString();

    public boolean isRunning() {
        return running;
    }

    public String getName() {
        return getClass().getName();
    }

    public DriverException getFailure() {
        return failure;
    }

    public MetricContext getContext() {
        return context;
    }

    public void setContext(MetricContext context) {
        this.context = context;
    }

    public int getSuccessCount() {
        return successCount;
    }
}
