package app.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Decodes a freshly downloaded avatar file. It follows the same joined rule as the cached branch
 * of AvatarLoader.loadAvatar.
 */
class AvatarDecodeRunnable implements Runnable {
    final AvatarDownloadCallback callback;
    final FileHandle file;

    AvatarDecodeRunnable(AvatarDownloadCallback callback, FileHandle file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        if (this.file.exists()) {
            try {
                Pixmap source = new Pixmap(this.file);
                Pixmap masked = AvatarLoader.applyCircleMask(source);
                source.dispose();
                Texture texture = new Texture(masked);
                masked.dispose();
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // When a decode exception is caught, the image stays unchanged and the seat stays
                // unjoined, so a later load can still apply a texture.
                if (callback.seat != null) {
                    if (!this.callback.seat.joined) {
                        this.callback.image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                        this.callback.seat.joined = true;
                    }
                } else {
                    this.callback.image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
