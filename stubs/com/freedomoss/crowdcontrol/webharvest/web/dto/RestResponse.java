// Stand-in for the REST response envelope of another product, which cannot be had here. Gson writes
// it as {"status":...,"body":...}.
package com.freedomoss.crowdcontrol.webharvest.web.dto;

public class RestResponse<T> {

  private final ResponseStatus status;

  private T body;

  public RestResponse(ResponseStatus status) {
    this.status = status;
  }

  public void setBody(T body) {
    this.body = body;
  }
}
