/*
 * Registers a mock endpoint that answers every POST on the bot execution log path with an empty
 * 200 response. The path is placed under the mock server's context path. The registration happens
 * in init, which the shared mock server calls each time it starts.
 */
package com.dorsadex.studio.rest;

import org.mockserver.model.HttpRequest;
import org.mockserver.model.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public class AnalyticsRestController implements RestController {

  private static final Logger logger = LoggerFactory.getLogger(AnalyticsRestController.class);

  /**
   * Relative path with no leading slash, because buildPath joins it to the context path with its
   * own '/'.
   */
  @Value("${analytics.bot.execution.log.path:internal-api/v1/internal/analytics/bot-execution-log}")
  private String botExecutionLogPath;

  private final RestServicesMockServer mockServer;

  public AnalyticsRestController(RestServicesMockServer mockServer) {
    this.mockServer = mockServer;
  }

  @Override
  public void init() {
    // Built inside init, so it uses the context path the server has after injection.
    String path = mockServer.buildPath(botExecutionLogPath);
    mockServer.getServer()
        .when(HttpRequest.request()
            .withMethod("POST")
            .withPath(path))
        .respond(HttpResponse.response()
            .withStatusCode(200));

    logger.info("Mock server is set up for: '{}'", path);
  }
}
