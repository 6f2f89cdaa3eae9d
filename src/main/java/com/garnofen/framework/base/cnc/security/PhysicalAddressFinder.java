package com.garnofen.framework.base.cnc.security;

class PhysicalAddressFinder
{
  /**
   * Number of characters taken after the label.
   */
  private static final int ADDRESS_LENGTH = 17;

  public static void main(String[] paramArrayOfString)
  {
  }

  public static String getPhysicalAddress()
  {
    GetNetMACShell localGetNetMACShell = new GetNetMACShell();
    // If execute returns null, toString throws a NullPointerException.
    return extractPhysicalAddress(localGetNetMACShell.execute("cmd.exe /c ipconfig/all").toString());
  }

  // Returns the characters that follow the label in the ipconfig output
  private static String extractPhysicalAddress(String paramString)
  {
    String str = "Physical Address. . . . . . . . . :";
    int i = paramString.indexOf(str);
    // Returns the text "not find" rather than null when the label is absent.
    if (i == -1) {
      return "not find";
    }
    // Skips the label and one more character, then takes seventeen characters; it throws if fewer
    // remain.
    return paramString.substring(i + str.length() + 1, i + str.length() + 1 + ADDRESS_LENGTH);
  }
}
