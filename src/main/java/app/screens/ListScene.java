/*
 * Popup shell holding a RankingPopup. setItems casts content to RankingPopup and passes the list
 * on, so it works only after buildContent has created that content.
 */
package app.screens;

import java.util.ArrayList;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.game4.MenuItem;
import app.lobby.RankingPopup;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class ListScene extends BasePopup {
    
   

    public ListScene(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
    }

    @Override
	public void buildContent() {
		this.content = new RankingPopup(this.context,this);
	}
    public void setItems(ArrayList<MenuItem> items) {
    	
		((RankingPopup)content).setRankings(items);
	}
}
