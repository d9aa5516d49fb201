/*
 * Saves a downloaded avatar that is not yet cached, then schedules its display. The HTTP body is
 * streamed into the local file whose path AvatarLoader.avatarPath derives from the same URL and
 * email. An AvatarDecodeRunnable is then posted so the file is decoded and shown on the render
 * thread. The seat and image are only carried through to that runnable.
 */
package app.game;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;

class AvatarDownloadCallback implements Net.HttpResponseListener {
    final String url;

    final String email;

    final PlayerSeat seat;

    final Image image;

    AvatarDownloadCallback(String url, String email, PlayerSeat seat, Image image) {
        this.url = url;
        this.email = email;
        this.seat = seat;
        this.image = image;
    }


    @Override
    public void failed(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void cancelled() {
    }


    @Override
    public void handleHttpResponse(Net.HttpResponse response) {
        // Only 2xx responses are handled. Any other status writes no file and leaves
        // GameState.ready untouched.
        if (response.getStatus().getStatusCode() >= 200 && response.getStatus().getStatusCode() < 300) {
            InputStream stream = response.getResultAsStream();
            try {
                try {
                    String path = AvatarLoader.avatarPath(this.url, this.email);
                    FileHandle file = Gdx.files.local(path);
                    // write(false) truncates an existing file instead of appending to it.
                    BufferedOutputStream out = new BufferedOutputStream(file.write(false));

                    BufferedInputStream in = new BufferedInputStream(stream);

                    byte[] buffer = new byte[16384];
                    int count;
                    try {
                        // Copies in 16 KB chunks until read returns -1 at end of stream.
                        while ((count = in.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                        }
                    } catch (IOException e) {
                        try {
                            out.close();
                        } catch (IOException ignored) {}
                        // A failed copy closes and deletes the partial file, so a later
                        // loadAvatar, which checks file.exists(), cannot take a truncated image
                        // for a cached one. The rethrow lands in the outer catch, which only logs
                        // it.
                        file.delete();
                        throw e;
                    }

                    out.flush();
                    out.close();
                    in.close();

                    // Decoding builds a Texture, which libGDX must create on the render thread, so
                    // the work is posted rather than run here.
                    Gdx.app.postRunnable(new AvatarDecodeRunnable(this, file));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {}
                }
                // Runs for every 2xx response, whether or not the file was saved.
                GameState.getInstance().ready = true;
            }
        }
    }
}
