/*
 * Declares an empty persistent type that adds nothing to inherited JDBPersistentObject behavior.
 */
package com.quasavio.kanaha.de.workflow;

import com.objectview.jdb.JDBPersistentObject;

public class TransitionExecution extends JDBPersistentObject {
}
