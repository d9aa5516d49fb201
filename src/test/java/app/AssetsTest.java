/*
 * Starts the program, then reads every Java source under ../src/main/java and checks that each
 * region name passed to an atlas lookup or to a button constructor is present in the loaded atlas.
 * It also checks region names the code builds from numbers, that each listed font has glyphs for
 * the Vietnamese letters in both cases, and the logo texture. Finally it waits for the sound
 * loader thread and checks the sound fields. Missing names are collected so that one failure
 * reports them all.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

// The program loads every file itself on its way to the login screen; this looks up what the code names.
class AssetsTest {
    /**
     * Group 1 is the atlas prefix, group 2 is "Wrapper" when present, group 3 is the name for an
     * atlas call and group 4 is the name for a button. For example,
     * karaokeAtlas.findRegion("ic_x") gives karaoke and ic_x.
     */
    private static final Pattern LOOKUP = Pattern.compile("(main|xoso|karaoke)Atlas(Wrapper)?\\.\\w+\\(\"([^\"]+)\"\\)|new (?:GameButton|IconButton)\\(\"([^\"]+)\"\\)");

    @Test
    void everyRegionFontAndSoundTheCodeNamesIsLoaded() throws Exception {
        KaraokeScreen game = GameRun.start();
        GameAssets assets = GameAssets.getInstance();
        List<String> missing = new ArrayList<>();
        int looked = 0;
        try (Stream<Path> files = Files.walk(Paths.get("../src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = LOOKUP.matcher(read(file));
                while (m.find()) {
                    // A button match leaves group 1 null, so its group-4 name is looked up in the
                    // main atlas.
                    String atlas = m.group(1) == null ? "main" : m.group(1);
                    String name = m.group(1) == null ? m.group(4) : m.group(3);
                    // Wrapper lookups whose name ends in an underscore and digits are not counted
                    // or checked here.
                    if (m.group(2) != null && name.matches(".*_\\d+")) continue;
                    looked++;
                    if (find(assets, atlas, name) == null) missing.add(atlas + ":" + name + " in " + file.getFileName());
                }
            }
        }
        // Names the code builds from numbers.
        for (int i = 0; i <= 52; i++) if (assets.mainAtlas.findRegion("card", i) == null) missing.add("card " + i);
        for (int i = 0; i <= 14; i++) if (assets.mainAtlas.findRegion("" + i) == null) missing.add("avatar " + i);
        for (int i = 1; i <= 6; i++) if (assets.mainAtlas.findRegion("mat" + i) == null) missing.add("mat" + i);
        for (int i = 1; i <= 5; i++) if (assets.mainAtlas.findRegion("chipxd" + i) == null || assets.mainAtlas.findRegion("top-" + i) == null) missing.add("chipxd/top " + i);
        for (int i = 1; i <= 4; i++) if (assets.mainAtlas.findRegion("fenrilio-cuoc" + i) == null) missing.add("fenrilio-cuoc" + i);
        // The names run from n00 to n99 with two digits.
        for (int i = 0; i < 100; i++) if (assets.xosoAtlas.findRegion(String.format("n%02d", i)) == null) missing.add("n" + i);
        // This checks s0 to s9 and G0 to G8.
        for (int i = 0; i <= 9; i++) if (assets.xosoAtlas.findRegion("s" + i) == null || (i <= 8 && assets.xosoAtlas.findRegion("G" + i) == null)) missing.add("s/G " + i);
        assertTrue(assets.mainAtlasWrapper.has("tx_tai_1", com.badlogic.gdx.graphics.g2d.TextureRegion.class));
        // A wrong source path would find no matches and pass the missing check with nothing
        // checked, so a floor on the count is required.
        assertTrue(looked > 500, "the sources were not read");
        assertTrue(missing.isEmpty(), "not in the atlases: " + missing);

        // Every Vietnamese letter, lower case; the upper case is checked too.
        String letters = "àáảãạăằắẳẵặâầấẩẫậđèéẻẽẹêềếểễệìíỉĩịòóỏõọôồốổỗộơờớởỡợùúủũụưừứửữựỳýỷỹỵ";
        for (BitmapFont font : new BitmapFont[] { assets.font30, assets.font30Bold, assets.font36, assets.font36Bold, assets.font40, assets.font40Bold, assets.font46Bold,
                assets.font50, assets.font56, assets.font64Bold, assets.fontCountdown, assets.fontLoaiBai, assets.fontCong, assets.fontTru, assets.fontThang, assets.fontThua })
            for (char c : (letters + letters.toUpperCase()).toCharArray())
                assertNotNull(font.getData().getGlyph(c), font + " has no " + c);
        assertNotNull(KaraokeScreen.logoTexture);
        // The sounds come from their own loader thread.
        long end = System.currentTimeMillis() + 30000;
        while (GameState.getInstance().bonusAnim == null && System.currentTimeMillis() < end) Thread.sleep(100);
        GameState sounds = GameState.getInstance();
        for (Object sound : new Object[] { sounds.primaryTimer, sounds.secondaryTimer, sounds.spinAnim, sounds.binhLungSound, sounds.frameAnim, sounds.bonusAnim, sounds.winAnim })
            assertNotNull(sound);
    }

    private static TextureAtlas.AtlasRegion find(GameAssets assets, String atlas, String name) {
        // Any atlas other than main or xoso falls to karaoke, which matches the three prefixes the
        // pattern allows.
        TextureAtlas which = atlas.equals("main") ? assets.mainAtlas : atlas.equals("xoso") ? assets.xosoAtlas : assets.karaokeAtlas;
        return which.findRegion(name);
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8);
    }
}
