/*
 * Stores client settings and saved login details in a libGDX Preferences store, with a getter and
 * a setter for most keys. Every setter flushes right after its put, so each change is written to
 * storage on its own instead of being batched with later ones. Getters return the stated default
 * when the key has never been written.
 */
package app.game3;

import app.fenrilio.Link;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Gdx;

public class AppSettings {
    /**
     * The store is opened when the object is constructed, so Gdx.app must already be set up by
     * then.
     */
    private Preferences prefs = Gdx.app.getPreferences("fang88.pref");

    public boolean isSoundOn() {
        return this.prefs.getBoolean("amthanh", false);
    }

    /**
     * Reads the same key that setCountry writes, so it returns whatever was last passed there, or
     * an empty string if nothing was.
     */
    public String getSessionId() {
        return this.prefs.getString("country", "");
    }

    public String getFanpageUrl() {
        // Falls back to the Link default until setFanpageUrl stores a value; getIp works the same
        // way with Link.defaultIp.
        return this.prefs.getString("fbfanpage", Link.fanpageUrl);
    }

    public String getIp() {
        return this.prefs.getString("ip2", Link.defaultIp);
    }

    public String getSavedPassword() {
        return this.prefs.getString("password", "");
    }

    public boolean isRemembered() {
        // Defaults to true, so credentials count as remembered until setRemembered(false) has been
        // stored.
        return this.prefs.getBoolean("saveacc", true);
    }

    public boolean isSendImei() {
        return this.prefs.getBoolean("issendimei", false);
    }

    public int getDownloadStatus() {
        return this.prefs.getInteger("statusdowload", 0);
    }

    public int getLoginType() {
        // No default is passed, so libGDX returns 0 when the key is absent.
        return this.prefs.getInteger("typelogin");
    }

    public String getSavedUsername() {
        return this.prefs.getString("username", "");
    }

    public int getResourceVersion() {
        return this.prefs.getInteger("versionResource", 0);
    }

    public void setSoundOn(boolean on) {
        this.prefs.putBoolean("amthanh", on);
        this.prefs.flush();
    }

    public void setCountry(String country) {
        this.prefs.putString("country", country);
        this.prefs.flush();
    }

    public void setFanpageUrl(String url) {
        this.prefs.putString("fbfanpage", url);
        this.prefs.flush();
    }

    public void setIp(String ip) {
        this.prefs.putString("ip2", ip);
        this.prefs.flush();
    }

    public void setLanguage(int lang) {
        this.prefs.putInteger("language", lang);
        this.prefs.flush();
    }

    public void savePassword(String pass) {
        this.prefs.putString("password", pass);
        this.prefs.flush();
    }

    public void setPhone(String phone) {
        this.prefs.putString("phone", phone);
        this.prefs.flush();
    }

    public void setRemembered(boolean save) {
        this.prefs.putBoolean("saveacc", save);
        this.prefs.flush();
    }

    public void setSendImei(boolean send) {
        this.prefs.putBoolean("issendimei", send);
        this.prefs.flush();
    }

    public void setDownloadStatus(int status) {
        this.prefs.putInteger("statusdowload", status);
        this.prefs.flush();
    }

    public void saveUsername(String username) {
        this.prefs.putString("username", username);
        this.prefs.flush();
    }

    public void setResourceVersion(int version) {
        this.prefs.putInteger("versionResource", version);
        this.prefs.flush();
    }

    public void setLoginType(int type) {
        this.prefs.putInteger("typelogin", type);
        this.prefs.flush();
    }
}
