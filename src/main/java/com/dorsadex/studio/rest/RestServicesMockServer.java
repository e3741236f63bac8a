/*
 * Owns the one MockServer instance that the controllers register expectations on. start launches
 * it on the configured port and then runs each controller's init in list order, so expectations
 * exist only after a start. stop halts it, and getPort and getServer read from it. buildPath gives
 * controllers the context-path prefix for their relative paths.
 */
package com.dorsadex.studio.rest;

import java.util.List;

import org.mockserver.integration.ClientAndServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public final class RestServicesMockServer implements RestServicesServer {

  private static final Logger logger = LoggerFactory.getLogger(RestServicesMockServer.class);

  @Value("${mock.server.port}")
  private int initialPort;

  @Value("${mock.server.context.path}")
  private String mockServerContextPath;

  private final List<RestController> restControllers;

  /**
   * Null until the first start. stop does not clear it.
   */
  private ClientAndServer mockServer;

  public RestServicesMockServer(List<RestController> restControllers) {
    this.restControllers = restControllers;
  }

  @Override
  public synchronized int start() {
    // The server and controller init happen only while no server is running, so a start after stop
    // makes a new one. Other calls just return the port.
    if (!isRunning()) {
      // The port actually bound is read back through getLocalPort and is not assumed to equal the
      // configured one.
      mockServer = ClientAndServer.startClientAndServer(initialPort);

      logger.info("Mock server is started on port '{}'", mockServer.getLocalPort());

      // Runs after mockServer is assigned, because each init calls getServer and would get null
      // before that.
      restControllers.forEach(RestController::init);
    }
    return getPort();
  }

  @Override
  public synchronized void stop() {
    if (isRunning()) {
      mockServer.stop();

      logger.info("Mock server is stopped");
    }
  }

  @Override
  public boolean isRunning() {
    return mockServer != null && mockServer.isRunning();
  }

  @Override
  public int getPort() {
    if (!isRunning()) {
      throw new IllegalStateException("Mock server is not yet running");
    }
    return mockServer.getLocalPort();
  }

  /**
   * Returns null before the first start.
   */
  public ClientAndServer getServer() {
    return mockServer;
  }

  public String buildPath(String path) {
    // E.g. context path '/mock' and 'internal-api/v1/x' give '/mock/internal-api/v1/x'; a path
    // with a leading '/' would give a double slash.
    return String.format("%s/%s", mockServerContextPath, path);
  }
}
