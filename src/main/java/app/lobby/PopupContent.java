/*
 * Base for groups shown inside a BasePopup: the constructor stores the KaraokeScreen and the
 * owning popup, then calls the subclass's build(). onShow and onHide are empty hooks for
 * subclasses to override.
 */
package app.lobby;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class PopupContent extends Group {
    public KaraokeScreen context;
    public BasePopup screen;

    public PopupContent(KaraokeScreen context, BasePopup screen) {
        new Action() {
            @Override
            public boolean act(float delta) {
                PopupContent.this.screen.close();
                return true;
            }
        };
        this.context = context;
        this.screen = screen;
        // build() runs inside this constructor, after context and screen are set but before any
        // subclass field initializers, so a subclass field with an initializer would overwrite
        // whatever build() assigned to it.
        build();
    }

    public abstract void build();

    public void onHide() {
    }

    public void onShow() {
    }

    public void blockInput() {
        // Clears the owning popup's finished flag.
        screen.finished = false;
    }
}
