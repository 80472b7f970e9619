/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.quasavio.kanaha.de;

public class ParameterStackImpl
	{

	}
