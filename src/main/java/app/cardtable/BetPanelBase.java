/*
 * Builds a vertical bet picker: a slider with plus and minus buttons, a fill gauge, a floating
 * amount badge and a confirm button whose click goes to the subclass through onConfirm. The
 * slider's change listener is where current, the gauge and the badge are updated; the buttons only
 * set a new slider value and let that listener do the rest. initWithRange or initWithOwner must
 * run before the panel is shown, since they set the range, the step (rankLimit), the mode and the
 * labels. In owner mode the label text is written by the owning FenriLioTable through
 * updateBetAmount instead of being formatted here.
 */
package app.cardtable;

import app.fenrilio.FenriLioTable;
import app.fenrilio.Gauge;
import app.game.GameState;
import app.game3.GameAssets;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public abstract class BetPanelBase
  extends Group
{
  private Image background = new Image(GameAssets.getInstance().mainAtlas.findRegion("to_bg"));
  private GameButton confirmButton;
  private Gauge amountView;
  private Slider slider;
  private FenriLioTable parentScreen;
  /**
   * The chosen amount as a whole number, cut from the slider's float value by the listener and set
   * directly by both init methods; getCurrent returns it.
   */
  private long current;
  /**
   * False after initWithRange, true after initWithOwner; picks which branch of the listener writes
   * the label text.
   */
  private boolean sharedMode;
  private GameButton addButton;
  private GameButton subButton;
  private Image moneyBackground;
  private Label balanceLabel;
  private Label totalLabel;
  private Label minLabel;
  private Label maxLabel;
  
  public BetPanelBase()
  {
    addActor(this.background);
    setSize(this.background.getWidth(), this.background.getHeight());
    this.confirmButton = new GameButton(" ", GameAssets.getInstance().mainAtlas.findRegion("to-button-tien"), GameAssets.getInstance().font40Label, Color.WHITE)
    {
      @Override
      public void onClick()
      {
        BetPanelBase.this.onConfirm();
      }
    };
    addActor(this.confirmButton);
    // The size is set a second time, with the button height added, so the button can sit at y 0
    // and the background directly above its top edge (getY(2) reads the top).
    setSize(this.background.getWidth(), this.background.getHeight() + this.confirmButton.getHeight());
    this.confirmButton.setPosition(getWidth() / 2.0f - this.confirmButton.getWidth() / 2.0f, 0.0f);
    this.background.setPosition(getWidth() / 2.0f - this.background.getWidth() / 2.0f, this.confirmButton.getY(2));
    this.amountView = new Gauge();
    NinePatchDrawable emptyPatch = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("to-empty"), 0, 0, 5, 5));
    NinePatchDrawable fullPatch = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("to-full"), 0, 0, 5, 5));
    NinePatchDrawable knobPatch = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("to-button-slider"), 0, 0, 0, 0));
    Slider.SliderStyle style = new Slider.SliderStyle(emptyPatch, knobPatch);
    style.knobBefore = fullPatch;
    // Default range 50 to 5000 in steps of 50, vertical; both init methods replace the range and
    // the step before the panel is used.
    this.slider = new Slider(50.0f, 5000.0f, 50.0f, true, style);
    this.slider.setHeight(449.0f);
    this.slider.setPosition(this.background.getX(1) - this.slider.getWidth() / 2.0f, this.background.getY() + 20.0f);
    this.slider.addListener(new ChangeListener()
    {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor)
      {
        try
        {
          BetPanelBase.this.current = ((long)BetPanelBase.this.slider.getValue());
          // The gauge gets half the percentage, so it spans 0 to 50; a slider halfway along
          // (percent 0.5) gives 25.
          BetPanelBase.this.amountView.setFilled((int)(BetPanelBase.this.slider.getPercent() * 100.0F / 2.0F));
          if (!BetPanelBase.this.sharedMode)
          {
            BetPanelBase.this.balanceLabel.setText(GameState.formatCount(BetPanelBase.this.current));
            BetPanelBase.this.totalLabel.setText(GameState.formatCount(BetPanelBase.this.current));
          }
          else
          {
            BetPanelBase.this.parentScreen.updateBetAmount(BetPanelBase.this.current, BetPanelBase.this.balanceLabel);
            BetPanelBase.this.parentScreen.updateBetAmount(BetPanelBase.this.current, BetPanelBase.this.totalLabel);
          }
          // keep the amount badge level with the slider knob
          BetPanelBase.this.moneyBackground.setY(BetPanelBase.this.slider.getY() - BetPanelBase.this.moneyBackground.getHeight() / 2.0f + 60.0f + (BetPanelBase.this.slider.getHeight() - 115.0f) * BetPanelBase.this.slider.getPercent());
          // With the slider 449 high the badge rises by (449 - 115) = 334 times the percent above
          // its base (slider y minus half the badge height plus 60), so at the top it is 334
          // higher; the balance label is then moved to that y so its text stays on the badge.
          BetPanelBase.this.balanceLabel.setY(BetPanelBase.this.moneyBackground.getY());
        }
        catch (Exception e) {}
      }
    });
    this.amountView.setPosition(this.slider.getX(), this.slider.getY());
    this.addButton = new GameButton("to-cong")
    {
      @Override
      public void onClick()
      {
        // setValue clamps to the range and snaps to the step, then fires the change listener,
        // which stores the new current; from 200 with rankLimit 100 this asks for 300, or the
        // maximum if that is lower.
        BetPanelBase.this.slider.setValue(BetPanelBase.this.current + GameState.getInstance().rankLimit);
      }
    };
    this.addButton.layoutMode = 1;
    this.addButton.setPosition(this.slider.getX(1) - this.addButton.getWidth() / 2.0f, this.slider.getY(2) - 5.0f);
    this.subButton = new GameButton("to-tru")
    {
      @Override
      public void onClick()
      {
        BetPanelBase.this.slider.setValue(BetPanelBase.this.current - GameState.getInstance().rankLimit);
      }
    };
    this.subButton.layoutMode = 1;
    this.subButton.setPosition(this.slider.getX(1) - this.subButton.getWidth() / 2.0f, this.slider.getY() - this.subButton.getHeight() + 5.0f);
    addActor(this.amountView);
    addActor(this.slider);
    addActor(this.addButton);
    // The minus button is drawn just beneath the confirm button, so the confirm button stays on
    // top where the two overlap.
    addActorBefore(this.confirmButton, this.subButton);
    this.moneyBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("to-so-tien-bg"));
    this.moneyBackground.setTouchable(Touchable.disabled);
    this.moneyBackground.setPosition(this.slider.getX() - this.moneyBackground.getWidth() - 5.0f, this.slider.getY() - this.moneyBackground.getHeight() / 2.0f + 60.0f);
    this.balanceLabel = new Label("", GameAssets.getInstance().font40BoldLabel);
    this.balanceLabel.setTouchable(Touchable.disabled);
    this.balanceLabel.setColor(Color.valueOf("543e2e"));
    this.balanceLabel.setPosition(this.moneyBackground.getX(), this.moneyBackground.getY());
    this.balanceLabel.setSize(this.moneyBackground.getWidth(), this.moneyBackground.getHeight());
    this.balanceLabel.setAlignment(1);
    addActor(this.moneyBackground);
    addActor(this.balanceLabel);
    this.totalLabel = new Label("", GameAssets.getInstance().font40BoldLabel);
    this.totalLabel.setTouchable(Touchable.disabled);
    this.totalLabel.setSize(this.slider.getWidth(), 60.0f);
    this.totalLabel.setColor(Color.GOLDENROD);
    this.totalLabel.setAlignment(1);
    // totalLabel sits in a 60-high band, 18 below the top edge of the background.
    this.totalLabel.setPosition(this.slider.getX(), this.background.getY(2) - this.totalLabel.getHeight() - 18.0f);
    this.totalLabel.setTouchable(Touchable.disabled);
    addActor(this.totalLabel);
    this.minLabel = new Label("", GameAssets.getInstance().font40Label);
    this.minLabel.setSize(this.slider.getWidth(), 40.0f);
    this.minLabel.setColor(Color.YELLOW);
    this.minLabel.setAlignment(1);
    // minLabel goes 50 below the bottom of the minus button.
    this.minLabel.setPosition(this.slider.getX(), this.subButton.getY() - 50.0f);
    addActor(this.minLabel);
    this.maxLabel = new Label("", GameAssets.getInstance().font40Label);
    this.maxLabel.setSize(this.slider.getWidth(), 60.0f);
    this.maxLabel.setTouchable(Touchable.disabled);
    this.maxLabel.setColor(Color.valueOf("543e2e"));
    this.maxLabel.setAlignment(1);
    this.maxLabel.setPosition(this.slider.getX(), this.background.getY(2) - this.maxLabel.getHeight() - 20.0f);
  }
  
  public abstract void onConfirm();
  
  public long getCurrent()
  {
    return this.current;
  }
  
  public void hidePanel()
  {
    setVisible(false);
  }
  
  /**
   * Local mode: the labels are formatted here from min and max, and the slider starts at min.
   */
  public void initWithRange(long min, long max)
  {
    // sharedMode is cleared before setRange and setValue so any change event they fire takes the
    // local formatting branch.
    this.sharedMode = false;
    this.maxLabel.setText(GameState.formatCount(max));
    this.minLabel.setText(GameState.formatCount(min));
    this.current = min;
    this.balanceLabel.setText(GameState.formatCount(min));
    this.totalLabel.setText(GameState.formatCount(this.current));
    this.slider.setRange(min, max);
    this.slider.setValue(min);
    this.slider.setStepSize(GameState.getInstance().rankLimit);
    // Right after setValue(min) the percent is 0, so the badge goes to its base position, slider y
    // minus half the badge height plus 60.
    this.moneyBackground.setY(this.slider.getY() - this.moneyBackground.getHeight() / 2.0f + 60.0f + (this.slider.getHeight() - 105.0f) * this.slider.getPercent());
    this.balanceLabel.setY(this.moneyBackground.getY());
    setVisible(true);
  }
  
  /**
   * Owner mode: the range runs from amount to max, and while the slider moves the labels are
   * filled by owner.updateBetAmount.
   */
  public void initWithOwner(long amount, long max, FenriLioTable owner)
  {
    // The owner is stored first because the change events from setRange and setValue reach the
    // listener's shared branch, which calls parentScreen.
    this.parentScreen = owner;
    // max is raised so the range never runs backwards; amount 800 with max 500 gives a range of
    // 800 to 800.
    if (amount > max) {
      max = amount;
    }
    this.maxLabel.setText(GameState.formatCount(max));
    this.sharedMode = true;
    this.current = amount;
    this.balanceLabel.setText(GameState.formatCount(this.current));
    this.totalLabel.setText(GameState.formatCount(this.current));
    this.slider.setRange(amount, max);
    this.slider.setValue(amount);
    this.slider.setStepSize(GameState.getInstance().rankLimit);
    // When the range is one point, the percent is taken as 0, so the badge sits at its base.
    float percent = max == amount ? 0.0f : this.slider.getPercent();
    this.moneyBackground.setY(this.slider.getY() - this.moneyBackground.getHeight() / 2.0f + 60.0f + (this.slider.getHeight() - 125.0f) * percent);
    this.balanceLabel.setY(this.moneyBackground.getY());
    setVisible(true);
  }
}
