package com.quasavio.kanaha.resourcebroker;

/**
 * Management interface of the resource broker, which periodically balances
 * load among applications by adding or removing servers from application
 * clusters.
 */
public interface ResourceBrokerBeanMBean {
    public static final java.lang.String IBM_COPYRIGHT = "Licensed Materials - Property of Example\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Same string as ResourceBrokerBean.AUTHORIZER, "resource-broker". The bean persists new delay
     * and period values through its DCM properties. Only setIterationPeriod reschedules the
     * running timer.
     */
    public static final String SOAP_SERVICE = "resource-broker";

    /**
     * Returns the delay in milliseconds between Decide-And-Deploy cycles.
     * @return
     */
    public int getIterationPeriod();

    /**
     * Set the delay in milliseconds between Decide-And-Deploy cycles.
     * @param newIterationPeriod
     */
    public void setIterationPeriod(int newIterationPeriod);


    /**
     * Gets the delay in milliseconds before the first decision cycle.
     * @return
     */
    public int getStartupDelay();

    /**
     * Changes the delay in milliseconds before the first decision cycle.
     * @param newStartupDelay
     */
    public void setStartupDelay(int newStartupDelay);



    /**
     * Decide and deploy new servers onto the cluster.
     */
    public void optimizeResources();
}
