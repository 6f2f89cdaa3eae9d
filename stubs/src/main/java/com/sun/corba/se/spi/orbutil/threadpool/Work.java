// Stand-in for the JDK 8 ORB thread-pool interface com.sun.corba.se.spi.orbutil.threadpool.Work,
// gone from the JDK since 11: the members WorkBase implements.
package com.sun.corba.se.spi.orbutil.threadpool;

/** A unit of work a thread pool runs. */
public interface Work {

	void doWork();

	void setEnqueueTime(long timeInMillis);

	long getEnqueueTime();

	String getName();
}
