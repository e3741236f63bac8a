/*
 * Exposes a secret vault over a mock HTTP server. Five POST endpoints (get, put, update, reset and
 * delete entry) are each bound to their own callback. All callbacks share one wrapper around the
 * secret management service. Endpoint paths come from Spring properties, and the text after the
 * colon is the default used when a property is unset. The owner must call init after construction
 * and injection to register the endpoints.
 */
package com.dorsadex.studio.rest.secret;

import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.studio.rest.RestController;
import com.dorsadex.studio.rest.RestServicesMockServer;

import org.mockserver.mock.action.ExpectationResponseCallback;
import org.mockserver.model.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public class SecretVaultRestController implements RestController {
    private static final Logger logger = LoggerFactory.getLogger(SecretVaultRestController.class);

    @Value("${secrets.vault.get.entry.path:internal-api/v1/secrets-vault/entry}")
    private String getEntryPath;

    @Value("${secrets.vault.put.entry.path:internal-api/v1/secrets-vault/entry/put}")
    private String putEntryPath;

    @Value("${secrets.vault.update.entry.path:internal-api/v1/secrets-vault/entry/update}")
    private String updateEntryPath;

    @Value("${secrets.vault.reset.entry.path:internal-api/v1/secrets-vault/entry/reset}")
    private String resetEntryPath;

    @Value("${secrets.vault.delete.entry.path:internal-api/v1/secrets-vault/entry/delete}")
    private String deleteEntryPath;

    private final RestServicesMockServer mockServer;
    private final SecretManagementServiceWrapper secretManagementService;

    public SecretVaultRestController(RestServicesMockServer mockServer,
                                     ISecretManagementService secretManagementService,
                                     SecretManagementServiceProperties properties) {
        this.mockServer = mockServer;
        // One wrapper is built here and handed to every callback, so all endpoints read and write
        // the same store with the same properties.
        this.secretManagementService = new SecretManagementServiceWrapper(secretManagementService, properties);
    }

    @Override
    public void init() {
        // Spring fills the @Value path fields only after the constructor runs, so registering here
        // rather than in the constructor ensures the paths are set.
        mockRequest(getEntryPath, new GetSecretVaultEntryCallback(secretManagementService));
        mockRequest(putEntryPath, new PutSecretVaultEntryCallback(secretManagementService));
        mockRequest(updateEntryPath, new UpdateSecretVaultEntryCallback(secretManagementService));
        mockRequest(resetEntryPath, new ResetSecretVaultEntryCallback(secretManagementService));
        mockRequest(deleteEntryPath, new DeleteSecretVaultEntryCallback(secretManagementService));
    }

    private void mockRequest(String requestPath, ExpectationResponseCallback callback) {
        // The configured relative path goes through the server's buildPath first, and the matcher
        // uses the result.
        final String path = mockServer.buildPath(requestPath);

        // Only POST is matched on each path, so a GET to the same path gets no response from these
        // expectations.
        mockServer.getServer().when(HttpRequest.request().withMethod("POST").withPath(path))
                .respond(callback);

        logger.info("Mock server is set up for: '{}'", path);
    }
}
