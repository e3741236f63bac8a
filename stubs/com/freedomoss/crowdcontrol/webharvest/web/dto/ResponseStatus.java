// Stand-in for the response status of another product, which cannot be had here.
package com.freedomoss.crowdcontrol.webharvest.web.dto;

public enum ResponseStatus {
  SUCCESS,
  FAILURE
}
