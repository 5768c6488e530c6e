/*
 * Returns the hyperbolic tangent, which lies from -1 to 1 inclusive for any finite operand.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class TanhFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.tanh(operand);
  }

}
