// Stand-in for WebLogic WTC jatmi (not served by any registry): only the members this project calls.
package weblogic.wtc.jatmi;

public interface Reply {

	TypedBuffer getReplyBuffer();
}
