/*
 * Returns the cube root; unlike sqrt, negative operands work, so -8 gives -2.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class CbrtFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.cbrt(operand);
  }

}
