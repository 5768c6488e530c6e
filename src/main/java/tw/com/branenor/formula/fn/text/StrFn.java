/*
 * Converts any argument to its string form via String.valueOf, so null becomes the text "null".
 */
package tw.com.branenor.formula.fn.text;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.UnaryFn;

@Component
public class StrFn extends UnaryFn<String> {

  @Override
  protected String applyUnary(Object arg) {
    return String.valueOf(arg);
  }

}
