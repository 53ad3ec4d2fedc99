// Stand-in for the web sites the app reads (news and guide sites, the data site, player records,
// the video service): an in-process SOCKS5 proxy on a loopback port that never connects anywhere;
// it reads the HTTP request sent through the CONNECT tunnel and answers it from stored pages under
// stubs/web/sites/<host>/<path>.
package stubs.web;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class WebStandIn implements Runnable {

	private final ServerSocket mServer;

	private final File mSites;

	private WebStandIn(ServerSocket server) throws IOException {
		mServer = server;
		mSites = new File("stubs/web/sites").getCanonicalFile();
	}

	/** Starts the server on a free loopback port and points the JVM's sockets at it. */
	public static WebStandIn start() throws IOException {
		WebStandIn w = new WebStandIn(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(w.mServer.getLocalPort()));
		Thread t = new Thread(w, "WebStandIn");
		t.setDaemon(true);
		t.start();
		return w;
	}

	/** Stops serving; the proxy settings stay, so nothing can reach a real address afterwards. */
	public void stop() throws IOException {
		mServer.close();
	}

	@Override
	public void run() {
		while (!mServer.isClosed()) {
			try {
				final Socket s = mServer.accept();
				Thread t = new Thread("WebStandIn connection") {

					@Override
					public void run() {
						try {
							s.setSoTimeout(30000);
							serve(s);
						} catch (Exception e) {
							// A broken request just ends its connection.
						} finally {
							try {
								s.close();
							} catch (IOException e) {
							}
						}
					}
				};
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// Closed by stop().
			}
		}
	}

	private void serve(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
		OutputStream out = s.getOutputStream();
		// SOCKS5 greeting: version, methods; we take "no authentication".
		if (in.read() != 5)
			return;
		in.readFully(new byte[in.read()]);
		// Always picks no authentication, even when the client offered none; a SOCKS5 server would
		// answer 0xFF then.
		out.write(new byte[] { 5, 0 });
		byte[] req = new byte[4]; // version, command, reserved, address type
		in.readFully(req);
		// The address (IPv4, IPv6, or a name after its length) and the port: the Host header below
		// names the site.
		in.readFully(new byte[(req[3] == 1 ? 4 : req[3] == 4 ? 16 : in.read()) + 2]);
		// Only CONNECT is answered, with success and an all-zero bound address; other commands get
		// 7, command not supported. The requested address is never dialled.
		out.write(new byte[] { 5, (byte) (req[1] == 1 ? 0 : 7), 0, 1, 0, 0, 0, 0, 0, 0 });
		if (req[1] != 1)
			return;

		// The HTTP/1.x request inside the tunnel.
		String[] line = readLine(in).split(" ");
		String host = null;
		for (String h = readLine(in); h.length() > 0; h = readLine(in)) {
			if (h.toLowerCase(Locale.ROOT).startsWith("host:"))
				host = h.substring(5).trim().replaceFirst(":.*", "").toLowerCase(Locale.ROOT); // port ignored
		}
		// The method and HTTP version are ignored, so every method gets the same stored page, and
		// a request body is never read.
		String uri = line[1];
		int q = uri.indexOf('?');
		String path = (q < 0 ? uri : uri.substring(0, q)).replaceFirst("^/+", "");
		String query = q < 0 ? null : uri.substring(q + 1);

		File site = new File(mSites, host);
		// <path>@<query>, else <path>@<name>=<value> for one of its parameters, else <path>
		File f = query == null ? null : file(site, path + "@" + query);
		for (String kv : query == null ? new String[0] : query.split("&"))
			if (f == null)
				f = file(site, path + "@" + URLDecoder.decode(kv, "UTF-8"));
		if (f == null)
			f = file(site, path);
		byte[] body = null;
		String type = null;
		if (f != null) {
			body = Files.readAllBytes(f.toPath());
			type = URLConnection.guessContentTypeFromName(f.getName());
			if (type == null)
				type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
		} else {
			// A query that is itself a path (index.php?/a/b/word) is searched as <path>@<query>.
			String[] answer = query != null && query.startsWith("/") ? search(site, path + "@" + query, null)
					: null;
			if (answer == null)
				answer = search(site, path, query);
			if (answer != null) {
				body = answer[0].getBytes(answer[1]);
				type = "text/html; charset=" + answer[1];
			}
		}
		String status = "200 OK";
		if (body == null) {
			System.err.println("WebStandIn: 404 " + host + "/" + uri.substring(1));
			status = "404 Not Found";
			body = "Not Found".getBytes(StandardCharsets.ISO_8859_1);
		}
		String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + (type != null ? type : "text/plain")
				+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	/** The stored file for a name (a folder gives its index.html), or null; never outside the sites. */
	private File file(File site, String name) throws IOException {
		File f = new File(site, name);
		if (f.isDirectory())
			f = new File(f, "index.html");
		f = f.getCanonicalFile();
		return f.isFile() && f.getPath().startsWith(mSites.getPath() + File.separator) ? f : null;
	}

	/**
	 * Answers from <path>.search (query parameter) or <parent>.search with param=@path (last path
	 * segment): the header, the entries that hold every word of the query (outside their tags;
	 * blanks and case ignored; a query with no words matches none), joined by sep=, and the
	 * footer; {total} in the header is the number of them. A word stands in an entry whole or, as a
	 * search engine cuts words, in consecutive pieces of two characters or more that each stand
	 * there. When no entry matches, the lines
	 * between an optional ---none--- line and ---end--- stand in their place. Returns the text and
	 * its charset, or null when no such file exists.
	 */
	private String[] search(File site, String path, String query) throws IOException {
		int cut = path.lastIndexOf('/');
		String[] names = { path, cut < 0 ? "" : path.substring(0, cut) };
		for (int i = 0; i < names.length; i++) {
			File f = file(site, names[i] + ".search");
			if (f == null)
				continue;
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("\r\n", "\n");
			String first = text.substring(0, text.indexOf('\n'));
			text = text.substring(first.length() + 1);
			String param = "", charset = "UTF-8", sep = "";
			for (String kv : first.trim().split("\\s+")) {
				if (kv.startsWith("param="))
					param = kv.substring(6);
				else if (kv.startsWith("charset="))
					charset = kv.substring(8);
				else if (kv.startsWith("sep="))
					sep = kv.substring(4);
			}
			String word = "";
			if (param.equals("@path") != (i == 1))
				continue;
			if (i == 1) {
				word = path.substring(cut + 1);
			} else if (query != null) {
				for (String kv : query.split("&"))
					if (kv.startsWith(param + "="))
						word = kv.substring(param.length() + 1);
			}
			String[] words = URLDecoder.decode(word, charset).toLowerCase(Locale.ROOT).trim().split("\\s+");
			// header, entries, [text for no match,] footer
			String[] parts = text.split("(?m)^---(?:entries|none|end)---(?:\\n|\\z)", -1);
			StringBuilder sb = new StringBuilder();
			int total = 0;
			for (String entry : parts[1].split("(?<=\\n)")) {
				String shown = entry.replaceAll("<[^>]*>", "").replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
				boolean match = words[0].length() > 0;
				for (String w : words)
					match &= holds(shown, w);
				if (match)
					sb.append(total++ > 0 ? sep : "").append(entry);
			}
			if (total == 0 && parts.length == 4)
				sb.append(parts[2]);
			sb.insert(0, parts[0].replace("{total}", String.valueOf(total)));
			sb.append(parts[parts.length - 1]);
			return new String[] { sb.toString(), charset };
		}
		return null;
	}

	private static boolean holds(String text, String word) {
		boolean[] cut = new boolean[word.length() + 1];
		cut[0] = true;
		for (int end = 2; end <= word.length(); end++)
			for (int start = 0; start <= end - 2 && !cut[end]; start++)
				cut[end] = cut[start] && text.contains(word.substring(start, end));
		return text.contains(word) || cut[word.length()];
	}

	private static String readLine(DataInputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0)
				throw new IOException("connection closed");
			if (c != '\r')
				sb.append((char) c);
		}
		return sb.toString();
	}
}
