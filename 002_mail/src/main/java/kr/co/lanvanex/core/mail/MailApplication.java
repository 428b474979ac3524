package kr.co.lanvanex.core.mail;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MailApplication {

	/**
	 * Boot entry point; component scanning starts from this package, kr.co.lanvanex.core.mail.
	 */
	public static void main(String[] args) {
		SpringApplication.run(MailApplication.class, args);
	}

}
