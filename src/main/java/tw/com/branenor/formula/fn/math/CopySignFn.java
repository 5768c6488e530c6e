/*
 * Returns the magnitude of the left operand with the sign of the right; copySign(3, -0.5) gives
 * -3.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathBinaryFn;

@Component
public class CopySignFn extends MathBinaryFn {

  @Override
  public double applyAsDouble(double left, double right) {
    return Math.copySign(left, right);
  }

}
