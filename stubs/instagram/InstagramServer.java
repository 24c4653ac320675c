// Stand-in for Instagram, which can't be had here: it serves the posts that a folder holds.
// GET /p/NAME/ answers a page with an og:video tag for NAME.mp4 and an og:image tag for NAME.jpg,
// for each that the folder holds (404 when neither); GET /FILE sends that file's bytes.
// Start: java stubs/instagram/InstagramServer.java FOLDER PORT
package instagram;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class InstagramServer {
	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String name = new File(path).getName();
			byte[] body = null;
			if (path.startsWith("/p/")) {
				String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/", tags = "";
				for (String[] kind : new String[][] { { "video", ".mp4" }, { "image", ".jpg" } })
					if (new File(folder, name + kind[1]).isFile())
						tags += "<meta property=\"og:" + kind[0] + "\" content=\"" + host + name + kind[1] + "\">";
				if (!tags.isEmpty())
					body = ("<html><head>" + tags + "</head></html>").getBytes();
			} else if (new File(folder, name).isFile()) {
				body = Files.readAllBytes(new File(folder, name).toPath());
			}
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
	}
}
