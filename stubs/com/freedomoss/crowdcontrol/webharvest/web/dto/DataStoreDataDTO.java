// Stand-in for the datastore request DTO of another product, which cannot be had here. Gson reads it
// from the createOrUpdate request body.
package com.freedomoss.crowdcontrol.webharvest.web.dto;

import com.freedomoss.crowdcontrol.webharvest.plugin.datastore.enums.DataStoreColumnType;

import java.util.Map;

public class DataStoreDataDTO {

  private Map<String, DataStoreColumnType> columns;

  public Map<String, DataStoreColumnType> getColumns() {
    return columns;
  }
}
