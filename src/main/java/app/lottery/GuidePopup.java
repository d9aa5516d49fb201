/*
 * Builds a lottery guide popup. build() lays out a background scaled to double size, a title
 * image, a heading image, a close button and a wrapped text label. setGuideText(type, index) later
 * fills that label with a rules message for one bet kind. The message is picked by two nested
 * switches, the outer on type (0, 1 or 2) and the inner on index. Each message combines a fixed
 * example stake of 10000 with the rate and amount read from the static
 * BetScreen2.selectedDraw.digits entry at that index. The label is the only state the two methods
 * share, so build() has to run before setGuideText can change any text.
 */
package app.lottery;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.GameScreen;
import app.game3.KaraokeScreen;
import app.game3.BasePopup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Popup body that sits inside a BasePopup parent; its close button closes through the screen
 * rather than through that parent.
 */
public class GuidePopup extends PopupContent {
    /**
     * Created only in build(); every later setGuideText call rewrites this same label in place
     * instead of making a new one.
     */
    private Label guideText;
    /**
     * Only forwards screen and parent to PopupContent; no actors exist until build() is called.
     */
    public GuidePopup(KaraokeScreen screen, BasePopup parent) {
        super(screen, parent);
    }

    @Override
    public void build() {
        // The background region comes from the shared xoso atlas; its size, once doubled below,
        // becomes the size of the whole popup.
        Actor bg = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_bg2"));
        // Doubles the region's native size, so a 600 x 400 region becomes 1200 x 800; the title is
        // doubled the same way, while the heading image and the close button keep their native
        // sizes.
        bg.setSize(bg.getWidth() * 2F, bg.getHeight() * 2F);

        // The popup takes the scaled background's size so its bounds match what is drawn; every
        // position set below is computed from these bounds.
        setSize(bg.getWidth(), bg.getHeight());
        // Puts the origin at the middle, e.g. (600, 400) for a 1200 x 800 popup, so any scale or
        // rotation applied to the popup pivots on its center rather than its bottom-left corner.
        setOrigin(getWidth() / 2, getHeight() / 2);

        // Anonymous GameButton built on the "ic_x" region; overriding onClick is how this button
        // reacts to a tap.
        app.game4.GameButton closeBtn = new app.game4.GameButton("ic_x") {
            @Override
            public void onClick() {
                // The GuidePopup.this qualifier makes the call reach the popup's inherited screen
                // field from inside the anonymous button, not any same-named member of GameButton.
                GuidePopup.this.screen.close();
            }
        };
        Actor title = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_title3"));
        title.setSize(title.getWidth() * 2F, title.getHeight() * 2F);
        // With touch disabled, scene2d hit-testing skips the title, so taps on it fall through to
        // the actors below it instead of being swallowed.
        title.setTouchable(Touchable.disabled);
        // Heading image at its native size, placed over the title below and, like the title,
        // ignoring touches.
        Actor txt = new Image(GameAssets.getInstance().xosoAtlas.findRegion("txt_huongdan"));
        txt.setTouchable(Touchable.disabled);
        txt.setVisible(true);

        // alignment flags: 1 = center, 2 = top, 16 = right
        title.setPosition(getWidth() / 2F - title.getWidth() / 2,
                getHeight() - title.getHeight() + 5);
        // The title above is centered horizontally, and its top rises 5 units above the popup's
        // top edge. getX(1) and getY(1) give the title's center point, so the heading is centered
        // on it and then lifted 5 units. For example, a title centered at (600, 760) and a 300 x
        // 60 heading put the heading at (450, 735).
        txt.setPosition(title.getX(1) - txt.getWidth() / 2,
                title.getY(1) - txt.getHeight() / 2 + 5);
        // getX(16) is the background's right edge and getY(2) its top edge, so the button
        // overhangs the top-right corner by 50 units each way. For example, with an 800 x 600
        // background at the origin and a 100 x 100 button, x = 800 - 100 + 50 = 750 and y = 600 -
        // 100 + 50 = 550, so the button spans 750 to 850 and 550 to 650.
        closeBtn.setPosition(bg.getX(16) - closeBtn.getWidth()  + 50,
                bg.getY(2) - closeBtn.getHeight() + 50);
        // The add order is also the draw order: the background goes first so everything else draws
        // over it. Later actors are hit-tested first, which keeps the button on top and clickable.
        addActor(bg);
        addActor(title);
        addActor(txt);
        addActor(closeBtn);

        // Placeholder text until setGuideText replaces it; the look comes from the shared
        // GameScreen.style40 label style.
        guideText = new Label("Hướng dẫn", GameScreen.style40);
        // A fixed 1100 x 500 box gives wrapping a width to break lines against and gives alignment
        // an area to align inside.
        guideText.setSize(1100, 500);
        guideText.setWrap(true);
        // With top alignment, short messages sit at the top of the 500-unit box and leave the
        // empty space below them.
        guideText.setAlignment(2);
        // Centered horizontally and raised 35 units above the popup's bottom. For a 1200-wide
        // popup, x = 600 - 550 = 50, so the box spans 50 to 1150; a popup narrower than 1100 would
        // have the box reach past both of its sides.
        guideText.setPosition(getWidth() / 2F - guideText.getWidth() / 2, 35);
        // Added last, so the text draws above every image, the close button included.
        addActor(guideText);
    }

    /**
     * The same index does not always give the same message across types. Index 7 under type 1
     * shows the text that type 2 shows for index 8, type 1's index 8 matches type 2's index 9, and
     * type 1's index 9 matches type 2's index 10. Type 2's index 7 message has no match under type
     * 1. The rates and amounts are read afresh on every call, so calling this again after the
     * selected draw changes refreshes the figures.
     */
    public void setGuideText(int type, int index) {
        // Reads the static BetScreen2.selectedDraw when called, so it must already be set. If
        // digits is null, shorter than index + 1, or holds null at index, nothing changes and the
        // label keeps whatever text it showed before.
        if(BetScreen2.selectedDraw.digits != null && index < BetScreen2.selectedDraw.digits.length && BetScreen2.selectedDraw.digits[index] != null) {
            // Clearing happens before the type is checked. So a type other than 0, 1 or 2 leaves
            // the label blank rather than keeping its old text, even though the default branch
            // returns early.
            guideText.setText("");
            // Stays empty whenever the inner switch has no case for the index, e.g. index 8 under
            // type 0, and the label then ends up blank.
            String str = "";
            // num has no initializer, so Java's definite-assignment rule makes every case that
            // reads it assign it first. Types 0 and 1 do this once before their inner switch, and
            // type 2 does it inside each case that uses it.
            String num;
            // The outer cases cover indexes 0 to 10 for type 2, 0 to 9 for type 1 and 0 to 7 for
            // type 0.
            switch (type) {
                case 2:
                    switch (index) {
                        case 0:
                            // The total payment is 10000 x amount, computed with the long literal
                            // 10000L so a large amount cannot overflow int; amount 27 gives
                            // 270000. The win figure casts 10000 x rate to long, so a rate of 99.5
                            // gives 995000 and any fraction left is dropped. The raw rate and
                            // amount are appended as plain values, and only the products go
                            // through formatCount.
                            str = "[ORANGE]Đánh 2 chữ số cuối trong Lô 18 giải. Thắng gấp " + BetScreen2.selectedDraw.digits[index].rate + " lần, nếu số đó về N lần thì tính kết quả x N lần.\n\n" +
                                    "[WHITE]Ví dụ: đánh lô 79 -  1 con " + GameState.formatCount(10000) + ", tổng thanh toán: "
                                    + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].amount + " = " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu trong lô có 2 chữ số cuối là 79 thì tiền thắng: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate + " = " +
                                    GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate)) + ". Nếu có N lần 2 chữ số cuối là 79 thì tiền thắng là: " +
                                    GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate + " x N";
                            break;
                        case 1:
                            num = "789";
                            // Same layout as index 0 but with the three-digit sample "789" and a
                            // 17-prize lot. Both lot messages end with a rate x N line for a
                            // number that comes up N times.
                            str = "[ORANGE]Đánh 3 chữ số cuối trong Lô 17 giải. Thắng gấp " + BetScreen2.selectedDraw.digits[index].rate + " lần, nếu số đó về N lần thì tính kết quả x N lần.\n\n" +
                                    "[WHITE]Ví dụ: đánh lô " + num + " -  1 con " + GameState.formatCount(10000) + ", tổng thanh toán: "
                                    + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].amount + " = " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu trong lô có 3 chữ số cuối là " + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate + " = " +
                                    GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate)) + ". Nếu có N lần 3 chữ số cuối là " + num + " thì tiền thắng là: " +
                                    GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate + " x N";
                            break;
                        case 2:
                            // The combination examples for indexes 2 to 4 quote a total payment
                            // equal to the bare stake and never read amount, unlike the lot cases
                            // 0 and 1.
                            str = "[ORANGE]Đá 2 của 2 chữ số cuối trong lô 18 giải. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần. \n\n" +
                                    "[WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho xiên " + "11 + 13" + ", tổng thanh toán: " + GameState.formatCount(10000)
                                    + ". Nếu trong lô có \"2 chữ số cuối là 11 và 2 chữ số cuối là 13\" thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate+ " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 3:
                            // Only the number of sample pairs changes between indexes 2, 3 and 4:
                            // two, three and then four two-digit numbers, all paid at the one
                            // rate.
                            str = "[ORANGE]Đá 3 của 2 chữ số cuối trong lô 18 giải. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần. \n\n" +
                                    "[WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho xiên " + "11 + 13 + 15" + ", tổng thanh toán: " + GameState.formatCount(10000)
                                    + ". Nếu trong lô có 2 chữ số cuối là "+"11"+", "+"13"+", "+"15"+" thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 4:
                            str = "[ORANGE]Đá 4 của 2 chữ số cuối trong lô 18 giải. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần. \n\n" +
                                    "[WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho xiên " + "11 + 13 + 15 + 20" + ", tổng thanh toán: " + GameState.formatCount(10000)
                                    + ". Nếu trong lô có 2 chữ số cuối là "+"11"+", "+"13"+", "+"15"+", "+"20"+" thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 5:
                            num = "79";
                            // Like the lot cases, the payment shows the full 10000 x amount =
                            // product breakdown.
                            str = "[ORANGE]Đánh giải 8. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho số " + num
                                    + ", tổng thanh toán: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].amount + " = " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu giải 8 là "+num+" thì tiền thắng: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate +" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 6:
                            num = "79";
                            // The payment is quoted as the bare stake, and the "XXX" before the
                            // sample stands for the leading digits that the bet ignores.
                            str = "[ORANGE]Đánh 2 chữ số cuối trong giải ĐB. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " +
                                    GameState.formatCount(10000) + " cho số " + num + ", tổng thanh toán: " + GameState.formatCount(10000) +
                                    ". Nếu giải ĐB là XXX" + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x "
                                    + BetScreen2.selectedDraw.digits[index].rate +" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 7:
                            num = "79";
                            // The total payment shows only the product 10000L x amount, without
                            // the "10000 x amount =" breakdown used by indexes 0, 1 and 5.
                            str = "[ORANGE]Đánh 2 chữ số cuối trong giải ĐB và giải 8. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " +
                                    GameState.formatCount(10000) + " cho số " + num + ", tổng thanh toán: " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu giải ĐB hoặc giải 8 có 2 chữ số cuối là "+num+" thì tiền thắng: " + GameState.formatCount(10000) + " x "
                                    + BetScreen2.selectedDraw.digits[index].rate +" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 8:
                            num = "879";
                            // The payment is the bare stake, and the sample is the three-digit
                            // "879".
                            str = "[ORANGE]Đánh giải 7. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho số " + num
                                    + ", tổng thanh toán: " + GameState.formatCount(10000) +
                                    ". Nếu giải 7 là "+num+" thì tiền thắng: " +
                                    GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate+" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 9:
                            num = "879";
                            // "XX" pads the three-digit sample to show that only the last three
                            // digits count.
                            str = "[ORANGE]Đánh 3 chữ số cuối của giải ĐB. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho số " + num
                                    + ", tổng thanh toán: " + GameState.formatCount(10000) +
                                    ". Nếu giải ĐB là XX" + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x "
                                    + BetScreen2.selectedDraw.digits[index].rate+" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 10:
                            num = "879";
                            // Like index 7, the payment is given only as the product with amount,
                            // with no breakdown.
                            str = "[ORANGE]Đánh 3 chữ số cuối của giải ĐB và giải 7. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho số " + num
                                    + ", tổng thanh toán: " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu giải ĐB hoặc giải 7 có 3 chữ số cuối là "+num+" thì tiền thắng: " + GameState.formatCount(10000) + " x "
                                    + BetScreen2.selectedDraw.digits[index].rate+" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                    }
                    // Without this break, type 2 would fall through into type 1's block, which
                    // would reset num and overwrite str with type 1's message for the same index.
                    break;
                case 1:
                        // The default sample for type 1, read by index 0 and by no other case
                        // before being reassigned; indexes 2 to 4 never use it.
                        num = "79";
                    switch (index) {
                        case 0:
                            // Repeats type 2's index 0 text word for word, apart from the spacing
                            // around the rate.
                            str = "[ORANGE]Đánh 2 chữ số cuối trong Lô 18 giải. Thắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần, nếu số đó về N lần thì tính kết quả x N lần.\n\n" +
                                    "[WHITE]Ví dụ: đánh lô " + num + " -  1 con " + GameState.formatCount(10000) + ", tổng thanh toán: "
                                    + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].amount + " = " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu trong lô có 2 chữ số cuối là " + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate +" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate)) +
                                    ". Nếu có N lần 2 chữ số cuối là " + num + " thì tiền thắng là: " +
                                    GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate + " x N";
                            break;
                        case 1:
                            num = "789";
                            str = "[ORANGE]Đánh 3 chữ số cuối trong Lô 17 giải. Thắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần, nếu số đó về N lần thì tính kết quả x N lần.\n\n" +
                                    "[WHITE]Ví dụ: đánh lô " + num + " -  1 con " + GameState.formatCount(10000) + ", tổng thanh toán: "
                                    + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].amount + " = " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu trong lô có 3 chữ số cuối là " + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate +" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate))+
                                    ". Nếu có N lần 3 chữ số cuối là " + num + " thì tiền thắng là: " +
                                    GameState.formatCount(10000) + " x "+BetScreen2.selectedDraw.digits[index].rate + " x N";
                            break;
                        case 2:
                            // The combination headings here begin with "Xiên", where type 2's
                            // matching indexes begin with "Đá"; the figures are built the same
                            // way.
                            str = "[ORANGE]Xiên 2 của 2 chữ số cuối trong lô 18 giải. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần. \n\n" +
                                    "[WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho xiên " + "11 + 13" + ", tổng thanh toán: " + GameState.formatCount(10000)
                                    + ". Nếu trong lô có \"2 chữ số cuối là 11 và 2 chữ số cuối là 13\" thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate +" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 3:
                            str = "[ORANGE]Xiên 3 của 2 chữ số cuối trong lô 18 giải. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần. \n\n" +
                                    "[WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho xiên " + "11 + 13 + 15" + ", tổng thanh toán: " + GameState.formatCount(10000)
                                    + ". Nếu trong lô có 2 chữ số cuối là "+"11"+", "+"13"+", "+"15"+" thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 4:
                            str = "[ORANGE]Xiên 4 của 2 chữ số cuối trong lô 18 giải. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần. \n\n" +
                                    "[WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho xiên " + "11 + 13 + 15 + 20" + ", tổng thanh toán: " + GameState.formatCount(10000)
                                    + ". Nếu trong lô có 2 chữ số cuối là "+"11"+", "+"13"+", "+"15"+", "+"20"+" thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 5:
                            num = "79";
                            // Like type 2's index 5, the payment shows the full 10000 x amount
                            // breakdown.
                            str = "[ORANGE]Đánh giải 8. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho số " + num
                                    + ", tổng thanh toán: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].amount + " = " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu giải 8 là "+num+" thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 6:
                            num = "79";
                            str = "[ORANGE]Đánh 2 chữ số cuối trong giải ĐB. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " +
                                    GameState.formatCount(10000) + " cho số " + num + ", tổng thanh toán: " + GameState.formatCount(10000) +
                                    ". Nếu giải ĐB là XXX" + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        // Case 8 is written before case 7; the order has no effect because every
                        // case ends in break.
                        case 8:
                            num = "879";
                            str = "[ORANGE]Đánh 3 chữ số cuối của giải ĐB. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho số " + num
                                    + ", tổng thanh toán: " + GameState.formatCount(10000) +
                                    ". Nếu giải ĐB là XX" + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x "
                                    + BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 7:
                            num = "879";
                            str = "[ORANGE]Đánh giải 7. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho số " + num
                                    + ", tổng thanh toán: " + GameState.formatCount(10000) +
                                    ". Nếu giải 7 là "+num+" thì tiền thắng: " +
                                    GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate + " = " +
                                    GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 9:
                            num = "879";
                            // The same text as type 2's index 10, with the payment given only as
                            // the product with amount.
                            str = "[ORANGE]Đánh 3 chữ số cuối của giải ĐB và giải 7. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho số " + num
                                    + ", tổng thanh toán: " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu giải ĐB hoặc giải 7 có 3 chữ số cuối là "+num+" thì tiền thắng: " + GameState.formatCount(10000) + " x "
                                    + BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                    }
                    // Stops type 1 from falling through into type 0's block, which would otherwise
                    // overwrite str.
                    break;
                case 0:
                    // The default sample for type 0, read by indexes 0 and 1 before any
                    // reassignment.
                    num = "79";
                    switch (index) {
                        case 0:
                            // Type 0's lot texts quote 27 and 23 prizes, where types 1 and 2 quote
                            // 18 and 17; the arithmetic is the same.
                            str = "[ORANGE]Đánh 2 chữ số cuối trong Lô 27 giải. Thắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần, nếu số đó về N lần thì tính kết quả x N lần.\n\n" +
                                    "[WHITE]Ví dụ: đánh lô " + num + " -  1 con " + GameState.formatCount(10000) + ", tổng thanh toán: "
                                    + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].amount + " = " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu trong lô có 2 chữ số cuối là " + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate +" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate)) +
                                    ". Nếu có N lần 2 chữ số cuối là " + num + " thì tiền thắng là: " +
                                    GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate + " x N";
                            break;
                        case 1:
                            num = "789";
                            // The three-digit lot text for type 0, with the same payment breakdown
                            // and rate x N line as index 0.
                            str = "[ORANGE]Đánh 3 chữ số cuối trong Lô 23 giải. Thắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần, nếu số đó về N lần thì tính kết quả x N lần.\n\n" +
                                    "[WHITE]Ví dụ: đánh lô " + num + " -  1 con " + GameState.formatCount(10000) + ", tổng thanh toán: "
                                    + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].amount + " = " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu trong lô có 3 chữ số cuối là " + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate +" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate))+
                                    ". Nếu có N lần 3 chữ số cuối là " + num + " thì tiền thắng là: " +
                                    GameState.formatCount(10000) + " x "+BetScreen2.selectedDraw.digits[index].rate + " x N";
                            break;
                        case 2:
                            // The combination examples for type 0 also quote the bare stake as the
                            // total and never read amount.
                            str = "[ORANGE]Xiên 2 của 2 chữ số cuối trong lô 27 giải. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần. \n\n" +
                                    "[WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho xiên " + "11 + 13" + ", tổng thanh toán: " + GameState.formatCount(10000)
                                    + ". Nếu trong lô có \"2 chữ số cuối là 11 và 2 chữ số cuối là 13\" thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate +" = "+GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 3:
                            str = "[ORANGE]Xiên 3 của 2 chữ số cuối trong lô 27 giải. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần. \n\n" +
                                    "[WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho xiên " + "11 + 13 + 15" + ", tổng thanh toán: " + GameState.formatCount(10000)
                                    + ". Nếu trong lô có 2 chữ số cuối là "+"11"+", "+"13"+", "+"15"+" thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 4:
                            str = "[ORANGE]Xiên 4 của 2 chữ số cuối trong lô 27 giải. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần. \n\n" +
                                    "[WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho xiên " + "11 + 13 + 15 + 20" + ", tổng thanh toán: " + GameState.formatCount(10000)
                                    + ". Nếu trong lô có 2 chữ số cuối là "+"11"+", "+"13"+", "+"15"+", "+"20"+" thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 5:
                            num = "79";
                            // Index 5 under type 0 is a different bet from index 5 under types 1
                            // and 2, though it also multiplies the payment by amount.
                            str = "[ORANGE]Đánh Lô giải 7 (Có 4 giải, thanh toán đủ). \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho số " + num
                                    + ", tổng thanh toán: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].amount + " = " + GameState.formatCount(10000L * BetScreen2.selectedDraw.digits[index].amount) +
                                    ". Nếu trong lô giải 7 có 1 số "+num+" thì tiền thắng: " + GameState.formatCount(10000) + " x " + BetScreen2.selectedDraw.digits[index].rate+" = "+
                                    GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 6:
                            num = "79";
                            // The same wording as index 6 under types 1 and 2, so that index lines
                            // up across all three types.
                            str = "[ORANGE]Đánh 2 chữ số cuối trong giải ĐB. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " +
                                    GameState.formatCount(10000) + " cho số " + num + ", tổng thanh toán: " + GameState.formatCount(10000) +
                                    ". Nếu giải ĐB là XXX" + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x " +
                                    BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                        case 7:
                            num = "879";
                            // Type 0 has no case after 7, so indexes 8 and up leave str empty and
                            // the label blank.
                            str = "[ORANGE]Đánh 3 chữ số cuối của giải ĐB. \nThắng gấp "+BetScreen2.selectedDraw.digits[index].rate+" lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000) + " cho số " + num
                                    + ", tổng thanh toán: " + GameState.formatCount(10000) +
                                    ". Nếu giải ĐB là XX" + num + " thì tiền thắng: " + GameState.formatCount(10000) + " x "
                                    + BetScreen2.selectedDraw.digits[index].rate + " = " + GameState.formatCount((long) (10000 * BetScreen2.selectedDraw.digits[index].rate));
                            break;
                    }
                    // Ends type 0's block so control does not fall into the default branch, which
                    // would return before the text is set.
                    break;
                default:
                    // Returns before the setText call below, so the label keeps the empty text set
                    // at the top of this block.
                    return;
            }

            // Upper-casing leaves the [ORANGE] and [WHITE] tags unchanged because they are already
            // upper case. The digits and formatCount output are likewise unaffected, and only the
            // letters of the message change.
            guideText.setText(str.toUpperCase());
        }

    }
}
