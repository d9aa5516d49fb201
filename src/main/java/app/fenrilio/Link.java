package app.fenrilio;

/**
 * Static settings and flags shared by the screens, the packet sender and the connection. The
 * strings stay empty and the flags false until something assigns them.
 */
public class Link {
    public static String clientInfo = "";
    public static boolean confirmed;
    public static boolean connected;
    public static boolean loggedIn;
    public static boolean enabled;
    public static boolean canExit;
    public static boolean facebookEnabled;
    public static boolean acceptInvites;
    public static boolean forceStartEnabled;
    public static String current = "";
    public static String sessionId = "";
    public static String fanpageUrl = "";
    public static String defaultIp = "";
    public static String backupHost = "";
    public static String hotline = "";
    public static String fanpage = "";
    public static String pendingText = "";
    // Durations in seconds of the card and chip moves.
    public static float interpolator = 0.3f;
    public static float moveDuration = 0.3f;
    public static float duration = 0.3f;
}
