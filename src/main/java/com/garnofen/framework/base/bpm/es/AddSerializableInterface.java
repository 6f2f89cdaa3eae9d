/*
 * Returns an instance of the given class that is Serializable. Classes that already implement the
 * interface are instantiated directly. Any other class, and any class whose direct instantiation
 * fails, gets a cglib subclass that also declares Serializable. Every method call on that subclass
 * goes to the superclass, except finalize.
 */
package com.garnofen.framework.base.bpm.es;

import java.io.Serializable;
import java.lang.reflect.Method;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

public class AddSerializableInterface{
    public static void main(String[] args){
    }
    
    public static Object addSerializable(Class target){
        if(target==null){
            return null;
        }
        //判断该类是否已经实现了Serializable接口
        if(Serializable.class.isAssignableFrom(target)){
            //如果已经实现则直接实例化并返回
        	try {
        		// Needs an accessible no-arg constructor; if it throws, the stack trace is printed
        		// and control falls through to build a cglib subclass instead.
        		return target.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        //用cglib生成子类,动态添加Serializable接口
        Enhancer enhancer = new Enhancer();
        // The target must be subclassable, meaning non-final with a reachable constructor;
        // otherwise create fails.
        enhancer.setSuperclass(target);
        enhancer.setCallback(new MethodInterceptorProxy());
        enhancer.setInterfaces(new Class[]{java.io.Serializable.class});
        return enhancer.create();
    }
    
    /**
     * The callback is kept on each generated instance, so it implements Serializable as well.
     */
    public static class MethodInterceptorProxy implements MethodInterceptor,java.io.Serializable{
    	public Object intercept(Object obj, Method method,
                Object[] args, MethodProxy proxy) throws Throwable {
            Object result = null;
            // finalize is answered with null without calling the superclass, so the proxied
            // class's finalizer never runs on these instances.
            if(("finalize").equals(method.getName())){
                result = null;
            }else{
                result = proxy.invokeSuper(obj,args);
            }
            return result;
        }
    }
}
