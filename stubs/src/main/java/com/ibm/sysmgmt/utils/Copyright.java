/*
 * Stand-in for the systems-management copyright annotation (com.ibm.sysmgmt.utils.Copyright):
 * it carries a class's copyright statement into its class file.
 */
package com.ibm.sysmgmt.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Copyright {
    String value();
}
