/*
 * Sends mail through MailService to a GreenMail SMTP server and checks what arrives. GreenMail is
 * started once, before all tests, in a separate class loader and is reached only by reflection.
 * Its inbox is purged before each test and it is stopped after all of them. Received messages are
 * written out as bytes and parsed again with this test's JavaMail. The first test checks the
 * subject, sender, receiver and filled template body. The second test breaks one field at a time
 * and expects a MailException with the matching code and no delivered mail.
 */
package kr.co.lanvanex.core.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import kr.co.lanvanex.core.mail.exception.MailException;
import kr.co.lanvanex.core.mail.service.MailService;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Enables the mail module so that a MailService bean can be autowired.
 */
@SpringBootTest(classes = MailApplication.class, properties = "cntt.mail.enable=true")
class MailApplicationTest {

	/**
	 * GreenMail, on the shipped port 3025, runs in a class loader of its own, as a server of its own
	 * would: it takes JavaMail's default session with no authenticator, which the default session
	 * that MailServiceImpl takes with one would deny it in a shared JavaMail.
	 */
	private static Object greenMail;

	@Autowired
	private MailService mailService;

	/**
	 * The fields are not final, so the failure test can blank or null one per copy. userName and
	 * code have no getter, yet the expected body contains both values.
	 */
	static class WelcomeMail implements IMail {
		private static final long serialVersionUID = 1L;
		private String sender = "noreply@lanvanex.co.kr";
		private String receiver = "user@lanvanex.co.kr";
		private String templatePath = "mail/welcome.html";
		private String mailTitle = "가입 환영";
		private String userName = "홍길동";
		private int code = 4821;

		public String getSender() { return sender; }
		public String getReceiver() { return receiver; }
		public String getTemplatePath() { return templatePath; }
		public String getMailTitle() { return mailTitle; }
	}

	@BeforeAll
	static void startGreenMail() throws Exception {
		// Each URL is the jar or directory that one class was loaded from on the test classpath:
		// GreenMail, JavaMail, activation and SLF4J.
		URL[] jars = { codeSource("com.icegreen.greenmail.util.GreenMail"), codeSource(Session.class.getName()),
				codeSource(DataHandler.class.getName()), codeSource(LoggerFactory.class.getName()) };
		// With the platform loader as parent, none of these classes are shared with the
		// application's own copies.
		ClassLoader loader = new URLClassLoader(jars, ClassLoader.getPlatformClassLoader());
		// ServerTestSetup is loaded through the new loader, so its SMTP field is an instance that
		// GreenMail's constructor from the same loader accepts.
		Object smtp = loader.loadClass("com.icegreen.greenmail.util.ServerSetupTest").getField("SMTP").get(null);
		greenMail = loader.loadClass("com.icegreen.greenmail.util.GreenMail").getConstructor(smtp.getClass()).newInstance(smtp);
		// Its server threads take this as their context class loader, which JavaMail looks up its
		// providers with.
		Thread.currentThread().setContextClassLoader(loader);
		greenMail.getClass().getMethod("start").invoke(greenMail);
		// Restores the test's own loader, so later JavaMail use on this thread does not find
		// GreenMail's copy.
		Thread.currentThread().setContextClassLoader(MailApplicationTest.class.getClassLoader());
	}

	@BeforeEach
	void purgeGreenMail() throws Exception {
		// Without the purge, the message counts asserted as 1 and 0 would include mail from
		// earlier tests.
		greenMail.getClass().getMethod("purgeEmailFromAllMailboxes").invoke(greenMail);
	}

	@AfterAll
	static void stopGreenMail() throws Exception {
		greenMail.getClass().getMethod("stop").invoke(greenMail);
	}

	private static URL codeSource(String className) throws ClassNotFoundException {
		return Class.forName(className).getProtectionDomain().getCodeSource().getLocation();
	}

	/**
	 * GreenMail's messages, read back through this test's JavaMail.
	 */
	private static MimeMessage[] receivedMessages() throws Exception {
		// The messages are instances from GreenMail's loader and cannot be cast to this test's
		// MimeMessage, so each is written through reflection and parsed again.
		Object[] received = (Object[]) greenMail.getClass().getMethod("getReceivedMessages").invoke(greenMail);
		MimeMessage[] messages = new MimeMessage[received.length];
		for (int i = 0; i < received.length; i++) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			received[i].getClass().getMethod("writeTo", OutputStream.class).invoke(received[i], out);
			messages[i] = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(out.toByteArray()));
		}
		return messages;
	}

	@Test
	void sendDeliversFilledTemplate() throws Exception {
		mailService.send(() -> new WelcomeMail());

		MimeMessage[] received = receivedMessages();
		assertEquals(1, received.length);
		assertEquals("가입 환영", received[0].getSubject());
		assertEquals("noreply@lanvanex.co.kr", received[0].getFrom()[0].toString());
		assertEquals("user@lanvanex.co.kr", received[0].getAllRecipients()[0].toString());
		// The HTML body is expected as the first part of a multipart message.
		String body = (String) ((MimeMultipart) received[0].getContent()).getBodyPart(0).getContent();
		assertEquals("<html><body><p>홍길동님 환영합니다.</p><p>코드 4821, 홍길동</p><p>[]</p></body></html>", body.trim());
	}

	@Test
	void failuresReachCallerByCode() throws Exception {
		WelcomeMail noSender = new WelcomeMail();
		noSender.sender = "";
		assertCode("EX003", noSender);
		WelcomeMail noReceiver = new WelcomeMail();
		noReceiver.receiver = null;
		assertCode("EX004", noReceiver);
		WelcomeMail noTemplate = new WelcomeMail();
		noTemplate.templatePath = "";
		assertEquals("메일 템플릿 설정이 누락되었습니다.", assertCode("EX005", noTemplate).getMessage());
		WelcomeMail missingTemplate = new WelcomeMail();
		missingTemplate.templatePath = "mail/none.html";
		assertCode("EX001", missingTemplate);
		// None of the four failures above reached the server.
		assertEquals(0, receivedMessages().length);

		// The command-line arguments override the test properties with an empty host in a separate
		// context that is closed afterwards.
		try (ConfigurableApplicationContext context = new SpringApplicationBuilder(MailApplication.class).run("--cntt.mail.enable=true", "--cntt.mail.host=")) {
			assertEquals("EX002", assertThrows(MailException.class, () -> context.getBean(MailService.class).send(new WelcomeMail())).getCode());
		}
	}

	/**
	 * Returns the exception so that a caller can also check its message.
	 */
	private MailException assertCode(String code, IMail mail) {
		MailException e = assertThrows(MailException.class, () -> mailService.send(mail));
		assertEquals(code, e.getCode());
		return e;
	}

}
