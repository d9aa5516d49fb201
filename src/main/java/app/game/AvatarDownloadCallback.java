package app.game;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves a downloaded avatar to its cache path and then schedules decoding it.
 */
class AvatarDownloadCallback implements t0.p_2.c_2 {
    final String url;

    final String email;

    final PlayerSeat seat;

    final u1.g_2 image;

    AvatarDownloadCallback(String url, String email, PlayerSeat seat, u1.g_2 image) {
        this.url = url;
        this.email = email;
        this.seat = seat;
        this.image = image;
    }


    @Override
    public void a(Throwable e) {
        // A failed request is only logged; GameState.ready is not changed on this path.
        e.printStackTrace();
    }


    @Override
    public void b(t0.p_2.b_2 response) {
        // Responses outside 200 to 299 are ignored: nothing is written or closed, and ready is not
        // set.
        if (response.c().a() >= 200 && response.c().a() < 300) {
            InputStream stream = response.a();
            try {
                try {
                    // The path must match AvatarLoader.avatarPath, or the next loadAvatar call
                    // will not find the cached file.
                    String path = AvatarLoader.avatarPath(this.url, this.email);
                    a1.a_2 file = t0.i_2.e.f(path);
                    BufferedOutputStream out = new BufferedOutputStream(file.w(false));

                    BufferedInputStream in = new BufferedInputStream(stream);

                    byte[] buffer = new byte[16384];
                    int count;
                    // read returns -1 at end of stream. Data is copied in chunks of up to 16384
                    // bytes.
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }

                    out.flush();
                    out.close();
                    in.close();

                    // Decoding is scheduled only after the output is flushed and closed, so the
                    // whole file is written first.
                    t0.i_2.a.s(new AvatarDecodeRunnable(this, file));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                // Closes the stream again on the exception path as well. Errors from this second
                // close are ignored.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {}
                }
                // Runs for every 2xx response, whether or not the copy succeeded.
                GameState.getInstance().ready = true;
            }
        }
    }
}
