/*
 * Builds the HTTP responses for the secret vault callbacks: 200 with 'true' or a JSON entry, and
 * 404 or 500 with a message body. Every response carries a JSON content type, even when the body
 * is a plain message.
 */
package com.dorsadex.studio.rest.secret;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.apache.commons.lang3.StringUtils;
import org.mockserver.model.Header;
import org.mockserver.model.HttpResponse;

final class Response {

  /**
   * The pattern formats Date fields, such as the last-updated time the wrapper puts into a
   * SecureEntry.
   */
  static final Gson GSON = new GsonBuilder()
      .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
      .create();

  private Response() {
  }

  static HttpResponse success() {
    return HttpResponse.response()
        .withBody(String.valueOf(true))
        .withHeaders(jsonHeader())
        .withStatusCode(200);
  }

  static HttpResponse success(SecureEntry entry) {
    return HttpResponse.response()
        .withBody(GSON.toJson(entry))
        .withHeaders(jsonHeader())
        .withStatusCode(200);
  }

  static HttpResponse notFound(String message) {
    return HttpResponse.response()
        .withBody(message)
        .withHeaders(jsonHeader())
        .withStatusCode(404);
  }

  static HttpResponse error(String message) {
    return HttpResponse.response()
        .withBody(message)
        .withHeaders(jsonHeader())
        .withStatusCode(500);
  }

  static Header jsonHeader() {
    return new Header("Content-Type", "application/json");
  }

  static HttpResponse error(Exception e) {
    // An exception whose message is null or empty gets generic text, so the 500 body is never
    // empty.
    String message = StringUtils.isEmpty(e.getMessage()) ? "Error occurred" : e.getMessage();
    return error(message);
  }
}
