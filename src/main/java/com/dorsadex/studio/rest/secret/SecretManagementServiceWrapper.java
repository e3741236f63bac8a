/*
 * Adapts the secret management service to alias-based operations on a safe, using the configured
 * default safe when no safe is given. The load, save and delete methods first check that the safe
 * name is non-blank and that the safe exists. Failed checks and any SecretManagementException
 * surface as SecureStorageException. saveEntry also refuses an alias that already has a secret,
 * while saveOrUpdateEntry writes straight through addSecret. Loaded secrets become SecureEntry
 * objects, or null when the service returns none.
 */
package com.dorsadex.studio.rest.secret;

import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.secretmanagement.client.model.Secret;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

import java.time.ZoneId;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

class SecretManagementServiceWrapper {

  private final ISecretManagementService secretManagementService;
  private final SecretManagementServiceProperties properties;

  SecretManagementServiceWrapper(ISecretManagementService secretManagementService,
      SecretManagementServiceProperties properties) {
    this.secretManagementService = secretManagementService;
    this.properties = properties;
  }

  boolean isSecureStorageAvailable(String safe) {
    try {
      // A blank name short-circuits to false without calling the service, so an empty default safe
      // property reads as 'unavailable' and not as a service error.
      return StringUtils.isNotBlank(safe) && secretManagementService.isSafeExist(safe);
    } catch (SecretManagementException e) {
      throw new SecureStorageException(e);
    }
  }

  boolean saveEntry(String alias, String key, String value) {
    return saveEntry(properties.getDefaultCustomSafe(), alias, key, value);
  }

  boolean saveEntry(String safe, String alias, String key, String value) {
    checkSecureStorageAvailable(safe);
    // The read comes before the write, so saveEntry fails with 'already exists' instead of passing
    // a taken alias to addSecret.
    checkEntryDoesNotExist(safe, alias);
    return saveProtectedValue(safe, alias, key, value);
  }

  boolean saveOrUpdateEntry(String alias, String key, String value) {
    return saveOrUpdateEntry(properties.getDefaultCustomSafe(), alias, key, value);
  }

  boolean saveOrUpdateEntry(String safe, String alias, String key, String value) {
    checkSecureStorageAvailable(safe);
    // Unlike saveEntry, it makes no existence check, so addSecret is called for new and existing
    // aliases alike.
    return saveProtectedValue(safe, alias, key, value);
  }

  SecureEntry loadEntry(String alias) {
    return loadEntry(properties.getDefaultCustomSafe(), alias);
  }

  SecureEntry loadEntry(String safe, String alias) {
    checkSecureStorageAvailable(safe);

    try {
      return convertSecretToSecureEntry(secretManagementService.readSecret(safe, alias));
    } catch (SecretManagementException e) {
      throw new SecureStorageException(e);
    }
  }

  boolean deleteEntry(String alias) {
    return deleteEntry(properties.getDefaultCustomSafe(), alias);
  }

  boolean deleteEntry(String safe, String alias) {
    checkSecureStorageAvailable(safe);
    try {
      // The service's boolean passes through; the delete callback maps false to 404.
      return secretManagementService.deleteSecret(safe, alias);
    } catch (SecretManagementException e) {
      throw new SecureStorageException(e);
    }
  }

  boolean saveProtectedValue(String safe, String alias, String key, String value) {
    try {
      secretManagementService.addSecret(safe, new Secret(alias, key, value));
      // Success is signalled only by addSecret not throwing; failures arrive as exceptions, not as
      // false.
      return true;
    } catch (SecretManagementException e) {
      throw new SecureStorageException(e);
    }
  }

  private void checkEntryDoesNotExist(String safe, String alias) {
    try {
      // A non-null secret means the alias is already taken in this safe.
      Secret secret = secretManagementService.readSecret(safe, alias);
      if (secret != null) {
        throw new SecureStorageException(String.format("Secure Entry for alias '%s' already exists", alias));
      }
    } catch (SecretManagementException e) {
      throw new SecureStorageException(e);
    }
  }

  private SecureEntry convertSecretToSecureEntry(Secret secret) {
    if (secret == null) {
      return null;
    }
    // The last-updated time is converted to a Date through the JVM's default zone.
    return new SecureEntry(secret.getAlias(), secret.getKey(), secret.getValue(),
        Date.from(secret.getLastUpdated().atZone(ZoneId.systemDefault()).toInstant()));
  }

  private void checkSecureStorageAvailable(String safe) {
    if (!isSecureStorageAvailable(safe)) {
      // Covers both a blank safe name and a safe the service reports as missing; the message shows
      // the name as it was given.
      throw new SecureStorageException(String.format("Secure storage for '%s' is unavailable", safe));
    }
  }
}
