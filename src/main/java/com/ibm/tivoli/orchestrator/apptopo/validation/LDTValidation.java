/*
 * Static name checks on a JDOM ldt element. ldtNodeValidation passes only when every direct ldt
 * child has a name that is distinct from the other children's names and from the parent's name,
 * and every direct cluster child has a distinct name.
 */
package com.ibm.tivoli.orchestrator.apptopo.validation;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

	public class LDTValidation extends TemplateValidation {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	public LDTValidation() {
		initialize();
	}

   public void initialize() {
	  setType(LDTVALIDATION);
  }
   
   public static boolean ldtNodeValidation(Element ldtElement){
	   return ldtNodeNameValidation(ldtElement) && ldtClusterNameValidation(ldtElement);
   }
   
   
   public static boolean ldtNodeNameValidation(Element ldtElement){
	 boolean isLDTValid=true;
  List  ldtNameList=new ArrayList();
     if(ldtElement.getAttribute( "name" )!=null){
	ldtNameList.add(ldtElement.getAttribute( "name" ).getValue());
     }
     // Only direct children are read, so ldt elements nested deeper are not checked.
     List subnodes=ldtElement.getChildren("ldt");
     for(int i=0;i<subnodes.size();i++){
     	Element sn = (Element)subnodes.get( i );
	  Attribute nodename = sn.getAttribute( "name" );
	  if(nodename==null || nodename.getValue() == null ||ldtNameList.contains(nodename.getValue())){
		  isLDTValid=false;
		  break;
	  }
	  ldtNameList.add(nodename.getValue());
  		
     }
	 return isLDTValid;
   }
   
   public static boolean ldtClusterNameValidation(Element ldtElement){
	 boolean isLDTValid=true;
	 // Cluster names are checked only against each other, so a cluster and an ldt child both named
	 // "x" still pass.
	 List  ldtNameList=new ArrayList();
	List subnodes=ldtElement.getChildren("cluster");
	for(int i=0;i<subnodes.size();i++){
		Element sn = (Element)subnodes.get( i );
	 Attribute nodename = sn.getAttribute( "name" );
	 if(nodename==null || nodename.getValue() == null ||ldtNameList.contains(nodename.getValue())){
		 isLDTValid=false;
		 break;
	 }
	 ldtNameList.add(nodename.getValue());
		
	}
		return isLDTValid;
   }
     
}
