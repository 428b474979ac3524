package kr.co.lanvanex.core.mail.service;

import kr.co.lanvanex.core.mail.IMail;
import kr.co.lanvanex.core.mail.MailSender;

/**
 * <p>
 * 메일 서비스 interface<br>
 * smtp server 를 통해 mail send 하는 것을 추상화한다
 * </p>
 */
public interface MailService {

	/**
	 * <p>
	 * smtp server 로 부터 mail 발송
	 * </p>
	 * @param mailSender 발신자, 수신자 등 부가적인 정보를 담은 mailSender vo인 mail
	 * @throws MailException
	 */
	public void send(MailSender mailSender);
	/**
	 * Sends an already built mail; the MailSender overload builds one with createMail and
	 * delegates here.
	 */
	public void send(IMail mail);


}
