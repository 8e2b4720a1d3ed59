package app.mail.smtp;

import javax.mail.Provider;

/**
 * Provider for the SMTPS protocol.
 */
public class SmtpsProvider extends Provider {

	/**
	 * Same as SmtpProvider, but maps "smtps" to SmtpsTransport.
	 */
	public SmtpsProvider() {
		super(Provider.Type.TRANSPORT, "smtps",
				SmtpsTransport.class.getName(), "Oracle", null);
	}

}
