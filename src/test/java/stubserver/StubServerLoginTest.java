/*
 * Drives the stub server's login over HTTPS as a client would: it reads the discovery document for
 * the mail host, fetches the authorize form, and posts a wrong and then a right password to
 * do_login. It follows the callback to read the token JSON out of a pre block and uses the access
 * token on the profile API. It then expires the user's tokens, expects 401 with code 720001, and
 * trades the refresh token for a new access token that opens the mailboxes API. Every request goes
 * through call, using the proxy picked once in start and the stub's client SSL context.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HttpsURLConnection;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stub's login flow end to end over HTTPS: discovery, authorize form, do_login, callback, API, refresh. */
public class StubServerLoginTest {
    private static StubServer server;
    private static Proxy proxy;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.shared();
        // If the name resolves, a stub on port 443 is reached directly and any other port through
        // the stub's HTTP proxy; if it does not resolve, the proxy is used either way.
        try {
            InetAddress.getByName("auth.service.example");
            proxy = server.port == 443 ? Proxy.NO_PROXY
                    : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.proxyPort));
        } catch (UnknownHostException lookupStartedBeforeTheHostsFileWasSet) {
            // another test of this JVM resolved a name first: tunnel through the stub's proxy instead
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.proxyPort));
        }
    }

    @Test
    public void loginIssuesTokenThatOpensTheApiAndRefreshes() throws Exception {
        String domain = StubApi.DOMAIN;
        JsonObject discovery = JsonParser.parseString(
                call("GET", "https://auth.service.example/resource-servers/" + domain + ".json", null, null)[1]).getAsJsonObject();
        String mail = discovery.get("mailResourceUrl").getAsString();
        String callbackUrl = mail + "/api/v2/oauth/callback/" + domain;

        String form = call("GET", mail + "/api/v2/oauth/authorize/" + domain + "?client_id=test-client&response_type=code&userid=tester&state=s1&redirect_uri="
                + java.net.URLEncoder.encode(callbackUrl, StandardCharsets.UTF_8), null, null)[1];
        assertTrue(form.contains("action=\"/member/do_login\""));

        // A wrong password is answered with a redirect to the native-app error page, seen in
        // Location because redirects are not followed.
        String[] wrong = call("POST", mail + "/member/do_login", "domain=" + domain + "&userid=tester&password=bad", null);
        assertTrue(wrong[2].contains("/native_app/error?code="));

        String[] login = call("POST", mail + "/member/do_login", "domain=" + domain + "&userid=tester&password=test1234&state=s1&redirect_uri="
                + java.net.URLEncoder.encode(callbackUrl, StandardCharsets.UTF_8), null);
        // With the right password, state and redirect_uri, do_login answers 302 to the callback
        // URL with a code query.
        assertEquals("302", login[0]);
        assertTrue(login[2].startsWith(callbackUrl + "?code="));

        // The callback page shows the token JSON HTML-escaped inside a pre block; DOTALL lets the
        // match span lines, and quotes are unescaped before parsing.
        Matcher pre = Pattern.compile("<pre>(.*)</pre>", Pattern.DOTALL).matcher(call("GET", login[2], null, null)[1]);
        assertTrue(pre.find());
        JsonObject token = JsonParser.parseString(pre.group(1).replace("&quot;", "\"")).getAsJsonObject();
        String atk = token.get("access_token").getAsString();
        // The access token is read as a JWT: its second dot-separated part is base64url-decoded to
        // the claims JSON, so header.payload.signature gives payload.
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(atk.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("tester@" + domain, claims.get("username").getAsString());
        assertTrue(claims.getAsJsonArray("scope").toString().contains("\"mail\""));

        JsonObject profile = JsonParser.parseString(call("GET", mail + "/api/v2/me/profile", null, atk)[1]).getAsJsonObject();
        assertEquals("tester@" + domain, profile.get("emailAddress").getAsString());

        // After expiry, the same token must fail with 401 and error code 720001 in the body, the
        // case the refresh then recovers from.
        server.api.expireAccessTokens("tester@" + domain);
        String[] expired = call("GET", mail + "/api/v2/me/profile", null, atk);
        assertEquals("401", expired[0]);
        assertTrue(expired[1].contains("720001"));

        // A refresh_token grant at the token endpoint returns JSON holding a new access token.
        String refreshed = call("POST", mail + "/api/v2/oauth/token/" + domain,
                "grant_type=refresh_token&client_id=test-client&refresh_token=" + token.get("refresh_token").getAsString(), null)[1];
        String atk2 = JsonParser.parseString(refreshed).getAsJsonObject().get("access_token").getAsString();
        assertEquals("200", call("GET", mail + "/api/v2/mail/mailboxes", null, atk2)[0]);
    }

    /** Returns {status, body, Location}. */
    private static String[] call(String method, String url, String form, String bearer) throws Exception {
        // openConnection(proxy) uses the proxy chosen in start, and the stub's client SSL context
        // lets the connection accept the stub's certificate.
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection(proxy);
        c.setSSLSocketFactory(server.clientSslContext().getSocketFactory());
        // Redirects are not followed, so a 302 status and its Location header can be checked
        // directly.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(method);
        if (bearer != null) c.setRequestProperty("Authorization", "Bearer " + bearer);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        }
        int status = c.getResponseCode();
        // Statuses of 400 and up have their body on the error stream; a null stream gives an empty
        // body and a missing Location an empty string, so callers never see null.
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        String location = c.getHeaderField("Location");
        c.disconnect();
        return new String[]{String.valueOf(status), body, location == null ? "" : location};
    }
}
