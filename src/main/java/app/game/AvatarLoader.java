/*
 * Loads player avatars into scene2d Images through a local file cache keyed by URL and email.
 * loadAvatar resolves the cache path with avatarPath. A cached file is shown by posting
 * showAvatar; otherwise the file is downloaded through AvatarDownloadCallback, which saves it and
 * later calls showAvatar as well. showAvatar cuts the picture to a circle with applyCircleMask
 * before making a texture. loadTextureFromBytes is a separate path that decodes raw bytes without
 * masking.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Net;

public class AvatarLoader {
    public static void loadTextureFromBytes(final Image image, byte[] bytes) {
        try {
            // The Pixmap is decoded on the calling thread. Only the Texture upload, which needs
            // the GL context, is posted to the render thread, and the pixmap is disposed there
            // once uploaded. A decode failure is logged and leaves the image unchanged.
            final Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Texture texture = new Texture(pixmap);
                    pixmap.dispose();
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                    image.setVisible(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Local cache path for an avatar URL.
    static String avatarPath(String url, String email) {
        // graph.facebook.com URLs are keyed by the first path segment after the host. For example,
        // a remainder of 123/picture gives facebook123.jpg under the avatar folder.
        if (url.contains("https://graph.facebook.com/")) {
            String facebookId = url.substring("https://graph.facebook.com/".length());
            return "TamTam/picture/avatar/facebook" + facebookId.split("/")[0] + ".jpg";
        }
        if (url.contains("googleusercontent.com")) {
            // Google-hosted pictures are keyed by the email with its @gmail.com part removed. Any
            // other email yields an empty path.
            if (email.contains("@gmail.com"))
                return "TamTam/picture/avatar/google" + email.replaceAll("@gmail.com", "") + ".jpg";
            return "";
        }
        // Otherwise the last URL segment is appended to the user prefix with no separator, so a
        // URL ending in /pic.png gives a path ending in userpic.png.
        String[] parts = url.split("/");
        return "TamTam/picture/user" + parts[parts.length - 1];
    }

    public static void loadAvatar(final PlayerSeat seat, String url, final Image image, String email) {
        String path = avatarPath(url, email);
        if (seat != null) {
            // Clearing joined lets the next showAvatar for this seat apply its texture, because
            // showAvatar only sets the drawable on an unjoined seat.
            seat.joined = false;
        }

        final FileHandle file = Gdx.files.local(path);
        if (file.exists()) {
            try {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        showAvatar(file, seat, image);
                    }
                });
            } catch (Exception e) {
                // Reached only if posting itself throws. A normal cache hit does not set ready
                // here.
                GameState.getInstance().ready = true;
                e.printStackTrace();
            }
        } else {
            Net.HttpRequest request = new Net.HttpRequest("GET");
            request.setUrl(url);
            // On a cache miss, the callback saves the download under this same path and shows it
            // once done.
            Gdx.net.sendHttpRequest(request, new AvatarDownloadCallback(url, email, seat, image));
        }
    }

    /**
     * Decodes the file into a round texture and shows it on image. With a seat, only the first
     * texture to arrive is applied, and the seat is marked joined. When a decode exception is
     * caught, the image stays unchanged and the seat stays unjoined, so a later load can still
     * apply a texture.
     */
    static void showAvatar(FileHandle file, PlayerSeat seat, Image image) {
        try {
            Pixmap source = new Pixmap(file);
            Pixmap masked = applyCircleMask(source);
            // Each Pixmap is disposed as soon as the next stage has copied it, so only the texture
            // survives.
            source.dispose();
            Texture texture = new Texture(masked);
            masked.dispose();
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            if (seat != null) {
                if (!seat.joined) {
                    image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                    seat.joined = true;
                }
            } else {
                image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps the pixels inside the inscribed circle, the rest becomes transparent.
    public static Pixmap applyCircleMask(Pixmap src) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        Pixmap dst = new Pixmap(src.getWidth(), src.getHeight(), Pixmap.Format.RGBA8888);
        // Only the top-left square of side min(width, height) is visited, and the circle is
        // centred at (radius, radius) inside it. For a 100x80 image, minSize is 80 and radius is
        // 40. Pixel (40,40) is at distance 0 and kept; pixel (0,0) is about 56.6 away and written
        // as 0, a fully transparent RGBA8888 pixel.
        int minSize = (sw > sh) ? sh : sw;
        double radius = minSize / 2.0D;
        for (int y = 0; y < minSize; y++) {
            for (int x = 0; x < minSize; x++) {
                double dy = radius - y;
                double dx = radius - x;
                if (Math.sqrt(dx * dx + dy * dy) < radius) {
                    dst.drawPixel(x, y, src.getPixel(x, y));
                } else {
                    dst.drawPixel(x, y, 0);
                }
            }
        }
        return dst;
    }
}
