package com.dorsadex.studio.rest.secret;

import com.dorsadex.secretmanagement.client.model.Secret;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import org.mockserver.model.HttpRequest;

class UpdateEntryRequest {

    private static final String ALIAS = "alias";
    private static final String KEY = "key";
    private static final String VALUE = "value";

    private final HttpRequest httpRequest;

    UpdateEntryRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    Secret extractSavedEntry() {
        Map<String, String> parameters = extractRequestParameters(httpRequest.getBodyAsString());
        // Missing alias, key or value fields become empty strings, so an empty body gives a Secret
        // of three empty strings.
        return new Secret(
                parameters.getOrDefault(ALIAS, ""),
                parameters.getOrDefault(KEY, ""),
                parameters.getOrDefault(VALUE, ""));
    }

    private Map<String, String> extractRequestParameters(String requestBody) {
        try {
            // Parts without '=' are dropped; a repeated name makes toMap throw
            // IllegalStateException.
            return Arrays.stream(URLDecoder.decode(requestBody, StandardCharsets.UTF_8.toString()).split("&"))
                    .filter(param -> param.contains("="))
                    // limit 2 keeps an empty value and any '=' inside the value
                    .map(param -> param.split("=", 2))
                    .collect(Collectors.toMap(param -> param[0], param -> param[1]));
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this branch is not expected to run.
            return Collections.emptyMap();
        }
    }
}
