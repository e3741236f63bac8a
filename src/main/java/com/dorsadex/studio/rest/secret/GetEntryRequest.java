/*
 * Parses a body of exactly one 'alias=value' pair, matching the name regardless of case. It
 * returns the URL-decoded, trimmed value and throws IllegalArgumentException for anything else.
 */
package com.dorsadex.studio.rest.secret;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.mockserver.model.HttpRequest;

class GetEntryRequest {

  private final HttpRequest request;

  GetEntryRequest(HttpRequest request) {
    this.request = request;
  }

  String extractAliasValue() {
    String body = request.getBodyAsString();
    // E.g. 'alias=a=b' gives three parts and 'alias=' gives one, since split drops trailing empty
    // strings; the check below rejects both as illegal bodies.
    String[] values = body.split("=");
    if (values.length == 2 && values[0].equalsIgnoreCase("alias")) {
      // Decoded as the saved alias is, so "alias=a+b" finds the entry saved under "a b".
      String aliasValue = URLDecoder.decode(values[1], StandardCharsets.UTF_8);
      // Catches a value that decodes to whitespace only, e.g. 'alias=+'.
      if (StringUtils.isBlank(aliasValue)) {
        throw new IllegalArgumentException("Alias is empty");
      }

      return aliasValue.trim();
    }

    throw new IllegalArgumentException(
        String.format("Illegal body content. Expected 'alias=value', but found '%s'", body));
  }
}
