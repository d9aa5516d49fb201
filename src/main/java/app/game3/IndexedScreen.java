package app.game3;

public class IndexedScreen extends BaseScreen {
	public IndexedScreen(u1.b0_2.d_2 gameContext, Game baseScreen) {
		super(gameContext, baseScreen);
		// Unlike PromptScreen, this screen starts with closeOnClick off.
		closeOnClick = false;
	}
	
	@Override
	public void buildContent() {
		content = new PhoneVerifyPopup(context, this);
	}

	public void setIndex(int index) {
		((PhoneVerifyPopup) content).showStep(index);
	}
}
