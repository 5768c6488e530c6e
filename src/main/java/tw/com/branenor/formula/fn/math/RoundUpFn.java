/*
 * Rounds toward positive infinity, either to a whole number or to the decimal places given as the
 * second argument.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathFn;

@Component
public class RoundUpFn extends MathFn {

  @Override
  public double applyAsDouble(double[] value) {
    if (value.length == 1) {
      return Math.ceil(value[0]);
    }
    if (value.length == 2) {
      var pow = Math.pow(10, value[1]);
      // Scale up, ceil, scale back: 3.781 with 2 gives 379/100 = 3.79, and -3.789 gives -3.78.
      return Math.ceil(value[0] * pow) / pow;
    }
    throw numberOfArgsNotMatchException("1 or 2", (Object) value);
  }

}
