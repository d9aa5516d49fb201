package app.cardtable;

import app.fenrilio.Link;
import app.game.GameScreen3;
import app.game3.GameAssets;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SupportBar extends Group
{
    private GameScreen3 parentScreen;
    public GameButton hotlineButton;
    public GameButton fanpageButton;

    public SupportBar(GameScreen3 screen)
    {
        // The buttons reach the game's platform through this screen.
        parentScreen = screen;

        Image bottom = new Image(GameAssets.getInstance().mainAtlas.findRegion("login_bottom"));
        addActor(bottom);
        setSize(bottom.getWidth(), bottom.getHeight());
        bottom.setPosition(10, 0);

        hotlineButton = new GameButton("ic_hotline")
        {
            @Override
            public void onClick()
            {
                parentScreen.engine.game.dial(Link.hotline);
            }
        };
        addActor(hotlineButton);

        fanpageButton = new GameButton("ic_fanpage")
        {
            @Override
            public void onClick()
            {
                parentScreen.engine.game.openUrl(Link.fanpage);
            }
        };
        addActor(fanpageButton);

        // Button positions read getWidth(), so they are set only after the bar has been given the bottom
        // image's size.
        hotlineButton.setPosition(getWidth() / 2 - hotlineButton.getWidth() - 40, 5);
        // The fanpage button reuses the hotline button's getY(), so both share that value.
        fanpageButton.setPosition(getWidth() / 2 + 40, hotlineButton.getY());
    }

    public void showButtons()
    {
        hotlineButton.setVisible(true);
        fanpageButton.setVisible(true);
    }
}
