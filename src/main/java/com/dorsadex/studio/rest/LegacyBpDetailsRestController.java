package com.dorsadex.studio.rest;

import org.mockserver.model.HttpRequest;
import org.mockserver.model.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * Mocks studio/internal-api/v1/bp-instances/{uuid}
 * with method: GET and query parameter scope=BP_DETAILS,
 * responding with "not found".
 */
public class LegacyBpDetailsRestController implements RestController {

    private static final Logger logger = LoggerFactory.getLogger(LegacyBpDetailsRestController.class);

    private final RestServicesMockServer mockServer;

    /**
     * Falls back to the studio path when bp.instances.path is unset. It is injected after
     * construction, so it is read in init rather than in the constructor.
     */
    @Value("${bp.instances.path:studio/internal-api/v1/bp-instances/{uuid}}")
    private String bpInstancePath;

    public LegacyBpDetailsRestController(RestServicesMockServer mockServer) {
        this.mockServer = mockServer;
    }

    @Override
    public void init() {

        // Only GET requests carrying scope=BP_DETAILS get the not-found reply.
        // The path already holds the context segment, so it is matched from the root. MockServer
        // matches the {uuid} template only when the path parameter is named.
        mockServer.getServer()
                .when(HttpRequest.request().withMethod("GET").withPath("/" + bpInstancePath)
                        .withPathParameter("uuid", ".*").withQueryStringParameter("scope", "BP_DETAILS"))
                .respond(HttpResponse.notFoundResponse());

        logger.info("Mock server is set up for: '{}'", bpInstancePath);
    }
}
