// Stand-in for the secret model of the secret vault client, which cannot be had here.
package com.dorsadex.secretmanagement.client.model;

import java.time.LocalDateTime;

public class Secret {

  private final String alias;

  private final String key;

  private final String value;

  private LocalDateTime lastUpdated;

  public Secret(String alias, String key, String value) {
    this.alias = alias;
    this.key = key;
    this.value = value;
  }

  public String getAlias() {
    return alias;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }

  public LocalDateTime getLastUpdated() {
    return lastUpdated;
  }

  public void setLastUpdated(LocalDateTime lastUpdated) {
    this.lastUpdated = lastUpdated;
  }
}
