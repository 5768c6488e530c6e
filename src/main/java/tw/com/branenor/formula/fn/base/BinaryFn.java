/*
 * Fixes an Fn at two arguments: apply checks the count, then hands both to applyBinary.
 */
package tw.com.branenor.formula.fn.base;

public abstract class BinaryFn<R> extends Fn<R> {

	@Override
	public final R apply(Object[] args) {
		if (args.length != 2)
			throw numberOfArgsNotMatchException(2, args);
		return this.applyBinary(args[0], args[1]);
	}

	protected abstract R applyBinary(Object left, Object right);

}
