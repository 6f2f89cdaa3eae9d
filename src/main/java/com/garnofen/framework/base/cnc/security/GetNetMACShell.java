/*
 * Runs an external command and returns its standard output as a Vector of lines. execute calls
 * start, which first destroys any earlier process through kill, so each instance keeps at most one
 * process in its field. Launch and read failures are swallowed, and execute then returns null.
 */
package com.garnofen.framework.base.cnc.security;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class GetNetMACShell
{
  /**
   * Handle of the last command launched; kill resets it to null.
   */
  private Process process = null;

  public Vector execute(String paramString)
  {
    Object localObject1 = null;
    DataInputStream localDataInputStream = null;
    try
    {
      start(paramString);
      Vector localVector = new Vector();
      localDataInputStream = new DataInputStream(this.process.getInputStream());
      localObject1 = new BufferedReader(new InputStreamReader(localDataInputStream));
      while (true)
      {
        String str = ((BufferedReader)localObject1).readLine();
        if (str == null)
          break;
        localVector.addElement(str);
      }
      // Reached only once readLine returns null at the end of output; the finally block still
      // closes both readers before the Vector is handed back.
      return localVector;
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (null != localObject1)
        try
        {
          ((BufferedReader)localObject1).close();
        }
        catch (IOException localIOException3)
        {
          localIOException3.printStackTrace();
        }
      if (null != localDataInputStream)
        try
        {
          localDataInputStream.close();
        }
        catch (IOException localIOException4)
        {
          localIOException4.printStackTrace();
        }
    }
    // Reached after any caught exception. A failed launch leaves process null, so getInputStream
    // throws and control arrives here.
    return null;
  }

  public void start(String paramString)
  {
    try
    {
      if (this.process != null)
        kill();
      this.process = Runtime.getRuntime().exec(paramString);
    }
    catch (Exception localException)
    {
    }
  }

  public void kill()
  {
    if (this.process != null)
    {
      this.process.destroy();
      this.process = null;
    }
  }
}
