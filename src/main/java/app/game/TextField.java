package app.game;

import app.cardtable.TextBuffer;
import app.game4.ClickListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Text field that takes its text from the platform keyboard (the host's EditableText) when a host
 * is given, and from libGDX key events otherwise. While the keyboard is up, the container is slid
 * so the field stays above it.
 */
public class TextField extends com.badlogic.gdx.scenes.scene2d.ui.TextField implements TextBuffer
{
    /**
     * Top of the platform keyboard in design units, set by KaraokeScreen.syncPlayback.
     */
    public static int keyboardHeight;

    public ResourcePair host;
    public Actor container;
    public float containerY;
    public float keyboardOffset;
    public boolean digitsOnly;
    public TextField nextField;
    public ClickListener enterListener;

    public TextField(String text, TextFieldStyle style, ResourcePair host)
    {
        super(text, style);
        this.host = host;
        setPasswordMode(style.passwordMode);
        setFocusTraversal(style.focusTraversal);
        setOnlyFontChars(style.onlyFontChars);
        // Digits-only fields drop every other character typed.
        setTextFieldFilter(new TextFieldFilter()
        {
            @Override
            public boolean acceptChar(com.badlogic.gdx.scenes.scene2d.ui.TextField textField, char c)
            {
                return !digitsOnly || Character.isDigit(c);
            }
        });
        // Enter ends the input the same way as closing the platform keyboard.
        setTextFieldListener(new TextFieldListener()
        {
            @Override
            public void keyTyped(com.badlogic.gdx.scenes.scene2d.ui.TextField textField, char c)
            {
                if ((c == '\r' || c == '\n') && enterListener != null) enterListener.onClick();
            }
        });
        // Touching the field makes it the current one and hands it to the platform keyboard.
        setOnscreenKeyboard(new OnscreenKeyboard()
        {
            @Override
            public void show(boolean visible)
            {
                GameScreen3.currentGame = TextField.this;
                if (TextField.this.host == null)
                {
                    Gdx.input.setOnscreenKeyboardVisible(visible);
                    return;
                }
                TextField.this.host.getSecond().setListener(TextField.this);
                TextField.this.host.getSecond().setLimit(getMaxLength());
                TextField.this.host.getSecond().replace(getText(), getCursorPosition());
            }
        });
    }

    @Override
    public TextFieldStyle getStyle()
    {
        return (TextFieldStyle) super.getStyle();
    }

    /**
     * The container is the popup or panel that is slid up while the keyboard is shown.
     */
    public void setContainer(Actor container)
    {
        this.container = container;
    }

    /**
     * The container's y when the keyboard is hidden.
     */
    public void setContainerY(float containerY)
    {
        this.containerY = containerY;
    }

    public void setNextField(TextField nextField)
    {
        this.nextField = nextField;
    }

    public void setEnterListener(ClickListener enterListener)
    {
        this.enterListener = enterListener;
    }

    public void setFocusable(boolean focusable)
    {
        setFocusTraversal(focusable);
    }

    /**
     * With a next field set, tab and enter move to it; otherwise libGDX finds the next field.
     */
    @Override
    public void next(boolean up)
    {
        if (nextField == null || up || getStage() == null)
        {
            super.next(up);
            return;
        }
        getStage().setKeyboardFocus(nextField);
        nextField.selectAll();
        nextField.getOnscreenKeyboard().show(true);
    }

    /**
     * The platform keyboard was shown: the container is raised just enough to keep the field above
     * it.
     */
    public void onResume()
    {
        if (container == null) return;
        Vector2 bottom = localToStageCoordinates(new Vector2(0, 0));
        float lift = keyboardHeight - (bottom.y - container.getY() + containerY);
        if (lift > 0) container.setY(containerY + lift + keyboardOffset);
    }

    /**
     * The platform keyboard was closed: the container goes back, and the input is finished.
     */
    public void onPause()
    {
        if (container != null) container.setY(containerY);
        if (enterListener != null) enterListener.onClick();
    }

    /**
     * Called by the platform keyboard with the whole text and the cursor or selection.
     */
    @Override
    public void setText(CharSequence text, int start, int end)
    {
        setText(text.toString());
        if (start == end) setCursorPosition(start);
        else setSelection(start, end);
    }

    /**
     * libGDX's style plus the three switches that the field copies on construction.
     */
    public static class TextFieldStyle extends com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle
    {
        public boolean passwordMode;
        public boolean focusTraversal = true;
        public boolean onlyFontChars = true;

        public TextFieldStyle()
        {
        }

        public TextFieldStyle(BitmapFont font, Color fontColor, Drawable cursor, Drawable selection, Drawable background)
        {
            super(font, fontColor, cursor, selection, background);
        }
    }
}
