/*
 * Downloads an image over HTTP into a 200 KB buffer on the thread that runs it and decodes it into
 * a Pixmap. It copies the Pixmap into a power-of-two sized one, then posts texture creation to the
 * render thread, which sets the result on the target Image. With resize set,
 * ImageLoader.createTexture builds the pixmap from the padded copy and the original size.
 * Otherwise the padded texture is used and its region is cut to the original size. A failed or
 * empty download leaves the image unchanged.
 */
package app.game;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

class ImageDownloader implements Runnable {
	final String url;
	final boolean resize;
	final Image image;

	ImageDownloader(ImageLoader assets, String url, boolean resize, Image image) {
		this.url = url;
		this.resize = resize;
		this.image = image;
	}

	/**
	 * Returns the number of bytes read. It returns 0 on any exception and also when the data fills
	 * the buffer, so an image of exactly 204800 bytes counts as a failure.
	 */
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
			total = 0;
		} finally {
			StreamUtils.closeQuietly(input);
		}

		return total;
	}

	public void run() {
		final int BUFFER_SIZE = 200 * 1024;
		byte[] data = new byte[BUFFER_SIZE];
		int total = readUrl(data, url);
		// A zero total marks a failed download, and no pixmap is created.
		if (total != 0) {
			// This constructor decodes encoded image bytes, using only the first total bytes of
			// the buffer.
			final Pixmap pixmap = new Pixmap(data, 0, total);
			// The original size is read before pixmap.dispose() runs, and it is what limits the region
			// in the else branch.
			final int width = pixmap.getWidth();
			final int height = pixmap.getHeight();
			// For a 300×150 image the copy is 512×256. The original is drawn at the origin, so the
			// extra area stays blank to the right and below.
			final int newWidth = MathUtils.nextPowerOfTwo(pixmap.getWidth());
			final int newHeight = MathUtils.nextPowerOfTwo(pixmap.getHeight());
			final Pixmap scaled = new Pixmap(newWidth, newHeight, pixmap.getFormat());
			scaled.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
			pixmap.dispose();
			// Textures need the GL context, so they are built on the render thread.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					if (resize) {
						Pixmap stretched = ImageLoader.createTexture(scaled, width, height);
						Texture texture = new Texture(stretched);
						stretched.dispose();
						image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
					} else {
						Texture texture = new Texture(scaled);
						scaled.dispose();
						// The region keeps only the original pixels, for example 300×150 out of a
						// 512×256 texture.
						image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture, 0, 0, width, height)));
					}
				}
			});
		}
	}
}
