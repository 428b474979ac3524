package kr.co.lanvanex.core.mail.exception;

/**
 * <p>
 * 메일 발송 실패 exception<br>
 * 실패 사유 코드(EX001 ~ EX005)를 호출자에게 전달한다
 * </p>
 */
public class MailException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String code;

	public MailException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
