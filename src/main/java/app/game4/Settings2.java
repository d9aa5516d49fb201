package app.game4;

public class Settings2 {
	/**
	 * Sound starts off. The flag is static and shared by every caller.
	 */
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
	public   String locale = "", country = "", email = "", region = "";
	public   long   gems   = 0, coins   = 0, expiresAt = 0, lastLogin = 0;
	public   int    rank,       level,         flags = 0, vipLevel;
	public   String nickname,   avatar,        token;
}
