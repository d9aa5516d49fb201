package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

// Where a downloaded avatar is cached: by Facebook id, by Gmail name, else by the URL's last segment.
class AvatarLoaderTest {
    @Test
    void cachePathFollowsTheUrlsKind() {
        assertEquals("TamTam/picture/avatar/facebook1234.jpg", AvatarLoader.avatarPath("https://graph.facebook.com/1234/picture?type=large", "x"));
        assertEquals("TamTam/picture/avatar/googlejane.doe.jpg", AvatarLoader.avatarPath("https://lh3.googleusercontent.com/a/abc", "jane.doe@gmail.com"));
        assertEquals("", AvatarLoader.avatarPath("https://lh3.googleusercontent.com/a/abc", "jane@example.com"));
        assertEquals("TamTam/picture/user42.png", AvatarLoader.avatarPath("http://127.0.0.1:8080/avatar/42.png", "x"));
        assertEquals("TamTam/picture/userplain", AvatarLoader.avatarPath("plain", "x"));
    }
}
