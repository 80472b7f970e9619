package com.quasavio.kanaha.datacentermodel;

/**************************************************************************
 * Carries a relationship between two resources across the ODI API.
 ***************************************************************************/
public class ODIResourceRelationship { 



	  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor Inc.  "
	      + "2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights "
	      + "-Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

 
  /**
   * URI of the source resource.
   */
    private String sourceResourceURI;

    /**
   * resource id of the source resource.
   */
    private String sourceResourceId;
    
    
    /**
     * URI of the target resource.
     */
	private String targetResourceURI;
	
    /**
     * resource id of the target resource.
     */
     private String targetResourceId;
 
     /**
   * relationship type of the specified resources.
   */
	private int relationshipType;
	
	/** default constructor for ODIResourceRelationship */
	public ODIResourceRelationship(){
		
	}
	
	/**
	 * @param sourceResourceURI
	 * @param sourceResourceId
	 * @param targetResourceURI
	 * @param targetResourceId
	 * @param relationshipType
	 */
	public ODIResourceRelationship(String sourceResourceURI, String sourceResourceId, String targetResourceURI, String targetResourceId, int relationshipType){
	    this.sourceResourceURI = sourceResourceURI;
	    this.sourceResourceId = sourceResourceId;
		this.targetResourceURI = targetResourceURI;
		this.targetResourceId = targetResourceId;
		this.relationshipType = relationshipType;
	}

	
	/**
	 * @return relationship type
	 */
	public int getRelationshipType() {
		return relationshipType;
	}

	/**
	 * @return source resource id
	 */
	public String getSourceResourceId() {
		return sourceResourceId;
	}

	/**
	 * @return source resource uri
	 */
	public String getSourceResourceURI() {
		return sourceResourceURI;
	}
	
	/**
	 * @return target resource id
	 */
	public String getTargetResourceId() {
		return targetResourceId;
	}
	
	/**
	 * @return target resource uri
	 */
	public String getTargetResourceURI() {
		return targetResourceURI;
	}
	
	/**
	 * @param relationshipType
	 */
	public void setRelationshipType(int relationshipType) {
		this.relationshipType = relationshipType;
	}

	/**
	 * @param sourceResourceId
	 */
	public void setSourceResourceId(String sourceResourceId) {
		this.sourceResourceId = sourceResourceId;
	}
	/**
	 * @param sourceResourceURI
	 */
	public void setSourceResourceURI(String sourceResourceURI) {
		this.sourceResourceURI = sourceResourceURI;
	}
	/**
	 * @param targetResourceId
	 */
	public void setTargetResourceId(String targetResourceId) {
		this.targetResourceId = targetResourceId;
	}
	/**
	 * @param targetResourceURI
	 */
	public void setTargetResourceURI(String targetResourceURI) {
		this.targetResourceURI = targetResourceURI;
	}

    
}
