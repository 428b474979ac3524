package kr.co.lanvanex.core.mail;

/**
 * <p>메일 발송에 필요한 interface</p>
 *
 */
public interface MailSender {
	
	/**
	 * <p>
	 * mail parameter(발신자, 수신자, 메일 템플릿에서 replace 할 부가 정보들) 를 
	 * property로 가지고 있는 mail vo 리턴 
	 * </p>
	 * @see kr.co.lanvanex.core.mail.IMail
	 */
	public IMail createMail();
	
}
