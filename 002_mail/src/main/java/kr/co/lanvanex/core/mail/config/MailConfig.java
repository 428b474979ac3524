/*
 * Registers the mail service only when the property cntt.mail.enable equals "true". It binds
 * MailProperties from configuration and passes it to a new MailServiceImpl. Because of
 * @ConditionalOnMissingBean, this bean is created only when no other MailService bean is present,
 * so an application can supply its own implementation instead.
 */
package kr.co.lanvanex.core.mail.config;

import kr.co.lanvanex.core.mail.service.MailService;
import kr.co.lanvanex.core.mail.service.MailServiceImpl;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * <p>
 * mail Configuration<br>
 * smtp setting 을 yml, properties 의 설정정보를 통해 받는다
 * </p>
 * @see kr.co.lanvanex.core.mail
 *
 */
@Configuration
@ConditionalOnProperty(prefix="cntt.mail", name="enable", havingValue="true")
@EnableConfigurationProperties(MailProperties.class)
public class MailConfig {

	@ConditionalOnMissingBean
	@Bean
	@Qualifier("mailService")
	public MailService getmailService(MailProperties mailProperties) {
		return new MailServiceImpl(mailProperties);
	}


}
