package app.mail.smtp;

/**
 * Adds no behaviour; gives "smtps" a transport class name of its own.
 */
public class SmtpsTransport extends SmtpTransport {

}
