package app.game;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image over HTTP into a fixed 200 KB buffer and passes the result to image; the read
 * runs on whatever thread calls run().
 */
class ImageDownloader implements Runnable {
	final String url;
	final boolean resize;
	final u1.g_2 image;

	ImageDownloader(AssetManager assets, String url, boolean resize, u1.g_2 image) {
		this.url = url;
		this.resize = resize;
		this.image = image;
	}

	private int readUrl(byte[] data, String url) {
		InputStream input = null;
		int total = 0;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(false);
			connection.setUseCaches(true);
			connection.connect();
			input = connection.getInputStream();
			while (true) {
				// a full buffer would make read() return 0 forever
				if (total == data.length) {
					// So any body of 204800 bytes or more is dropped, the same as a failed read.
					total = 0;
					break;
				}
				int current = input.read(data, total, data.length - total);
				if (current == -1) {
					break;
				}

				total += current;
			}
		} catch (Exception exception) {
			// Connection and read errors also give 0, so callers cannot tell them apart from an
			// empty body.
			total = 0;
		} finally {
			w1.b0_2.a(input);
		}

		return total;
	}

	public void run() {
		final int BUFFER_SIZE = 200 * 1024;
		byte[] data = new byte[BUFFER_SIZE];
		int total = readUrl(data, url);
		// Zero covers failure, empty and oversized bodies; nothing is decoded then.
		if (total != 0) {
			final b1.k_2 pixmap = new b1.k_2(data, 0, total);
			// The original size is read before pixmap.a() runs, and it is what limits the region
			// in the else branch.
			final int width = pixmap.V();
			final int height = pixmap.S();
			final int newWidth = p1.g_2.i(pixmap.V());
			final int newHeight = p1.g_2.i(pixmap.S());
			final b1.k_2 scaled = new b1.k_2(newWidth, newHeight, pixmap.E());
			scaled.u(pixmap, 0, 0, 0, 0, pixmap.V(), pixmap.S());
			pixmap.a();
			t0.i_2.a.s(new Runnable() {
				@Override
				public void run() {
					if (resize) {
						b1.m_2 texture = new b1.m_2(AssetManager.createTexture(scaled, width, height));
						image.S0(new v1.p_2(new c1.n_2(texture)));
					} else {
						b1.m_2 texture = new b1.m_2(scaled);
						image.S0(new v1.p_2(new c1.n_2(texture, 0, 0, width, height)));
					}
				}
			});
		}
	}
}
