/*
 * Deserializes objects from a stream, and when a class descriptor names a cglib-enhanced class
 * that cannot be loaded here, it first builds a matching proxy class from the superclass encoded
 * in that name. Only then does it hand off to the default class resolution.
 */
package com.garnofen.framework.base.bpm.es;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

import net.sf.cglib.core.NamingPolicy;
import net.sf.cglib.core.Predicate;
import net.sf.cglib.proxy.Enhancer;

class CglibAwareObjectInputStream extends ObjectInputStream {

	/**
     * Create an input stream for deserialization.
     * @param in the underlying input stream
     * @throws IOException in case of I/O errors
     * @see       java.io.ObjectInputStream
     */
    public CglibAwareObjectInputStream(InputStream in)
            throws IOException {
        super(in);
    }
	
	@Override
	protected Class<?> resolveClass(final ObjectStreamClass osc) throws IOException, ClassNotFoundException {
		
		String className = osc.getName();
		// Names without the cglib marker go straight to default resolution.
		if(className.indexOf("$EnhancerByCGLIB$") >= 0) {		//判断是否为代理对象
			
			boolean exist = false;
			// Any Throwable from the probe, including linkage errors, is swallowed and leaves
			// exist false, so generation is attempted.
			try{
				Class.forName(className);
			    exist = true;
			} catch (Throwable ex) {
				;
			}
			if(!exist){
				// For "a.b.Foo$$EnhancerByCGLIB$$1a2b" the superclass is "a.b.Foo" and the suffix
				// is "1a2b".
				String superClassName = className.substring(0, className.indexOf("$$"));
				
				final String suffix = className.substring(className.lastIndexOf("$") + 1);
				Enhancer enhancer = new Enhancer();
				enhancer.setSuperclass(Class.forName(superClassName));
				enhancer.setCallback(new AddSerializableInterface.MethodInterceptorProxy());
				enhancer.setInterfaces(new Class<?>[] { Serializable.class });
				// Copying the stream's serialVersionUID keeps the generated class compatible with
				// the descriptor, avoiding an InvalidClassException on a UID mismatch.
				enhancer.setSerialVersionUID(osc.getSerialVersionUID());
				
				enhancer.setNamingPolicy(new NamingPolicy(){
					 
				    @Override
				    public String getClassName(final String prefix, final String source, final Object key, final Predicate names) {
				        final StringBuffer sb = new StringBuffer();
				        sb.append(prefix == null ? "net.sf.cglib.empty.Object" : ((prefix.startsWith("java")) ? "$"
				                + prefix : prefix));
				        sb.append("$$");
				        sb.append(source.substring(source.lastIndexOf(46) + 1));
				        sb.append("ByCGLIB$$");
				        sb.append(suffix);
				        return sb.toString();
				    }
				});
				// The instance is discarded; the call is made only so the class gets defined.
				enhancer.create();	//按原类名生成代理类，以便随后解析
			}
		}
		return super.resolveClass(osc);
	}

	protected CglibAwareObjectInputStream() throws IOException, SecurityException {
	}

}
