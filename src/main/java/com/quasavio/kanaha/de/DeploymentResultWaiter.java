/*
 * Declares an empty public class that adds no fields or methods.
 */
package com.quasavio.kanaha.de;

public class DeploymentResultWaiter
	{
	
	}
