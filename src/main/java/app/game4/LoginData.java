/*
 * Constructed from a token, device id and platform, but has no fields holding them.
 */
package app.game4;

public class LoginData {
    public LoginData(String token, String deviceId, String platform) { }
}
