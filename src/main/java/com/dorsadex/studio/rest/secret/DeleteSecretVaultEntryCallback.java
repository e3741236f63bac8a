/*
 * Deletes the secret for the alias from an 'alias=value' body in the default safe. It answers 200
 * 'true' when the service reports a deletion and 404 otherwise. Parse or storage errors become
 * 500.
 */
package com.dorsadex.studio.rest.secret;

import org.mockserver.model.HttpRequest;
import org.mockserver.model.HttpResponse;

final class DeleteSecretVaultEntryCallback extends AbstractExpectationResponseCallback {

  private final SecretManagementServiceWrapper secretManagementService;

  DeleteSecretVaultEntryCallback(SecretManagementServiceWrapper secretManagementService) {
    this.secretManagementService = secretManagementService;
  }

  @Override
  public HttpResponse handle(HttpRequest httpRequest) {
    return handleSafely(() -> {
      String alias = new GetEntryRequest(httpRequest).extractAliasValue();
      return secretManagementService.deleteEntry(alias)
          ? Response.success()
          : Response.notFound(String.format("Failed to delete entry for alias '%s' in SecureStore", alias));
    });
  }
}
