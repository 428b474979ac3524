/*
 * Holds the SMTP settings bound from properties under cntt.mail. enable is the only boolean; every
 * other field is a String, so its value can go into JavaMail Properties as it is.
 */
package kr.co.lanvanex.core.mail.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * <p>
 * smtp server 설정 정보<br>
 * JavaMail 의 Properties 로 넘기기 위해 모두 String 으로 받는다
 * </p>
 */
@ConfigurationProperties(prefix = "cntt.mail")
public class MailProperties {

	/**
	 * The tests set cntt.mail.enable=true; their MailService bean is obtained only with it set.
	 */
	private boolean enable;
	private String protocol;
	/**
	 * MailApplicationTest sets this to empty, and send then fails with code EX002.
	 */
	private String host;
	private String port;
	private String auth;
	private String id;
	private String password;
	private String replaceTagPrefix;
	private String replaceTagSuffix;

	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getProtocol() {
		return protocol;
	}
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}

	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	public String getReplaceTagPrefix() {
		return replaceTagPrefix;
	}
	public void setReplaceTagPrefix(String replaceTagPrefix) {
		this.replaceTagPrefix = replaceTagPrefix;
	}

	public String getReplaceTagSuffix() {
		return replaceTagSuffix;
	}
	public void setReplaceTagSuffix(String replaceTagSuffix) {
		this.replaceTagSuffix = replaceTagSuffix;
	}

}
