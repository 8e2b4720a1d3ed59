/*
 * Registers SmtpTransport as the javax.mail transport for the "smtp" protocol.
 */
package app.mail.smtp;

import javax.mail.Provider;

/**
 * Provider for SMTP.
 */
public class SmtpProvider extends Provider {

	public SmtpProvider() {
		super(Provider.Type.TRANSPORT, "smtp",
				SmtpTransport.class.getName(), "Oracle", null);
	}

}
