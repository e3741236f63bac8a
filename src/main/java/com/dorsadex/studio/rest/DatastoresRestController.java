/*
 * Registers the datastore createOrUpdate endpoint on the shared mock server. Each matching POST
 * goes to a callback that rebuilds the named table through the table DAO. The configured path
 * holds a '.*' regex segment in place of the table name.
 */
package com.dorsadex.studio.rest;

import com.dorsadex.studio.bot.api.DataStoreTableDao;

import org.mockserver.model.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public class DatastoresRestController implements RestController {

  private static final Logger logger = LoggerFactory.getLogger(DatastoresRestController.class);

  @Value("${datastore.create.or.update.path:internal-api/v1/datastores/.*/createOrUpdate}")
  private String createOrUpdatePath;

  private final RestServicesMockServer mockServer;

  private final DataStoreTableDao tableDao;

  public DatastoresRestController(RestServicesMockServer mockServer, DataStoreTableDao tableDao) {
    this.mockServer = mockServer;
    this.tableDao = tableDao;
  }

  @Override
  public void init() {
    String path = mockServer.buildPath(createOrUpdatePath);
    mockServer.getServer()
        .when(HttpRequest.request()
            .withMethod("POST")
            .withPath(path))
        .respond(new CreateOrUpdateDatastoreCallback(tableDao, path));

    logger.info("Mock server is set up for: '{}'", path);
  }
}
