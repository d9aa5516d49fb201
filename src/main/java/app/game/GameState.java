/*
 * Holds shared client state behind a lazily created singleton: the user profile, timers and sound
 * effects, round fields, pending item lists and a player cache. Static helpers turn amounts into
 * display strings using DecimalFormat patterns that round down. Each play method plays one
 * assigned sound, and only while animEnabled is set, so the Music and Sound fields must be
 * assigned before those calls have any effect.
 */
package app.game;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import app.game3.KaraokeScreen;
import app.game4.MenuItem;
import app.game4.PlayerInfo2;
import app.game4.RoundState;
import app.game4.Settings2;
import app.game4.TextInfo;
import app.game4.TurnUpdate;
import app.fenrilio.GameInfo;
import app.fenrilio.GridCell;
import app.fenrilio.ItemRecord;
import com.badlogic.gdx.utils.Array;
import game.wheel.SpinReward;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

public class GameState
{
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static GameState instance;

    /**
     * Static, so every caller shares one RoundState whether or not an instance exists.
     */
    public static RoundState settings = new RoundState();
    public static boolean soundOn;
    public static boolean loaded = false;
 
    public Music primaryTimer;
    public Music secondaryTimer;

    public Sound idleAnim;
    public Sound hoverAnim;
    public Sound clickAnim;

    public Sound dealAnim;
    public Sound flipAnim;
    public Sound winAnim;
    public Sound loseAnim;

    public Sound resetAnim;
    public Sound shuffleAnim;
    public Sound moveAnim;
    public Sound scoreAnim;
    public Sound bonusAnim;

    public String smsCommand;
    public String token;
    public long startTime;
    public long maxTime;
    public long endTime;
    public long raiseAmount;
    public boolean ready;
    public Vector<TurnUpdate> players;

    public KaraokeScreen engine;
    public Sound frameAnim;

    public long lastUpdate;
    public String pendingKey;
    public Sound slideAnim;
    public Sound binhLungSound;

    public String currentText;
    public boolean started = false;
    public boolean handComplete;

    protected static String emptyText = "";
    /**
     * K, M and B are not pattern symbols, so each of these formats adds a literal suffix after the
     * number; callers divide the amount before using them.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("###,###.#");
    public static DecimalFormat thousandsFormat = new DecimalFormat("###,###.#K");
    public static DecimalFormat millionsFormat = new DecimalFormat("###,###.#M");
    public static DecimalFormat billionsFormat = new DecimalFormat("###,###.#B");

    static
    {
        // FLOOR drops the extra digits instead of rounding, so 1,234.56 formats as 1,234.5 rather
        // than 1,234.6.
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        thousandsFormat.setRoundingMode(RoundingMode.FLOOR);
        millionsFormat.setRoundingMode(RoundingMode.FLOOR);
        billionsFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    public Settings2 profile = new Settings2();

    public Sound fadeAnim;
    public Sound pulseAnim;
    public Sound shakeAnim;
    public Sound bounceAnim;
    public Sound swayAnim;
    public Sound spinAnim;
    public Sound sparkAnim;
    public Sound glowAnim;
    public Sound trailAnim;

    public int count = 0;
    public int level = 0;
    public ArrayList<SpinReward> history = new ArrayList<>();
    public boolean paused;
    public short code;
    public long rankLimit;
    public long scoreLimit;

    public ArrayList<ItemRecord> pendingA = new ArrayList<>();
    public ArrayList<ItemRecord> pendingB = new ArrayList<>();
    public ArrayList<ItemRecord> pendingC = new ArrayList<>();
    public ArrayList<ItemRecord> pendingD = new ArrayList<>();
    public ArrayList<ItemRecord> pendingE = new ArrayList<>();

    public ArrayList<GameInfo> events = new ArrayList<>();
    public ArrayList<MenuItem> effects = new ArrayList<>();
    public int maxRank = 15;
    public int minRank = 4;

    /**
     * Every play method below checks this flag first; the pause and stop timer methods ignore it.
     */
    public boolean animEnabled = true;
    public boolean soundEnabled = true;
    public boolean hintEnabled = true;
    public boolean scoreEnabled = true;
    public boolean dealEnabled = true;
    public boolean flipEnabled = true;

    public int retries = 2;
    public ArrayList<GridCell> cards = new ArrayList<>();
    public Vector<TextInfo> queue = new Vector<>();

    /**
     * A LinkedHashMap keeps entries in insertion order when iterated.
     */
    public LinkedHashMap<String, PlayerInfo2> cache;
    public Array<String> log;

    public GameState() 
    {
        new ArrayList<>();
        cache = new LinkedHashMap<>();
        log = new Array<>();
    }

    /**
     * Picks a pattern by range. Below a million it prints the full number, such as 999,999. Below
     * a hundred million it prints whole thousands with K: 12,345,678 becomes 12,345 and then
     * "12,345K". Above that it prints whole millions with M: 250,000,000 gives "250M". The
     * division is on longs, so the .# digit never appears in the K or M cases, and a negative
     * amount gives emptyText.
     */
    public static String formatCount(long amount)
    {
        if (amount < 1_000_000 && amount >= 0) return decimalFormat.format(amount);
        if (amount >= 1_000_000 && amount < 100_000_000) return thousandsFormat.format(amount / 1_000);
        if (amount >= 100_000_000) return millionsFormat.format(amount / 1_000_000);
        return emptyText;
    }

    public static DecimalFormat shortFormat = new DecimalFormat("###,###.#");
    public static DecimalFormat integerFormat = new DecimalFormat("###,###,###");
    public static DecimalFormat largeFormat = new DecimalFormat("###,###,###,###.#");
    public static DecimalFormat hugeFormat = new DecimalFormat("###,###,###,###,###.#");

    static
    {
        shortFormat.setRoundingMode(RoundingMode.FLOOR);
        integerFormat.setRoundingMode(RoundingMode.FLOOR);
        largeFormat.setRoundingMode(RoundingMode.FLOOR);
        hugeFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    /**
     * Zero and negative values give "0", and values below 1,000 give the plain number. Larger
     * values are divided as doubles by 1,000, 1,000,000 or 1,000,000,000 and rounded down to one
     * decimal: 1,550 gives 1.55 and then "1.5K", and 2,000,000 gives "2M".
     */
    public static String formatCompact(long value)
    {
        if (value <= 0) return "0";
        if (value < 1_000) return "" + value;
        if (value >= 1_000 && value < 1_000_000) return decimalFormat.format((double) value / 1_000) + "K";
        if (value >= 1_000_000 && value < 1_000_000_000) return decimalFormat.format((double) value / 1_000_000) + "M";
        if (value >= 1_000_000_000) return decimalFormat.format((double) value / 1_000_000_000) + "B";
        return "";
    }

    /**
     * Every range groups digits in threes, so 123,456,789 shows as "123,456,789". The three
     * patterns differ only in how many groups they spell out, and a negative value gives
     * emptyText.
     */
    public static String formatWhole(long value)
    {
        if (value < 1_000_000 && value >= 0) return shortFormat.format(value);
        if (value >= 1_000_000 && value < 100_000_000) return integerFormat.format(value);
        if (value >= 100_000_000) return largeFormat.format(value);
        return emptyText;
    }

    public static GameState getInstance()
    {
        if (instance == null) instance = new GameState();
        return instance;
    }

    /**
     * Each play method does nothing while animEnabled is false or its sound is unassigned.
     */
    public void playIdleAnim()
    {
        if (!animEnabled) return;
        if (idleAnim != null) idleAnim.play();
    }

    /**
     * The timer pause and stop methods are not gated by animEnabled, unlike the play methods.
     */
    public void pausePrimaryTimer()
    {
        if (primaryTimer != null) primaryTimer.pause();
    }

    /**
     * Compares the profile's balance against maxTime, and is true only when the balance is strictly
     * lower.
     */
    public boolean isTimeUp()
    {
        return this.profile.balance < maxTime;
    }

    /**
     * True only when every character lies between '0' and '9'. An empty string gives true because
     * the loop never runs, and a null string throws.
     */
    public boolean isDigits(String str)
    {
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            if ('0' > c || c > '9') return false;
        }
        return true;
    }

    /**
     * The trimmed text as a long, or -1 when it is no number or too long for a long.
     */
    public long parseAmount(String str)
    {
        try
        {
            // trim removes surrounding whitespace, so " 42 " returns 42. A leading sign is
            // accepted, so the input "-1" returns the same value as a failed parse.
            return Long.parseLong(str.trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    public void playScoreAnim()
    {
        if (!animEnabled) return;
        if (scoreAnim != null) scoreAnim.play();
    }

    public void playWinEffect()
    {
        // Plays bonusAnim; winAnim is played by playWinSound instead.
        if (!animEnabled) return;
        if (bonusAnim != null) bonusAnim.play();
    }

    public void stopPrimaryTimer()
    {
        if (primaryTimer != null) primaryTimer.stop();
    }

    public void onCardTaken()
    {
        if (!animEnabled) return;
        // Plays slideAnim. The other event-named methods also map to animation-named fields:
        // onCardsGiven plays shakeAnim, onMeldsShown plays bounceAnim and notifyTurn plays
        // flipAnim.
        if (slideAnim != null) slideAnim.play();
    }

    public void playCardSound()
    {
        if (!animEnabled) return;
        // Plays spinAnim, while playFlipSound plays shuffleAnim and playChipSound plays hoverAnim.
        if (this.spinAnim != null) spinAnim.play();
    }

    public void playFlipSound()
    {
        if (!animEnabled) return;
        if (shuffleAnim != null) shuffleAnim.play();
    }

    /**
     * Acts only on a timer that is not already running. It plays the timer, then turns looping
     * on.
     */
    public void playPrimaryLoop()
    {
        if (!animEnabled) return;
        if (primaryTimer != null && !primaryTimer.isPlaying())
        {
            primaryTimer.play();
            primaryTimer.setLooping(true);
        }
    }

    public void playSparkAnim()
    {
        if (!animEnabled) return;
        if (this.sparkAnim != null) sparkAnim.play();
    }

    public void onCardsGiven()
    {
        if (!animEnabled) return;
        if (this.shakeAnim != null) shakeAnim.play();
    }

    public void onMeldsShown()
    {
        if (!animEnabled) return;
        if (this.bounceAnim != null) bounceAnim.play();
    }

    public void playChipSound()
    {
        if (!animEnabled) return;
        if (hoverAnim != null) hoverAnim.play();
    }

    public void playWinSound()
    {
        if (!animEnabled) return;
        if (winAnim != null) winAnim.play();
    }

    public void playLoseEffect()
    {
        if (!animEnabled) return;
        if (loseAnim != null) loseAnim.play();
    }

    public void playTrailAnim()
    {
        if (!animEnabled) return;
        if (this.trailAnim != null) trailAnim.play();
    }

    public void notifyTurn()
    {
        if (!animEnabled) return;
        if (flipAnim != null) flipAnim.play();
    }

    public void playFadeAnim()
    {
        if (!animEnabled) return;
        if (this.fadeAnim != null) fadeAnim.play();
    }

    public void playGlowAnim()
    {
        if (!animEnabled) return;
        if (this.glowAnim != null) glowAnim.play();
    }

    public void playSecondaryTimer()
    {
        if (!animEnabled) return;
        // Unlike playPrimaryLoop, this starts the secondary timer without turning on looping; a
        // timer that is already playing is left alone.
        if (secondaryTimer != null && !secondaryTimer.isPlaying()) secondaryTimer.play();
    }

    public void playClickEffect()
    {
        if (!animEnabled) return;
        if (clickAnim != null) clickAnim.play();
    }

    public void playMoveAnim()
    {
        if (!animEnabled) return;
        if (moveAnim != null) moveAnim.play();
    }

    public void playSwayAnim()
    {
        if (!animEnabled) return;
        if (this.swayAnim != null) swayAnim.play();
    }

    public void playDealSound()
    {
        if (!animEnabled) return;
        if (dealAnim != null) dealAnim.play();
    }
}
