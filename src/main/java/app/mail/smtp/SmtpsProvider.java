package app.mail.smtp;

/**
 * Provider for the SMTPS protocol.
 */
public class SmtpsProvider extends uh.c_2 {

	/**
	 * Same as SmtpProvider, but maps "smtps" to SmtpsTransport.
	 */
	public SmtpsProvider() {
		super(a_2.c, "smtps",
				SmtpsTransport.class.getName(), "Oracle", null);
	}

}
