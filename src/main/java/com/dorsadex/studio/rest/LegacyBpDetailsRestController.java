package com.dorsadex.studio.rest;

import com.dorsadex.devtools.test.server.http.rule.Rule;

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
        mockServer.getServer()
                .addRule(Rule.when().get(bpInstancePath).withQueryStringParameter("scope", "BP_DETAILS")
                        .thenRespond().notFound());

        logger.info("Mock server is set up for: '{}'", bpInstancePath);
    }
}
