package tw.com.branenor.formula.fn.base;

import java.util.function.DoubleBinaryOperator;

public abstract class MathBinaryFn extends BinaryFn<Double> implements DoubleBinaryOperator {

	@Override
	protected final Double applyBinary(Object left, Object right) {
		// Both operands convert to double before the operator runs, so only Number values are
		// accepted.
		return this.applyAsDouble(cast(left).toDouble(), cast(right).toDouble());
	}

}
