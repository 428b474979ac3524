/*
 * Starts the Spring Boot application, whose auto-configuration picks up the concurrent worker
 * configuration in this package.
 */
package kr.co.lanvanex.core.concurrent;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ConcurrentApplication {
	
	public static void main(String[] args) {
		SpringApplication.run(ConcurrentApplication.class, args);
	}

}
