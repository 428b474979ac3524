/*
 * Registers LoggerAspect and enables AspectJ auto-proxying only when cntt.monitor.enable evaluates
 * true (false if absent) and log4j's Logger class is on the classpath.
 */
package kr.co.lanvanex.core.trace;

import org.apache.log4j.Logger;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

@Configuration
@ConditionalOnExpression("${cntt.monitor.enable:false}")
@ConditionalOnClass(Logger.class)
@EnableAspectJAutoProxy
public class LoggerAspectConfig {

	/**
	 * Backs off if the context already defines a LoggerAspect bean.
	 */
	@Bean
	@ConditionalOnMissingBean
	public LoggerAspect getLoggerAspect() {
			return new LoggerAspect();
	}
}
