/*
 * Builds a case-insensitive table that maps names to functions, seeded from three shared static
 * registries plus a built-in conditional. Each new table copies the registries when it is
 * constructed, so entries added to the static maps later reach only tables built afterwards. The
 * "if" entry is put after the registries.
 */
package pelredex.eval;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tw.com.branenor.commons.adapter.MapAdapter;
import tw.com.branenor.formula.adapter.ArbitraryFunctionAdapter;
import tw.com.branenor.formula.adapter.BinaryFunctionAdapter;
import tw.com.branenor.formula.adapter.UnaryFunctionAdapter;

public class FunctionTable extends MapAdapter<String, Function> {

	public static final Map<String, UnaryFunctionAdapter> UNARY_FUNCTIONS;
	public static final Map<String, BinaryFunctionAdapter> BINARY_FUNCTIONS;
	public static final Map<String, ArbitraryFunctionAdapter> ARBITRARY_FUNCTIONS;
	static {
		UNARY_FUNCTIONS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		BINARY_FUNCTIONS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		ARBITRARY_FUNCTIONS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	}

	public FunctionTable() {
		super(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
		initialBuiltinFunctions();
	}

	private void initialBuiltinFunctions() {
		putAll(UNARY_FUNCTIONS);
		putAll(BINARY_FUNCTIONS);
		putAll(ARBITRARY_FUNCTIONS);
		put("if", new If());
	}

	class If implements Function {

		@Override
		public int getNumberOfArguments() {
			return -1;
		}

		@Override
		public double eval(List<Expression> args) {
			// Accepts one to three arguments, and each branch checks the count again, so if(c, a)
			// is valid as long as c is positive.
			if(args.size() < 1 || args.size() > 3) {
				throw new IllegalArgumentException(Parser.numberOfArgumentsNotMatchMessage("if", 3, args.size()));
			}

			final double check = args.get(0).evaluate();
			// A NaN condition returns NaN without evaluating either branch, and otherwise only the
			// chosen branch is evaluated, e.g. if(1, 5, x) never evaluates x.
			if(Double.isNaN(check)) {
				return check;
			} else if (check > 0) {
				if (args.size() < 2) {
					throw new IllegalArgumentException(Parser.numberOfArgumentsNotMatchMessage("if判斷結果為true, 參數過少", 2, args.size()));
				}
				return args.get(1).evaluate();
			} else {
				if (args.size() < 3) {
					throw new IllegalArgumentException(Parser.numberOfArgumentsNotMatchMessage("if判斷結果為false, 參數過少", 3, args.size()));
				}
				return args.get(2).evaluate();
			}
		}

		@Override
		public boolean isNaturalFunction() {
			return false;
		}

	}

}
