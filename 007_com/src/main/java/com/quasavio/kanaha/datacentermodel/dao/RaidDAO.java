package com.quasavio.kanaha.datacentermodel.dao;

/**
 * Provides the methods for accessing Raid instances in persistent storage.
 */
public interface RaidDAO {



}
