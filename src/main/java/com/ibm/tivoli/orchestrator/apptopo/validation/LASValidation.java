/*
 * Static checks over a JDOM module element and its submodules child. lasNodeValidation passes only
 * when every submodule name is present and distinct from the others and from the parent's name,
 * and every dependency target declared by a submodule names one of those submodules. The instance
 * side only records the LASVALIDATION type.
 */
package com.ibm.tivoli.orchestrator.apptopo.validation;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

	public class LASValidation extends TemplateValidation {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public LASValidation() {
		initialize();
	}

	/**
	 * Gathers the submodule names and all their dependency targets, then fails on the first target
	 * not among the names. With no submodules both lists are empty and the result is true;
	 * dependencies of the top element itself are never read.
	 */
	public static boolean dependencyTargetValidation(Element moduleElement ){
    List moduleList =new ArrayList();
		List moduleDependencies = new ArrayList();  //an empty List.
	  Element submodules = moduleElement.getChild( "submodules" );
    if( submodules != null ) {
    	
    	List childrenModules = submodules.getChildren( "module" );

		for( int i = 0; i < childrenModules.size(); i++ ) {
		  Element subModuleElement = (Element)childrenModules.get( i );
		  // A submodule without a name attribute makes getAttribute return null, and this line
		  // then throws NullPointerException.
		  String moduleName= subModuleElement.getAttribute( "name" ).getValue();
		  moduleList.add(moduleName);
		  List tmpList = getModuleDependencies(subModuleElement);
		  if(tmpList!=null && tmpList.size()>0){
		  	moduleDependencies.addAll(tmpList);
		  }
		  
		}     	
     }
     //validate whether the dependency key in modulelist
     boolean isDependencyTargetValid=true;
     for(int i=0;i<moduleDependencies.size();i++){
     	if(!moduleList.contains(moduleDependencies.get(i))){
     		isDependencyTargetValid=false;
     		break;
     	}
     }

     return isDependencyTargetValid;
   }
	
	//get the depends on modules
	public static List getModuleDependencies(Element moduleElement){
		
		// Returns an empty list when there is no dependencies child; a dependency without a target
		// attribute throws NullPointerException.
		List moduleDeps=new ArrayList();
		Element dependencies=moduleElement.getChild( "dependencies" );
		if( dependencies != null ) {
			List deps = dependencies.getChildren( "dependency" );	  
		for(int i =0;i<deps.size();i++){
			Element depNode=(Element)deps.get(i);
			moduleDeps.add(depNode.getAttribute( "target" ).getValue());
		}
		return moduleDeps;
		} 
		else{
 			return moduleDeps;
		}	
	}
	public void initialize() {
		setType(LASVALIDATION);
	}
	
//lasnode validation 
	public static boolean lasNodeValidation(Element lasElement){
		return lasNodeNameValidation(lasElement) && dependencyTargetValidation(lasElement);
	}
	
	/**
	 * Seeds the list with the parent's own name when present, so a parent "a" with submodules "b"
	 * and "a" gives false; a missing name also gives false.
	 */
	public static boolean lasNodeNameValidation(Element lasElement){
		boolean isLASValid=true;
		List lasNameList = new ArrayList();
		if(lasElement.getAttribute( "name" )!=null){
			lasNameList.add(lasElement.getAttribute( "name" ).getValue());
		}	  				      
		Element submodules = lasElement.getChild( "submodules" );
 		if( submodules != null ) {
            List   childrenModules = submodules.getChildren( "module" );
            for( int i = 0; i < childrenModules.size(); i++ ) {
              Element sn = (Element)childrenModules.get( i );
	         	Attribute nodename = sn.getAttribute( "name" );
	         	if(nodename==null || nodename.getValue() == null ||lasNameList.contains(nodename.getValue())){
				isLASValid=false;
				break;
	         	}
				lasNameList.add(nodename.getValue());
			}
 		}
        return isLASValid;
	}
	
	
   	
}
