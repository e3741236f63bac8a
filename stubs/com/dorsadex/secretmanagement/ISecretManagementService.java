// Stand-in for the client API of the secret vault server, which cannot be had here.
package com.dorsadex.secretmanagement;

import com.dorsadex.secretmanagement.client.model.Secret;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

public interface ISecretManagementService {

  boolean isSafeExist(String safe) throws SecretManagementException;

  /**
   * Null when the safe holds no secret for the alias.
   */
  Secret readSecret(String safe, String alias) throws SecretManagementException;

  /**
   * Tells whether a secret was removed.
   */
  boolean deleteSecret(String safe, String alias) throws SecretManagementException;

  /**
   * Stores the secret under its alias, replacing any earlier one.
   */
  void addSecret(String safe, Secret secret) throws SecretManagementException;
}
