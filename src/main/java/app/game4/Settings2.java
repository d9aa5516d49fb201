/*
 * A static sound flag, off by default, is shared through isSoundOn and setSoundOn, and
 * setVibrateOn ignores its argument. The instance fields form a mutable player profile. They
 * default to empty strings and zeros, with rankPoints at -1.
 */
package app.game4;

public class Settings2 {
	private static boolean soundOn = false;
	public static boolean isSoundOn(){
		return soundOn;
	}
	public static void setSoundOn(boolean soundOn){
		Settings2.soundOn = soundOn;
	}
	public static void setVibrateOn(boolean vibrateOn){
		// no effect
	}
	
	//-----------------------------------------------------------------------------
	public   String userName = "", phone = "", displayName = "", avatarUrl = "";
	public   long   balance = 0, coins   = 0, expiresAt = 0, lastLogin = 0;
	public   int    rank,       level,         avatarIndex = 0, vipLevel;
	public   String nickname,   avatar,        token;
	public   String userId = "";
	public   long   totalScore, lastSeen, sessionId;
	public   int    streak, rankPoints = -1;
	public   boolean banned;
	public   String title, motto = "";
}
