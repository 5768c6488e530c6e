// Stand-in for the maker's own function helpers, which no registry serves.
package tw.com.branenor.commons.function;

public class Unchecked {

  /**
   * Throws the given throwable unchanged, checked or not, without a throws clause. Declared to
   * return so that callers can write {@code throw Unchecked.rethrow(e)}.
   */
  public static RuntimeException rethrow(Throwable throwable) {
    throw Unchecked.<RuntimeException>sneaky(throwable);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T sneaky(Throwable throwable) throws T {
    throw (T) throwable;
  }

}
