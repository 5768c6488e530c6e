/*
 * Returns the base-10 logarithm; log10(1000) is 3, zero gives negative infinity, negatives give
 * NaN.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class Log10Fn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.log10(operand);
  }

}
