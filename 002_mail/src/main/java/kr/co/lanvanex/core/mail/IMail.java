/*
 * Mail value contract read by MailServiceImpl: sender, receiver, template path and subject,
 * serializable.
 */
package kr.co.lanvanex.core.mail;

import java.io.Serializable;

/**
 * <p>메일을 추상화 한 interface</p>
 *
 */
public interface IMail extends Serializable {
	
	public String getSender();
	public String getReceiver();
	public String getTemplatePath();
	public String getMailTitle();
}
