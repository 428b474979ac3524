/*
 * Registers the task manager and the background task service only when the property
 * cntt.concurrent.enable is "true". The service takes its thread count from ConcurrentProperties
 * and the task manager as its worker.
 */
package kr.co.lanvanex.core.concurrent;

import kr.co.lanvanex.core.concurrent.service.ServerTaskExecuteService;
import kr.co.lanvanex.core.concurrent.service.TaskManager;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * class Name : ConcurrentConfig
 * Description : 동시성과 긴 백그라운드 작업을 위한 일반화된 Worker 를 등록하는 설정 파일 
 * GenericWorker.java 를 상속받은 worker 정의 요망
 */
@Configuration
@ConditionalOnProperty(prefix = "cntt.concurrent", name = "enable", havingValue = "true")
@EnableConfigurationProperties(ConcurrentProperties.class)
public class ConcurrentConfig {
	
	/**
	 * Backs off if the context already defines a TaskManager, so an application can supply its
	 * own.
	 */
	@ConditionalOnMissingBean
	@Bean
	public TaskManager getTaskManager() {
		return new TaskManager();
	}
	
	@ConditionalOnBean(TaskManager.class)
	@Bean
	public ServerTaskExecuteService serverTaskExecuteService(ConcurrentProperties concurrentProperties ) {
		ServerTaskExecuteService taskExecuteService = new ServerTaskExecuteService();
		// A threadCount of 0 or below, including an unset property, is ignored, so the service
		// keeps its default of 7 threads.
		taskExecuteService.setTaskThreadCount(concurrentProperties.getThreadCount());
		// In a proxied @Configuration class this call returns the same singleton TaskManager bean
		// rather than a new instance.
		taskExecuteService.setWorker(getTaskManager());
		return taskExecuteService;
	}
	
}
