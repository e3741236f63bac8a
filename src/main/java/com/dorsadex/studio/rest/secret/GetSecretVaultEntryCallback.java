/*
 * Reads the secret for the alias in the request body from the default safe. It returns the secret
 * as JSON with 200, or 404 when the wrapper finds no entry. Other failures become 500 through
 * handleSafely.
 */
package com.dorsadex.studio.rest.secret;

import org.mockserver.model.HttpRequest;
import org.mockserver.model.HttpResponse;

final class GetSecretVaultEntryCallback extends AbstractExpectationResponseCallback {

  private final SecretManagementServiceWrapper secretManagementService;

  GetSecretVaultEntryCallback(SecretManagementServiceWrapper secretManagementService) {
    this.secretManagementService = secretManagementService;
  }

  @Override
  public HttpResponse handle(HttpRequest request) {
    return handleSafely(() -> {
      String alias = new GetEntryRequest(request).extractAliasValue();
      SecureEntry secureEntry = secretManagementService.loadEntry(alias);

      // Null means the service returned no secret; an unavailable safe throws instead and ends as
      // 500.
      return secureEntry == null
          ? Response.notFound(String.format("Secure Entry with alias '%s' does not exist", alias))
          : Response.success(secureEntry);
    });
  }
}
