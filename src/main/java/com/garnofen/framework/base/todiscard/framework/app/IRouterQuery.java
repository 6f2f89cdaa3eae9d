/*
 * Maps one untyped HashMap of input values to another untyped HashMap.
 */
package com.garnofen.framework.base.todiscard.framework.app;

import java.util.HashMap;

public interface IRouterQuery{
    HashMap QueryRouter(HashMap hmmap);
}
