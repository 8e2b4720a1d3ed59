package app.mail.smtp;

/**
 * Provider for SMTP.
 */
public class SmtpProvider extends uh.c_2 {

	/**
	 * Registers the "smtp" protocol name against SmtpTransport's class name.
	 */
	public SmtpProvider() {
		super(a_2.c, "smtp",
				SmtpTransport.class.getName(), "Oracle", null);
	}

}
