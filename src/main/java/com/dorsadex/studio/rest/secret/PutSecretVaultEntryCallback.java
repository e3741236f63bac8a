/*
 * Creates a new secret in the default safe from a form body with alias, key and value parameters,
 * answering 200 'true' on success. Missing parameters become empty strings. An alias that already
 * has a secret makes the wrapper throw, and handleSafely turns that into 500 with the 'already
 * exists' message.
 */
package com.dorsadex.studio.rest.secret;

import org.mockserver.model.HttpRequest;
import org.mockserver.model.HttpResponse;

final class PutSecretVaultEntryCallback extends AbstractExpectationResponseCallback {

  private final SecretManagementServiceWrapper secretManagementService;

  PutSecretVaultEntryCallback(SecretManagementServiceWrapper secretManagementService) {
    this.secretManagementService = secretManagementService;
  }

  @Override
  public HttpResponse handle(HttpRequest httpRequest) {
    return handleSafely(() -> {
      SecureEntry entry = new SaveOrUpdateEntryRequest(httpRequest).extractSavedEntry();
      return secretManagementService.saveEntry(entry.getAlias(), entry.getKey(), entry.getValue())
          ? Response.success()
          : Response.error(String.format("Failed to save value for alias '%s' in SecureStore", entry.getAlias()));
    });
  }
}
