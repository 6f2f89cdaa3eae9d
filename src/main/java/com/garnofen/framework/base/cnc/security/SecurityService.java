/*
 * Two no-argument void checks, so any outcome comes only through side effects or exceptions.
 */
package com.garnofen.framework.base.cnc.security;

public interface SecurityService {
    public void requestCheck();

    public void aclCheck();
}
