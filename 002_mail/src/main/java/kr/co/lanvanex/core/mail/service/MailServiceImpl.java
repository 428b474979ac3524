/*
 * Sends one HTML mail per call over SMTP through JavaMail. send(MailSender) asks the sender for an
 * IMail and hands it to send(IMail). send(IMail) checks the addresses, builds session properties
 * from the shared MailProperties and fills the body through replaceMailTemplate.
 * replaceMailTemplate loads the template by path from MailTemplateService and swaps each
 * prefix…suffix tag for the value of the same-named field declared on the mail's concrete class.
 * Within send(IMail), every failure other than a MailException is rethrown as a MailException with
 * code EX001.
 */
package kr.co.lanvanex.core.mail.service;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import kr.co.lanvanex.core.mail.IMail;
import kr.co.lanvanex.core.mail.MailSender;
import kr.co.lanvanex.core.mail.config.MailProperties;
import kr.co.lanvanex.core.mail.exception.MailException;

import org.springframework.util.StringUtils;

/**
 * <p>
 * MailService interface 구현 클래스<br>
 * smtp server 를 통해 mail send 하는 기능 제공
 * </p>
 *
 *@see kr.co.lanvanex.core.mail.service.MailService
 */
public class MailServiceImpl implements MailService {
	private final String ERROR_CODE="EX001";
	private final String ERROR_INITIALIZE_FAIL_CODE="EX002";
	private final String ERROR_NO_SENDER_CODE="EX003";
	private final String ERROR_NO_RECEIVER_CODE="EX004";
	private final String ERROR_NO_MAIL_TEMPLATE_FOUND_CODE="EX005";

	private final String ERROR_MESSAGE="메일 발송에 실패 했습니다.";
	private final String ERROR_INITIALIZE_FAIL_MESSAGE="SMTP 서버 정보 초기화에 실패했습니다. smtp 서버 설정 properties를 확인하세요.";
	private final String ERROR_NO_SENDER_MESSAGE="발신자 설정이 누락되었습니다.";
	private final String ERROR_NO_RECEIVER_MESSAGE="수신자 설정이 누락되었습니다.";
	private final String ERROR_NO_MAIL_TEMPLATE_FOUND_MESSAGE="메일 템플릿 설정이 누락되었습니다.";

	private final String DEFAULT_SMTP_AUTH="true";

	/**
	 * Shared by every send and read again on each call, so SMTP settings are taken per message
	 * rather than captured at construction.
	 */
	private MailProperties mailProperties;

	public MailServiceImpl(MailProperties mailProperties) {
		this.mailProperties = mailProperties;
	}

	/**
	 * Hands the configured id and password to JavaMail whenever the session asks for credentials;
	 * the no-argument constructor leaves both null.
	 */
	class SMTPAuthenticator extends Authenticator {
		private String authenticatorUserName;
		private String authenticatorPassword;

		public SMTPAuthenticator() {
		}

		public SMTPAuthenticator(String authenticatorUserName, String authenticatorPassword) {
			this.authenticatorUserName = authenticatorUserName;
			this.authenticatorPassword = authenticatorPassword;
		}

		protected PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(authenticatorUserName, authenticatorPassword);
		}
	}

	@Override
	public void send(MailSender mailSender) throws MailException{

		IMail mail = mailSender.createMail();
		this.send(mail);
	}


	@Override
	public void send(IMail mail) {
		try {
			String sender = mail.getSender();
			String receiver = mail.getReceiver();
			String mailTitle = mail.getMailTitle();

			// Sender and receiver are checked before any SMTP setting, so a missing address
			// reports EX003 or EX004 even when the server settings are also incomplete.
			if(StringUtils.isEmpty(sender)) {
				throw new MailException(ERROR_NO_SENDER_CODE, ERROR_NO_SENDER_MESSAGE);
			}
			if(StringUtils.isEmpty(receiver)) {
				throw new MailException(ERROR_NO_RECEIVER_CODE, ERROR_NO_RECEIVER_MESSAGE);
			}

			/**
			 * SMTP 서버 설정 생성 부분
			 */
			Properties props = new Properties();
			String protocol = mailProperties.getProtocol();
			String host = mailProperties.getHost();
			String port = mailProperties.getPort();
			String isAuth = mailProperties.getAuth();

			// Protocol, host and port are required; a blank auth value falls back to "true", so
			// authentication stays on unless the property turns it off.
			if(StringUtils.isEmpty(protocol) || StringUtils.isEmpty(host) || StringUtils.isEmpty(port)) {
				throw new MailException(ERROR_INITIALIZE_FAIL_CODE, ERROR_INITIALIZE_FAIL_MESSAGE);
			}
			if(StringUtils.isEmpty(isAuth)) {
				isAuth = DEFAULT_SMTP_AUTH;
			}

			props.put("mail.transport.protocol", protocol);
			props.put("mail.smtp.host", host);
			props.put("mail.smtp.port", port);
			props.put("mail.smtp.auth", isAuth);

			Authenticator auth = new SMTPAuthenticator(mailProperties.getId(), mailProperties.getPassword());
			Session msgSession = Session.getDefaultInstance(props, auth);
			MimeMessage msg = new MimeMessage(msgSession);

			InternetAddress from = new InternetAddress(sender);
			msg.setFrom(from);
			InternetAddress to = new InternetAddress(receiver);
			msg.setRecipient(Message.RecipientType.TO, to);
			msg.setSubject(mailTitle);
			// A "related" multipart holding a single HTML part; the utf-8 charset is declared on
			// that part, not on the message.
			MimeMultipart multipart = new MimeMultipart("related");
			BodyPart messageBodyPart = new MimeBodyPart();

			String mailTemplateReplace = replaceMailTemplate(mail);
			messageBodyPart.setContent(mailTemplateReplace, "text/html; charset=utf-8");
			multipart.addBodyPart(messageBodyPart);

			msg.setContent(multipart);
			Transport.send(msg);
		}catch(MailException me) {
			throw me;
		}catch(Exception e) {
			throw new MailException(ERROR_CODE, ERROR_MESSAGE);
		}
	}

	/**
	 * Throws EX005 when the mail has no template path, so a mail without a template is rejected
	 * before any transport call.
	 */
	private <T extends IMail> String replaceMailTemplate(T mail) throws Exception{
		String prefix = mailProperties.getReplaceTagPrefix();
		String suffix = mailProperties.getReplaceTagSuffix();
		String templatePath = mail.getTemplatePath();

		if(StringUtils.isEmpty(templatePath)) {
			throw new MailException(ERROR_NO_MAIL_TEMPLATE_FOUND_CODE, ERROR_NO_MAIL_TEMPLATE_FOUND_MESSAGE);
		}

		String mailTemplate = MailTemplateService.getInstance().getTemplate(templatePath);

		// Prefix and suffix are inserted as regex text. For example, with prefix "<%" and suffix
		// "%>", the template "Hi <%name%>" matches "<%name%>", since [^>]* stops before the
		// closing '>'. The replaceAll below then keeps group 2 and yields the key "name".
		String regex = prefix + "[^>]*" + suffix;
		Matcher matcher = Pattern.compile(regex).matcher(mailTemplate);

		// String.replace swaps every copy of the matched tag at once. The matcher still scans the
		// original text, so a later match of the same tag finds nothing left to replace.
		while (matcher.find()) {
	        String targetString = matcher.group();
	        String targetKey = targetString.replaceAll("(" + prefix + ")(.*)(" + suffix + ")", "$2");

	        Field field = null;
	        String targetValue = "";
			try {
				// getDeclaredField looks only at the concrete class and not at its superclasses,
				// so a tag named after an inherited field is replaced with an empty string.
				field = mail.getClass().getDeclaredField(targetKey);
				field.setAccessible(true);
				targetValue = field.get(mail).toString();
			} catch (Exception e) {
				// 필드가 없거나 값이 null 이면 빈 문자열로 치환
			}

	        mailTemplate = mailTemplate.replace(targetString, targetValue);
	    }

		return mailTemplate;
	}
}
