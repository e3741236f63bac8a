package com.dorsadex.studio.rest.secret;

import java.util.Date;

/**
 * A secret vault entry as the endpoints read and write it. Response.GSON writes lastUpdated with its
 * date pattern.
 */
class SecureEntry {

  private final String alias;
  private final String key;
  private final String value;
  private final Date lastUpdated;

  SecureEntry(String alias, String key, String value) {
    this(alias, key, value, null);
  }

  SecureEntry(String alias, String key, String value, Date lastUpdated) {
    this.alias = alias;
    this.key = key;
    this.value = value;
    this.lastUpdated = lastUpdated;
  }

  String getAlias() {
    return alias;
  }

  String getKey() {
    return key;
  }

  String getValue() {
    return value;
  }
}
