package app.game;

/**
 * Attaches avatar textures to images, reading from a local file cache first and downloading on a
 * miss.
 */
public class AvatarLoader {
    /**
     * Only the b1.k_2 construction and the t0.i_2.a.s call are inside the try; an exception thrown
     * later inside the Runnable is not caught here.
     */
    public static void loadTextureFromBytes(final u1.g_2 image, byte[] bytes) {
        try {
            final b1.k_2 pixmap = new b1.k_2(bytes, 0, bytes.length);
            t0.i_2.a.s(new Runnable() {
                @Override
                public void run() {
                    b1.m_2 texture = new b1.m_2(pixmap);
                    texture.P(b1.m_2.b_2.Linear, b1.m_2.b_2.Linear);
                    image.S0(new v1.p_2(new c1.n_2(texture)));
                    image.G0(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Local cache path for an avatar URL.
    static String avatarPath(String url, String email) {
        if (url.contains("https://graph.facebook.com/")) {
            String facebookId = url.substring("https://graph.facebook.com/".length());
            return "TamTam/picture/avatar/facebook" + facebookId.split("/")[0] + ".jpg";
        }
        if (url.contains("googleusercontent.com")) {
            if (email.contains("@gmail.com"))
                return "TamTam/picture/avatar/google" + email.replaceAll("@gmail.com", "") + ".jpg";
            return "";
        }
        // Other URLs keep only the last segment, with no separator after "user", e.g.
        // ".../img/42.png" gives "...user42.png". A URL with no "/" is used whole.
        String[] parts = url.split("/");
        return "TamTam/picture/user" + parts[parts.length - 1];
    }

    public static void loadAvatar(final PlayerSeat seat, String url, final u1.g_2 image, String email) {
        String path = avatarPath(url, email);
        // Cleared before loading so that the first texture to arrive for this seat is applied and
        // later ones are dropped.
        if (seat != null) {
            seat.joined = false;
        }

        final a1.a_2 file = t0.i_2.e.f(path);
        // A cached file is decoded directly. Otherwise the URL is fetched and
        // AvatarDownloadCallback writes the file under the same avatarPath before decoding it.
        if (file.d()) {
            try {
                t0.i_2.a.s(new Runnable() {
                    @Override
                    public void run() {
                        b1.m_2 texture = new b1.m_2(applyCircleMask(new b1.k_2(file)));
                        texture.P(b1.m_2.b_2.Linear, b1.m_2.b_2.Linear);
                        if (seat != null) {
                            if (!seat.joined) {
                                image.S0(new v1.p_2(new c1.n_2(texture)));
                                seat.joined = true;
                            }
                        } else {
                            image.S0(new v1.p_2(new c1.n_2(texture)));
                        }
                    }
                });
            } catch (Exception e) {
                // ready is set here only when scheduling the Runnable throws.
                GameState.getInstance().ready = true;
                e.printStackTrace();
            }
        } else {
            t0.p_2.a_2 request = new t0.p_2.a_2("GET");
            request.k(url);
            t0.i_2.f.b(request, new AvatarDownloadCallback(url, email, seat, image));
        }
    }

    // Keeps the pixels inside the inscribed circle, the rest becomes transparent.
    public static b1.k_2 applyCircleMask(b1.k_2 src) {
        int sw = src.V();
        int sh = src.S();
        b1.k_2 dst = new b1.k_2(src.V(), src.S(), b1.k_2.c_2.RGBA8888);
        // Only the top-left minSize square is written. For 100x80, minSize is 80 and radius is 40,
        // so columns 80 to 99 are never set.
        int minSize = (sw > sh) ? sh : sw;
        double radius = minSize / 2.0D;
        for (int y = 0; y < minSize; y++) {
            for (int x = 0; x < minSize; x++) {
                double dy = radius - y;
                double dx = radius - x;
                // Strict less-than keeps the rim transparent. At corner (0,0), dx = dy = 40 gives
                // about 56.6, so the pixel is cleared.
                if (Math.sqrt(dx * dx + dy * dy) < radius) {
                    dst.o(x, y, src.T(x, y));
                } else {
                    dst.o(x, y, 0);
                }
            }
        }
        return dst;
    }
}
