package kr.co.lanvanex.core.mail.service;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.springframework.core.io.ClassPathResource;

/**
 * <p>
 * 메일 템플릿 서비스<br>
 * classpath 의 메일 템플릿을 UTF-8 문자열로 읽는다
 * </p>
 */
public class MailTemplateService {

	private static final MailTemplateService instance = new MailTemplateService();

	private MailTemplateService() {;}

	public static MailTemplateService getInstance() {
		return instance;
	}

	/**
	 * @param templatePath classpath 상의 템플릿 경로
	 * @throws IOException 템플릿이 없거나 읽을 수 없는 경우
	 */
	public String getTemplate(String templatePath) throws IOException {
		try (InputStream in = new ClassPathResource(templatePath).getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

}
