// Stand-in for the maker's own collection helpers, which no registry serves.
package tw.com.branenor.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionUtils {

  /**
   * The first element and the rest, in order, in one list.
   */
  @SafeVarargs
  public static <T> List<T> contact(T first, T... rest) {
    List<T> all = new ArrayList<>(rest.length + 1);
    all.add(first);
    all.addAll(Arrays.asList(rest));
    return all;
  }

}
