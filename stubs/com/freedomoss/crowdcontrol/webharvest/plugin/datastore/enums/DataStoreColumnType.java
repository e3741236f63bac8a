// Stand-in for the datastore column types of another product, which cannot be had here. The names
// match com.dorsadex.studio.bot.model.ColumnType.
package com.freedomoss.crowdcontrol.webharvest.plugin.datastore.enums;

public enum DataStoreColumnType {
  VARCHAR,
  INTEGER,
  DECIMAL,
  BOOLEAN,
  DATE,
  TIMESTAMP
}
