package app.cardtable;

import app.fenrilio.Link;
import app.game.GameScreen3;
import app.game3.GameAssets;
import app.game4.GameButton;

public class SupportBar extends s1.e_2
{
    private GameScreen3 parentScreen;
    public GameButton hotlineButton;
    public GameButton fanpageButton;

    public SupportBar(GameScreen3 screen)
    {
        // The buttons reach the game's platform through this screen.
        parentScreen = screen;

        u1.g_2 bottom = new u1.g_2(GameAssets.getInstance().mainAtlas.u("login_bottom"));
        P0(bottom);
        D0(bottom.P(), bottom.D());
        bottom.w0(10, 0);

        hotlineButton = new GameButton("ic_hotline")
        {
            @Override
            public void onClick()
            {
                parentScreen.game.platform.dial(Link.hotline);
            }
        };
        P0(hotlineButton);

        fanpageButton = new GameButton("ic_fanpage")
        {
            @Override
            public void onClick()
            {
                parentScreen.game.platform.openPage(parentScreen.game.launcher.getContext(), Link.fanpage);
            }
        };
        P0(fanpageButton);

        // Button positions read P(), so they are set only after the bar has been given the bottom
        // image's size.
        hotlineButton.w0(P() / 2 - hotlineButton.P() - 40, 5);
        // The fanpage button reuses the hotline button's S(), so both share that value.
        fanpageButton.w0(P() / 2 + 40, hotlineButton.S());
    }

    public void showButtons()
    {
        hotlineButton.G0(true);
        fanpageButton.G0(true);
    }
}
