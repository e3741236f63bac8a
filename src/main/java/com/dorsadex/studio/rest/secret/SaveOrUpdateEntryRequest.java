package com.dorsadex.studio.rest.secret;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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
    // Parameters without '=' are dropped. A repeated name makes toMap throw
    // IllegalStateException, which ends as 500. E.g. "alias=a&key=k&value=x=y" gives value
    // "x=y". Names and values are decoded after the split, so "value=x%26y" gives "x&y".
    return Arrays
        .stream(requestBody.split("&"))
        .filter(param -> param.contains("="))
        // split only on the first '=' so values may contain '=' or be empty
        .map(param -> param.split("=", 2))
        .collect(Collectors.toMap((param) -> URLDecoder.decode(param[0], StandardCharsets.UTF_8),
            (param) -> URLDecoder.decode(param[1], StandardCharsets.UTF_8)));
  }
}
