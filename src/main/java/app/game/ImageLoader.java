package app.game;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Starts the download of an image into image on its own thread as soon as it is created.
 */
public class ImageLoader {
	public ImageLoader(Image image, String url, boolean resize) {
		new Thread(new ImageDownloader(this, url, resize, image)).start();
	}

	/**
	 * Stretches the width x height picture in the top-left corner of pixmap over the whole of a new
	 * pixmap of pixmap's size. pixmap is disposed.
	 */
	static Pixmap createTexture(Pixmap pixmap, int width, int height) {
		Pixmap result = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), pixmap.getFormat());
		result.setFilter(Pixmap.Filter.BiLinear);
		result.drawPixmap(pixmap, 0, 0, width, height, 0, 0, result.getWidth(), result.getHeight());
		pixmap.dispose();
		return result;
	}
}
