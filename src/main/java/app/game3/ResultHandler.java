/*
 * Runs execute with the packet's type byte widened to int, printing and swallowing any exception
 * so the caller continues.
 */
package app.game3;

abstract public class ResultHandler {
   abstract protected void execute(Packet packet, int type);

   abstract public void start();

   abstract public void stop();

   public void run(Packet packet) {
	  byte type = packet.type;
	  try {
		 this.execute(packet, type);
	  } catch (Exception e) {
		 e.printStackTrace();
	  }
   }
}
