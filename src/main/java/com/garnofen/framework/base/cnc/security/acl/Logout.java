/*
 * Empty public class; it declares no state or behaviour of its own.
 */
package com.garnofen.framework.base.cnc.security.acl;

public class Logout {

}
