// Stand-in for the app's servers (auth, mail/resource, push): a small in-memory HTTPS server for tests
// and for running the app under Robolectric. Not the real servers; it answers from what it is sent.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts an HTTPS server on loopback with a self-signed certificate made by the JDK's keytool at start,
 * writes a hosts file and a trust store, and dispatches each request by its Host header.
 *
 * Use: {@code StubServer s = StubServer.start(); s.applySystemProperties();} before the first network
 * call of the JVM, or pass {@code s.jvmArgs()} to a new JVM. Port 443 is used when it can be bound
 * (the app's URLs carry no port); otherwise a free port plus a CONNECT proxy set through
 * https.proxyHost/https.proxyPort. These properties must be in force before the JVM's first name
 * lookup (the hosts file is read once) and first default TLS use: pass them on the command line
 * (surefire argLine, exec) when other code ran first; {@link #clientSslContext()} trusts the stub
 * regardless.
 */
public final class StubServer {
    public static final String PASSWORD = "changeit";
    /** Every host name the app may contact; the hosts file maps them all to loopback. */
    public static final List<String> HOSTS = List.of(
            "auth.service.example", "devauth.service-dev.example", StubApi.MAIL_HOST, StubApi.CALENDAR_HOST,
            StubApi.CALDAV_HOST, StubApi.MEMBER_HOST, "push.example", "push.service.example", "notify.example",
            "www.example", "www-test.example", "www100.example", "www.vendor.example",
            "upload01.example", "upload02.example", "upload03.example", "upload04.example",
            "upload05.example", "upload06.example", StubApi.TEST_HOST);

    public final Path dir;
    public final Path hostsFile;
    public final Path trustStore;
    public final int port;
    /** Port of the CONNECT proxy that tunnels to the server (needed when the server is not on 443). */
    public final int proxyPort;
    public final StubApi api = new StubApi();
    private final HttpsServer server;
    private ServerSocket proxy;

    private StubServer(Path dir) throws Exception {
        this.dir = dir;
        Path keyStore = dir.resolve("stub-key.p12");
        Path cert = dir.resolve("stub.crt");
        trustStore = dir.resolve("stub-trust.p12");
        StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
        for (String h : HOSTS) san.append(",dns:").append(h);
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=stub.example", "-ext", san.toString(), "-keystore", keyStore.toString(),
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", keyStore.toString(),
                "-storepass", PASSWORD, "-file", cert.toString());
        keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.toString(),
                "-keystore", trustStore.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) { ks.load(in, PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
        } catch (IOException notPrivileged) {
            s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        }
        server = s;
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        port = server.getAddress().getPort();
        proxyPort = startProxy();

        hostsFile = dir.resolve("hosts");
        StringBuilder hosts = new StringBuilder();
        for (String h : HOSTS) hosts.append("127.0.0.1 ").append(h).append('\n');
        hosts.append("127.0.0.1 localhost\n");
        Files.writeString(hostsFile, hosts.toString());
    }

    private static StubServer shared;

    /** Starts a stub in a new temporary folder. */
    public static StubServer start() throws Exception {
        return new StubServer(Files.createTempDirectory("stub-server"));
    }

    /**
     * Starts a stub writing its hosts file and trust store into dir (made if missing; old files replaced),
     * so that a JVM command line can name them before the stub runs.
     */
    public static StubServer start(Path dir) throws Exception {
        Files.createDirectories(dir);
        for (String f : new String[]{"stub-key.p12", "stub.crt", "stub-trust.p12", "hosts"}) Files.deleteIfExists(dir.resolve(f));
        return new StubServer(dir);
    }

    /**
     * One stub for the whole JVM (for app tests): started on first use in the folder named by the system
     * property stubserver.dir (else a temporary one), with {@link #applySystemProperties()} done.
     */
    public static synchronized StubServer shared() throws Exception {
        if (shared == null) {
            String dir = System.getProperty("stubserver.dir");
            shared = dir == null || dir.isEmpty() ? start() : start(Paths.get(dir));
            shared.applySystemProperties();
        }
        return shared;
    }

    /** The system properties a JVM needs to reach this stub (hosts file, trust store, proxy if any). */
    public Map<String, String> systemProperties() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("jdk.net.hosts.file", hostsFile.toString());
        p.put("javax.net.ssl.trustStore", trustStore.toString());
        p.put("javax.net.ssl.trustStorePassword", PASSWORD);
        p.put("javax.net.ssl.trustStoreType", "PKCS12");
        if (port != 443) {
            p.put("https.proxyHost", "127.0.0.1");
            p.put("https.proxyPort", String.valueOf(proxyPort));
        }
        return p;
    }

    /** The same as -D arguments for a new JVM. */
    public List<String> jvmArgs() {
        List<String> a = new ArrayList<>();
        systemProperties().forEach((k, v) -> a.add("-D" + k + "=" + v));
        return a;
    }

    /** Sets the properties in this JVM; takes effect only before its first name lookup and TLS use. */
    public void applySystemProperties() {
        systemProperties().forEach(System::setProperty);
    }

    /** A client TLS context that trusts the stub's certificate (from the trust store written at start). */
    public SSLContext clientSslContext() throws Exception {
        KeyStore ts = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(trustStore)) { ts.load(in, PASSWORD.toCharArray()); }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(null, tmf.getTrustManagers(), null);
        return c;
    }

    public void stop() {
        server.stop(0);
        try { if (proxy != null) proxy.close(); } catch (IOException ignored) { }
    }

    /** Runs the stub until the process is killed, printing the JVM arguments to use; args[0]: optional folder. */
    public static void main(String[] args) throws Exception {
        StubServer s = args.length > 0 ? start(Paths.get(args[0])) : start();
        System.out.println("stub server on port " + s.port + ", proxy " + s.proxyPort);
        System.out.println(String.join(" ", s.jvmArgs()));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("");
            int colon = host.indexOf(':');
            if (colon >= 0) host = host.substring(0, colon);
            StubApi.Response r = api.handle(host.toLowerCase(Locale.ROOT), ex.getRequestMethod(),
                    ex.getRequestURI(), ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Depth"),
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            r.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            ex.getResponseHeaders().add("Content-Type", r.contentType);
            byte[] body = r.body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(r.status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            byte[] body = ("{\"error\":{\"code\":500,\"message\":\"" + e + "\"}}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        Path tool = Paths.get(System.getProperty("java.home"), "bin", "keytool");
        cmd.add(Files.exists(tool) ? tool.toString() : "keytool");
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    /** A minimal HTTP CONNECT proxy that tunnels every https connection to the stub's port. */
    private int startProxy() throws IOException {
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    Thread c = new Thread(() -> tunnel(client), "stub-proxy-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-proxy");
        t.setDaemon(true);
        t.start();
        return proxy.getLocalPort();
    }

    private void tunnel(Socket client) {
        try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), port)) {
            InputStream in = client.getInputStream();
            // read the CONNECT request head up to the blank line
            int a = 0, b = 0, c = 0, d;
            while ((d = in.read()) != -1) {
                if (a == '\r' && b == '\n' && c == '\r' && d == '\n') break;
                a = b; b = c; c = d;
            }
            OutputStream out = client.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread up = new Thread(() -> {
                try { in.transferTo(target.getOutputStream()); target.shutdownOutput(); } catch (IOException ignored) { }
            }, "stub-proxy-up");
            up.setDaemon(true);
            up.start();
            target.getInputStream().transferTo(out);
            up.join(1000);
        } catch (Exception ignored) {
        }
    }
}
