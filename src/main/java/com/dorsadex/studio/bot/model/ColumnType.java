package com.dorsadex.studio.bot.model;

/**
 * Column types of a datastore table. Each name is also the H2 SQL type the column is created with.
 */
public enum ColumnType {
  VARCHAR,
  INTEGER,
  DECIMAL,
  BOOLEAN,
  DATE,
  TIMESTAMP
}
