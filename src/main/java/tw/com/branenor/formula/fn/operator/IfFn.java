/*
 * Conditional that converts the first argument to a boolean and returns the second or third
 * argument accordingly.
 */
package tw.com.branenor.formula.fn.operator;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.Fn;

@Component
public class IfFn extends Fn<Object> {

  @Override
  public Object apply(Object[] args) {
    if (args.length > 3) throw numberOfArgsNotMatchException("<= 3", args);
    if (args.length < 1) throw numberOfArgsNotMatchException(">= 1", args);
    boolean predicate = cast(args[0]).toBoolean();
    // Missing branches fall back to the predicate itself: (false, x) yields Boolean.FALSE, and
    // (true) alone yields Boolean.TRUE.
    if (predicate)
      return args.length >= 2 ? args[1] : Boolean.TRUE;
    else
      return args.length >= 3 ? args[2] : Boolean.FALSE;
  }

}
