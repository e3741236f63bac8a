/*
 * Base for the secret vault callbacks. handleSafely runs the handler body and turns any Exception
 * into a logged warning and a 500 response carrying the exception's message.
 */
package com.dorsadex.studio.rest.secret;

import java.util.function.Supplier;

import org.mockserver.mock.action.ExpectationResponseCallback;
import org.mockserver.model.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractExpectationResponseCallback implements ExpectationResponseCallback {

  private static final Logger logger = LoggerFactory.getLogger(AbstractExpectationResponseCallback.class);

  HttpResponse handleSafely(Supplier<HttpResponse> supplier) {
    try {
      return supplier.get();
    } catch (Exception e) {
      logger.warn(e.getMessage(), e);
      return Response.error(e);
    }
  }
}
