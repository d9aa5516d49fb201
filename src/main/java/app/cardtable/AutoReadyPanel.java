/*
 * Shows a countdown label that ignores touch input. While running, act advances the count once per
 * second. When the count passes 6 it sends a ready packet with value 1 and calls reset, which
 * hides this panel and the table's autoButton.
 */
package app.cardtable;

import app.game3.GameAssets;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.fenrilio.TableScreen2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.TimeUtils;

public class AutoReadyPanel extends Group {
   private Label countdownLabel;
   private boolean running;
   private long lastTickTime;
   private int tickCount;
   private TableScreen2 table;

   public AutoReadyPanel(TableScreen2 table) {
      this.table = table;
      this.setSize(200.0F, 60.0F);
      // With touch disabled, hits fall through this panel to the actors beneath it.
      this.setTouchable(Touchable.disabled);
      this.countdownLabel = new Label("Tự động sẵn sàng: ", GameAssets.getInstance().font36Label);
      this.addActor(this.countdownLabel);
      this.countdownLabel.setSize(this.getWidth(), this.getHeight());
      this.countdownLabel.setAlignment(1);
   }

   /**
    * Also hides the table's autoButton.
    */
   public void reset() {
      this.running = false;
      this.tickCount = 0;
      this.setVisible(false);
      this.table.autoButton.setVisible(false);
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      if (this.running) {
         // Worked count: the tick that makes tickCount 1 shows 5, and tick 6 shows 0. Tick 7 is
         // still allowed because the guard checks <= 6. It pushes the count past 6, so the block
         // below sends ready and resets in the same frame.
         long elapsed = TimeUtils.timeSinceNanos(this.lastTickTime);
         // One tick per second
         if (elapsed > 1000000000L && this.tickCount <= 6) {
            ++this.tickCount;
            this.countdownLabel.setText("Tự động sẵn sàng: " + (6 - this.tickCount));
            this.lastTickTime = TimeUtils.nanoTime();
         }

         if (this.tickCount > 6) {
            PacketSender.sendReady(1);
            this.reset();
         }
      }

   }
}
