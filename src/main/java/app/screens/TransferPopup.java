package app.screens;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.BasePopup;
import app.net.PacketSender;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * fillData must run before confirm is pressed. Otherwise amount and targetId are still 0 and 0
 * when they are sent.
 */
public class TransferPopup extends BasePopup {
    private Label nameLabel;
    private Label moneyLabel;
    private Label idLabel;
    private Label feeLabel;
    private GameButton btnConfirm;
    private GameButton btnCancel;
    Image frame;
    private long amount;
    private long targetId;

    public TransferPopup(KaraokeScreen screen, app.game3.BasePopup parent) {
        super(screen, parent);
    }

    @Override
    public void build() {
        // Every position below is taken from this popup's values, which are copied from frame's
        // 1413 and 828. Changing those moves the whole layout.
        this.frame = new Image(GameAssets.getInstance().popupPatch);
        this.frame.D0(1413.0F, 828.0F);
        this.D0(frame.P(), frame.D());
        this.r0(P() / 2.0F, D() / 2.0F);
        Actor bg = new Image(GameAssets.getInstance().popupBgPatch);
        bg.D0(1356.0F, 701.0F);
        bg.w0(P() /2.0f - bg.P() /2.0f, 25);
        Actor title = new Image(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        title.w0(P() / 2.0F - title.P() / 2.0F , D() - title.D() + 40.0F);
        Actor iconTitle = new Image(GameAssets.getInstance().mainAtlas.u("txt_chuyentien"));
        Actor closeIcon = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        iconTitle.F0(Touchable.disabled);
        iconTitle.x0(title.R(1),title.T(1) + 20, 1);
        closeIcon.w0(frame.R(16) - closeIcon.P() / 2.0F, frame.T(2) - closeIcon.D() / 2.0F - 10);
        
        P0(frame);
        P0(bg);
        P0(title);
        P0(iconTitle);
        P0(closeIcon);
        btnConfirm = new GameButton("btntxt_dongy") {
            @Override
            public void onClick() {
                // Sends the values stored by the last fillData call. The fee is only shown and is
                // never sent.
                PacketSender.sendTwoLongsK(targetId,amount);
                screen.close();
            }
        };
        btnConfirm.w0(P() / 2.0F - btnConfirm.P() - 20, 50);
        P0(btnConfirm);
        btnCancel = new GameButton("btntxt_huybo") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        // Cancel copies confirm's values so the two buttons match. Cancel is placed relative to
        // the centre and to confirm, with a 20-unit gap on each side.
        btnCancel.D0(btnConfirm.P(), btnConfirm.D());
        btnCancel.w0(P() / 2.0F + 20, btnConfirm.S());
        P0(btnCancel);
        
        // libGDX NinePatch: a 35-pixel border on each of the four sides stays fixed and only the
        // middle stretches. All four boxes share this patch.
        NinePatch patch = new NinePatch(GameAssets.getInstance().mainAtlas.u("textbox-popup"), 35, 35, 35, 35);
        Image tbField = new Image(patch);
        P0(tbField);
        Image tbMoney = new Image(patch);
        P0(tbMoney);
        Image tbId = new Image(patch);
        P0(tbId);
        Image tbFee = new Image(patch);
        P0(tbFee);
        tbField.D0(541.0f, 102);
        // The other boxes copy tbField's 541 and 102, so editing tbField alone resizes all four.
        tbMoney.D0(tbField.P(), tbField.D());
        tbId.D0(tbField.P(), tbField.D());
        tbFee.D0(tbField.P(), tbField.D());
        tbField.w0(P()/2f - tbField.P() - 60.0f,D() / 2.0f + tbField.D() - 20.0f);
        tbMoney.w0(P()/2f + 60.0f,tbField.S());
        tbId.w0(tbField.Q(),tbField.S() - tbId.D() - 140.0f);
        tbFee.w0(tbMoney.Q(),tbId.S());
        Label tfName = new Label("Tên", GameAssets.getInstance().font56Label);
        P0(tfName);
        tfName.D0(tbField.P(), tbField.D());
        tfName.w0(tbField.Q() + 2, tbField.T(2)- 20);
        
        Label tfMoney = new Label("ID", GameAssets.getInstance().font56Label);
        P0(tfMoney);
        tfMoney.D0(tbField.P(), tbField.D());
        tfMoney.w0(tbMoney.Q() + 2,  tbMoney.T(2)- 20);
        
        
        Label tfId = new Label("Số Xu chuyển", GameAssets.getInstance().font56Label);
        P0(tfId);
        tfId.D0(tbField.P(), tbField.D());
        tfId.w0(tbId.Q() + 2, tbId.T(2)- 20);
        Label tfFee = new Label("Phí chuyển Xu", GameAssets.getInstance().font56Label);
        P0(tfFee);
        tfFee.D0(tbField.P(), tbField.D());
        tfFee.w0(tbFee.Q() + 2, tbFee.T(2)- 20);
        nameLabel = new Label("0", GameAssets.getInstance().font56Label);
        nameLabel.o0(Color.e);
        P0(nameLabel);
        nameLabel.D0(tbField.P(), tbField.D());
        nameLabel.Z0(true);
        nameLabel.W0(1);
        nameLabel.w0(tbField.Q(), tbField.S() + 5);
        moneyLabel = new Label("0", GameAssets.getInstance().font56Label);
        moneyLabel.o0(Color.e);
        P0(moneyLabel);
        moneyLabel.D0(tbField.P(), tbField.D());
        moneyLabel.W0(1);
        moneyLabel.w0(tbMoney.Q(),  tbMoney.S() + 5);
        idLabel = new Label("0", GameAssets.getInstance().font56Label);
        idLabel.o0(Color.A);
        P0(idLabel);
        idLabel.D0(tbField.P(), tbField.D());
        idLabel.W0(1);
        idLabel.w0(tbId.Q(), tbId.S() + 5);
        feeLabel = new Label("0", GameAssets.getInstance().font56Label);
        feeLabel.o0(Color.E);
        P0(feeLabel);
        feeLabel.D0(tbField.P(), tbField.D());
        feeLabel.W0(1);
        feeLabel.w0(tbFee.Q(), tbFee.S() + 5);
    }

    /**
     * moneyLabel shows the target id and idLabel shows the amount. This matches the captions drawn
     * above each box.
     */
    public void fillData(String name, long id, long money, long fee) {
        nameLabel.d1(name);
        // The id is shown as a plain decimal. The amount and fee go through formatWhole instead.
        moneyLabel.d1(id + "");
        idLabel.d1(GameState.formatWhole(money));
        feeLabel.d1(GameState.formatWhole(fee));
        // Stored for the confirm button, which sends targetId first and then amount.
        amount = money;
        targetId = id;
    }
    


	
}
