/*
 * Checks TimeDiffer through its static NTP_SERVERS array: getDate must yield a time within five
 * seconds of the system clock, or null, for the server lists given, and main must print one line
 * per call.
 */
package com.renmeno.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import org.junit.Test;

public class TimeDifferTest
{
  @Test
  public void getDateSkipsFailuresAndStopsAtNullTime()
  {
    assertTrue(Math.abs(getDate("127.0.0.3", "localhost").getTime() - System.currentTimeMillis()) < 5000);
    assertNull(getDate("127.0.0.2", "localhost"));
    assertNull(getDate("no.such.host.invalid"));
  }

  private static Date getDate(String... servers)
  {
    // Assigns shared static state, so this list stays in effect for any test that runs later.
    TimeDiffer.NTP_SERVERS = servers;
    return TimeDiffer.getDate();
  }

  @Test
  public void mainPrintsTimeAndDiff()
  {
    TimeDiffer.NTP_SERVERS = new String[] {"localhost"};
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf));
    TimeDiffer.main(new String[0]);
    TimeDiffer.main(new String[] {"-diff"});
    System.setOut(out);
    // The \R accepts any line ending; the difference allows an optional minus sign and at most
    // four digits.
    assertTrue(buf.toString().matches("NTPTime=\\d+\\RNTPTime-localTime=-?\\d{1,4}\\R"));
  }
}
