/*
 * A one-boolean callback; MainVC receives it to show or hide its bottom bar.
 */
package common.interfaces;

public interface BooleanListener {

	void onSetResult(boolean result);
}
