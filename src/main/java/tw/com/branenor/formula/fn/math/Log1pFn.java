/*
 * Returns the natural log of one plus the operand, accurate for small operands; below -1 gives
 * NaN.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class Log1pFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.log1p(operand);
  }

}
