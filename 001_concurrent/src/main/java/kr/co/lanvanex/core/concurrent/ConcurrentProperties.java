/*
 * Holds the cntt.concurrent settings. An unset threadCount stays 0, which the task service
 * ignores, keeping its own default.
 */
package kr.co.lanvanex.core.concurrent;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "cntt.concurrent")
public class ConcurrentProperties {
	
	private boolean enable;
	private int threadCount;
	
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
	public int getThreadCount() {
		return threadCount;
	}
	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}
	
	

}
