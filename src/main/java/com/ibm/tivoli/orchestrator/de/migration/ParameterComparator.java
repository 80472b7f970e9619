/*
 * Orders workflow parameter descriptors for sorting. When both are command variable descriptors
 * they are ordered by argument position, and otherwise, or when positions tie, by name through
 * SortingOrder. If a request domain was supplied, each command descriptor is first replaced by the
 * domain's descriptor of the same name, so positions come from the domain wherever it defines the
 * parameter.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.util.SortingOrder;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.VariableDescriptor;
import com.quasavio.kanaha.de.workflow.RequestDomain;

import java.util.Comparator;

/**
 * Compares workflow parameters. The comparison is performed with the following
 * sort order:
 * 
 * <p><ol>
 * <li>Parameter position</li>
 * <li>Name, as ordered by SortingOrder</li>
 * </ol>
 * 
 */
class ParameterComparator implements Comparator {
	
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n" +			 
		"5724-F75\n" + 
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +	
		"US Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Optional source of overriding descriptors; when null, no lookup is done and the given
     * descriptors are compared as they are.
     */
    private final RequestDomain ldo;

    ParameterComparator(RequestDomain ldo)
    {
        this.ldo=ldo;
    }

    public int compare(Object o1, Object o2)
    {
        VariableDescriptor v1 = (VariableDescriptor)o1;
        VariableDescriptor v2 = (VariableDescriptor)o2;
        if(v1 instanceof CommandVariableDescriptor && v2 instanceof CommandVariableDescriptor)
        {
            CommandVariableDescriptor c1 = (CommandVariableDescriptor)v1; 
            CommandVariableDescriptor c2 = (CommandVariableDescriptor)v2;			
            if(ldo!=null)
            {
                // A lookup that returns null keeps the caller's descriptor; any exception is
                // rethrown unchecked, because compare cannot declare checked exceptions.
                try
                {
                    CommandVariableDescriptor l1 = ldo.getCommandVariableDescriptor(c1.getName());
                    if(l1!=null)
                    {
                        c1 = l1;
                    }
                    CommandVariableDescriptor l2 = ldo.getCommandVariableDescriptor(c2.getName());
                    if(l2!=null)
                    {
                        c2 = l2;
                    }
                }
                catch(Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
            // The lower position sorts first; for example, positions 2 and 5 give -3.
            int diff = c1.getArgumentPosition() - c2.getArgumentPosition();
            if(diff!=0)
            {
                return diff;
            }
        }
        // Reached when the positions are equal, or when either argument is not a command
        // descriptor.
        return SortingOrder.compare(v1.getName(), v2.getName());
    }
		
	/**
	 * Equal only to this same comparator instance.
	 */
	public boolean equals(Object other)
	{
		return other == this;
	}
}
