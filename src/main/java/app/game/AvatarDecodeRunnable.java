package app.game;

/**
 * Decodes a freshly downloaded avatar file. It follows the same joined rule as the cached branch
 * of AvatarLoader.loadAvatar.
 */
class AvatarDecodeRunnable implements Runnable {
    final AvatarDownloadCallback callback;
    final a1.a_2 file;

    AvatarDecodeRunnable(AvatarDownloadCallback callback, a1.a_2 file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        if (this.file.d()) {
            try {
                b1.m_2 texture = new b1.m_2(AvatarLoader.applyCircleMask(new b1.k_2(this.file)));
                texture.P(b1.m_2.b_2.Linear, b1.m_2.b_2.Linear);
                // When a decode exception is caught, the image stays unchanged and the seat stays
                // unjoined, so a later load can still apply a texture.
                if (callback.seat != null) {
                    if (!this.callback.seat.joined) {
                        this.callback.image.S0(new v1.p_2(new c1.n_2(texture)));
                        this.callback.seat.joined = true;
                    }
                } else {
                    this.callback.image.S0(new v1.p_2(new c1.n_2(texture)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
