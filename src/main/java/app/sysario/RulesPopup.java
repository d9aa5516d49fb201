/*
 * Builds a rules popup with the same frame, title image and close button as the history popup,
 * plus one wrapped label that scrolls vertically. The text comes from a two-entry array indexed by
 * KaraokeScreen.loadState: index 0 is English and index 1 is Vietnamese. loadState must therefore
 * be 0 or 1 when build runs.
 */
package app.sysario;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;

public class RulesPopup extends PopupContent{
    public RulesPopup(KaraokeScreen screen, BasePopup boardData) {
        super(screen, boardData);
    }

    @Override
    public void build () {
        background = new Image(GameAssets.getInstance().popupPatch);
        // Same 1680x889 frame and centred origin as the history popup, so both popups line up on
        // screen.
        background.setSize(1680, 889);
        setSize(background.getWidth(), background.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Actor backgroundPatch = new Image(GameAssets.getInstance().popupBgPatch);
        backgroundPatch.setSize(1635, 761);
        backgroundPatch.setPosition(getWidth() / 2 - backgroundPatch.getWidth() / 2, 25);

        titleBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        titleBg.setPosition(getWidth() / 2 - titleBg.getWidth() / 2, getHeight() - titleBg.getHeight() + 40);

        rulesText = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_huongdan"));

        Actor closeButton = new GameButton("ic_x") {
            @Override
            public void onClick () {
                screen.close();
            }
        };

        rulesText.setTouchable(Touchable.disabled);
        rulesText.setPosition(titleBg.getX(1), titleBg.getY(1) + 20, 1);
        // Close button centred on the frame's top-right corner and moved down 10px.
        closeButton.setPosition(background.getX(16) - closeButton.getWidth() / 2, background.getY(2) - closeButton.getHeight() / 2 - 10);

        addActor(background);
        addActor(backgroundPatch);
        addActor(titleBg);
        addActor(rulesText);
        addActor(closeButton);

        // The two texts match until the end, where the Vietnamese one adds a line pointing to the
        // (!) button for transaction history.
        rulesTexts = new String[]{
                "Step 1: Select either the Tài or Xỉu prediction*\n" +
                        "Step 2: Choose the amount Xu want to bet\n" +
                        "Step 3: Select the OK button to confirm**\n" +
                        "Step 4: Follow the results to know Win or Loss***\n\n" +
                        "(*)Tài  =>11 score, Xỉu=<10 score\n" +
                        "(**)Rules:\n" +
                        "+ Participate in predicting a game of Tài or Xỉu\n" +
                        "+ At the end of the selected time, if the amount Xu of both sides is difference, " +
                        "The difference will be refunded to the player (priority is given to players to predict earlier)\n" +
                        "+Player's minimum prediction is 50Xu and maximum is the account balance\n" +
                        "(***)Pay rewards when you get results \n",
                "Bước 1: Chọn nút Dự đoán Tài hoặc Xỉu*\n" +
                        "Bước 2: Nhập số Xu muốn dự đoán\n" +
                        "Bước 3: Chọn nút Đồng ý để xác nhận**\n" +
                        "Bước 4: Theo dõi kết quả để biết Thắng hay Thua***\n" +
                        "\n" +
                        "(*)Tài  =>11 điểm, Xỉu=<10 điểm\n" +
                        "(**)Cách chơi game:\n" +
                        "+ Tham gia dự đoán phiên chơi về tài hoặc xỉu\n" +
                        "+ Khi kết thúc thời gian lựa chọn, nếu số Xu hai bên chênh lệch, số chênh lệch sẽ được hoàn trả lại cho người chơi (ưu tiên người chơi dự đoán sớm hơn)\n" +
                        "+Người chơi dự đoán tối thiểu là 50Xu và tối đa là số dư tài khoản\n" +
                        "(***)Trả thưởng khi có kết quả \n" +
                        "+ Có thể chọn nút (!) để xem lịch sử giao dịch"
        };


        // loadState is used directly as the array index, so any value other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException.
        Label rulesLabel = new Label(rulesTexts[KaraokeScreen.loadState], GameAssets.getInstance().font40Label);

        ScrollPane scrollPane = new ScrollPane(rulesLabel);
        scrollPane.setSize(background.getWidth() - 140, 705);
        // The pane is 140px narrower than the frame, centred horizontally, 705px tall, and sits
        // 80px above the frame's bottom.
        scrollPane.setPosition(background.getX(1) - scrollPane.getWidth() / 2, background.getY() + 80);
        scrollPane.setScrollingDisabled(true, false);

        addActor(scrollPane);
        // The label takes the pane's width so wrapping breaks lines at that width. Alignment 10
        // (top-left) applies to both the label and its lines, so short text starts at the top.
        rulesLabel.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        rulesLabel.setAlignment(10, 10);
        rulesLabel.setColor(Color.WHITE);
        rulesLabel.setWrap(true);
    }

    Image background;
    Image titleBg;
    Image rulesText;

    String[] rulesTexts;

}
