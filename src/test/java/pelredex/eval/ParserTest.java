/*
 * Checks the parser alone: precedence and associativity, syntax errors, which arguments of if get
 * evaluated, and how scopes find, create and shadow variables.
 */
package pelredex.eval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import pelredex.tokenizer.ParseException;
import tw.com.branenor.formula.adapter.UnaryFunctionAdapter;

class ParserTest {

  /**
   * boom throws whenever it is evaluated, so an assertion that passes over boom(...) shows that
   * argument was never evaluated.
   */
  static double eval(String text) throws ParseException {
    FunctionTable functions = new FunctionTable();
    functions.put("boom", new UnaryFunctionAdapter(d -> {
      throw new IllegalStateException("evaluated");
    }));
    return Parser.parse(text, Scope.create(), functions).evaluate();
  }

  @Test
  void precedence() throws ParseException {
    // 4 ^ 2 = 16, 3 * 16 = 48, 48 / 8 = 6, then 2 + 6 - 1 = 7.
    assertEquals(7.0, eval("2 + 3 * 4 ^ 2 / 8 - 1"));
    assertEquals(-4.0, eval("-2 ^ 2"));
    assertEquals(512.0, eval("2 ^ 3 ^ 2"));
    assertEquals(0.5, eval("2 ^ -1"));
    assertEquals(9.0, eval("(1 + 2) * 3"));
    assertEquals(3.0, eval("8 - 4 - 1"));
    assertEquals(1.0, eval("1 + 1 == 2"));
    assertEquals(1.0, eval("3 > 2 > 0"));
  }

  @Test
  void syntaxErrors() {
    for (String text : new String[] {"1 +", "(1", "1 2", "1..2", "", "1 = 1", "nothing(1)", "boom(1, 2)", "boom(1"}) {
      assertThrows(ParseException.class, () -> eval(text), text);
    }
    // Lookup finds boom as BOOM, so the failure is the arity message rather than an unknown
    // function.
    ParseException e = assertThrows(ParseException.class, () -> eval("BOOM()"));
    assertEquals(Parser.numberOfArgumentsNotMatchMessage("BOOM", 1, 0), e.getMessage());
  }

  @Test
  void ifEvaluatesOnlyTheChosenBranch() throws ParseException {
    // A NaN condition gives NaN without evaluating either branch; 0.5 selects the second argument,
    // while -1 and 0 select the third.
    assertTrue(Double.isNaN(eval("if(0 / 0, boom(1), boom(2))")));
    assertEquals(5.0, eval("if(0.5, 5, boom(1))"));
    assertEquals(6.0, eval("if(-1, boom(1), 6)"));
    assertEquals(6.0, eval("if(0, boom(1), 6)"));
    assertEquals(5.0, eval("if(1, 5)"));
    // Arity errors of if surface at evaluation as IllegalArgumentException, not as ParseException.
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> eval("if(1)"));
    assertEquals(Parser.numberOfArgumentsNotMatchMessage("if判斷結果為true, 參數過少", 2, 1), e.getMessage());
    e = assertThrows(IllegalArgumentException.class, () -> eval("if(1, 2, 3, 4)"));
    assertEquals(Parser.numberOfArgumentsNotMatchMessage("if", 3, 4), e.getMessage());
    assertThrows(IllegalArgumentException.class, () -> eval("if()"));
  }

  @Test
  void scopeLookupAndShadowing() {
    Scope outer = Scope.create();
    IVariable x = outer.getVariable("x");
    Scope inner = Scope.createWithParent(outer);
    // The inner scope returns the outer variable without adding a local one; create adds a
    // shadowing one, and a missing name is created only in the scope asked.
    assertSame(x, inner.getVariable("x"));
    assertTrue(inner.getLocalNames().isEmpty());
    IVariable shadow = inner.create("x");
    assertSame(shadow, inner.find("x"));
    assertSame(x, outer.find("x"));
    inner.getVariable("y");
    assertNull(outer.find("y"));
    assertThrows(IllegalStateException.class, () -> inner.add(new Variable("y")));
    // pi is a constant in scopes from create, but is absent from a scope built with a null parent.
    assertNull(Scope.createWithParent(null).find("pi"));
    assertThrows(IllegalStateException.class, () -> inner.getVariable("pi").setValue(3));
  }

}
