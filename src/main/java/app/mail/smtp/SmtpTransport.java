/*
 * A minimal SMTP client for javax.mail that speaks the protocol over a plain socket or, when isSSL
 * is set, an SSL socket whose certificate is checked against the host name. javax.mail reaches
 * protocolConnect through connect, which fills the socket and stream fields that sendMessage,
 * readResponse and close then share, so sendMessage works only after a successful connect. Each
 * command goes out through sendCommand and each reply is read by readResponse, which records the
 * last code and text. sendMessage throws that text as a MessagingException whenever a step gets an
 * unexpected code, and close sends QUIT and clears the connection state.
 */
package app.mail.smtp;

import com.sun.mail.util.ASCIIUtility;
import com.sun.mail.util.LineInputStream;
import com.sun.mail.util.MailLogger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.internal.tls.OkHostnameVerifier;

public class SmtpTransport extends Transport {


	private static final String[] ignoredHeaders = {"Bcc", "Content-Length"};
	/**
	 * Terminates every command line and every message line, since SMTP lines end in CRLF.
	 */
	private static final byte[] crlf = {'\r', '\n'};
	private Socket socket;
	private BufferedInputStream serverInput;
	private OutputStream serverOutput;
	/**
	 * Both are overwritten by every readResponse call; the text becomes the message of the
	 * exceptions thrown in sendMessage.
	 */
	private int lastReturnCode;
	private String lastServerResponse;
	/**
	 * quitWait decides whether close waits for the reply to QUIT, and utf8 whether commands are
	 * encoded as UTF-8 or as ASCII bytes.
	 */
	private boolean quitWait;
	private boolean utf8;
	private static final String[] emptyStrings = new String[0];
	private MailLogger logger;
	private LineInputStream serverReader;
	private static char[] hexDigits = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'A', 'B', 'C', 'D', 'E', 'F'
	};
	private final String name;
	private final boolean isSSL;

	/** The constructor javax.mail calls for the "smtp" protocol. */
	public SmtpTransport(Session session, URLName urlname) {
		this(session, urlname, "smtp", false);
	}

	/**
	 * name sets the property prefix, so "smtps" reads mail.smtps.quitwait; Boolean.parseBoolean
	 * gives false when a property is missing.
	 */
	protected SmtpTransport(Session session, URLName urlname, String name, boolean isSSL) {
		super(session, urlname);
		this.name = name;
		this.isSSL = isSSL;
		logger = new MailLogger(this.getClass(), "DEBUG SMTP", session);
		quitWait = Boolean.parseBoolean(session.getProperty("mail." + name + ".quitwait"));
		utf8 = Boolean.parseBoolean(session.getProperty("mail.mime.allowutf8"));
	}

	/**
	 * Opens the socket (SSL for smtps), reads the 220 greeting and says EHLO. Returns false when
	 * the server does not greet or does not accept EHLO.
	 */
	@Override
	protected synchronized boolean protocolConnect(String host, int port, String user, String password)
			throws MessagingException {
		if (host == null || host.isEmpty()) {
			host = "localhost";
		}
		// -1 means no port was given, so SSL defaults to 465 and plain to 25.
		if (port == -1) {
			port = isSSL ? 465 : 25;
		}
		try {
			// Both socket forms connect right away, so an unreachable host fails here as an
			// IOException and is rethrown with host and port.
			socket = isSSL ? SSLSocketFactory.getDefault().createSocket(host, port) : new Socket(host, port);
			// The SSL peer must hold a certificate for the host, checked as the app's HTTPS calls check it.
			if (isSSL && !OkHostnameVerifier.INSTANCE.verify(host, ((SSLSocket) socket).getSession())) {
				socket.close();
				throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
			}
			serverOutput = socket.getOutputStream();
			serverInput = new BufferedInputStream(socket.getInputStream());
			serverReader = new LineInputStream(serverInput);
		} catch (IOException e) {
			throw new MessagingException("Could not connect to SMTP host: " + host + ", port: " + port, e);
		}
		if (readResponse() != 220) {
			closeConnection();
			return false;
		}
		// Falls back to "localhost" if the local host name cannot be looked up, so EHLO always has
		// an argument.
		String local = "localhost";
		try {
			local = java.net.InetAddress.getLocalHost().getCanonicalHostName();
		} catch (IOException ignored) {
		}
		sendCommand("EHLO " + local);
		// A multiline EHLO reply is consumed whole by readResponse, and only its code is checked.
		if (readResponse() != 250) {
			closeConnection();
			return false;
		}
		return true;
	}

	/**
	 * MAIL FROM, one RCPT TO per address, then DATA with the message's MIME text. The message
	 * body is written with lines starting with "." doubled, and ends with the lone ".".
	 */
	@Override
	public synchronized void sendMessage(Message message, Address[] addresses) throws MessagingException {
		Address[] from = message.getFrom();
		// A message with no From address gives "MAIL FROM:<>", the empty reverse path.
		String sender = from != null && from.length > 0 ? ((InternetAddress) from[0]).getAddress() : "";
		sendCommand("MAIL FROM:<" + sender + ">");
		if (readResponse() != 250) {
			throw new MessagingException(lastServerResponse);
		}
		for (Address address : addresses) {
			sendCommand("RCPT TO:<" + ((InternetAddress) address).getAddress() + ">");
			int code = readResponse();
			// 251 means the server accepted the address for forwarding, so it counts as success
			// too.
			if (code != 250 && code != 251) {
				throw new MessagingException(lastServerResponse);
			}
		}
		sendCommand("DATA");
		// 354 is the server's go-ahead for message data.
		if (readResponse() != 354) {
			throw new MessagingException(lastServerResponse);
		}
		try {
			java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
			// Bcc and Content-Length are left out of the transmitted headers.
			if (message instanceof javax.mail.internet.MimeMessage) {
				((javax.mail.internet.MimeMessage) message).writeTo(buffer, ignoredHeaders);
			} else {
				message.writeTo(buffer);
			}
			// Splitting on an optional CR before each LF makes bare LF and CRLF endings both go
			// out as CRLF; for example "a\r\n.b" yields "a" and ".b", and ".b" is sent as "..b".
			String[] lines = buffer.toString("UTF-8").split("\r?\n", -1);
			for (String line : lines) {
				serverOutput.write((line.startsWith(".") ? "." + line : line).getBytes(StandardCharsets.UTF_8));
				serverOutput.write(crlf);
			}
		} catch (IOException e) {
			throw new MessagingException("Can't send message data", e);
		}
		// sendCommand appends CRLF and flushes the stream, so this writes the lone "." that ends
		// the data.
		sendCommand(".");
		if (readResponse() != 250) {
			throw new MessagingException(lastServerResponse);
		}
	}

	/**
	 * A dash in the fourth character marks a continued reply line: "250-SIZE" is continued, "250
	 * OK" is the last line.
	 */
	private boolean isMultiline(String line) {
		return line != null && 
				line.length() >= 4 && line.charAt(3) == '-';
	}

	private void sendBytes(byte[] b) throws MessagingException {
		try {
			serverOutput.write(b);
			serverOutput.write(crlf);
			serverOutput.flush();
		} catch (IOException e) {
			throw new MessagingException("Can't send command to SMTP host", e);
		}
	}

	private byte[] encodeCommand(String raw) {
		if (utf8)
			return raw.getBytes(StandardCharsets.UTF_8);
		else 
			return ASCIIUtility.getBytes(raw);
	}

	/**
	 * The fields are cleared in finally even when socket.close throws, and super.close runs only
	 * while the service still counts as connected; calling super.close rather than close avoids
	 * sending QUIT again.
	 */
	private void closeConnection() throws MessagingException {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			throw new MessagingException("Server Close Failed", e);
		}
		finally {
			socket = null;
			serverOutput = null;
			serverInput = null;
			serverReader = null;
			if (super.isConnected()) {
				super.close();
			}
		}
	}


	/**
	 * Read a (possibly multiline) response from the server and return its
	 * reply code, or -1 on EOF or an unparsable reply. If the reply code
	 * can't be parsed, it will attempt to close the connection.
	 */
	protected int readResponse() throws MessagingException {
		// Lines are joined with "\n" until one is not continued; for example "250-a" then "250 b"
		// gives "250-a\n250 b\n", whose first three characters give the code 250.
		StringBuilder e = new StringBuilder(100);
		
		String sep = "\n";
		String line;
		while (true) {
			try {
				line = serverReader.readLine();
				if (line == null) {
					String err = e.toString();
					if (err.length() == 0) {
						err = "[EOF]";
					}
					lastServerResponse = err;
					lastReturnCode = -1;
					logger.log(Level.FINE, "EOF: {0}", err);
					return -1;
				}
			} catch (IOException ioex) {
				logger.log(Level.FINE, "exception reading response", ioex);
				lastServerResponse = "";
				// A read failure records code 0, unlike the -1 used for end of stream and for bad
				// replies.
				lastReturnCode = 0;
				throw new MessagingException("Exception reading response", ioex);
			}

			e.append(line).append(sep);
			if (!isMultiline(line))
				break;
		}

		String serverResponse = e.toString();
		int returnCode;
		if (serverResponse.length() >= 3) {
			try {
				// A reply such as "OK here" has non-digits in front, so parsing fails, close sends
				// QUIT and tears the connection down, and -1 is returned.
				returnCode = Integer.parseInt(serverResponse.substring(0, 3));
			} catch (NumberFormatException nfe) {
				try {
					close();
				} catch (MessagingException ce) {
					logger.log(Level.FINE, "close failed", ce);
				}
				returnCode = -1;
			} catch (StringIndexOutOfBoundsException z) {
				try {
					close();
				} catch (MessagingException ce) {
					logger.log(Level.FINE, "close failed", ce);
				}
				returnCode = -1;
			}
		} else {
			// A reply shorter than three characters, such as an empty line stored as "\n", also
			// yields -1.
			returnCode = -1;
		}
		if (returnCode == -1) {
			logger.log(Level.FINE, "bad server response: {0}", serverResponse);
		}
		lastServerResponse = serverResponse;
		lastReturnCode = returnCode;
		return returnCode;
	}

	protected void sendCommand(String cmd) throws MessagingException {
		sendBytes(encodeCommand(cmd));
	}

	@Override
	public synchronized void close() throws MessagingException {
		// Nothing is sent when super.isConnected() is false.
		if (!super.isConnected()) {
			return;
		}
		try {
			// With quitWait set, a reply other than 221 is only logged, and -1 from a dropped
			// connection is not logged at all; closeConnection in finally runs in every case.
			if (socket != null) {
				sendCommand("QUIT");
				if (quitWait) {
					int res = readResponse();
					if (res != 221 && res != -1 && logger.isLoggable(Level.FINE)) {
						logger.fine("QUIT failed with " + res);
					}
				}
			}
		} finally {
			closeConnection();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Tears down the socket without sending QUIT.
		try {
			closeConnection();
		} catch (MessagingException e) {
			// do not report exceptions thrown on finalize
		} finally {
			super.finalize();
		}
	}

}
