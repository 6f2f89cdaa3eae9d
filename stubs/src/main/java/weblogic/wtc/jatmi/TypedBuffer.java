// Stand-in for WebLogic WTC jatmi (not served by any registry): only the members this project calls.
package weblogic.wtc.jatmi;

/** A typed Tuxedo buffer, handed to tpcall and back in a Reply. */
public interface TypedBuffer {
}
