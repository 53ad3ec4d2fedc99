/*
 * Runs a local HttpServer on a free port to test HttpToolkit. A body declared as GBK must come
 * back decoded. A 404, a closed port and a malformed address must each make DoGet return null.
 */
package com.velvono.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpToolkitTest {

	@Test
	public void getDecodesByTheDeclaredCharsetAndGivesNullOnFailure() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress to build
		// the base address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				// Every path gets the same GBK body and only the status differs, so a 404 still
				// carries text that must not be returned.
				byte[] body = "找不到角色信息".getBytes("GBK");
				boolean found = ex.getRequestURI().getPath().equals("/list.html");
				ex.getResponseHeaders().add("Content-Type", "text/html; charset=GBK");
				ex.sendResponseHeaders(found ? 200 : 404, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			HttpToolkit ok = new HttpToolkit(base + "/list.html");
			ok.DoGet();
			assertEquals("找不到角色信息", ok.GetResponse());

			HttpToolkit missing = new HttpToolkit(base + "/none.html");
			assertNull(missing.DoGet());
			assertNull(missing.GetResponse());
		} finally {
			// The server is stopped in finally so that a failed assertion does not leave it bound.
			server.stop(0);
		}
		// nothing listens there any more
		assertNull(new HttpToolkit(base + "/list.html").DoGet());
		// A string that is not a URL also gives null rather than an exception.
		assertNull(new HttpToolkit("not a url").DoGet());
	}
}
