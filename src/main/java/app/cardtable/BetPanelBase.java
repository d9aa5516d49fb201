package app.cardtable;

import app.fenrilio.FenriLioTable;
import app.fenrilio.Gauge;
import app.game.GameState;
import app.game3.GameAssets;
import app.game4.GameButton;

public abstract class BetPanelBase
  extends s1.e_2
{
  private u1.g_2 background = new u1.g_2(GameAssets.getInstance().mainAtlas.u("to_bg"));
  private GameButton confirmButton;
  private Gauge amountView;
  private u1.p_2 slider;
  private FenriLioTable parentScreen;
  private long current;
  private boolean sharedMode;
  private GameButton addButton;
  private GameButton subButton;
  private u1.g_2 moneyBackground;
  private u1.j_2 balanceLabel;
  private u1.j_2 totalLabel;
  private u1.j_2 minLabel;
  private u1.j_2 maxLabel;
  
  public BetPanelBase()
  {
    P0(this.background);
    // The panel is first sized to the background, then grown by the button height. The button sits
    // at the bottom and the background is stacked above it.
    D0(this.background.P(), this.background.D());
    this.confirmButton = new GameButton(" ", GameAssets.getInstance().mainAtlas.u("to-button-tien"), GameAssets.getInstance().labelStyle, b1.b_2.e)
    {
      @Override
      public void onClick()
      {
        BetPanelBase.this.onConfirm();
      }
    };
    P0(this.confirmButton);
    D0(this.background.P(), this.background.D() + this.confirmButton.D());
    this.confirmButton.w0(P() / 2.0f - this.confirmButton.P() / 2.0f, 0.0f);
    this.background.w0(P() / 2.0f - this.background.P() / 2.0f, this.confirmButton.T(2));
    this.amountView = new Gauge();
    v1.l_2 emptyPatch = new v1.l_2(new c1.e_2(GameAssets.getInstance().mainAtlas.u("to-empty"), 0, 0, 5, 5));
    v1.l_2 fullPatch = new v1.l_2(new c1.e_2(GameAssets.getInstance().mainAtlas.u("to-full"), 0, 0, 5, 5));
    v1.l_2 knobPatch = new v1.l_2(new c1.e_2(GameAssets.getInstance().mainAtlas.u("to-button-slider"), 0, 0, 0, 0));
    u1.p_2.b_2 style = new u1.p_2.b_2(emptyPatch, knobPatch);
    style.e = fullPatch;
    // These range and step values only apply until initWithRange or initWithOwner sets the real
    // ones.
    this.slider = new u1.p_2(50.0f, 5000.0f, 50.0f, true, style);
    this.slider.q0(449.0f);
    this.slider.w0(this.background.R(1) - this.slider.P() / 2.0f, this.background.S() + 20.0f);
    this.slider.q(new v1.d_2()
    {
      @Override
      public void b(v1.d_2.a_2 event, s1.b_2 actor)
      {
        try
        {
          BetPanelBase.this.current = ((long)BetPanelBase.this.slider.c1());
          // The gauge fill is the slider's a1 value times 100, halved: a value of 1 fills 50.
          BetPanelBase.this.amountView.setFilled((int)(BetPanelBase.this.slider.a1() * 100.0F / 2.0F));
          // Shared mode is only set by initWithOwner, which also sets parentScreen, so
          // parentScreen is never needed before it is set.
          if (!BetPanelBase.this.sharedMode)
          {
            BetPanelBase.this.balanceLabel.d1(GameState.formatCount(BetPanelBase.this.current));
            BetPanelBase.this.totalLabel.d1(GameState.formatCount(BetPanelBase.this.current));
          }
          else
          {
            BetPanelBase.this.parentScreen.showBalanceText(BetPanelBase.this.current, BetPanelBase.this.balanceLabel);
            BetPanelBase.this.parentScreen.showBalanceText(BetPanelBase.this.current, BetPanelBase.this.totalLabel);
          }
          // keep the amount badge level with the slider knob
          BetPanelBase.this.moneyBackground.J0(BetPanelBase.this.slider.S() - BetPanelBase.this.moneyBackground.D() / 2.0f + 60.0f + (BetPanelBase.this.slider.D() - 115.0f) * BetPanelBase.this.slider.a1());
          BetPanelBase.this.balanceLabel.J0(BetPanelBase.this.moneyBackground.S());
        }
        catch (Exception e) {}
      }
    });
    this.amountView.w0(this.slider.Q(), this.slider.S());
    this.addButton = new GameButton("to-cong")
    {
      @Override
      public void onClick()
      {
        // Plus and minus step by rankLimit, the same value the init methods give the slider.
        BetPanelBase.this.slider.j1(BetPanelBase.this.current + GameState.getInstance().rankLimit);
      }
    };
    this.addButton.layoutMode = 1;
    this.addButton.w0(this.slider.R(1) - this.addButton.P() / 2.0f, this.slider.T(2) - 5.0f);
    this.subButton = new GameButton("to-tru")
    {
      @Override
      public void onClick()
      {
        BetPanelBase.this.slider.j1(BetPanelBase.this.current - GameState.getInstance().rankLimit);
      }
    };
    this.subButton.layoutMode = 1;
    this.subButton.w0(this.slider.R(1) - this.subButton.P() / 2.0f, this.slider.S() - this.subButton.D() + 5.0f);
    P0(this.amountView);
    P0(this.slider);
    this.moneyBackground = new u1.g_2(GameAssets.getInstance().mainAtlas.u("to-so-tien-bg"));
    s1.i_2 disabled = s1.i_2.disabled;
    this.moneyBackground.F0(disabled);
    // The badge starts level with the slider's bottom plus 60. The listener and init methods move
    // it along the slider's height by its value.
    this.moneyBackground.w0(this.slider.Q() - this.moneyBackground.P() - 5.0f, this.slider.S() - this.moneyBackground.D() / 2.0f + 60.0f);
    this.balanceLabel = new u1.j_2("", GameAssets.getInstance().amountLabelStyle);
    this.balanceLabel.F0(disabled);
    this.balanceLabel.o0(b1.b_2.l("543e2e"));
    this.balanceLabel.w0(this.moneyBackground.Q(), this.moneyBackground.S());
    this.balanceLabel.D0(this.moneyBackground.P(), this.moneyBackground.D());
    this.balanceLabel.W0(1);
    this.totalLabel = new u1.j_2("", GameAssets.getInstance().totalLabelStyle);
    this.totalLabel.F0(disabled);
    this.totalLabel.D0(this.slider.P(), 60.0f);
    this.totalLabel.o0(b1.b_2.z);
    this.totalLabel.W0(1);
    this.totalLabel.w0(this.slider.Q(), this.background.T(2) - this.totalLabel.D() - 18.0f);
    this.totalLabel.F0(disabled);
    P0(this.totalLabel);
    this.minLabel = new u1.j_2("", GameAssets.getInstance().labelStyle);
    this.minLabel.D0(this.slider.P(), 40.0f);
    this.minLabel.o0(b1.b_2.x);
    this.minLabel.W0(1);
    this.minLabel.w0(this.slider.Q(), this.subButton.S() - 50.0f);
    this.maxLabel = new u1.j_2("", GameAssets.getInstance().labelStyle);
    this.maxLabel.D0(this.slider.P(), 60.0f);
    this.maxLabel.F0(disabled);
    this.maxLabel.o0(b1.b_2.l("543e2e"));
    this.maxLabel.W0(1);
    this.maxLabel.w0(this.slider.Q(), this.background.T(2) - this.maxLabel.D() - 20.0f);
  }
  
  public abstract void onConfirm();
  
  public long getCurrent()
  {
    return this.current;
  }
  
  public void hidePanel()
  {
    G0(false);
  }
  
  public void initWithRange(long min, long max)
  {
    // Plain mode formats the labels directly in the listener instead of going through
    // parentScreen.
    this.sharedMode = false;
    this.maxLabel.d1(GameState.formatCount(max));
    this.minLabel.d1(GameState.formatCount(min));
    // The value starts at the minimum, with the slider set to match.
    this.current = min;
    this.balanceLabel.d1(GameState.formatCount(min));
    this.totalLabel.d1(GameState.formatCount(this.current));
    this.slider.g1(min, max);
    this.slider.j1(min);
    this.slider.h1(GameState.getInstance().rankLimit);
    this.moneyBackground.J0(this.slider.S() - this.moneyBackground.D() / 2.0f + 60.0f + (this.slider.D() - 105.0f) * this.slider.a1());
    this.balanceLabel.J0(this.moneyBackground.S());
    G0(true);
  }
  
  public void initWithOwner(long amount, long max, FenriLioTable owner)
  {
    this.parentScreen = owner;
    // The maximum is raised to the amount, so the range is never inverted: an amount of 300 with a
    // max of 200 gives a range of 300 to 300.
    if (amount > max) {
      max = amount;
    }
    this.maxLabel.d1(GameState.formatCount(max));
    this.sharedMode = true;
    this.current = amount;
    this.balanceLabel.d1(GameState.formatCount(this.current));
    this.totalLabel.d1(GameState.formatCount(this.current));
    this.slider.g1(amount, max);
    this.slider.j1(amount);
    this.slider.h1(GameState.getInstance().rankLimit);
    // When the range is a single value, the badge offset is forced to 0 instead of using the
    // slider's value.
    float percent = max == amount ? 0.0f : this.slider.a1();
    this.moneyBackground.J0(this.slider.S() - this.moneyBackground.D() / 2.0f + 60.0f + (this.slider.D() - 125.0f) * percent);
    this.balanceLabel.J0(this.moneyBackground.S());
    G0(true);
  }
}
