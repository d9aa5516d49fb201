package app.game3;

import app.fenrilio.Link;

public class AppSettings {
    private t0.q_2 prefs = t0.i_2.a.r("fang88.pref");

    public boolean isSoundOn() {
        return this.prefs.b("amthanh", false);
    }

    public String getCountry() {
        return this.prefs.d("country", "");
    }

    public String getFanpageUrl() {
        return this.prefs.d("fbfanpage", Link.fanpageUrl);
    }

    public String getIp() {
        return this.prefs.d("ip2", Link.defaultIp);
    }

    public String getPassword() {
        return this.prefs.d("password", "");
    }

    public boolean isSaveAccount() {
        return this.prefs.b("saveacc", true);
    }

    public boolean isSendImei() {
        return this.prefs.b("issendimei", false);
    }

    public int getDownloadStatus() {
        return this.prefs.f("statusdowload", 0);
    }

    public int getLoginType() {
        return this.prefs.g("typelogin");
    }

    public String getUsername() {
        return this.prefs.d("username", "");
    }

    public int getResourceVersion() {
        return this.prefs.f("versionResource", 0);
    }

    public void setSoundOn(boolean on) {
        this.prefs.e("amthanh", on);
        this.prefs.flush();
    }

    public void setCountry(String country) {
        this.prefs.a("country", country);
        this.prefs.flush();
    }

    public void setFanpageUrl(String url) {
        this.prefs.a("fbfanpage", url);
        this.prefs.flush();
    }

    public void setIp(String ip) {
        this.prefs.a("ip2", ip);
        this.prefs.flush();
    }

    public void setLanguage(int lang) {
        this.prefs.c("language", lang);
        this.prefs.flush();
    }

    public void setPassword(String pass) {
        this.prefs.a("password", pass);
        this.prefs.flush();
    }

    public void setPhone(String phone) {
        this.prefs.a("phone", phone);
        this.prefs.flush();
    }

    public void setSaveAccount(boolean save) {
        this.prefs.e("saveacc", save);
        this.prefs.flush();
    }

    public void setSendImei(boolean send) {
        this.prefs.e("issendimei", send);
        this.prefs.flush();
    }

    public void setDownloadStatus(int status) {
        this.prefs.c("statusdowload", status);
        this.prefs.flush();
    }

    public void setUsername(String username) {
        this.prefs.a("username", username);
        this.prefs.flush();
    }

    public void setResourceVersion(int version) {
        this.prefs.c("versionResource", version);
        this.prefs.flush();
    }

    public void setLoginType(int type) {
        this.prefs.c("typelogin", type);
        this.prefs.flush();
    }
}
