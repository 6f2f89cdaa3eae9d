package com.garnofen.framework.base.cnc.security;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Returns fresh random key material; WEAK_KEY and STRONG_KEY are fixed reference values.
 */
public class KeyGenerator
{
  public static final long WEAK_KEY = 72057593769492480L;
  public static final long STRONG_KEY = 48658904092028502L;
  private Random random = new SecureRandom();

  public long getKey()
  {
    return this.random.nextLong();
  }
}
