/*
 * Turns expression text into a tree of lambdas by recursive descent: each precedence level calls
 * the next higher one and loops over its own operators. Every method shares the cursor pos, which
 * accept and expect move past whitespace and tokens, so the steps must run in the order the
 * grammar reads. The tree is built once, and variables are read and functions called on each
 * evaluate call, not while parsing.
 */
package pelredex.eval;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleBinaryOperator;

import pelredex.tokenizer.ParseException;

/**
 * Parses the text of an expression into an {@link Expression}. From the lowest precedence to the
 * highest: comparisons (1 or 0), {@code + -}, {@code * / %}, unary minus, {@code ^} (right
 * associative). A name followed by {@code (} calls a function of the table, any other name reads
 * the scope's variable of that name.
 */
public class Parser {

  private final String text;
  private final Scope scope;
  private final FunctionTable functionTable;
  private int pos;

  private Parser(String text, Scope scope, FunctionTable functionTable) {
    this.text = text;
    this.scope = scope;
    this.functionTable = functionTable;
  }

  public static Expression parse(String text, Scope scope, FunctionTable functionTable) throws ParseException {
    Parser parser = new Parser(text, scope, functionTable);
    Expression expression = parser.comparison();
    // Text left after a full expression is an error: "1 2" stops at index 2 and throws "Unexpected
    // '2'", because accept has already skipped the space.
    if (parser.pos < text.length()) {
      throw parser.error("Unexpected '" + text.charAt(parser.pos) + "'");
    }
    return expression;
  }

  public static String numberOfArgumentsNotMatchMessage(String name, int expected, int found) {
    return String.format("Number of arguments for function '%s' do not match. Expected [%d] but found [%d]", name,
        expected, found);
  }

  private Expression comparison() throws ParseException {
    Expression left = additive();
    // Two-character operators come before "<" and ">" so "<=" is not read as "<" followed by a
    // stray "="; a lone "=" ends the loop. Comparisons chain left to right: "3 > 2 > 0" is 1 > 0,
    // which is 1.
    for (String op; (op = accept("<=", ">=", "==", "!=", "<", ">")) != null;) {
      left = binary(left, op, additive());
    }
    return left;
  }

  private Expression additive() throws ParseException {
    Expression left = term();
    // Folding into left makes "8 - 4 - 1" evaluate as (8 - 4) - 1 = 3.
    for (String op; (op = accept("+", "-")) != null;) {
      left = binary(left, op, term());
    }
    return left;
  }

  private Expression term() throws ParseException {
    Expression left = unary();
    for (String op; (op = accept("*", "/", "%")) != null;) {
      left = binary(left, op, unary());
    }
    return left;
  }

  private Expression unary() throws ParseException {
    // Minus sits below "^", so "-2 ^ 2" negates 2 ^ 2 and gives -4.
    if (accept("-") != null) {
      Expression operand = unary();
      return () -> -operand.evaluate();
    }
    Expression base = primary();
    // Recursing into unary for the exponent makes "^" right associative and allows a signed
    // exponent: "2 ^ 3 ^ 2" is 2 ^ 9 = 512, and "2 ^ -1" is 0.5.
    return accept("^") != null ? binary(base, "^", unary()) : base;
  }

  private Expression primary() throws ParseException {
    if (accept("(") != null) {
      Expression inner = comparison();
      expect(")");
      return inner;
    }
    int start = pos;
    if (pos < text.length() && (isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
      while (pos < text.length() && (isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
      // Digits and dots are gathered without checking their order, so "1..2" reaches parseDouble
      // and fails here as a ParseException.
      try {
        double value = Double.parseDouble(text.substring(start, pos));
        return () -> value;
      } catch (NumberFormatException e) {
        throw error("Bad number '" + text.substring(start, pos) + "'");
      }
    }
    while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) pos++;
    if (start == pos) {
      throw error(pos < text.length() ? "Unexpected '" + text.charAt(pos) + "'" : "Unexpected end");
    }
    String name = text.substring(start, pos);
    if (accept("(") == null) {
      // The variable is resolved now, but its value is read at each evaluation, so values set
      // after parsing are used.
      return new VariableReference(scope.getVariable(name));
    }
    Function function = functionTable.get(name);
    if (function == null) {
      throw error("Unknown function '" + name + "'");
    }
    List<Expression> args = new ArrayList<>();
    if (accept(")") == null) {
      do {
        args.add(comparison());
      } while (accept(",") != null);
      expect(")");
    }
    int expected = function.getNumberOfArguments();
    if (expected != -1 && expected != args.size()) {
      throw new ParseException(numberOfArgumentsNotMatchMessage(name, expected, args.size()));
    }
    // Arguments are passed unevaluated, so the function decides which of them to evaluate and
    // when.
    return () -> function.eval(args);
  }

  private static Expression binary(Expression left, String op, Expression right) {
    DoubleBinaryOperator operator = switch (op) {
      case "+" -> (a, b) -> a + b;
      case "-" -> (a, b) -> a - b;
      case "*" -> (a, b) -> a * b;
      case "/" -> (a, b) -> a / b;
      case "%" -> (a, b) -> a % b;
      case "^" -> Math::pow;
      case "<" -> (a, b) -> a < b ? 1 : 0;
      case "<=" -> (a, b) -> a <= b ? 1 : 0;
      case ">" -> (a, b) -> a > b ? 1 : 0;
      case ">=" -> (a, b) -> a >= b ? 1 : 0;
      case "==" -> (a, b) -> a == b ? 1 : 0;
      // Only "!=" reaches the default, since callers pass just the operators they accepted.
      default -> (a, b) -> a != b ? 1 : 0;
    };
    // Left is evaluated before right on every call; division by zero follows double rules and
    // gives an infinity or NaN rather than an exception.
    return () -> operator.applyAsDouble(left.evaluate(), right.evaluate());
  }

  /**
   * Skips whitespace, then consumes and returns the first of the given tokens found, or null.
   */
  private String accept(String... tokens) {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    for (String token : tokens) {
      if (text.startsWith(token, pos)) {
        pos += token.length();
        return token;
      }
    }
    return null;
  }

  private void expect(String token) throws ParseException {
    if (accept(token) == null) {
      throw error("Expected '" + token + "'");
    }
  }

  private static boolean isDigit(char c) {
    return c >= '0' && c <= '9';
  }

  private ParseException error(String message) {
    return new ParseException(message + " at " + pos + " in '" + text + "'");
  }
}
