package app.net;

import app.game.AvatarLoader;
import app.game.GameState;
import app.game.InputField;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.PopupHost;
import app.game4.GameButton;
import app.lobby.BasePopup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ProfileDialog extends BasePopup  {
  Label nameLabel;
  Image background;
  Image titleImage;
  private InputField phoneField;
  private InputField nameField;
  private GameButton confirmButton;
  private Image avatarImage;
  byte sendType = 0;
  int avatarIndex = 0;
  public ProfileDialog(KaraokeScreen context , PopupHost p) {
    super(context,p);
  }
  private void validateAndSubmit(){
    // Each message: index 0 English, index 1 Vietnamese
    String[] msgList = {" Display name cannot be empty!", " Tên hiển thị không được để trống!"};
    String[] displayNameMsgList = {"Names must be more than 7 and less than 20 characters long", "Tên hiển thị phải lớn hơn 7 và nhỏ hơn 21 ký tự!"};

    // Check empty first so an empty name gets its own message instead of the length message.
    if (nameField.i().length() <= 0) {
      // loadState indexes the message pairs, so it must be 0 or 1.
      String message = msgList[KaraokeScreen.loadState];
      context.screens.getNoticeDialog().showMessage(message);
      return;
    }

    // Accepted length is 8 to 20 inclusive: 7 characters is rejected, 20 is accepted.
    if (nameField.i().length() <8 || nameField.i().length() > 20) {
      String message = displayNameMsgList[KaraokeScreen.loadState];
      context.screens.getNoticeDialog().showMessage(message);
      return;
    }

    // The phone field is not shown, so a fixed number is sent
    PacketSender.sendFiveFields("0980000000", nameField.i(), sendType, "", avatarIndex);
  }

  @Override
  public void onShow() {
    super.onShow();
    nameField.w1(this);
    phoneField.w1(this);
    nameField.E1(S());
    phoneField.E1(S());
  }

  @Override
  public void buildContent() {
    background = new Image(GameAssets.getInstance().backgroundRegion);
    background.setSize(1413, 828);
    D0(background.getWidth(), background.getHeight());
    r0(P() / 2f, D() / 2f);

    Image userInfoBg = new Image(GameAssets.getInstance().innerRegion);
    userInfoBg.setSize(1356, 701);
    userInfoBg.w0(P() / 2 - userInfoBg.getWidth() / 2, 25);

    Image titleBg = new Image(GameAssets.getInstance().atlas.u("popup_bg_title"));
    titleBg.w0(P() / 2 - titleBg.getWidth() / 2, D() - titleBg.getHeight() + 40);
    titleImage = new Image(GameAssets.getInstance().atlas.u("txt_capnhat"));

    GameButton btnClose = new GameButton("ic_x") { @Override public void onClick() { ProfileDialog.this.host.closePopup(); } };
    titleImage.setTouchable(Touchable.disabled);
    titleImage.setPosition(titleBg.getX(1), titleBg.getY(1) + 15, 1);
    btnClose.setPosition(background.getX(16) - btnClose.getWidth() / 2, background.getY(2) - btnClose.getHeight() / 2 -10);

    P0(background);
    P0(userInfoBg);
    P0(titleBg);
    P0(titleImage);

    avatarImage = new Image(GameAssets.getInstance().chipRegions[0]);
    // Tapping the avatar opens the avatar picker.
    avatarImage.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        context.screens.getAvatarDialog().show();
      }
    });
    avatarImage.setOrigin(1);
    avatarImage.w0(160, D() / 2 - avatarImage.getHeight() / 2 + 30);
    P0(avatarImage);
    phoneField = new InputField("", GameAssets.getInstance().buttonLeft, context.textInput);
    phoneField.D1("Nhập số điện thoại");
    phoneField.D0(630, 112);
    phoneField.o0(Color.WHITE);
    phoneField.w0(
            avatarImage.getX(16) + 80,
            avatarImage.getY(1) + 40);

    nameField = new InputField("", GameAssets.getInstance().buttonLeft, context.textInput);
    nameField.D1("Nhập tên");
    nameField.o0(Color.WHITE);
    nameField.D0(630, 112);
    nameField.w0(
            avatarImage.getX(16) + 80,
            avatarImage.getY(1) -  nameField.D() / 2 - 30);

    P0(nameField);

    Label phoneLabel = new Label("Số điện thoại: ", GameAssets.getInstance().font40Label);
    phoneLabel.setTouchable(Touchable.disabled);
    phoneLabel.D0(phoneField.P(), phoneField.D());
    phoneLabel.w0(phoneField.Q() + 2, phoneField.T(2) - 15);

    nameLabel = new Label("Tên: ", GameAssets.getInstance().font40Label);
    nameLabel.setTouchable(Touchable.disabled);
    P0(nameLabel);

    nameLabel.D0(nameField.P(), nameField.D());
    nameLabel.w0(nameField.Q() + 2, nameField.T(2) - 15);

    confirmButton = new GameButton("btntxt_dongy") { @Override public void onClick() { validateAndSubmit(); } };
    confirmButton.w0(P() / 2 - confirmButton.getWidth() / 2, 60);
    P0(confirmButton);
  }
  public void loadProfile(){
    // Clear both fields so text from an earlier show does not carry over.
    phoneField.J1("");
    nameField.J1("");

    nameField.G0(true);
    // An avatarIndex of -1 means the profile uses an avatar URL instead of a built-in chip.
    if(GameState.getInstance().profile.avatarIndex != -1){
      selectAvatar(GameState.getInstance().profile.avatarIndex);
    }else{
      if(!GameState.getInstance().profile.avatarUrl.equals("")){
        // This path leaves avatarIndex untouched, so a later submit sends whatever index was last
        // selected.
        AvatarLoader.loadAvatar(null, GameState.getInstance().profile.avatarUrl, avatarImage, GameState.getInstance().profile.userId);
      }else{
        // No index and an empty URL fall back to the first chip.
        selectAvatar(0);
      }
    }
  }
  public void selectAvatar(int avatar) {
    // Indexes at or past the number of chip regions fall back to 0.
    if (avatar >= GameAssets.getInstance().chipRegions.length)
      avatar = 0;
    // Kept here because validateAndSubmit sends this index.
    avatarIndex = avatar;
    avatarImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[avatar]));
  }
}
