package app.net;

import app.game.AvatarLoader;
import app.game.GameState;
import app.game.InputField;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.PopupHost;
import app.game4.GameButton;
import app.lobby.BasePopup;

public class ProfileDialog extends BasePopup  {
  u1.j_2 nameLabel;
  u1.g_2 background;
  u1.g_2 titleImage;
  private InputField phoneField;
  private InputField nameField;
  private GameButton confirmButton;
  private u1.g_2 avatarImage;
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
    background = new u1.g_2(GameAssets.getInstance().backgroundRegion);
    background.D0(1413, 828);
    D0(background.P(), background.D());
    r0(P() / 2f, D() / 2f);

    u1.g_2 userInfoBg = new u1.g_2(GameAssets.getInstance().innerRegion);
    userInfoBg.D0(1356, 701);
    userInfoBg.w0(P() / 2 - userInfoBg.P() / 2, 25);

    u1.g_2 titleBg = new u1.g_2(GameAssets.getInstance().atlas.u("popup_bg_title"));
    titleBg.w0(P() / 2 - titleBg.P() / 2, D() - titleBg.D() + 40);
    titleImage = new u1.g_2(GameAssets.getInstance().atlas.u("txt_capnhat"));

    GameButton btnClose = new GameButton("ic_x") { @Override public void onClick() { ProfileDialog.this.host.closePopup(); } };
    titleImage.F0(s1.i_2.disabled);
    titleImage.x0(titleBg.R(1), titleBg.T(1) + 15, 1);
    btnClose.w0(background.R(16) - btnClose.P() / 2, background.T(2) - btnClose.D() / 2 -10);

    P0(background);
    P0(userInfoBg);
    P0(titleBg);
    P0(titleImage);

    avatarImage = new u1.g_2(GameAssets.getInstance().chipRegions[0]);
    // Tapping the avatar opens the avatar picker.
    avatarImage.q(new v1.e_2() {
      @Override
      public void l(s1.f_2 event, float x, float y) {
        super.l(event, x, y);
        context.screens.getAvatarDialog().show();
      }
    });
    avatarImage.s0(1);
    avatarImage.w0(160, D() / 2 - avatarImage.D() / 2 + 30);
    P0(avatarImage);
    phoneField = new InputField("", GameAssets.getInstance().buttonLeft, context.textInput);
    phoneField.D1("Nhập số điện thoại");
    phoneField.D0(630, 112);
    phoneField.o0(b1.b_2.e);
    phoneField.w0(
            avatarImage.R(16) + 80,
            avatarImage.T(1) + 40);

    nameField = new InputField("", GameAssets.getInstance().buttonLeft, context.textInput);
    nameField.D1("Nhập tên");
    nameField.o0(b1.b_2.e);
    nameField.D0(630, 112);
    nameField.w0(
            avatarImage.R(16) + 80,
            avatarImage.T(1) -  nameField.D() / 2 - 30);

    P0(nameField);

    u1.j_2 phoneLabel = new u1.j_2("Số điện thoại: ", GameAssets.getInstance().font40Label);
    phoneLabel.F0(s1.i_2.disabled);
    phoneLabel.D0(phoneField.P(), phoneField.D());
    phoneLabel.w0(phoneField.Q() + 2, phoneField.T(2) - 15);

    nameLabel = new u1.j_2("Tên: ", GameAssets.getInstance().font40Label);
    nameLabel.F0(s1.i_2.disabled);
    P0(nameLabel);

    nameLabel.D0(nameField.P(), nameField.D());
    nameLabel.w0(nameField.Q() + 2, nameField.T(2) - 15);

    confirmButton = new GameButton("btntxt_dongy") { @Override public void onClick() { validateAndSubmit(); } };
    confirmButton.w0(P() / 2 - confirmButton.P() / 2, 60);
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
    avatarImage.S0(new v1.p_2(GameAssets.getInstance().chipRegions[avatar]));
  }
}
