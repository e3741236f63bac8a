/*
 * Registers a component's mock endpoints; the mock server calls it on each start.
 */
package com.dorsadex.studio.rest;

@FunctionalInterface
public interface RestController {

  void init();
}
