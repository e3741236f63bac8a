/*
 * Handles POST requests to the datastore createOrUpdate endpoint by rebuilding a local table. The
 * table name is cut from the request path at the offset where '.*' sits in the registered path
 * pattern. The JSON body supplies the column names and types, and the table DAO drops any existing
 * table before it creates the new one. Any failure is logged and answered with HTTP 200 and a
 * FAILURE status, the same shape as a success.
 */
package com.dorsadex.studio.rest;

import com.freedomoss.crowdcontrol.webharvest.plugin.datastore.enums.DataStoreColumnType;
import com.freedomoss.crowdcontrol.webharvest.web.dto.DataStoreDataDTO;
import com.freedomoss.crowdcontrol.webharvest.web.dto.ResponseStatus;
import com.freedomoss.crowdcontrol.webharvest.web.dto.RestResponse;
import com.google.gson.Gson;
import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.ColumnType;

import java.util.LinkedHashMap;
import java.util.Map;

import org.mockserver.mock.action.ExpectationResponseCallback;
import org.mockserver.model.Header;
import org.mockserver.model.HttpRequest;
import org.mockserver.model.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class CreateOrUpdateDatastoreCallback implements ExpectationResponseCallback {

  private static final Logger logger = LoggerFactory.getLogger(CreateOrUpdateDatastoreCallback.class);

  private static final Gson GSON = new Gson();

  private final DataStoreTableDao tableDao;

  /**
   * Offset of the table name in each matched request path. It is taken from the pattern and holds
   * while the text before '.*' matches only text of the same length.
   */
  private final int tableNameIndex;

  CreateOrUpdateDatastoreCallback(DataStoreTableDao tableDao, String createOrUpdatePath) {
    this.tableDao = tableDao;
    // Index of the first '.*'. A pattern without it is rejected here, so the mock server's start
    // fails when init builds this callback.
    tableNameIndex = createOrUpdatePath.indexOf(".*");
    if (tableNameIndex < 0) {
      throw new IllegalStateException(
          "Path must contain placeholder '.*' for table name");
    }
  }

  @Override
  public HttpResponse handle(HttpRequest request) {
    try {
      DataStoreDataDTO datastoreData = readDataStoreData(request);
      String datastoreName = getDataStoreTableName(request);
      Map<String, ColumnType> columns = new LinkedHashMap<>();
      for (Map.Entry<String, DataStoreColumnType> entry : datastoreData.getColumns().entrySet()) {
        // Types are matched by enum constant name. A name ColumnType lacks throws
        // IllegalArgumentException and ends as a FAILURE response, before any table is dropped.
        columns.put(entry.getKey(), ColumnType.valueOf(entry.getValue().name()));
      }

      // An existing table is dropped once the types are known, so the new table has exactly the
      // requested columns and no earlier rows.
      if (tableDao.datastoreExists(datastoreName)) {
        tableDao.dropDatastore(datastoreName);
      }

      // LinkedHashMap keeps the order in which the body's column map yielded its entries.
      tableDao.createDatastore(datastoreName, columns);
      return getResponse(ResponseStatus.SUCCESS);
    } catch (Exception e) {
      logger.error("Error occurred while handling '{}' callback", request.getPath().getValue(), e);
      return getResponse(ResponseStatus.FAILURE);
    }
  }

  private DataStoreDataDTO readDataStoreData(HttpRequest request) {
    // The body value is turned into a string and parsed with Gson. Malformed JSON throws and ends
    // as a FAILURE response.
    return GSON.fromJson(String.valueOf(request.getBody().getValue()), DataStoreDataDTO.class);
  }

  private String getDataStoreTableName(HttpRequest request) {
    String nameFromPath = request.getPath().getValue().substring(tableNameIndex);
    return nameFromPath.substring(0, nameFromPath.indexOf('/'));
  }

  /**
   * Success and failure both use HTTP 200 with a JSON RestResponse, so clients must read the
   * status field, not the HTTP code.
   */
  private HttpResponse getResponse(ResponseStatus status) {
    return HttpResponse.response()
        .withBody(createResponseBody(status))
        .withHeaders(new Header("Content-Type", "application/json"))
        .withStatusCode(200);
  }

  private String createResponseBody(ResponseStatus status) {
    RestResponse<Boolean> response = new RestResponse<>(status);
    // The body is set to true for both statuses, so only the status tells the outcomes apart.
    response.setBody(true);
    return GSON.toJson(response);
  }
}
