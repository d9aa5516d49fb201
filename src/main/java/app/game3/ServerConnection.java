/*
 * Keeps a single TCP connection to the game server, reached through getInstance. connect starts a
 * ConnectTask on its own thread, which retries between a primary and a fallback host. Once
 * connected, connectTo opens the streams, starts a ReadLoop and a HeartbeatLoop thread and sends
 * the first packet. The read loop frames incoming packets and hands each to the ResultHandler from
 * setListener, so that handler must be set before connecting. The volatile connected flag is the
 * shared stop signal that all three threads poll.
 */
package app.game3;

import app.fenrilio.Link;
import app.game.CryptoUtil;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Application;

public class ServerConnection {
   protected static ServerConnection instance;
   private OutputStream out;
   private DataInputStream input;
   private ResultHandler listener;
   private Socket socket;
   public volatile boolean connected;
   private ConnectTask connectTask;
   private ServerConnection.ReadLoop readLoop;
   private ServerConnection.HeartbeatLoop heartbeatLoop;
   private int heartbeatCounter = 0;
   /**
    * A single packet of type 46 is reused for every heartbeat; send and readPacket skip logging
    * this type.
    */
   private Packet heartbeatPacket = new Packet((byte)46);

   public static ServerConnection getInstance() {
      if (instance == null) {
         instance = new ServerConnection();
      }

      return instance;
   }

   // Called every 200 ms; sends a heartbeat packet on every few calls.
   private void sendHeartbeat() {
      // The counter starts at 0, so the first heartbeat goes out on the 7th call, about 1.4 s.
      // After the reset and increment it goes out on every 6th call, about every 1.2 s.
      if (this.heartbeatCounter > 5) {
         this.send(this.heartbeatPacket);
         this.heartbeatCounter = 0;
      }

      ++this.heartbeatCounter;
   }

   public void disconnect() {
      try {
         // Clearing the flag first makes both loops stop. Closing the socket also makes a blocked
         // read in the read loop throw, and that loop then sees connected false and returns
         // quietly.
         this.connected = false;
         if (this.out != null) {
            this.out.close();
            this.out = null;
         }

         if (this.input != null) {
            this.input.close();
            this.input = null;
         }

         if (this.socket != null) {
            this.socket.close();
            this.socket = null;
         }

         // Any exception during teardown is ignored, and the caller is blocked for at least 100
         // ms.
         System.gc();
         Thread.sleep(100L);
      } catch (Exception e) {
      }
   }

   public void reset() {
      this.disconnect();
   }

   public void connect(Packet packet) {
      // When already connected, no new connection is made and the packet, if any, is only sent.
      if (!this.connected) {
         try {
            if (this.connectTask != null) {
               // giveUp sets attempts to 20, which ends the older task's retry loop and keeps it
               // from calling reset over the new connection.
               this.connectTask.giveUp();
            }

            // A saved server address ("host" or "host:port") replaces both hosts.
            if (Link.current.length() > 0) {
               // With no port in the saved address, the default port 2055 is used.
               String[] server = Link.current.split(":");
               this.connectTask = new ConnectTask(server[0], server[0], server.length > 1 ? Integer.parseInt(server[1]) : 2055, packet);
            } else {
               // Otherwise the primary host comes from CryptoUtil.decrypt and the fallback is
               // Link.backupHost, both on port 2055.
               this.connectTask = new ConnectTask(CryptoUtil.decrypt("Iw0ZHksVWlkACgpWAAJcHTURFA==", "Mhnmey57gnx7gm23"), Link.backupHost, 2055, packet);
            }
            (new Thread(this.connectTask)).start();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if (packet != null) {
         this.send(packet);
      }

   }

   public boolean isConnected() {
      return this.connected;
   }

   public void setListener(ResultHandler listener) {
      this.listener = listener;
   }

   public void send(Packet packet) {
      try {
         if (packet.type != 46) {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
               System.out.println("send " + (int) packet.type);
            }
         }

         byte[] data = packet.toBytes();
         // If out is null, before a connect or after disconnect, or if the write fails, the
         // exception is caught and the packet is dropped without any notice to the caller.
         this.out.write(data);
         this.out.flush();
      } catch (Exception e) {
         try {
            this.out.flush();
         } catch (Exception ignored) {
         }
      }

   }

   private class HeartbeatLoop implements Runnable {
      public void run() {
         // The loop checks the flag at least every 200 ms, so it ends shortly after disconnect.
         while(ServerConnection.this.isConnected()) {
            try {
               ServerConnection.this.sendHeartbeat();
               Thread.sleep(200L);
            } catch (Exception e) {
            }
         }

      }
   }

   class ReadLoop implements Runnable {
      // Packet layout: one type byte, an unsigned short length, then the payload.
      private Packet readPacket() throws IOException {
         byte type = ServerConnection.this.input.readByte();
         // Heartbeats and a few frequent types are left out of the desktop log.
         if (Gdx.app.getType() == Application.ApplicationType.Desktop && type != 46 && type != 14 && type != 34 && type != 116 && type != -33) {
            System.out.println("Read " + (int) type);
         }

         // The length is an unsigned short, so a payload holds 0 to 65535 bytes; readFully blocks
         // until all of them arrive and throws if the stream ends first.
         byte[] data = new byte[ServerConnection.this.input.readUnsignedShort()];
         ServerConnection.this.input.readFully(data);
         return new Packet(type, data);
      }

      public void run() {
         try {
            while(ServerConnection.this.isConnected()) {
               Packet packet = this.readPacket();
               // The handler runs on this read thread, not on the render thread, and each packet
               // is handled before the next is read.
               ServerConnection.this.listener.run(packet);
            }

         } catch (Exception e) {
            // A failure caused by a deliberate disconnect ends the loop without calling the
            // handler's stop.
            if (!ServerConnection.this.connected) {
               return;
            }

            if (ServerConnection.this.listener != null) {
               ServerConnection.this.listener.stop();
               ServerConnection.this.disconnect();
            } else {
               ServerConnection.this.disconnect();
            }

         } finally {
            // After the catch has torn down the connection, connected is false, so this only acts
            // when the loop ended while still connected, such as on a thrown Error.
            if (ServerConnection.this.connected) {
               if (ServerConnection.this.listener != null) {
                  ServerConnection.this.listener.stop();
               }

               ServerConnection.this.disconnect();
            }

         }
      }
   }

   class ConnectTask implements Runnable {
      /**
       * Starting at 1 makes the first try use the primary host.
       */
      private int attempts = 1;
      private final String host;
      private final String fallbackHost;
      private final int port;
      private Packet initialPacket;

      ConnectTask(String host, String fallbackHost, int port, Packet initialPacket) {
         ServerConnection.this.connected = false;
         this.host = host;
         this.fallbackHost = fallbackHost;
         this.port = port;
         this.initialPacket = initialPacket;
      }

      private void giveUp() {
         this.attempts = 20;
      }

      public void connectTo(String address, int port, Packet packet) throws IOException {
         ServerConnection.this.socket = new Socket();
         ServerConnection.this.socket.setReuseAddress(true);
         ServerConnection.this.socket.connect(new InetSocketAddress(address, port));
         ServerConnection.this.socket.setKeepAlive(true);
         ServerConnection.this.socket.setTcpNoDelay(true);
         ServerConnection.this.out = new DataOutputStream(ServerConnection.this.socket.getOutputStream());
         ServerConnection.this.input = new DataInputStream(ServerConnection.this.socket.getInputStream());
         // The flag is set before the loop threads start, because both exit at once while it is
         // false.
         ServerConnection.this.connected = true;
         ServerConnection.this.readLoop = ServerConnection.this.new ReadLoop();
         ServerConnection.this.heartbeatLoop = ServerConnection.this.new HeartbeatLoop();
         (new Thread(ServerConnection.this.readLoop)).start();
         (new Thread(ServerConnection.this.heartbeatLoop)).start();
         // The first packet goes out after the read loop is running, so the reply is picked up by
         // it.
         if (packet != null) {
            ServerConnection.this.send(packet);
         }

      }

      // Odd attempts use the primary host, even ones the fallback host.
      public void run() {
         // Attempts 1 to 17 give at most 17 tries, 1 s apart: 9 to the primary host and 8 to the
         // fallback.
         while(this.attempts < 18 && !ServerConnection.this.connected) {
            try {
               if (this.attempts % 2 == 1) {
                  this.connectTo(this.host, this.port, this.initialPacket);
                  ServerConnection.this.listener.start();
               } else {
                  this.connectTo(this.fallbackHost, this.port, this.initialPacket);
                  ServerConnection.this.listener.start();
               }
               break;
            } catch (Exception e) {
               ++this.attempts;

               try {
                  Thread.sleep(1000L);
               } catch (InterruptedException interrupted) {
               }
            }
         }

         // After 17 failures attempts is 18, so the connection is reset; a task that was given up
         // has 20 and leaves the state alone.
         if (!ServerConnection.this.connected && this.attempts < 20) {
            ServerConnection.this.reset();
         }

      }
   }
}
