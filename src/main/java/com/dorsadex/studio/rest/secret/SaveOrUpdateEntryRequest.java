package com.dorsadex.studio.rest.secret;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.mockserver.model.HttpRequest;

class SaveOrUpdateEntryRequest {

  private static final String ALIAS = "alias";
  private static final String KEY = "key";
  private static final String VALUE = "value";

  private final HttpRequest httpRequest;

  SaveOrUpdateEntryRequest(HttpRequest httpRequest) {
    this.httpRequest = httpRequest;
  }

  /**
   * Parameters that are absent become empty strings instead of null.
   */
  SecureEntry extractSavedEntry() {
    Map<String, String> parameters = extractRequestParameters(httpRequest.getBodyAsString());
    return new SecureEntry(
        parameters.getOrDefault(ALIAS, StringUtils.EMPTY),
        parameters.getOrDefault(KEY, StringUtils.EMPTY),
        parameters.getOrDefault(VALUE, StringUtils.EMPTY));
  }

  private Map<String, String> extractRequestParameters(String requestBody) {
    try {
      // Parameters without '=' are dropped. A repeated name makes toMap throw
      // IllegalStateException, which ends as 500. E.g. "alias=a&key=k&value=x=y" gives value
      // "x=y".
      return Arrays
          .stream(URLDecoder.decode(requestBody, StandardCharsets.UTF_8.toString()).split("&"))
          .filter(param -> param.contains("="))
          // split only on the first '=' so values may contain '=' or be empty
          .map(param -> param.split("=", 2))
          .collect(Collectors.toMap((param) -> param[0], (param) -> param[1]));

    } catch (UnsupportedEncodingException e) {
      // Reached only if UTF-8 were unsupported, which the JDK always provides.
      return Collections.emptyMap();
    }
  }
}
