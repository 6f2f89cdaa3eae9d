package com.garnofen.framework.base.bpm.exception;

public class BpmExceptionFactory {
    private final static BpmExceptionFactory instance = new BpmExceptionFactory();

    public static BpmExceptionFactory getInstance() {
        return instance;
    }

    public BpmException getBpmException(Exception exception) {

        // A BpmException with no cause is returned as is; otherwise only the cause is inspected
        // and rewrapped. ParameterException must be tested before ProcessException because it is a
        // subclass and would otherwise match the broader branch.
        if (exception.getCause() == null && exception instanceof BpmException) {
            return (BpmException) exception;
        }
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
