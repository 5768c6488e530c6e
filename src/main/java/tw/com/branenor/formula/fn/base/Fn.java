/*
 * Base of the formula functions: a Function from an argument array to a result, carrying a name
 * that BuiltinFns sets from the bean name. That name shows in the shared argument-error messages
 * and in the lookup key, so until setName runs both show null.
 */
package tw.com.branenor.formula.fn.base;

import java.util.Arrays;
import java.util.function.Function;

import tw.com.branenor.commons.base.Translatable;

public abstract class Fn<R> implements Function<Object[], R>, Translatable {

	private String name;

	protected RuntimeException numberOfArgsNotMatchException(int expectedNumberOfArgs, Object... args) {
		return numberOfArgsNotMatchException(String.valueOf(expectedNumberOfArgs), args);
	}

	protected RuntimeException numberOfArgsNotMatchException(String expectedNumberOfArgs, Object... args) {
		return new IllegalArgumentException(String.format("Number of arguments for fn '%s' do not match. Expected [%s] but found [%d]: %s", this.name,
				expectedNumberOfArgs, args.length, Arrays.toString(args)));
	}

	/**
	 * positionOfArg opens the message, e.g. "First" gives "First arguments for fn ... must not be
	 * null".
	 */
	protected RuntimeException argMustNotBeNullException(String positionOfArg, Object... args) {
		return new IllegalArgumentException(String.format("%s arguments for fn '%s' must not be null: %s", positionOfArg, this.name, Arrays.toString(args)));
	}

	protected ArgCast cast(Object arg) {
		return new ArgCast(arg);
	}

	public String name() {
		return this.name;
	}

	public String lookupKey() {
		// key 為小寫的 "fn" 加上 "." 再加上 fn 名稱, 例如 fn.sum
		return new StringBuilder(Fn.class.getSimpleName().toLowerCase())
				.append(".")
				.append(this.name())
				.toString();
	}

	public void setName(String name) {
		this.name = name;
	}

}
