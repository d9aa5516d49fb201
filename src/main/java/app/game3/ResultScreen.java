package app.game3;

import u1.b0_2;

public class ResultScreen extends BasePopup {

	public ResultScreen(b0_2.d_2 context, Game game) {
		super(context, game);
	}

	@Override
	public void buildContent() {
		content = new HistoryPopup(context, this);
	}

	@Override
	public void confirm() {
		// The refresh runs only after the base confirm completes.
		super.confirm();
		((HistoryPopup)content).refresh();
	}


}
