/*
 * Gives the datastore DAO an H2 data source whose URL comes from datastore.jdbc.url, with a file
 * database in the working directory as the fallback.
 */
package com.dorsadex.studio.datastore.config;

import com.dorsadex.studio.bot.api.DataStoreTableDao;

import javax.sql.DataSource;

import org.h2.Driver;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

/**
 * Keeps the datastores in an embedded H2 database, by default a file in the working directory.
 */
@Configuration
public class LocalDatastoreConfiguration {

  @Bean
  public DataSource datastoreDataSource(
      @Value("${datastore.jdbc.url:jdbc:h2:file:./datastore}") String jdbcUrl) {
    // SimpleDriverDataSource has no pool and opens a new connection for each use. An in-memory URL
    // therefore needs DB_CLOSE_DELAY=-1 to keep its data between calls.
    return new SimpleDriverDataSource(new Driver(), jdbcUrl);
  }

  @Bean
  public DataStoreTableDao dataStoreTableDao(DataSource datastoreDataSource) {
    return new LocalDataStoreTableDao(new JdbcTemplate(datastoreDataSource));
  }
}
