/*
 * Declares dictionary value translation for a DomainTransEntity on request and response, plus
 * local dictionary type lookup and request app conversion.
 */
package com.garnofen.framework.base.service.dict.service;

public interface DomainTransService {

    public boolean getResponseDictValue(DomainTransEntity entity, String requestValue);

    public boolean getRequestDictValue(DomainTransEntity entity);

    public String getLocalDictTypeValue(String dictType);

    public boolean getRequestConvertApp(DomainTransEntity entity);
}
