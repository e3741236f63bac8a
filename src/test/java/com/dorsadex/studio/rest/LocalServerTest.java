/*
 * Base for the REST tests. It starts one static context and mock server per test class, and
 * subclasses read both directly. It also has helpers that send GET and form-encoded POST requests
 * over the JDK HttpClient.
 */
package com.dorsadex.studio.rest;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Starts the server as the start does, on port 0 and with an in-memory datastore, once per test class.
 */
abstract class LocalServerTest {

  private static final HttpClient HTTP = HttpClient.newHttpClient();

  static AnnotationConfigApplicationContext context;

  static RestServicesMockServer server;

  @BeforeAll
  static void startServer() throws IOException {
    // These properties are set before createContext, so they win over rest-services.properties,
    // which is added last. Port 0 lets the OS choose a free port.
    System.setProperty("mock.server.port", "0");
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive for the whole JVM, even though each
    // call opens and closes its own connection.
    System.setProperty("datastore.jdbc.url", "jdbc:h2:mem:datastore;DB_CLOSE_DELAY=-1");
    context = RestServicesApplication.createContext();
    server = context.getBean(RestServicesMockServer.class);
    server.start();
  }

  @AfterAll
  static void stopServer() {
    server.stop();
    context.close();
  }

  static HttpResponse<String> post(String path, String body) throws Exception {
    return send(HttpRequest.newBuilder(uri(path))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(body)));
  }

  static HttpResponse<String> get(String path) throws Exception {
    return send(HttpRequest.newBuilder(uri(path)).GET());
  }

  private static URI uri(String path) {
    // getPort gives the port actually bound, not the configured 0.
    return URI.create("http://localhost:" + server.getPort() + path);
  }

  private static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
    return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
  }
}
