package app.mail.smtp;

import javax.mail.Session;
import javax.mail.URLName;

/**
 * The "smtps" transport: the same protocol as SmtpTransport, over an SSL socket.
 */
public class SmtpsTransport extends SmtpTransport {

	/** The constructor javax.mail calls for the "smtps" protocol. */
	public SmtpsTransport(Session session, URLName urlname) {
		super(session, urlname, "smtps", true);
	}

}
