/*
 * Holds the default safe name from configuration, used by the alias-only wrapper calls.
 */
package com.dorsadex.studio.rest.secret;

import org.springframework.beans.factory.annotation.Value;

public class SecretManagementServiceProperties {

  @Value("${secure.storage.safe.iacd.default}")
  private String defaultCustomSafe;

  public String getDefaultCustomSafe() {
    return defaultCustomSafe;
  }
}
