package com.quasavio.kanaha.webui.datacenter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Describes a service plan.
 * Public static fields refer to the predefined service plans.
 * Service plans can also be obtained through their priority using getPlan().
 */
public class ServicePlan
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp.";
	
    /**
     * List of all possible plans.
     */
    protected static ArrayList plans = new ArrayList(3);
    
    /**
     * Platinum plan priority.
     */
    public static final double PLATINUM_IDENTIFIER = 1.0;
    
    /**
     * Gold plan priority.
     */
    public static final double GOLD_IDENTIFIER = 5.0;
    
    /**
     * Silver plan priority.
     */
    public static final double SILVER_IDENTIFIER = 10.0;
    
    /**
     * Platinum plan.
     */
    public static ServicePlan PLATINUM = new ServicePlan(PLATINUM_IDENTIFIER, "Platinum");
    
    /**
     * Gold plan.
     */
    public static ServicePlan GOLD = new ServicePlan(GOLD_IDENTIFIER, "Gold");
    
    /**
     * Silver plan.
     */
    public static ServicePlan SILVER = new ServicePlan(SILVER_IDENTIFIER, "Silver");
    
    /**
     * Priority associated to this service plan.
     * The lower the value, the higher the priority.
     */
    protected double priority;
    
    /**
     * Public name associated to this service plan.
     */
    protected String title;
    
    /**
     * Get the priority value associated to this service plan.
     */
    public double getPriority() {
        return priority;
    }

    /**
     * Get the public name associated to this service plan.
     */
    public String getTitle() {
        return title;
    }

    /**
     * String representation is the title.
     */
    public String toString() {
        return title;
    }

    /**
     * Create a new service plan and add it to the list of service plans.
     */
    protected ServicePlan(double p, String t) {
        priority = p;
        title = t;
        plans.add(this);
    }
    
    /**
     * Get the whole list of plans.
     */
    public static Collection getPlans() {
        return plans;
    }
    
    /**
     * Find a plan by priority.
     */
    public static ServicePlan getPlan(double p) {
        for (int i=plans.size() - 1; i>=0; i--) {
            ServicePlan plan = (ServicePlan)plans.get(i);
            if (plan.priority == p) {
                return plan;
            }
        }
        return null;
    }
}
