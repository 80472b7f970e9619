/*
 * Declares an empty public interface with no methods or constants.
 */
package com.quasavio.kanaha.de;

public interface DeploymentEngineMBean {
}
