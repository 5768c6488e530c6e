/*
 * Returns the hyperbolic sine of its operand; large magnitudes overflow to signed infinity.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class SinhFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.sinh(operand);
  }

}
