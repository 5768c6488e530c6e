/*
 * Rounds toward negative infinity, either to a whole number or to the decimal places given as the
 * second argument.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathFn;

@Component
public class RoundDownFn extends MathFn {

  @Override
  public double applyAsDouble(double[] value) {
    if (value.length == 1) {
      return Math.floor(value[0]);
    }
    if (value.length == 2) {
      // Scale up, floor, scale back: 3.789 with 2 gives 378/100 = 3.78, and -3.781 gives -3.79.
      var pow = Math.pow(10, value[1]);
      return Math.floor(value[0] * pow) / pow;
    }
    throw numberOfArgsNotMatchException("1 or 2", (Object) value);
  }

}
