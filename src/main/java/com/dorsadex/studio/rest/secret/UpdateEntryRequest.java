package com.dorsadex.studio.rest.secret;

import com.dorsadex.secretmanagement.client.model.Secret;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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
        // Parts without '=' are dropped; a repeated name makes toMap throw
        // IllegalStateException. Names and values are decoded after the split.
        return Arrays.stream(requestBody.split("&"))
                .filter(param -> param.contains("="))
                // limit 2 keeps an empty value and any '=' inside the value
                .map(param -> param.split("=", 2))
                .collect(Collectors.toMap(param -> URLDecoder.decode(param[0], StandardCharsets.UTF_8),
                        param -> URLDecoder.decode(param[1], StandardCharsets.UTF_8)));
    }
}
