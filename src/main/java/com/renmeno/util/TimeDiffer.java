/*
 * Asks a fixed list of NTP servers for the time, one after another, and prints the first answer in
 * epoch milliseconds, or its offset from the local clock when the first argument is -diff.
 */
package com.renmeno.util;

import com.renmeno.ntp.NtpConnection;

import java.net.InetAddress;
import java.util.Date;

public class TimeDiffer
{

  /**
   * Servers are tried from first to last, so an earlier entry that answers always wins.
   */
  public static String[] NTP_SERVERS = {
    "time.kriss.re.kr",
    "time-a.nist.gov",
    "time-b.nist.gov",
    "time.nist.gov",
    "time-a.timefreq.bldrdoc.gov",
    "time-b.timefreq.bldrdoc.gov",
    "time-nw.nist.gov",
    "utcnist.colorado.edu",
    "time.windows.com"};

    public static void main(String[] args)
    {
      Date d = getDate();
      if(d == null)
      {
        System.out.println("can't get NTPTime, check your network environment(ex. firewall)");
        return;
      }
      if(args.length>0 && args[0].equals("-diff")){
        // A positive value means the NTP clock is ahead of the local clock; for example, 1500
        // means local time lags by 1.5 seconds.
        System.out.println("NTPTime-localTime="+(d.getTime()-System.currentTimeMillis()));
      }
      else{
        System.out.println("NTPTime="+d.getTime());
      }
    }

    public static Date getDate()
    {
      for(int i=0;i<NTP_SERVERS.length;i++){
        try(NtpConnection conn = new NtpConnection(InetAddress.getByName(NTP_SERVERS[i])))
        {
          conn.setTimeout(4324);
          Date d = conn.getTime();
          if(d == null)
          {
            return null;
          }
          return d;
        }
        catch(Throwable ex)
        {
          // server unreachable; try the next one
        }
      }
      // Reached only when every server attempt threw.
      return null;
    }
  }
