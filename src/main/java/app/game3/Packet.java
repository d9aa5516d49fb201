/*
 * Holds one message as a type byte with a payload, in one of two modes. The public byte
 * constructor opens a DataOutputStream for writing the payload. The package-private constructor
 * wraps received bytes in a DataInputStream for reading. toBytes frames the written payload, and
 * equality compares the type alone.
 */
package app.game3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Packet {
	private ByteArrayOutputStream bout = null;
	private DataOutputStream dout = null;

	private ByteArrayInputStream bis = null;
	private DataInputStream dis = null;

	public byte type;

	public DataInputStream getDataInput() {
		return dis;
	}

	public Packet() {

	}

	public Packet(byte e) {
		type = e;
		bout = new ByteArrayOutputStream();
		dout = new DataOutputStream(bout);
	}

	Packet(byte e, byte[] data) {
		type = e;
		bis = new ByteArrayInputStream(data);
		dis = new DataInputStream(bis);
	}

	// layout: type byte, payload length as short, then the payload
	public byte[] toBytes() {
		byte[] data = null;
		try {
			// In read mode, or after the no-arg constructor, dout is null, so suf stays 0 and only
			// the 3-byte header is produced.
			int suf = 0;
			byte[] body = null;
			if (dout != null) {
				dout.flush();
				body = bout.toByteArray();
				suf = body.length;

				dout.close();
			}

			// Capacity is the 3 header bytes plus the payload, e.g. a 5-byte payload gives an
			// 8-byte array.
			ByteArrayOutputStream bb = new ByteArrayOutputStream(3 + suf);

			DataOutputStream dd = new DataOutputStream(bb);

			dd.writeByte(type);
			dd.writeShort(suf);
			if (suf > 0)
				dd.write(body);
			data = bb.toByteArray();
			dd.close();

		} catch (IOException e) {

		}
		return data;
	}

	public DataOutputStream getDataOutput() {
		return dout;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (Packet.class != obj.getClass())
			return false;
		Packet other = (Packet) obj;
		if (type != other.type)
			return false;
		return true;
	}

}
