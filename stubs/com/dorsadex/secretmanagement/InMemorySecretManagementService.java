// Stand-in for the secret vault server, which cannot be had here: it keeps the secrets of each safe
// in memory, for as long as the process runs.
package com.dorsadex.secretmanagement;

import com.dorsadex.secretmanagement.client.model.Secret;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemorySecretManagementService implements ISecretManagementService {

  /**
   * Safe name to the safe's secrets by alias.
   */
  private final Map<String, Map<String, Secret>> safes = new ConcurrentHashMap<>();

  /**
   * The given safes exist, and hold no secrets yet.
   */
  public InMemorySecretManagementService(String... safeNames) {
    for (String safeName : safeNames) {
      safes.put(safeName, new ConcurrentHashMap<>());
    }
  }

  @Override
  public boolean isSafeExist(String safe) {
    return safes.containsKey(safe);
  }

  @Override
  public Secret readSecret(String safe, String alias) throws SecretManagementException {
    return getSafe(safe).get(alias);
  }

  @Override
  public boolean deleteSecret(String safe, String alias) throws SecretManagementException {
    return getSafe(safe).remove(alias) != null;
  }

  @Override
  public void addSecret(String safe, Secret secret) throws SecretManagementException {
    secret.setLastUpdated(LocalDateTime.now());
    getSafe(safe).put(secret.getAlias(), secret);
  }

  private Map<String, Secret> getSafe(String safe) throws SecretManagementException {
    Map<String, Secret> secrets = safes.get(safe);
    if (secrets == null) {
      throw new SecretManagementException();
    }
    return secrets;
  }
}
