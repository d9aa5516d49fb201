/*
 * Holds one shared set of game graphics, fonts and sounds, reached through the lazily created
 * instance from getInstance. Work runs in two phases on a libGDX AssetManager. First the queue
 * methods register file paths and types. After the manager has finished loading, the load methods
 * fetch those objects with get, set texture filters, and build styles, nine-patches and region
 * arrays into public fields. loadMainAssets reads font40 and font50, which only loadKaraokeAssets
 * sets, so the karaoke fonts must be loaded first or the text field styles receive null fonts.
 * Sounds are not kept here; they are written into fields of the GameState singleton.
 */
package app.game3;

import app.game.GameState;
import app.game.TextField;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class GameAssets {
    /**
     * Created on the first call to getInstance and returned unchanged afterwards; nothing else in
     * this class assigns it.
     */
    private static GameAssets instance;

    /**
     * Skin built over mainAtlas so that regions can be fetched by name as Drawables, as
     * loadMainAssets does for the xd_quan images.
     */
    public Skin mainAtlasWrapper;
    public Skin xosoAtlasWrapper;
    public BitmapFont font30;
    public BitmapFont fontCountdown;
    public Label.LabelStyle countdownLabel;
    public NinePatchDrawable textboxSmallPatch;
    public BitmapFont fontLoaiBai;
    public Label.LabelStyle fontLoaiBaiLabel;
    public BitmapFont fontCong;
    public BitmapFont fontTru;
    public BitmapFont fontThang;
    public BitmapFont fontThua;
    public Label.LabelStyle fontCongLabel;
    public Label.LabelStyle fontTruLabel;
    public Label.LabelStyle fontThangLabel;
    public Label.LabelStyle fontThuaLabel;
    /**
     * Twelve drawables cut from the single emoticon strip, kept in left-to-right order; filled by
     * loadEmoticons.
     */
    public Drawable[] emoticons;
    public NinePatch button1Region;
    public NinePatch button2Region;
    public NinePatch button3Region;
    public NinePatch button4Region;
    /**
     * Fifteen chip images looked up under the region names "0" to "14"; a name absent from the
     * atlas leaves a null entry, because findRegion returns null for it.
     */
    public TextureRegion[] chipRegions;
    public BitmapFont font64Bold;
    public BitmapFont font36Bold;
    public BitmapFont font36;
    public BitmapFont font30Bold;

    /**
     * Reads mainAtlas, so it may only run after loadMainAssets has assigned that field; i + ""
     * turns the index into the region name, so index 7 looks up "7".
     */
    private void loadChipRegions() {
        chipRegions = new TextureRegion[15];
        for (int i = 0; i < chipRegions.length; i++) {
            chipRegions[i] = this.mainAtlas.findRegion(i + "");
        }
    }

    public NinePatchDrawable textboxPatch;
    public NinePatchDrawable textboxPopupPatch;
    public NinePatchDrawable chatBgPatch;

    /**
     * Also reads mainAtlas and is therefore called at the end of loadMainAssets.
     */
    private void loadEmoticons() {
        emoticons = new TextureRegionDrawable[12];
        // Cắt hàng emoticon thành 12 ô
        TextureRegion[][] emoticonArray = this.mainAtlas.findRegion("emoticon").split(this.mainAtlas.findRegion("emoticon").getRegionWidth() / 12, this.mainAtlas.findRegion("emoticon").getRegionHeight());
        for (int i = 0; i < emoticons.length; i++) {
            emoticons[i] = new TextureRegionDrawable(emoticonArray[0][i]);
        }
    }

    /**
     * Five chip images named chipxd1 to chipxd5, filled in loadMainAssets independently of
     * chipRegions.
     */
    public TextureRegion[] chipRegionsDup;
    /**
     * 53 card images, one for each atlas index of the region named card from 0 to 52.
     */
    public TextureRegion[] cardRegions;
    public NinePatch chatLeftRegion;
    public NinePatch chatRightRegion;
    public TextureAtlas mainAtlas;
    public TextureAtlas karaokeAtlas;
    public NinePatch popupPatch;
    public NinePatch popupBgPatch;
    public Label.LabelStyle font64BoldLabel;
    public Label.LabelStyle font36BoldLabel;
    public Label.LabelStyle font36Label;
    public Label.LabelStyle font30BoldLabel;
    public Label.LabelStyle font30Label;
    public Label.LabelStyle font40BoldLabel;
    public Label.LabelStyle font40Label;
    public Label.LabelStyle font50Label;
    public Label.LabelStyle font46BoldLabel;
    public Label.LabelStyle font56Label;
    public Drawable xdQuandoRegion1;
    public Drawable xdQuandoRegion2;
    public Drawable xdQuandenRegion1;
    public Drawable xdQuandenRegion2;
    public  TextureAtlas xosoAtlas;
    public BitmapFont font50;
    public BitmapFont font56;
    /**
     * Fetched from the same path as font64Bold, so the AssetManager hands back the same BitmapFont
     * object rather than a second copy.
     */
    public BitmapFont font64BoldAlt;
    public BitmapFont font40;
    public BitmapFont font46Bold;
    public BitmapFont font40Bold;
    /**
     * Text field styles built near the end of loadMainAssets from font40 or font50 and the textbox
     * patches; they stay null until that method runs.
     */
    public TextField.TextFieldStyle buttonDeTrue;
    public TextField.TextFieldStyle buttonDe;
    public TextField.TextFieldStyle buttonLeft;
    public TextField.TextFieldStyle buttonBg;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call; its fields stay null until the matching load methods have run.
     */
    public static GameAssets getInstance() {
        if (instance == null) {
            instance = new GameAssets();
        }
        return instance;
    }

    /**
     * Requires queueKaraokeAssets to have been called and the manager to have finished loading,
     * because AssetManager.get throws for a path that is not loaded. It sets the fonts that
     * loadMainAssets reads, so it must run before that method.
     */
    public void loadKaraokeAssets(AssetManager assetManager) {

        this.karaokeAtlas = assetManager.get("karaoke/Slotkaraoke.atlas");
        Skin karaokeAtlasWrapper = new Skin(this.karaokeAtlas);
        this.fontCountdown = (BitmapFont) assetManager.get("fontkaraoke/countdown.fnt");
        // Linear min and mag filters make the glyph texture blend smoothly when the font is drawn
        // at a scaled size; each font below repeats this step on its own page texture.
        fontCountdown.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.countdownLabel = new Label.LabelStyle(fontCountdown, Color.WHITE);

        font30 = assetManager.get("fontkaraoke/fontgame/font30.fnt");
        font30.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font30Bold = assetManager.get("fontkaraoke/fontgame/font30Bold.fnt");
        font30Bold.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font36 = assetManager.get("fontkaraoke/fontgame/font36.fnt");
        font36.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Only font36 turns on color markup, so text drawn with it can carry libGDX color tags
        // such as [RED], while the other fonts draw such tags as plain characters.
        font36.getData().markupEnabled = true;

        font36Bold = assetManager.get("fontkaraoke/fontgame/font36Bold.fnt");
        font36Bold.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font40 = assetManager.get("fontkaraoke/fontgame/font40.fnt");
        font40.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font40Bold = assetManager.get("fontkaraoke/fontgame/font40Bold.fnt");
        font40Bold.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font46Bold = assetManager.get("fontkaraoke/fontgame/font46Bold.fnt");
        font46Bold.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font50 = assetManager.get("fontkaraoke/fontgame/font50.fnt");
        font50.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font56 = assetManager.get("fontkaraoke/fontgame/font56.fnt");
        font56.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font64Bold = assetManager.get("fontkaraoke/fontgame/font64Bold.fnt");
        font64Bold.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Same object as font64Bold, so this filter call repeats the one above on the same
        // texture.
        font64BoldAlt = assetManager.get("fontkaraoke/fontgame/font64Bold.fnt");
        font64BoldAlt.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // A null font color means the label style adds no tint of its own, and the text takes only
        // the owning Label's color.
        font30Label = new Label.LabelStyle(font30, null);
        font30BoldLabel = new Label.LabelStyle(font30Bold, null);
        font36Label = new Label.LabelStyle(font36, null);
        font36BoldLabel = new Label.LabelStyle(font36Bold, null);
        font40Label = new Label.LabelStyle(font40, null);
        font40BoldLabel = new Label.LabelStyle(font40Bold, null);
        font46BoldLabel = new Label.LabelStyle(font46Bold, null);
        font50Label = new Label.LabelStyle(font50, null);
        font56Label = new Label.LabelStyle(font56, null);
        font64BoldLabel = new Label.LabelStyle(font64Bold, null);

        fontCong = assetManager.get("fontkaraoke/fontcong.fnt");
        fontCong.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.fontCongLabel = new Label.LabelStyle(fontCong, null);

        fontTru = assetManager.get("fontkaraoke/fonttru.fnt");
        fontTru.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.fontTruLabel = new Label.LabelStyle(fontTru, null);

        fontThang = assetManager.get("fontkaraoke/fontthang.fnt");
        fontThang.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.fontThangLabel = new Label.LabelStyle(fontThang, null);

        fontThua = assetManager.get("fontkaraoke/fontthua.fnt");
        fontThua.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.fontThuaLabel = new Label.LabelStyle(fontThua, null);

        fontLoaiBai = assetManager.get("fontkaraoke/fontloaibai.fnt");
        fontLoaiBai.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.fontLoaiBaiLabel = new Label.LabelStyle(fontLoaiBai, null);

        // Both popup patches keep a 50 pixel border on every side unscaled while the centre
        // stretches; their regions come from karaokeAtlas, not mainAtlas.
        popupPatch = new NinePatch(this.karaokeAtlas.findRegion("popup-1"), 50, 50, 50, 50);
        popupBgPatch = new NinePatch(this.karaokeAtlas.findRegion("popup-bg"), 50, 50, 50, 50);
    }

    /**
     * Needs queueMainAtlases loaded and loadKaraokeAssets already run. The order matters: atlases
     * and Skins come first, then region arrays and helpers that read mainAtlas, then the textbox
     * patches, and after them the text field styles that take those patches.
     */
    public void loadMainAssets(AssetManager assetManager) {
        this.mainAtlas = assetManager.get("main/sun79.atlas");
        this.mainAtlasWrapper = new Skin(this.mainAtlas);
        this.xosoAtlas = assetManager.get("xoso/xoso.atlas");
        this.xosoAtlasWrapper = new Skin(this.xosoAtlas);

        // findRegion with an index picks the atlas entry named card that carries that index; an
        // index missing from the atlas yields null in its slot.
        cardRegions = new TextureRegion[53];
        for (int i = 0; i < cardRegions.length; i++) {
            cardRegions[i] = this.mainAtlas.findRegion("card", i);
        }

        chipRegionsDup = new TextureRegion[5];
        for (int i = 0; i < chipRegionsDup.length; i++) {
            this.chipRegionsDup[i] = this.mainAtlas.findRegion("chipxd" + (i + 1));
        }

        loadChipRegions();

        // Insets run left, right, top, bottom. The left bubble keeps 45 pixels on its left and 33
        // on its right, the right bubble takes the mirror 33 and 45, and both keep 25 at the top
        // and 35 at the bottom.
        chatLeftRegion = new NinePatch(this.mainAtlas.findRegion("chat_left"), 45, 33, 25, 35);
        chatRightRegion = new NinePatch(this.mainAtlas.findRegion("chat_right"), 33, 45, 25, 35);

        xdQuandoRegion1 = this.mainAtlasWrapper.getDrawable("xd_quando1");
        xdQuandenRegion1 = this.mainAtlasWrapper.getDrawable("xd_quanden1");
        xdQuandoRegion2 = this.mainAtlasWrapper.getDrawable("xd_quando2");
        xdQuandenRegion2 = this.mainAtlasWrapper.getDrawable("xd_quanden2");

        // Both textbox patches share one region. The normal one keeps 100 pixels on the left
        // against 35 for the small one, so its edges meet at 135 pixels wide, while the small one
        // can shrink to 70.
        this.textboxPatch = new NinePatchDrawable(new NinePatch(mainAtlas.findRegion("textbox"), 100, 35, 10, 10));
        this.textboxSmallPatch = new NinePatchDrawable(new NinePatch(mainAtlas.findRegion("textbox"), 35, 35, 10, 10));
        this.textboxPopupPatch = new NinePatchDrawable(new NinePatch(mainAtlas.findRegion("textbox-popup"), 35, 35, 10, 25));
        this.chatBgPatch = new NinePatchDrawable(new NinePatch(mainAtlas.findRegion("chat_bg"), 30, 30, 30, 30));

        // All four styles share the message color setting, non-password mode, focus traversal and
        // onlyFontChars. buttonDeTrue and buttonDe differ only in background patch. buttonLeft
        // switches to font50 and the popup textbox. buttonBg uses black text, a gray message
        // color, the focus region and the chat background.
        buttonDeTrue = new TextField.TextFieldStyle(font40,
                Color.valueOf("ffffff"),
                new TextureRegionDrawable(this.mainAtlas.findRegion("focus2")),
                new TextureRegionDrawable(this.mainAtlas.findRegion("btn_trongsuot")),
                textboxPatch);
        buttonDeTrue.messageFontColor = Color.valueOf("736669");
        buttonDeTrue.passwordMode = false;
        buttonDeTrue.focusTraversal = true;
        buttonDeTrue.onlyFontChars = true;

        buttonDe = new TextField.TextFieldStyle(font40,
                Color.valueOf("ffffff"),
                new TextureRegionDrawable(this.mainAtlas.findRegion("focus2")),
                new TextureRegionDrawable(this.mainAtlas.findRegion("btn_trongsuot")),
                textboxSmallPatch);
        buttonDe.messageFontColor = Color.valueOf("736669");
        buttonDe.passwordMode = false;
        buttonDe.focusTraversal = true;
        buttonDe.onlyFontChars = true;

        buttonLeft = new TextField.TextFieldStyle(font50,
                Color.valueOf("ffffff"),
                new TextureRegionDrawable(this.mainAtlas.findRegion("focus2")),
                new TextureRegionDrawable(this.mainAtlas.findRegion("btn_trongsuot")),
                textboxPopupPatch);
        buttonLeft.messageFontColor = Color.valueOf("736669");
        buttonLeft.passwordMode = false;
        buttonLeft.focusTraversal = true;
        buttonLeft.onlyFontChars = true;

        buttonBg = new TextField.TextFieldStyle(font50,
                Color.BLACK,
                new TextureRegionDrawable(this.mainAtlas.findRegion("focus")),
                new TextureRegionDrawable(this.mainAtlas.findRegion("btn_trongsuot")),
                chatBgPatch);
        buttonBg.messageFontColor = Color.GRAY;
        buttonBg.passwordMode = false;
        buttonBg.focusTraversal = true;
        buttonBg.onlyFontChars = true;

        // These patches keep only 50 pixels at each side; with zero top and bottom insets, a
        // change in height scales the whole image vertically, while a change in width stretches
        // only the middle column.
        button1Region = new NinePatch(this.mainAtlas.findRegion("button-1"), 50, 50, 0, 0);
        button2Region = new NinePatch(this.mainAtlas.findRegion("button-2"), 50, 50, 0, 0);
        button3Region = new NinePatch(this.mainAtlas.findRegion("button-3"), 50, 50, 0, 0);
        button4Region = new NinePatch(this.mainAtlas.findRegion("button-4"), 50, 50, 0, 0);
        NinePatch popupButton9Region = new NinePatch(this.mainAtlas.findRegion("popup-button-1"), 50, 50, 0, 0);
        NinePatch popupButton9Region2 = new NinePatch(this.mainAtlas.findRegion("popup-button-2"), 50, 50, 0, 0);


        // Runs last, once mainAtlas is already set.
        loadEmoticons();
    }

    /**
     * Needs queueSoundAssets loaded first. countdown.mp3 and timecount.mp3 were queued as Music
     * and the rest as Sound, so primaryTimer and secondaryTimer receive Music objects and the
     * other fields receive Sound objects.
     */
    public void loadSoundAssets(AssetManager assetManager) {
        GameState.getInstance().spinAnim = assetManager.get("TamTam/sound/music/danhbai.mp3");
        GameState.getInstance().primaryTimer = assetManager.get("TamTam/sound/sounds/countdown.mp3");
        GameState.getInstance().hoverAnim = assetManager.get("TamTam/sound/music/bet.mp3");
        GameState.getInstance().flipAnim = assetManager.get("TamTam/sound/sounds/message.mp3");
        GameState.getInstance().secondaryTimer = assetManager.get("TamTam/sound/sounds/timecount.mp3");
        GameState.getInstance().clickAnim = assetManager.get("TamTam/sound/music/to.mp3");
        GameState.getInstance().dealAnim = assetManager.get("TamTam/sound/music/nhat.mp3");

        GameState.getInstance().winAnim = assetManager.get("TamTam/sound/keyboard/fx_standard.wav");
        GameState.getInstance().loseAnim = assetManager.get("TamTam/sound/keyboard/fx_delete.wav");
        GameState.getInstance().resetAnim = assetManager.get("TamTam/sound/keyboard/fx_spacebar.wav");

        GameState.getInstance().shuffleAnim = assetManager.get("TamTam/sound/music/add.mp3");
        GameState.getInstance().moveAnim = assetManager.get("TamTam/sound/music/u.mp3");
        GameState.getInstance().slideAnim = assetManager.get("TamTam/sound/music/anbairac.mp3");
        GameState.getInstance().fadeAnim = assetManager.get("TamTam/sound/music/mom.mp3");
        // nhat.mp3 was already assigned to dealAnim, so both fields refer to the same loaded
        // Sound.
        GameState.getInstance().pulseAnim = assetManager.get("TamTam/sound/music/nhat.mp3");
        GameState.getInstance().shakeAnim = assetManager.get("TamTam/sound/music/guibai.mp3");
        GameState.getInstance().bounceAnim = assetManager.get("TamTam/sound/music/haphom.mp3");

        GameState.getInstance().swayAnim = assetManager.get("TamTam/sound/music/knock.mp3");
        GameState.getInstance().binhLungSound = assetManager.get("TamTam/sound/music/binhlung.mp3");
        GameState.getInstance().sparkAnim = assetManager.get("TamTam/sound/music/finished.mp3");
        GameState.getInstance().glowAnim = assetManager.get("TamTam/sound/music/sobai.mp3");
        GameState.getInstance().trailAnim = assetManager.get("TamTam/sound/music/maubinh.mp3");
        GameState.getInstance().frameAnim = assetManager.get("TamTam/sound/sounds/xoc_dia.MP3");
        GameState.getInstance().bonusAnim = assetManager.get("TamTam/sound/sounds/xeng_money.mp3");
    }

    /**
     * Only registers the two atlases; neither can be fetched until the manager has finished
     * loading, after which loadMainAssets reads them by these exact paths.
     */
    public void queueMainAtlases(AssetManager assetManager) {
        assetManager.load("main/sun79.atlas", TextureAtlas.class);
        assetManager.load("xoso/xoso.atlas", TextureAtlas.class);
    }

    /**
     * Every font is queued with one shared parameter object that requests linear min and mag
     * filters. The paths must match those in loadKaraokeAssets character for character, because
     * the AssetManager looks assets up by file name.
     */
    public void queueKaraokeAssets(AssetManager assetManager) {
        assetManager.load("karaoke/Slotkaraoke.atlas", TextureAtlas.class);

        final BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;

        assetManager.load("fontkaraoke/countdown.fnt", BitmapFont.class, param);

        assetManager.load("fontkaraoke/fontgame/font30.fnt", BitmapFont.class, param);
        assetManager.load("fontkaraoke/fontgame/font30Bold.fnt", BitmapFont.class, param);

        assetManager.load("fontkaraoke/fontgame/font36.fnt", BitmapFont.class, param);
        assetManager.load("fontkaraoke/fontgame/font36Bold.fnt", BitmapFont.class, param);

        assetManager.load("fontkaraoke/fontgame/font40.fnt", BitmapFont.class, param);
        assetManager.load("fontkaraoke/fontgame/font40Bold.fnt", BitmapFont.class, param);

        assetManager.load("fontkaraoke/fontgame/font46Bold.fnt", BitmapFont.class, param);
        assetManager.load("fontkaraoke/fontgame/font50.fnt", BitmapFont.class, param);
        assetManager.load("fontkaraoke/fontgame/font56.fnt", BitmapFont.class, param);
        assetManager.load("fontkaraoke/fontgame/font64Bold.fnt", BitmapFont.class, param);

        assetManager.load("fontkaraoke/fontcong.fnt", BitmapFont.class, param);
        assetManager.load("fontkaraoke/fonttru.fnt", BitmapFont.class, param);
        assetManager.load("fontkaraoke/fontthang.fnt", BitmapFont.class, param);
        assetManager.load("fontkaraoke/fontthua.fnt", BitmapFont.class, param);
        assetManager.load("fontkaraoke/fontloaibai.fnt", BitmapFont.class, param);
    }

    /**
     * Two clips are queued as Music, which libGDX streams, and the rest as Sound, which is decoded
     * into memory; nhat.mp3 is queued once even though two GameState fields receive it.
     */
    public void queueSoundAssets(AssetManager assetManager) {
        assetManager.load("TamTam/sound/sounds/countdown.mp3", Music.class);
        assetManager.load("TamTam/sound/sounds/message.mp3", Sound.class);
        assetManager.load("TamTam/sound/sounds/timecount.mp3", Music.class);
        assetManager.load("TamTam/sound/keyboard/fx_standard.wav", Sound.class);
        assetManager.load("TamTam/sound/keyboard/fx_delete.wav", Sound.class);
        assetManager.load("TamTam/sound/keyboard/fx_spacebar.wav", Sound.class);
        assetManager.load("TamTam/sound/sounds/xoc_dia.MP3", Sound.class);

        assetManager.load("TamTam/sound/music/add.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/danhbai.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/anbairac.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/mom.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/nhat.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/guibai.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/haphom.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/u.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/bet.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/knock.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/to.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/binhlung.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/finished.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/sobai.mp3", Sound.class);
        assetManager.load("TamTam/sound/music/maubinh.mp3", Sound.class);
        assetManager.load("TamTam/sound/sounds/xeng_money.mp3", Sound.class);
    }
}
