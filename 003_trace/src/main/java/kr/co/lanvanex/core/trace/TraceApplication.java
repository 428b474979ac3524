package kr.co.lanvanex.core.trace;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class TraceApplication {

	/**
	 * Boot entry point; component scanning from kr.co.lanvanex.core.trace finds LoggerAspectConfig,
	 * which logs the host app's controllers when cntt.monitor.enable=true.
	 */
	public static void main(String[] args) {
		SpringApplication.run(TraceApplication.class, args);
	}

}
