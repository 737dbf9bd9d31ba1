package vp.util.texhyphj;

/**
 * The Applicator interface contains a method that takes an
 * object and returns another object.
 **/
public interface Applicator {

	/**
	 * Applies an operation to an object and returns the resulting
	 * object.
	 **/
	public abstract Object f(Object x);
}
