/*
 * Holds a name-to-string parameter map and pushes its values into subclass fields through the
 * abstract setField. setParameters replaces the map and then calls setField once for each key.
 * processParameterizedValue records values that begin with a question mark under the given name,
 * storing them in their stripped form.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class Parameterizable {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  protected Map parameters = new HashMap();

  public Map getParameters() {
	return parameters;
  }

  public void setParameters( Map parameters ) {
	this.parameters = parameters;
	Set set = parameters.keySet();
	for( Iterator iterator = set.iterator(); iterator.hasNext(); ) {
	  String attributeName = (String)iterator.next();
	  setField( attributeName, (String)parameters.get( attributeName ) );
	}
  }

  public Set getParameterNames() {
	return ( parameters.keySet() );
  }

  public boolean hasBeenParameterized() {
	return ( !parameters.isEmpty() );
  }

  public abstract void setField( String fieldName, String value );

  /**
   * Strips a leading "?/" marker, so "?/web" gives "web" and a bare "?/" gives null; any other
   * value, including "?x", comes back unchanged.
   */
  protected String getPureValue( String value ) {
	String val;
	if( value != null && value.startsWith( "?/" ) ) {
	  val = value.substring( 2 );
	  return ( ( val.length() == 0 ) ? null : val );
	}
	return ( value );
  }

  protected String processParameterizedValue( String name, String value ) {
	// A value like "?x" passes this test but keeps its question mark, because getPureValue strips
	// only "?/".
	if( value != null && value.startsWith( "?" ) ) {
	  String pureValue = getPureValue( value );
	  parameters.put( name, pureValue );
	  return ( pureValue );
	}
	return ( value );
  }
}
