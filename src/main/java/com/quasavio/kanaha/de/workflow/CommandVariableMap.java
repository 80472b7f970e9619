/*
 * Defines a persistent VariableMap subtype whose instances carry the type id returned by
 * subTypeDiscriminatorValue, plus static finders for it. Every finder hands this class's fully
 * qualified name to the matching static retrieve, retrieveAll or retrieveAllUsingSQL method of
 * JDBPersistentObject. Most lookups come in a form without a session and a form taking an explicit
 * JDBSession. The single-object finders keyed by a String build a one-entry key table under
 * variableMapId and reject a null id before any lookup.
 */
package com.quasavio.kanaha.de.workflow;

import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a VariableMap that maps Variables to commandResults.
 */
/** @jdb.persistent-class
 *  @jdb.always-derived-table (always)
 *  @jdb.schema TPM
 *
 */
public class CommandVariableMap extends VariableMap {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /*********************************************************************************
     *  Methods used by JDBGeneralPersistentObject and JDBDerivedPersistentObject
     ********************************************************************************/

    /** @jdb.derivation-discriminator-value */
    public static Object subTypeDiscriminatorValue()
    {
        // Returns a new Integer holding 5 on each call; the constructor casts the result to
        // Integer, so the value must stay an Integer even though the signature says Object.
        return new Integer(5);
    }

    /** @jdb.override */
    public static JDBPersistentObject retrieve(Hashtable keyDict) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // The caller's key table is passed on as is: unlike the String overloads there is no null
        // check and no key name is enforced.
        JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.CommandVariableMap", keyDict);
        return obj;
    }

    /** @jdb.override */
    public static JDBPersistentObject findByPrimaryKey(String variableMapId) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Capacity 1 fits the single variableMapId entry.
        Hashtable keyDict = new Hashtable(1);
        // Hashtable.put throws NullPointerException on a null value, so a null id is turned into
        // an ObjectAccessException with a readable message before any put.
        if(variableMapId != null){
            keyDict.put("variableMapId", variableMapId);
            JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.CommandVariableMap", keyDict);
            return obj;
        }else{
            throw new ObjectAccessException("Cannot retrieve based on null primary key values");
        }
    }

    /**
     * Runs the lookup through the given JDBSession; like the session forms of retrieveAll, it
     * leaves ObjectPoolException out of its throws list.
     */
    public static JDBPersistentObject retrieve(JDBSession session, Hashtable keyDict) throws
        SQLException, RollbackException, ObjectAccessException {
        JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.CommandVariableMap", session, keyDict);
        return obj;
    }

    /**
     * Same logic as retrieve(JDBSession, String) below: both build the variableMapId key and
     * reject null the same way, so a change to one belongs in both.
     */
    public static JDBPersistentObject findByPrimaryKey(JDBSession session, String variableMapId) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        Hashtable keyDict = new Hashtable(1);
        if(variableMapId != null){
            keyDict.put("variableMapId", variableMapId);
            JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.CommandVariableMap", session, keyDict);
            return obj;
        }else{
            throw new ObjectAccessException("Cannot retrieve based on null primary key values");
        }
    }

    /** @jdb.override */
    public static JDBPersistentObject retrieve(String variableMapId) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Identical to findByPrimaryKey(String): a null id throws ObjectAccessException, otherwise
        // the one-key table is looked up without a session.
        Hashtable keyDict = new Hashtable(1);
        if(variableMapId != null){
            keyDict.put("variableMapId", variableMapId);
            JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.CommandVariableMap", keyDict);
            return obj;}
        else{
            throw new ObjectAccessException("Cannot retrieve based on null primary key values");
        }
    }

    /** @jdb.override */
    public static JDBPersistentObject retrieve(JDBSession session, String variableMapId) throws
        SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Session form of the String lookup; unlike retrieve(JDBSession, Hashtable) it declares
        // ObjectPoolException.
        Hashtable keyDict = new Hashtable(1);
        if(variableMapId != null){
            keyDict.put("variableMapId", variableMapId);
            JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.CommandVariableMap", session, keyDict);
            return obj;
        }
        else{
            throw new ObjectAccessException("Cannot retrieve based on null primary key values");
        }
    }


    /** @jdb.retrieve-all - generate the static method
        @jdb.all-derived-retrieves - generate all the derived-type variants of retrieveAll */
    public static Vector retrieveAll() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Returns a Vector of every stored object of this class; the other retrieveAll overloads
        // narrow or order the same query.
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.CommandVariableMap");
        return collection;
    }

    /** @jdb.-no-javadoc */
    public static Vector retrieveAll(JDBSession session) throws SQLException, RollbackException, ObjectAccessException{
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.CommandVariableMap", session);
        return collection;
    }

    /** @jdb.-no-javadoc */
    public static Vector retrieveAll(String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // customWhereClause is passed on as raw text, so the caller owns its syntax and any values
        // written into it.
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.CommandVariableMap", customWhereClause);
        return collection;
    }

    /** @jdb.-no-javadoc */
    public static Vector retrieveAll(JDBSession session, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException{
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.CommandVariableMap", session, customWhereClause);
        return collection;
    }

    /** @jdb.-no-javadoc */
    public static Vector retrieveAll(Hashtable whereDict) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // whereDict gives the conditions as a Hashtable, which cannot hold null keys or values.
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.CommandVariableMap", whereDict);
        return collection;
    }



    /** @jdb.-no-javadoc */
    public static Vector retrieveAll(JDBSession session, Hashtable whereDict) throws SQLException, RollbackException, ObjectAccessException{
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.CommandVariableMap", session, whereDict);
        return collection;
    }


    /** @jdb.-no-javadoc */
    public static Vector retrieveAll(Hashtable whereDict, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Combines the Hashtable conditions with the extra clause text in one call.
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.CommandVariableMap", whereDict, customWhereClause);
        return collection;
    }

    /** @jdb.-no-javadoc */
    public static Vector retrieveAll(JDBSession session, Hashtable whereDict, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException{
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.CommandVariableMap", session, whereDict, customWhereClause);
        return collection;
    }


    /** @jdb.-no-javadoc */
    public static Vector retrieveAll(Hashtable whereDict, String orderBy, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Argument order is whereDict, orderBy, customWhereClause; orderBy sits between two String
        // filters, so swapping them still compiles but changes the query.
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.CommandVariableMap", whereDict, orderBy, customWhereClause);
        return collection;
    }


    /** @jdb.-no-javadoc */
    public static Vector retrieveAll(JDBSession session, Hashtable whereDict, String orderBy, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException{
        Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.CommandVariableMap", session, whereDict, orderBy, customWhereClause);
        return collection;
    }


    /** @jdb.-no-javadoc */
    public static Vector retrieveAllUsingSQL(String sqlString) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // Takes a complete SQL string written by the caller instead of conditions and returns the
        // Vector the library call produces.
        Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.CommandVariableMap", sqlString);
        return collection;
    }


    /** @jdb.-no-javadoc */
    public static Vector retrieveAllUsingSQL(JDBSession session, String sqlString) throws SQLException, RollbackException, ObjectAccessException{
        Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.de.workflow.CommandVariableMap", session, sqlString);
        return collection;
    }


    /**
     * Tags each new instance through setVariableMapTypeId, so new objects carry the same type id
     * that subTypeDiscriminatorValue reports.
     */
    public CommandVariableMap() {
        setVariableMapTypeId((Integer)subTypeDiscriminatorValue());
    }
}
