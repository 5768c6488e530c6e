/*
 * Returns -1.0, 0.0 or 1.0 by the operand's sign; zero keeps its sign and NaN stays NaN.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class SignumFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.signum(operand);
  }

}
