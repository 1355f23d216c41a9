/*
 * Sends one 48-byte NTP client request to port 123 and converts the reply's transmit timestamp to
 * a Date; the socket, connected at construction, serves every getTime call until close.
 */
package com.renmeno.ntp;

import java.io.IOException;
import java.net.*;
import java.nio.ByteBuffer;
import java.util.Date;

public class NtpConnection implements AutoCloseable
{
  private DatagramSocket socket = new DatagramSocket();

  public NtpConnection(InetAddress host) throws IOException
  {
    socket.connect(host, 123);
  }

  public void setTimeout(int millis) throws IOException
  {
    socket.setSoTimeout(millis);
  }

  public Date getTime() throws IOException
  {
    byte[] buf = new byte[48];
    buf[0] = 0x1b; // version 3, mode 3 (client)
    socket.send(new DatagramPacket(buf, 48));
    socket.receive(new DatagramPacket(buf, 48));
    if((buf[0] & 0xc0) == 0xc0)
    {
      return null; // leap indicator 3: not synchronized
    }
    // transmit timestamp: seconds since 1900, then a 32-bit fraction
    long t = ByteBuffer.wrap(buf).getLong(40);
    // Subtracting 2208988800 moves seconds from the 1900 epoch to the 1970 epoch; the fraction
    // times 1000, shifted right 32, gives milliseconds, so a fraction of 0x80000000 adds 500.
    return new Date(((t >>> 32) - 2208988800L) * 1000 + ((t & 0xffffffffL) * 1000 >>> 32));
  }

  public void close()
  {
    socket.close();
  }
}
