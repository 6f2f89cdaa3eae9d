/*
 * Contract for a check that answers true or false for an HTTP request, plus a per-instance flag.
 */
package com.garnofen.framework.base.todiscard.jca;

import javax.servlet.http.HttpServletRequest;

public interface SecurityPipe {

    /**
     * @param req HttpServletRequest
     * @return boolean
     */
    boolean getStatus(HttpServletRequest req);
           
    boolean isPerInstance();    

}
