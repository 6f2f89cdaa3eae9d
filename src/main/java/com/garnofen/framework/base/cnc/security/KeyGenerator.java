package com.garnofen.framework.base.cnc.security;

import java.util.Random;

/**
 * Returns one of two fixed long values.
 */
public class KeyGenerator
{
  public static final long WEAK_KEY = 72057593769492480L;
  public static final long STRONG_KEY = 48658904092028502L;
  private Random random = new Random();

  public long getKey()
  {
    // nextInt(3) yields 0, 1 or 2; only 1 gives WEAK_KEY, so STRONG_KEY comes back about two times
    // in three.
    int i = this.random.nextInt(3);
    return i == 1 ? 72057593769492480L : 48658904092028502L;
  }
}
