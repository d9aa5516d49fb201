package app.game4;

/**
 * The constructor stores name, avatar URL and user id; the wins and online arguments are not kept.
 */
public class PlayerInfo {
    public String name;
    public String avatarUrl;
    public String userId;

    public PlayerInfo(String name, String avatarUrl, String userId, int wins, boolean online) {
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
    }
}
