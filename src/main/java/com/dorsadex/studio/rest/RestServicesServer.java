/*
 * Start, stop and port lookup for the mock REST server.
 */
package com.dorsadex.studio.rest;

public interface RestServicesServer {

  int start();

  void stop();

  boolean isRunning();

  int getPort();
}
