/*
 * Holds one SecurityBlock, set and read through its accessors, alongside methods that take or
 * return key blocks.
 */
package com.garnofen.framework.base.cnc.security;

public class KeyProcessor
{
  private SecurityBlock securityBlock;

  public SecurityBlock getSecurityBlock()
  {
    return this.securityBlock;
  }

  public void setSecurityBlock(SecurityBlock paramSecurityBlock)
  {
    this.securityBlock = paramSecurityBlock;
  }

  public void storeKeyBlock(SecurityBlock paramSecurityBlock)
  {
  }

  public SecurityBlock getKeyBlock()
  {
    // Builds a new SecurityBlock on every call instead of returning the held securityBlock field.
    return new SecurityBlock();
  }

  public void deleteKeyBlock(SecurityBlock paramSecurityBlock)
  {
  }

  public void uodateKeyBlock(SecurityBlock paramSecurityBlock)
  {
  }
}
