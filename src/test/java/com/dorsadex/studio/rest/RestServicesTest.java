/*
 * Runs the REST server end to end. It covers start and stop of a second server, two fixed-answer
 * endpoints, and datastore createOrUpdate, whose result is read back from the H2 schema.
 */
package com.dorsadex.studio.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

class RestServicesTest extends LocalServerTest {

  private static final String DATASTORES = "/studio/internal-api/v1/datastores/";

  @Test
  void startReturnsTheSamePortAndStopEndsTheServerUntilTheNextStart() throws Exception {
    // This second context reads the same system properties, so it also binds a free port and
    // shares the in-memory database. Try-with-resources closes it.
    try (AnnotationConfigApplicationContext other = RestServicesApplication.createContext()) {
      RestServicesServer otherServer = other.getBean(RestServicesServer.class);
      int port = otherServer.start();
      // Starting a server that is already running returns its current port.
      assertEquals(port, otherServer.start());
      otherServer.stop();
      assertFalse(otherServer.isRunning());
      otherServer.start();
      assertTrue(otherServer.isRunning());
      otherServer.stop();
    }
  }

  @Test
  void analyticsLogAnswersEmpty200() throws Exception {
    HttpResponse<String> response =
        post("/studio/internal-api/v1/internal/analytics/bot-execution-log", "{}");
    assertEquals(200, response.statusCode());
    assertEquals("", response.body());
  }

  @Test
  void rdpSessionAnswers200() throws Exception {
    assertEquals(200, post("/api/unit/rdp/session", "").statusCode());
  }

  @Test
  void createOrUpdateCreatesThenReplacesTheTable() throws Exception {
    HttpResponse<String> response = post(DATASTORES + "orders/createOrUpdate",
        "{\"columns\":{\"a\":\"VARCHAR\",\"b\":\"INTEGER\"}}");
    assertEquals("{\"status\":\"SUCCESS\",\"body\":true}", response.body());
    // Columns follow the order of the JSON map, a then b.
    assertEquals(List.of("a", "b"), columnsOf("orders"));

    // Posting again to an existing name replaces the table, so only c remains.
    post(DATASTORES + "orders/createOrUpdate", "{\"columns\":{\"c\":\"DATE\"}}");
    assertEquals(List.of("c"), columnsOf("orders"));
  }

  @Test
  void createOrUpdateWithUnknownTypeAnswersFailure() throws Exception {
    HttpResponse<String> response = post(DATASTORES + "bad/createOrUpdate",
        "{\"columns\":{\"a\":\"BLOB\"}}");
    // BLOB is not a column type, so the status is FAILURE.
    assertEquals("{\"status\":\"FAILURE\",\"body\":true}", response.body());
  }

  private static List<String> columnsOf(String table) {
    // The query filters by table name only and orders by ORDINAL_POSITION, so the list follows
    // creation order.
    return new JdbcTemplate(context.getBean(DataSource.class)).queryForList(
        "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ?"
            + " ORDER BY ORDINAL_POSITION", String.class, table);
  }
}
