package com.dorsadex.studio.rest;

import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.secretmanagement.InMemorySecretManagementService;
import com.dorsadex.studio.rest.config.RestServicesConfiguration;

import java.io.IOException;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.support.ResourcePropertySource;

/**
 * Starts the local REST services server with the settings of rest-services.properties, which system
 * properties override, and stops it when the JVM shuts down.
 */
public final class RestServicesApplication {

  private RestServicesApplication() {
  }

  public static void main(String[] args) throws IOException {
    AnnotationConfigApplicationContext context = createContext();
    RestServicesServer server = context.getBean(RestServicesServer.class);
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      server.stop();
      context.close();
    }));
    System.out.println("Local REST services server is listening on port " + server.start());
  }

  static AnnotationConfigApplicationContext createContext() throws IOException {
    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    context.getEnvironment().getPropertySources()
        .addLast(new ResourcePropertySource("classpath:rest-services.properties"));
    // The secret vault server is not at hand: an in-memory one holds the default safe.
    String defaultSafe = context.getEnvironment().getProperty("secure.storage.safe.iacd.default");
    context.registerBean(ISecretManagementService.class,
        () -> new InMemorySecretManagementService(defaultSafe));
    context.register(RestServicesConfiguration.class);
    context.refresh();
    return context;
  }
}
