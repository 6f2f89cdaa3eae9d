/*
 * Declares an empty class with no fields or methods.
 */
package com.garnofen.framework.base.cnc.security;

public class SecurityBlock {
}
