/*
 * Builds a mock-server reply that carries a boolean as a bare JSON body, true or false, with
 * status 200.
 */
package com.dorsadex.studio.rest.secret;

import static org.mockserver.model.HttpResponse.response;

import org.mockserver.model.Header;
import org.mockserver.model.HttpResponse;

final class BooleanResponse {

    /**
     * Private so the class is used only through its static method.
     */
    private BooleanResponse() { }

    public static HttpResponse get(boolean operationResult) {
        return response()
                .withBody(String.valueOf(operationResult))
                .withHeaders(new Header("Content-Type", "application/json"))
                .withStatusCode(200);
    }
}
