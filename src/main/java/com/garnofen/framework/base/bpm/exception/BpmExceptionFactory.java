package com.garnofen.framework.base.bpm.exception;

public class BpmExceptionFactory {
    private final static BpmExceptionFactory instance = new BpmExceptionFactory();

    public static BpmExceptionFactory getInstance() {
        return instance;
    }

    public BpmException getBpmException(Exception exception) {

        // Only the cause is inspected and rewrapped, not the exception itself, so an exception
        // with a null cause falls to the generic branch and yields a BpmException with a null
        // cause. ParameterException must be tested before ProcessException because it is a
        // subclass and would otherwise match the broader branch.
        if (exception.getCause() instanceof ParameterException) {
            return new ParameterException(exception.getCause());
        } else if (exception.getCause() instanceof ProcessException) {
            return new ProcessException(exception.getCause());
        } else if (exception.getCause() instanceof RuleException) {
            return new RuleException(exception.getCause());
        } else if (exception.getCause() instanceof ServiceException) {
            return new ServiceException(exception.getCause());
        } else {
            return new BpmException(exception.getCause());
        }
    }
}
