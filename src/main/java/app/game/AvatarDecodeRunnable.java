package app.game;

import com.badlogic.gdx.files.FileHandle;

/**
 * Decodes a freshly downloaded avatar file, as the cached branch of AvatarLoader.loadAvatar does.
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
            AvatarLoader.showAvatar(this.file, this.callback.seat, this.callback.image);
        }
    }
}
