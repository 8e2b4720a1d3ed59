package app.mail.smtp;

import ah.e_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import uh.f_2;

public class SmtpTransport extends f_2 {


	private static final String[] ignoredHeaders = {"Bcc", "Content-Length"};
	private static final byte[] crlf = {'\r', '\n'};
	private Socket socket;
	private BufferedInputStream serverInput;
	private OutputStream serverOutput;
	private int lastReturnCode;
	private String lastServerResponse;
	private boolean quitWait;
	private boolean utf8;
	private static final String[] emptyStrings = new String[0];
	private e_2 logger;
	private ah.d_2 serverReader;
	private static char[] hexDigits = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'A', 'B', 'C', 'D', 'E', 'F'
	};

	/**
	 * In a multi-line SMTP reply every line but the last has '-' after the code. For example,
	 * "250-SIZE" continues and "250 OK" ends the reply.
	 */
	private boolean isMultiline(String line) {
		return line != null && 
				line.length() >= 4 && line.charAt(3) == '-';
	}

	/**
	 * CRLF is appended to every command. The flush makes the server see it before the reply is
	 * read.
	 */
	private void sendBytes(byte[] b) throws uh.b_2 {
		try {
			serverOutput.write(b);
			serverOutput.write(crlf);
			serverOutput.flush();
		} catch (IOException e) {
			throw new uh.b_2("Can't send command to SMTP host", e);
		}
	}

	private byte[] encodeCommand(String raw) {
		if (utf8)
			return raw.getBytes(StandardCharsets.UTF_8);
		else 
			return ah.a_2.a(raw);
	}

	private void closeConnection() throws uh.b_2 {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			throw new uh.b_2("Server Close Failed", e);
		}
		finally {
			// The fields are cleared in finally even when socket.close throws, so a later close or
			// finalize finds no stale streams.
			socket = null;
			serverOutput = null;
			serverInput = null;
			serverReader = null;
			if (super.e()) {
				super.close();
			}
		}
	}


	/**
	 * Read a (possibly multiline) response from the server and return its
	 * reply code, or -1 on EOF or an unparsable reply. If the reply code
	 * can't be parsed, it will attempt to close the connection.
	 */
	protected int readResponse() throws uh.b_2 {
		// Lines are joined with "\n", whatever line ends the server used.
		StringBuilder e = new StringBuilder(100);
		
		String sep = "\n";
		String line;
		while (true) {
			try {
				line = serverReader.b();
				// A null line means EOF. The text read so far is kept as the last response, or
				// "[EOF]" if none.
				if (line == null) {
					String err = e.toString();
					if (err.length() == 0) {
						err = "[EOF]";
					}
					lastServerResponse = err;
					lastReturnCode = -1;
					logger.c(Level.FINE, "EOF: {0}", err);
					return -1;
				}
			} catch (IOException ioex) {
				logger.d(Level.FINE, "exception reading response", ioex);
				lastServerResponse = "";
				// An I/O failure records code 0, which keeps it distinct from the -1 used for EOF
				// and unparsable replies.
				lastReturnCode = 0;
				throw new uh.b_2("Exception reading response", ioex);
			}

			e.append(line).append(sep);
			if (!isMultiline(line))
				break;
		}

		String serverResponse = e.toString();
		int returnCode;
		// The code is taken from the first three characters, so "250-SIZE\n250 OK\n" gives 250.
		// Anything shorter gives -1 without closing.
		if (serverResponse.length() >= 3) {
			try {
				returnCode = Integer.parseInt(serverResponse.substring(0, 3));
			} catch (NumberFormatException nfe) {
				try {
					// A non-numeric code closes the connection. A failure during that close is
					// only logged.
					close();
				} catch (uh.b_2 ce) {
					logger.d(Level.FINE, "close failed", ce);
				}
				returnCode = -1;
			} catch (StringIndexOutOfBoundsException z) {
				try {
					close();
				} catch (uh.b_2 ce) {
					logger.d(Level.FINE, "close failed", ce);
				}
				returnCode = -1;
			}
		} else {
			returnCode = -1;
		}
		if (returnCode == -1) {
			logger.c(Level.FINE, "bad server response: {0}", serverResponse);
		}
		lastServerResponse = serverResponse;
		lastReturnCode = returnCode;
		return returnCode;
	}

	protected void sendCommand(String cmd) throws uh.b_2 {
		sendBytes(encodeCommand(cmd));
	}

	@Override
	public synchronized void close() throws uh.b_2 {
		// Nothing is sent when super.e() is false.
		if (!super.e()) {
			return;
		}
		try {
			if (socket != null) {
				sendCommand("QUIT");
				// The QUIT reply is read only when quitWait is set. A 221 or EOF is not logged.
				if (quitWait) {
					int res = readResponse();
					if (res != 221 && res != -1 && logger.b(Level.FINE)) {
						logger.a("QUIT failed with " + res);
					}
				}
			}
		} finally {
			// The connection is dropped even when sending QUIT or reading its reply fails.
			closeConnection();
		}
	}

	@Override
	protected void finalize() {
		try {
			// Errors are swallowed so finalization never throws.
			closeConnection();
		} catch (uh.b_2 e) {
			// do not report exceptions thrown on finalize
		} finally {
			super.finalize();
		}
	}

}
