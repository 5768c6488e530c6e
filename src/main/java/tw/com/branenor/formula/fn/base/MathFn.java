/*
 * Any-arity Fn that converts every argument to double, in order, and passes the array to
 * applyAsDouble; no arguments give an empty array.
 */
package tw.com.branenor.formula.fn.base;

import java.util.function.ToDoubleFunction;
import java.util.stream.Stream;

public abstract class MathFn extends Fn<Double> implements ToDoubleFunction<double[]> {

	@Override
	public final Double apply(Object[] t) {
		return this.applyAsDouble(Stream.of(t)
				.map(this::cast).mapToDouble(ArgCast::toDouble).toArray());
	}

}
