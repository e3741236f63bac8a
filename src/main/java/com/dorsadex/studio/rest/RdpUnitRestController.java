/*
 * Registers a POST endpoint for RDP unit sessions on the shared mock server and answers every
 * request with an empty 200 response.
 */
package com.dorsadex.studio.rest;

import org.mockserver.model.HttpRequest;
import org.mockserver.model.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public class RdpUnitRestController implements RestController {

  private static final Logger logger = LoggerFactory.getLogger(RdpUnitRestController.class);

  /**
   * Unlike the other controllers, this path is used as configured and is not passed through
   * buildPath, so it does not sit under the context path. That is why the default starts with '/'.
   */
  @Value("${api.unit.rdp.session:/api/unit/rdp/session}")
  private String rdpSessionPath;

  private final RestServicesMockServer mockServer;

  public RdpUnitRestController(RestServicesMockServer mockServer) {
    this.mockServer = mockServer;
  }

  @Override
  public void init() {
    mockServer.getServer()
        .when(HttpRequest.request()
            .withMethod("POST")
            .withPath(rdpSessionPath))
        .respond(HttpResponse.response()
            .withStatusCode(200));

    logger.info("Mock server is set up for: '{}'", rdpSessionPath);
  }
}
