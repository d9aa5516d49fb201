/*
 * A yes/no popup built on PopupContent. build lays out a framed panel with a title image, a
 * scrollable wrapped message, and accept, cancel and close buttons. Accept and cancel first write
 * Link.confirmed (true or false), then run acceptCallback or cancelCallback if one is set, and
 * finally close the screen; the close button only closes. setContent fills in the message, and it
 * needs build to have run first because the label is created there.
 */
package app.net;

import app.fenrilio.Link;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class ConfirmDialog extends PopupContent {
    /**
     * Optional; when it is null, the button only records the choice and closes.
     */
    public ClickListener cancelCallback;
    public ClickListener acceptCallback;
    Image titleBackground;
    Image noticeLabel;
    Image background;
    private Label contentLabel;
    private ScrollPane contentScroll;
    private GameButton acceptButton;
    private GameButton cancelButton;

    public ConfirmDialog(KaraokeScreen screen, app.game3.BasePopup from) {
        super(screen, from);
    }

    @Override
    public void build() {
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(879, 491);
        setSize(background.getWidth(), background.getHeight());
        // Sets the pivot at the popup's center, which is 439.5, 245.5 for the 879x491 frame.
        setOrigin(getWidth()/2,getHeight()/2);
        Image bgPatch = new Image(GameAssets.getInstance().popupBgPatch);
        bgPatch.setSize(843,398);
        bgPatch.setPosition(getWidth()/2 - bgPatch.getWidth()/2,10);
        titleBackground = new Image(GameAssets.getInstance().karaokeAtlas.findRegion("popup_bg_title"));
        // Centered horizontally, with its top edge 40 units above the frame's top.
        titleBackground.setPosition(getWidth()/2 - titleBackground.getWidth()/2,getHeight()- titleBackground.getHeight() + 40);
        noticeLabel = new Image(GameAssets.getInstance().karaokeAtlas.findRegion("txt_thongbao"));
        GameButton closeButton = new GameButton(GameAssets.getInstance().karaokeAtlas.findRegion("ic_x")) {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        noticeLabel.setTouchable(Touchable.disabled);
        // Align 1 centers the title text image on the title background's center, then raises it 15
        // units.
        noticeLabel.setPosition(titleBackground.getX(1),titleBackground.getY(1) + 15,1);
        // Align 16 and 2 give the frame's right and top edges, so the close button's center lands
        // on the top-right corner, lowered by 10 units.
        closeButton.setPosition(background.getX(16) - closeButton.getWidth()/2,background.getY(2)- closeButton.getHeight()/2 - 10);
        addActor(background);
        addActor(bgPatch);
        addActor(titleBackground);
        addActor(noticeLabel);

        contentLabel = new Label("noi dung", GameAssets.getInstance().font36Label);
        contentLabel.setColor(Color.valueOf("ffec6f"));
        contentLabel.setAlignment(1,1);
        contentLabel.setWrap(true);
        contentScroll = new ScrollPane(contentLabel);
        // 843 minus 60 gives an area 783 wide and 250 high. Horizontal scrolling is turned off
        // below, so wrapped text scrolls only vertically.
        contentScroll.setSize(bgPatch.getWidth() - 60,250);
        contentScroll.setPosition(getWidth()/2 - contentScroll.getWidth()/2,140);
        addActor(contentScroll);
        contentScroll.setScrollingDisabled(true,false);

        acceptButton = new GameButton(GameAssets.getInstance().karaokeAtlas.findRegion("btntxt_dongy")) {
            @Override
            public void onClick() {
                Link.confirmed = true;
                // The shared flag is set before the callback runs, so a callback that reads
                // Link.confirmed sees this choice; the screen closes only after the callback
                // returns.
                if(acceptCallback != null){
                    acceptCallback.onClick();
                }
                screen.close();
            }
        };
        // Accept ends 20 units left of center and cancel starts 25 units right of it, at the same
        // height and size.
        acceptButton.setPosition(getWidth()/2 - acceptButton.getWidth() - 20,30);
        addActor(acceptButton);
        cancelButton = new GameButton(GameAssets.getInstance().karaokeAtlas.findRegion("btntxt_huybo")) {
            @Override
            public void onClick() {
                Link.confirmed = false;
                if(cancelCallback != null){
                    cancelCallback.onClick();
                }
                screen.close();
            }
        };
        cancelButton.setSize(acceptButton.getWidth(),acceptButton.getHeight());
        cancelButton.setPosition(getWidth()/2 + 25,acceptButton.getY());
        addActor(cancelButton);
        addActor(closeButton);
    }

    public void setContent(String msg){
        contentLabel.setText(msg);
    }
}
