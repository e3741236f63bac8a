/*
 * Drives the secret vault endpoints with form-encoded POSTs. It covers put, read, update, reset
 * and delete, as well as malformed bodies and unknown aliases. The vault lasts for the whole test
 * class, so each test uses its own alias to stay apart from the others. Entries are read back as
 * JSON through readEntry.
 */
package com.dorsadex.studio.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.http.HttpResponse;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class SecretVaultRestControllerTest extends LocalServerTest {

  private static final String VAULT = "/studio/internal-api/v1/secrets-vault/";

  @Test
  void putStoresTheEntryOnce() throws Exception {
    assertResponse(200, "true", post(VAULT + "entry/put", "alias=put1&key=k1&value=v1"));
    HttpResponse<String> again = post(VAULT + "entry/put", "alias=put1&key=k1&value=v1");
    // A second put on the same alias fails with 500 and an "already exists" message.
    assertEquals(500, again.statusCode());
    assertTrue(again.body().contains("already exists"), again.body());
  }

  @Test
  void entryAnswersTheStoredEntry() throws Exception {
    post(VAULT + "entry/put", "alias=get1&key=k1&value=v1");
    JsonObject entry = readEntry("get1");
    assertEquals("get1", entry.get("alias").getAsString());
    assertEquals("k1", entry.get("key").getAsString());
    assertEquals("v1", entry.get("value").getAsString());
    // parse throws, and so fails the test, if lastUpdated does not follow this pattern.
    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(entry.get("lastUpdated").getAsString());
  }

  @Test
  void formEncodedAliasAndValueAreDecoded() throws Exception {
    // In form encoding, + is a space and %26 and %3D are & and =. The alias is therefore "form 1"
    // and the value is x&y=z.
    post(VAULT + "entry/put", "alias=form+1&key=k1&value=x%26y%3Dz");
    // %20 decodes to the same space, so this reads the alias that was written with +.
    assertEquals("x&y=z", readEntry("form%201").get("value").getAsString());
  }

  @Test
  void entryRejectsAnIllFormedBody() throws Exception {
    // A body without a name=value pair is rejected.
    HttpResponse<String> response = post(VAULT + "entry", "foo");
    assertEquals(500, response.statusCode());
    assertTrue(response.body().startsWith("Illegal body content"), response.body());
    // An alias of only blanks counts as empty.
    assertResponse(500, "Alias is empty", post(VAULT + "entry", "alias= "));
  }

  @Test
  void updateReplacesKeyAndValue() throws Exception {
    post(VAULT + "entry/put", "alias=update1&key=k1&value=v1");
    assertResponse(200, "true", post(VAULT + "entry/update", "alias=update1&key=k2&value=v2"));
    JsonObject entry = readEntry("update1");
    assertEquals("k2", entry.get("key").getAsString());
    assertEquals("v2", entry.get("value").getAsString());
  }

  @Test
  void resetGivesANewRandomValueUnderTheSameKey() throws Exception {
    post(VAULT + "entry/put", "alias=reset1&key=k1&value=v1");
    assertResponse(200, "true", post(VAULT + "entry/reset", "alias=reset1"));
    JsonObject entry = readEntry("reset1");
    assertEquals("k1", entry.get("key").getAsString());
    String value = entry.get("value").getAsString();
    // The new value has twenty letters or digits and differs from the old one, while the key stays
    // k1.
    assertTrue(value.matches("[A-Za-z0-9]{20}"), value);
    assertNotEquals("v1", value);
  }

  @Test
  void deleteRemovesTheEntryOnce() throws Exception {
    post(VAULT + "entry/put", "alias=delete1&key=k1&value=v1");
    assertResponse(200, "true", post(VAULT + "entry/delete", "alias=delete1"));
    assertEquals(404, post(VAULT + "entry", "alias=delete1").statusCode());
    // Deleting the same alias again finds nothing and answers 404.
    assertEquals(404, post(VAULT + "entry/delete", "alias=delete1").statusCode());
  }

  @Test
  void unknownAliasAnswersNotFound() throws Exception {
    // Each endpoint that takes an alias answers 404 for an alias that was never stored.
    assertEquals(404, post(VAULT + "entry", "alias=unknown").statusCode());
    assertEquals(404, post(VAULT + "entry/update", "alias=unknown&key=k&value=v").statusCode());
    assertEquals(404, post(VAULT + "entry/reset", "alias=unknown").statusCode());
  }

  private static JsonObject readEntry(String alias) throws Exception {
    HttpResponse<String> response = post(VAULT + "entry", "alias=" + alias);
    // The body is passed as the assertion message, so a wrong status shows the server's error
    // text.
    assertEquals(200, response.statusCode(), response.body());
    return JsonParser.parseString(response.body()).getAsJsonObject();
  }

  private static void assertResponse(int status, String body, HttpResponse<String> response) {
    assertEquals(status, response.statusCode(), response.body());
    assertEquals(body, response.body());
  }
}
