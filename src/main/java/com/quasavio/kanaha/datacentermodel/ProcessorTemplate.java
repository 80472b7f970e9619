/*
 * Describes a processor by class name and id, and collects SignalTemplate objects keyed by their
 * output index. Both argument constructors take the same two values in opposite order and set them
 * through the setters after the empty constructor runs.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Hashtable;

public class ProcessorTemplate
{

    //************************************************************************
    // COPYRIGHT NOTICE
    //************************************************************************

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n"
    + "5724-F75\n"
    + "(C) Copyright Example Vendor Inc.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    public ProcessorTemplate( String processorClass, int processorId ){
        this();
        setProcessorClass( processorClass );
        setProcessorId( processorId );
    }

    public ProcessorTemplate()
    {
    }

    public ProcessorTemplate( int processorId, String processorClass ){
        this();
        setProcessorClass( processorClass );
        setProcessorId( processorId );
    }



    private String processorClass;
    private int processorId;
    /**
     * Created with the object, so getSignalTable never returns null.
     */
    private Hashtable SignalTable = new Hashtable();


    public void setProcessorClass( String processorClass ) {
        this.processorClass = processorClass;
    }

    public String getProcessorClass( ) {
        return( processorClass );
    }
    
    public void setProcessorId( int id ){
        this.processorId = id;
    }
    
    public int getProcessorId(){
        return( processorId );
    }
    
    public void addSignal( SignalTemplate newSigTemplate )
    {
        // A second template with the same output index replaces the first, because Hashtable.put
        // overwrites an existing key; a null template throws NullPointerException when its index
        // is read.
        SignalTable.put( new Integer(newSigTemplate.getOutputIdx()), newSigTemplate );
    }

    public Hashtable getSignalTable()
    {
        // Returns the live table, not a copy.
        return( SignalTable );
    }




}
