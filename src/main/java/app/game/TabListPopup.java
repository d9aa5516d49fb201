/*
 * Builds a notice popup with a scrollable column of item buttons on the left and a scrollable,
 * wrapped text panel on the right. populateItems rebuilds the buttons from a TextInfo list and
 * selects the first one. selectItem swaps button skins and fills the text and link from
 * GameState's queue at the same index, so the queue and the list given to populateItems must share
 * their order. Clicking a button selects it and opens its link when one is set.
 */
package app.game;

import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.game4.TextInfo;
import app.lobby.PopupContent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.util.ArrayList;
import java.util.Vector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TabListPopup extends PopupContent
{
    Image background;
    TextureRegion button4Skin;
    TextureRegion button3Skin;
    private Table itemGroup;
    private ArrayList<GameButton> itemButtons;
    private int selectedIndex;
    private Label contentLabel;
    private ScrollPane contentScroll;
    private String selectedLink;
    private ScrollPane listScroll;

    public TabListPopup(KaraokeScreen game, BasePopup popup)
    {
        super(game, popup);
        this.selectedLink = "";
    }

    @Override
    public void build()
    {
        // The font is resolved through the asset loader's resolver rather than Gdx.files, and
        // markup is enabled so content text can carry colour tags.
        BitmapFont font = new BitmapFont(this.context.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font40.fnt"), this.context.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font40.png"), false);
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        font.getData().markupEnabled = true;
        LabelStyle style = new LabelStyle(font, null);
        this.background = new Image(GameAssets.getInstance().popupPatch);
        this.background.setSize(1635.0F, 889.0F);
        this.setSize(this.background.getWidth(), this.background.getHeight());
        this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        Actor popupBg = new Image(GameAssets.getInstance().popupBgPatch);
        popupBg.setSize(1310.0F, 761.0F);
        // The inner panel is right-aligned, leaving a left column 20 pixels in from the edge for
        // the item list.
        popupBg.setPosition(this.getWidth() - popupBg.getWidth() - 20.0F, 25.0F);
        Actor titleBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        titleBg.setPosition(this.getWidth() / 2.0F - titleBg.getWidth() / 2.0F, this.getHeight() - titleBg.getHeight() + 40.0F);
        Actor titleText = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_thongbao"));
        Actor closeButton = new GameButton("ic_x")

        {
            @Override
            public void onClick()
            {
                TabListPopup.this.screen.close();
            }
        };
        titleText.setTouchable(Touchable.disabled);
        titleText.setPosition(titleBg.getX(1), titleBg.getY(1) + 15.0F, 1);
        closeButton.setPosition(this.background.getX(16) - closeButton.getWidth() / 2.0F, this.background.getY(2) - closeButton.getHeight() / 2.0F - 10.0F);
        this.addActor(this.background);
        this.addActor(popupBg);
        this.addActor(titleBg);
        this.addActor(titleText);
        this.addActor(closeButton);
        // button-3 marks unselected items and button-4 the selected one, the same names selectItem
        // passes to setTexture.
        this.button4Skin = GameAssets.getInstance().mainAtlas.findRegion("button-4");
        this.button3Skin = GameAssets.getInstance().mainAtlas.findRegion("button-3");
        this.itemGroup = new Table();
        // Align 2 is top, so a few items stack from the top of the list.
        this.itemGroup.align(2);
        this.listScroll = new ScrollPane(this.itemGroup);
        this.listScroll.setScrollingDisabled(true, false);
        this.listScroll.setSize(242.0F, 720.0F);
        this.listScroll.setPosition(20.0F, popupBg.getY(2) - this.listScroll.getHeight());
        this.addActor(this.listScroll);
        this.itemButtons = new ArrayList<>();
        this.selectedIndex = 0;
        this.contentLabel = new Label("noi dung", style);
        // Align 10 is top|left for the wrapped content text; horizontal scrolling is off, so long
        // text only scrolls vertically.
        this.contentLabel.setAlignment(10);
        this.contentLabel.setWrap(true);
        this.contentScroll = new ScrollPane(this.contentLabel);
        this.contentScroll.setScrollingDisabled(true, false);
        this.contentScroll.setSize(1260.0F, 700.0F);
        this.contentScroll.setPosition(popupBg.getX() + 30.0F, popupBg.getY() + 50.0F);
        this.addActor(this.contentScroll);
    }

    public void populateItems(Vector<TextInfo> items)
    {
        try
        {
            // selectedIndex returns to 0 so selectItem's lookup of the previous button stays
            // inside the new, rebuilt list.
            this.selectedLink = "";
            this.itemGroup.clear();
            this.itemButtons.clear();
            this.selectedIndex = 0;

            for(int i = 0; i < items.size(); ++i)
            {
                final TextInfo info = items.get(i);
                final int index = i;
                // Selection runs before the link check, so selectedLink already holds the clicked
                // item's hint when it is tested.
                GameButton button = new GameButton(info.label, TabListPopup.this.button3Skin, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE) {
                    @Override
                    public void onClick() {
                        TabListPopup.this.selectItem(index);
                        if (TabListPopup.this.selectedLink != null && TabListPopup.this.selectedLink.length() > 0) {
                            Gdx.net.openURI(TabListPopup.this.selectedLink);
                        }

                    }
                };
                button.setOverlay(new TextureRegionDrawable(TabListPopup.this.button4Skin));
                button.label.setY(5.0F);
                this.itemButtons.add(button);
                // Wrapping in a Group lets the Table size the cell while the button keeps its own
                // size, centred inside it.
                Group cell = new Group();
                cell.setSize(button.getWidth(), button.getHeight());
                cell.addActor(button);
                button.setPosition(cell.getWidth() / 2.0F - button.getWidth() / 2.0F, cell.getHeight() / 2.0F - button.getHeight() / 2.0F);
                // 15 pixels of padding above and below each item, then a new row.
                this.itemGroup.add(cell).pad(15.0F, 0.0F, 15.0F, 0.0F).row();
            }

            // An empty list selects nothing, leaving the previous content text on screen.
            if(items.size() > 0)
            {
                this.selectItem(0);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    public void selectItem(int index)
    {
        // The button lookups are outside this method's try, so callers must pass an index below
        // the button count or the exception reaches them.
        this.itemButtons.get(this.selectedIndex).setTexture("button-3");
        this.selectedIndex = index;
        this.itemButtons.get(index).setTexture("button-4");

        try
        {
            // The queue is read by the same index; a short or missing queue is caught and logged,
            // leaving the previous text and link in place.
            this.contentLabel.setText(GameState.getInstance().queue.get(index).value);
            this.selectedLink = GameState.getInstance().queue.get(index).hint;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
}
