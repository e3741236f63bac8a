package com.dorsadex.studio.bot.api;

import com.dorsadex.studio.bot.model.ColumnType;

import java.util.Map;

/**
 * Creates and drops the tables that hold the bot datastores.
 */
public interface DataStoreTableDao {

  boolean datastoreExists(String name);

  void dropDatastore(String name);

  /**
   * Creates the table with one column per entry, in the map's order.
   */
  void createDatastore(String name, Map<String, ColumnType> columns);
}
