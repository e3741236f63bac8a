/*
 * Replaces the value of an existing secret in the default safe with a fresh random string and
 * keeps its key. It answers 404 when the alias has no entry, and 200 'true' once the new value is
 * written.
 */
package com.dorsadex.studio.rest.secret;

import java.security.SecureRandom;

import org.apache.commons.lang3.RandomStringUtils;
import org.mockserver.model.HttpRequest;
import org.mockserver.model.HttpResponse;

final class ResetSecretVaultEntryCallback extends AbstractExpectationResponseCallback {

  private final SecretManagementServiceWrapper secretManagementService;

  ResetSecretVaultEntryCallback(SecretManagementServiceWrapper secretManagementService) {
    this.secretManagementService = secretManagementService;
  }

  @Override
  public HttpResponse handle(HttpRequest request) {
    return handleSafely(() -> {
      String alias = new GetEntryRequest(request).extractAliasValue();
      SecureEntry secureEntry = secretManagementService.loadEntry(alias);

      if (secureEntry == null) {
        return Response.notFound(String.format("Secure Entry with alias '%s' does not exist", alias));
      }

      // 20 characters drawn from letters and digits, with a SecureRandom as the source.
      String newValue = RandomStringUtils.random(20, 0, 0, true, true, null, new SecureRandom());

      // saveOrUpdateEntry is used because the entry is known to exist; saveEntry would reject it
      // as already existing.
      return secretManagementService.saveOrUpdateEntry(alias, secureEntry.getKey(), newValue)
          ? Response.success()
          : Response.error(String.format("Failed to update value for alias '%s' in SecureStore", alias));
    });
  }
}
