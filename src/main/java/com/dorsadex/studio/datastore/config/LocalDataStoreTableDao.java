/*
 * Turns datastore operations into DDL and an INFORMATION_SCHEMA lookup, all run through one
 * JdbcTemplate. Table and column names go through quote before they are put into SQL. The
 * existence check instead binds the raw name, and the two agree because a quoted name is stored
 * exactly as given.
 */
package com.dorsadex.studio.datastore.config;

import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.ColumnType;

import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Each datastore is a table of the same name in the current schema. Names are written as quoted
 * identifiers, so they keep their case and may hold any character.
 */
class LocalDataStoreTableDao implements DataStoreTableDao {

  private static final Logger logger = LoggerFactory.getLogger(LocalDataStoreTableDao.class);

  private final JdbcTemplate jdbcTemplate;

  LocalDataStoreTableDao(JdbcTemplate jdbcTemplate) {
    this.jdbcTemplate = jdbcTemplate;
  }

  @Override
  public boolean datastoreExists(String name) {
    // The name is compared exactly as given, so "Orders" and "orders" count as separate
    // datastores.
    Integer count = jdbcTemplate.queryForObject(
        "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES"
            + " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_NAME = ?",
        Integer.class, name);
    // Only a positive count means the table exists, and a null result reads as absent.
    return count != null && count > 0;
  }

  @Override
  public void dropDatastore(String name) {
    jdbcTemplate.execute("DROP TABLE " + quote(name));
    logger.info("Datastore '{}' is dropped", name);
  }

  @Override
  public void createDatastore(String name, Map<String, ColumnType> columns) {
    // Each entry becomes its quoted name followed by the enum name as the SQL type. For example,
    // {a=VARCHAR, b=INTEGER} gives "a" VARCHAR, "b" INTEGER.
    String columnDefinitions = columns.entrySet().stream()
        .map(column -> quote(column.getKey()) + " " + column.getValue().name())
        .collect(Collectors.joining(", "));
    jdbcTemplate.execute("CREATE TABLE " + quote(name) + " (" + columnDefinitions + ")");
    logger.info("Datastore '{}' is created with columns {}", name, columns);
  }

  private static String quote(String identifier) {
    // Each embedded double quote is doubled, so my"t becomes "my""t".
    return '"' + identifier.replace("\"", "\"\"") + '"';
  }
}
