/*
 * Spring wiring for the mock REST server. Each endpoint group is a RestController bean built
 * around the shared RestServicesMockServer, and the server in turn receives the list of all
 * RestController beans. The lazy list injection resolves this mutual dependency. The secret vault
 * controller is real only when an ISecretManagementService bean exists; otherwise a no-op
 * controller takes its place in the list.
 */
package com.dorsadex.studio.rest.config;

import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.datastore.config.LocalDatastoreConfiguration;
import com.dorsadex.studio.rest.AnalyticsRestController;
import com.dorsadex.studio.rest.DatastoresRestController;
import com.dorsadex.studio.rest.LegacyBpDetailsRestController;
import com.dorsadex.studio.rest.RdpUnitRestController;
import com.dorsadex.studio.rest.RestController;
import com.dorsadex.studio.rest.RestServicesMockServer;
import com.dorsadex.studio.rest.secret.SecretManagementServiceProperties;
import com.dorsadex.studio.rest.secret.SecretVaultRestController;

import java.util.List;
import java.util.Optional;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Lazy;

@Configuration
@Import(LocalDatastoreConfiguration.class)
public class RestServicesConfiguration {

  @Bean
  public RestController analyticsRestController(RestServicesMockServer mockServer) {
    return new AnalyticsRestController(mockServer);
  }

  @Bean
  public RestController datastoresRestController(RestServicesMockServer mockServer,
      DataStoreTableDao tableDao) {
    return new DatastoresRestController(mockServer, tableDao);
  }

  @Bean
  public RestController rdpUnitRestController(RestServicesMockServer mockServer) {
    return new RdpUnitRestController(mockServer);
  }

  @Bean
  public RestController legacyBpDetailsRestController(RestServicesMockServer mockServer) {
    return new LegacyBpDetailsRestController(mockServer);
  }

  @Bean
  public SecretManagementServiceProperties secretManagementServiceProperties() {
    return new SecretManagementServiceProperties();
  }

  @Bean
  public RestController secretVaultRestController(RestServicesMockServer mockServer,
      Optional<ISecretManagementService> secretManagementService,
      SecretManagementServiceProperties properties) {
    // Optional lets the context start without a secret management service bean.
    if (secretManagementService.isPresent()) {
      return new SecretVaultRestController(mockServer, secretManagementService.get(), properties);
    } else {
      // Its init registers nothing, so no vault endpoints exist and the mock server matches no
      // requests to them.
      return () -> {
      };
    }
  }

  @Bean
  public RestServicesMockServer restServicesServer(@Lazy List<RestController> restControllers) {
    return new RestServicesMockServer(restControllers);
  }
}
