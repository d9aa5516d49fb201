/*
 * Profile update popup in which build() lays out the frame, title, close button, a clickable
 * avatar and the name and phone fields and confirm button. onShow() then links the fields to this
 * popup, and loadProfile() clears them and chooses the avatar from GameState's profile. The
 * confirm button runs validateAndSubmit, which checks the name and sends it through PacketSender
 * with sendType and avatarIndex. build must run before onShow, loadProfile or selectAvatar,
 * because it creates the fields and avatar image they use.
 */
package app.net;

import app.game.AvatarLoader;
import app.game.GameState;
import app.game.TextField;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.BasePopup;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ProfileDialog extends PopupContent  {
  Label nameLabel;
  Image background;
  Image titleImage;
  private TextField phoneField;
  private TextField nameField;
  private GameButton confirmButton;
  private Image avatarImage;
  byte sendType = 0;
  /**
   * Set only by selectAvatar, so when loadProfile shows a URL avatar this keeps whatever value it
   * held before.
   */
  int avatarIndex = 0;
  public ProfileDialog(KaraokeScreen context , BasePopup p) {
    super(context,p);
  }
  /**
   * Checks run in order, so an empty name gets its own message rather than the length message. The
   * message arrays are indexed by KaraokeScreen.loadState, which must be 0 or 1.
   */
  private void validateAndSubmit(){
    // Each message: index 0 English, index 1 Vietnamese
    String[] msgList = {" Display name cannot be empty!", " Tên hiển thị không được để trống!"};
    String[] displayNameMsgList = {"Names must be more than 7 and less than 20 characters long", "Tên hiển thị phải lớn hơn 7 và nhỏ hơn 21 ký tự!"};

    if (nameField.getText().length() <= 0) {
      String message = msgList[KaraokeScreen.loadState];
      context.hud.getSidePanel().showMessage(message);
      return;
    }

    // Accepted lengths are 8 through 20: a 7-character name is rejected, and 8 and 20 pass.
    if (nameField.getText().length() <8 || nameField.getText().length() > 20) {
      String message = displayNameMsgList[KaraokeScreen.loadState];
      context.hud.getSidePanel().showMessage(message);
      return;
    }

    // The phone field is not shown, so a fixed number is sent
    PacketSender.sendFiveFields("0980000000", nameField.getText(), sendType, "", avatarIndex);
  }

  @Override
  public void onShow() {
    super.onShow();
    // The fields exist only after build; each is handed this popup and its current y.
    nameField.setContainer(this);
    phoneField.setContainer(this);
    nameField.setContainerY(getY());
    phoneField.setContainerY(getY());
  }

  @Override
  public void build() {
    background = new Image(GameAssets.getInstance().popupPatch);
    background.setSize(1413, 828);
    // The popup takes the background's size, so later centring that uses getWidth and getHeight
    // follows from it.
    setSize(background.getWidth(), background.getHeight());
    setOrigin(getWidth() / 2f, getHeight() / 2f);

    Image userInfoBg = new Image(GameAssets.getInstance().popupBgPatch);
    userInfoBg.setSize(1356, 701);
    // Centred horizontally by subtracting half its width from the popup's half width.
    userInfoBg.setPosition(getWidth() / 2 - userInfoBg.getWidth() / 2, 25);

    Image titleBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
    titleBg.setPosition(getWidth() / 2 - titleBg.getWidth() / 2, getHeight() - titleBg.getHeight() + 40);
    titleImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_capnhat"));

    GameButton btnClose = new GameButton("ic_x") { @Override public void onClick() { ProfileDialog.this.screen.close(); } };
    titleImage.setTouchable(Touchable.disabled);
    titleImage.setPosition(titleBg.getX(1), titleBg.getY(1) + 15, 1);
    // Align 16 is right and 2 is top, so the button is centred on the background's top-right
    // corner, then lowered by 10.
    btnClose.setPosition(background.getX(16) - btnClose.getWidth() / 2, background.getY(2) - btnClose.getHeight() / 2 -10);

    addActor(background);
    addActor(userInfoBg);
    addActor(titleBg);
    addActor(titleImage);
    addActor(btnClose);

    avatarImage = new Image(GameAssets.getInstance().chipRegions[0]);
    avatarImage.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        context.hud.getChatLayer().confirm();
      }
    });
    // Align 1 puts the origin at the image centre.
    avatarImage.setOrigin(1);
    avatarImage.setPosition(160, getHeight() / 2 - avatarImage.getHeight() / 2 + 30);
    addActor(avatarImage);
    phoneField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
    phoneField.setMessageText("Nhập số điện thoại");
    phoneField.setSize(630, 112);
    phoneField.setColor(Color.WHITE);
    // Sits 80 to the right of the avatar's right edge, starting 40 above its vertical centre.
    phoneField.setPosition(
            avatarImage.getX(16) + 80,
            avatarImage.getY(1) + 40);

    nameField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
    nameField.setMessageText("Nhập tên");
    nameField.setColor(Color.WHITE);
    nameField.setSize(630, 112);
    // Mirrors the phone field but sits below the avatar's centre: its own half-height plus 30
    // lower.
    nameField.setPosition(
            avatarImage.getX(16) + 80,
            avatarImage.getY(1) -  nameField.getHeight() / 2 - 30);

    addActor(nameField);

    Label phoneLabel = new Label("Số điện thoại: ", GameAssets.getInstance().font40Label);
    phoneLabel.setTouchable(Touchable.disabled);
    phoneLabel.setSize(phoneField.getWidth(), phoneField.getHeight());
    phoneLabel.setPosition(phoneField.getX() + 2, phoneField.getY(2) - 15);

    nameLabel = new Label("Tên: ", GameAssets.getInstance().font40Label);
    nameLabel.setTouchable(Touchable.disabled);
    addActor(nameLabel);

    nameLabel.setSize(nameField.getWidth(), nameField.getHeight());
    // The label's bottom is placed 15 below the field's top edge, so the text lies over the
    // field's upper part.
    nameLabel.setPosition(nameField.getX() + 2, nameField.getY(2) - 15);

    confirmButton = new GameButton("btntxt_dongy") { @Override public void onClick() { validateAndSubmit(); } };
    confirmButton.setPosition(getWidth() / 2 - confirmButton.getWidth() / 2, 60);
    addActor(confirmButton);
  }
  /**
   * The avatar is chosen in order: a preset index other than -1, else a non-empty avatarUrl loaded
   * into avatarImage, else preset 0. avatarUrl must be non-null for the equals check.
   */
  public void loadProfile(){
    phoneField.setText("");
    nameField.setText("");

    nameField.setVisible(true);
    if(GameState.getInstance().profile.avatarIndex != -1){
      selectAvatar(GameState.getInstance().profile.avatarIndex);
    }else{
      if(!GameState.getInstance().profile.avatarUrl.equals("")){
        AvatarLoader.loadAvatar(null, GameState.getInstance().profile.avatarUrl, avatarImage, GameState.getInstance().profile.userId);
      }else{
        selectAvatar(0);
      }
    }
  }
  public void selectAvatar(int avatar) {
    // Indexes at or past the region count fall back to 0; for example, with 6 regions, 6 becomes
    // 0.
    if (avatar >= GameAssets.getInstance().chipRegions.length)
      avatar = 0;
    avatarIndex = avatar;
    avatarImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[avatar]));
  }
}
