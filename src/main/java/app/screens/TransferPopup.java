/*
 * Builds a coin-transfer confirmation popup. build lays out the frame, title, close button,
 * confirm and cancel buttons, and a two-by-two grid of nine-patch boxes, each with a caption above
 * it and a centred value label inside. fillData then fills the values and stores the recipient id
 * and the amount. Confirm sends exactly those two numbers through PacketSender.sendTwoLongsK and
 * closes the screen, while cancel and the close icon only close it. The fee is shown but not sent.
 */
package app.screens;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;
import app.net.PacketSender;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class TransferPopup extends PopupContent {
    private Label nameLabel;
    private Label moneyLabel;
    private Label idLabel;
    private Label feeLabel;
    private GameButton btnConfirm;
    private GameButton btnCancel;
    Image frame;
    /**
     * amount and targetId are set only by fillData and stay 0 until it runs; confirm sends
     * whatever they hold at that moment.
     */
    private long amount;
    private long targetId;

    public TransferPopup(KaraokeScreen screen, app.game3.BasePopup parent) {
        super(screen, parent);
    }

    @Override
    public void build() {
        this.frame = new Image(GameAssets.getInstance().popupPatch);
        this.frame.setSize(1413.0F, 828.0F);
        this.setSize(frame.getWidth(), frame.getHeight());
        this.setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);
        Actor bg = new Image(GameAssets.getInstance().popupBgPatch);
        bg.setSize(1356.0F, 701.0F);
        bg.setPosition(getWidth() /2.0f - bg.getWidth() /2.0f, 25);
        Actor title = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        title.setPosition(getWidth() / 2.0F - title.getWidth() / 2.0F , getHeight() - title.getHeight() + 40.0F);
        Actor iconTitle = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_chuyentien"));
        Actor closeIcon = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        iconTitle.setTouchable(Touchable.disabled);
        iconTitle.setPosition(title.getX(1),title.getY(1) + 20, 1);
        closeIcon.setPosition(frame.getX(16) - closeIcon.getWidth() / 2.0F, frame.getY(2) - closeIcon.getHeight() / 2.0F - 10);
        
        addActor(frame);
        addActor(bg);
        addActor(title);
        addActor(iconTitle);
        addActor(closeIcon);
        btnConfirm = new GameButton("btntxt_dongy") {
            @Override
            public void onClick() {
                // Sends targetId first, then amount.
                PacketSender.sendTwoLongsK(targetId,amount);
                screen.close();
            }
        };
        // Confirm ends 20 units left of the centre line and cancel starts 20 units right of it,
        // both 50 units above the bottom.
        btnConfirm.setPosition(getWidth() / 2.0F - btnConfirm.getWidth() - 20, 50);
        addActor(btnConfirm);
        btnCancel = new GameButton("btntxt_huybo") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        btnCancel.setSize(btnConfirm.getWidth(), btnConfirm.getHeight());
        btnCancel.setPosition(getWidth() / 2.0F + 20, btnConfirm.getY());
        addActor(btnCancel);
        
        // The 35-unit borders keep the box corners unscaled when the patch is stretched to 541 by
        // 102.
        NinePatch patch = new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("textbox-popup"), 35, 35, 35, 35);
        Image tbField = new Image(patch);
        addActor(tbField);
        Image tbMoney = new Image(patch);
        addActor(tbMoney);
        Image tbId = new Image(patch);
        addActor(tbId);
        Image tbFee = new Image(patch);
        addActor(tbFee);
        tbField.setSize(541.0f, 102);
        tbMoney.setSize(tbField.getWidth(), tbField.getHeight());
        tbId.setSize(tbField.getWidth(), tbField.getHeight());
        tbFee.setSize(tbField.getWidth(), tbField.getHeight());
        // Upper row: with a width of 1413 and a height of 828, tbField's x is 706.5 - 541 - 60 =
        // 105.5 and its y is 414 + 102 - 20 = 496. tbMoney sits at x 766.5 on the same row.
        tbField.setPosition(getWidth()/2f - tbField.getWidth() - 60.0f,getHeight() / 2.0f + tbField.getHeight() - 20.0f);
        tbMoney.setPosition(getWidth()/2f + 60.0f,tbField.getY());
        // Lower row: a 140-unit gap below the upper row, so y = 496 - 102 - 140 = 254, which
        // leaves room for the captions.
        tbId.setPosition(tbField.getX(),tbField.getY() - tbId.getHeight() - 140.0f);
        tbFee.setPosition(tbMoney.getX(),tbId.getY());
        Label tfName = new Label("Tên", GameAssets.getInstance().font56Label);
        addActor(tfName);
        tfName.setSize(tbField.getWidth(), tbField.getHeight());
        // Each caption is offset 2 units right of its box and placed from 20 units below the box's
        // top edge (align 2). For tbField that is y 598 - 20 = 578.
        tfName.setPosition(tbField.getX() + 2, tbField.getY(2)- 20);
        
        Label tfMoney = new Label("ID", GameAssets.getInstance().font56Label);
        addActor(tfMoney);
        tfMoney.setSize(tbField.getWidth(), tbField.getHeight());
        tfMoney.setPosition(tbMoney.getX() + 2,  tbMoney.getY(2)- 20);
        
        
        Label tfId = new Label("Số Xu chuyển", GameAssets.getInstance().font56Label);
        addActor(tfId);
        tfId.setSize(tbField.getWidth(), tbField.getHeight());
        tfId.setPosition(tbId.getX() + 2, tbId.getY(2)- 20);
        Label tfFee = new Label("Phí chuyển Xu", GameAssets.getInstance().font56Label);
        addActor(tfFee);
        tfFee.setSize(tbField.getWidth(), tbField.getHeight());
        tfFee.setPosition(tbFee.getX() + 2, tbFee.getY(2)- 20);
        nameLabel = new Label("0", GameAssets.getInstance().font56Label);
        nameLabel.setColor(Color.WHITE);
        addActor(nameLabel);
        nameLabel.setSize(tbField.getWidth(), tbField.getHeight());
        // Long names are cut with an ellipsis to fit the 541-unit box.
        nameLabel.setEllipsis(true);
        nameLabel.setAlignment(1);
        // Value labels fill their box and are raised 5 units; alignment 1 centres the text.
        nameLabel.setPosition(tbField.getX(), tbField.getY() + 5);
        moneyLabel = new Label("0", GameAssets.getInstance().font56Label);
        moneyLabel.setColor(Color.WHITE);
        addActor(moneyLabel);
        moneyLabel.setSize(tbField.getWidth(), tbField.getHeight());
        moneyLabel.setAlignment(1);
        moneyLabel.setPosition(tbMoney.getX(),  tbMoney.getY() + 5);
        idLabel = new Label("0", GameAssets.getInstance().font56Label);
        idLabel.setColor(Color.ORANGE);
        addActor(idLabel);
        idLabel.setSize(tbField.getWidth(), tbField.getHeight());
        idLabel.setAlignment(1);
        idLabel.setPosition(tbId.getX(), tbId.getY() + 5);
        feeLabel = new Label("0", GameAssets.getInstance().font56Label);
        feeLabel.setColor(Color.RED);
        addActor(feeLabel);
        feeLabel.setSize(tbField.getWidth(), tbField.getHeight());
        feeLabel.setAlignment(1);
        feeLabel.setPosition(tbFee.getX(), tbFee.getY() + 5);
    }

    /**
     * Fills the four value labels. nameLabel gets name, moneyLabel (under the ID caption) gets id,
     * idLabel (under Số Xu chuyển) gets money, and feeLabel gets fee; the last two go through
     * GameState.formatWhole. money and id are kept for the confirm button. Must be called after
     * build, because the labels are null until then.
     */
    public void fillData(String name, long id, long money, long fee) {
        nameLabel.setText(name);
        moneyLabel.setText(id + "");
        idLabel.setText(GameState.formatWhole(money));
        feeLabel.setText(GameState.formatWhole(fee));
        amount = money;
        targetId = id;
    }
    


	
}
