/*
 * Runs ipconfig /all and reads its output line by line. For lines holding the Physical Address
 * label, it takes the text starting two characters before the line's first dash.
 */
package com.garnofen.framework.base.cnc.security;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class CmdOutput
{
  public static void main(String[] paramArrayOfString)
  {
    try
    {
      Process localProcess = Runtime.getRuntime().exec("ipconfig /all");
      InputStreamReader localInputStreamReader = new InputStreamReader(localProcess.getInputStream());
      LineNumberReader localLineNumberReader = new LineNumberReader(localInputStreamReader);
      String str = "";
      while ((str = localLineNumberReader.readLine()) != null)
      {
        // A result of zero or less skips lines without the label and also lines where the label
        // begins at column zero.
        if (str.indexOf("Physical Address") <= 0)
          continue;
        String str1 = str.substring(str.indexOf("-") - 2);
      }
    }
    catch (IOException localIOException) {
      System.err.println("IOException " + localIOException.getMessage());
    }
  }
}
