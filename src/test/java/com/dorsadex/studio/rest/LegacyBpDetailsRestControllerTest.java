/*
 * Checks that a GET with scope BP_DETAILS gets 404 from a matching expectation, while any other
 * scope gets 404 only because nothing matched. The mock server's log tells the two cases apart.
 */
package com.dorsadex.studio.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.mockserver.model.HttpRequest;

class LegacyBpDetailsRestControllerTest extends LocalServerTest {

  private static final String BP_INSTANCE = "/studio/internal-api/v1/bp-instances/"
      + "0b7c1a9e-3f7e-4b8a-9d61-5a2f3c4e6d70";

  @Test
  void bpDetailsScopeIsAnsweredNotFoundByItsExpectation() throws Exception {
    assertEquals(404, get(BP_INSTANCE + "?scope=BP_DETAILS").statusCode());
    // "returning response:" is logged when an expectation matched, and "no expectation for:" when
    // none did.
    assertTrue(logOf("BP_DETAILS").contains("returning response:"));
    assertFalse(logOf("BP_DETAILS").contains("no expectation for:"));

    assertEquals(404, get(BP_INSTANCE + "?scope=OTHER").statusCode());
    assertTrue(logOf("OTHER").contains("no expectation for:"));
  }

  private static String logOf(String scope) {
    // Joins the logged messages for this path and scope into one string to search.
    return Arrays.toString(server.getServer().retrieveLogMessagesArray(HttpRequest.request()
        .withPath(BP_INSTANCE).withQueryStringParameter("scope", scope)));
  }
}
