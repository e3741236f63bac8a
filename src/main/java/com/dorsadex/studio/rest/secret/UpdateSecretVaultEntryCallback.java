/*
 * Handles the update endpoint by changing an existing entry and refusing to create one. It parses
 * the entry from the request, then checks that the alias is already stored. It then writes through
 * the shared wrapper and maps the boolean result to success or error.
 */
package com.dorsadex.studio.rest.secret;

import org.mockserver.model.HttpRequest;
import org.mockserver.model.HttpResponse;

final class UpdateSecretVaultEntryCallback extends AbstractExpectationResponseCallback {
    private final SecretManagementServiceWrapper secretManagementService;

    UpdateSecretVaultEntryCallback(SecretManagementServiceWrapper secretManagementService) {
        this.secretManagementService = secretManagementService;
    }

    @Override
    public HttpResponse handle(HttpRequest httpRequest) {
        return handleSafely(() -> {
            SecureEntry newEntry = new SaveOrUpdateEntryRequest(httpRequest).extractSavedEntry();
            // The lookup by alias makes this an update-only operation; the put endpoint is the one
            // that creates.
            SecureEntry oldEntry = secretManagementService.loadEntry(newEntry.getAlias());

            if (oldEntry == null) {
                return Response.notFound(String.format("Secure Entry with alias '%s' does not exist",
                        newEntry.getAlias()));
            }

            // A false return from saveOrUpdateEntry becomes an error response naming the alias
            // rather than an exception.
            return
                    secretManagementService.saveOrUpdateEntry(newEntry.getAlias(), newEntry.getKey(), newEntry.getValue())
                            ? Response.success()
                            : Response.error(String.format("Failed to update value for alias '%s' in SecureStore",
                            newEntry.getAlias()));
        });
    }

}
