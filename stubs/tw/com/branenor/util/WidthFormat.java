// Stand-in for the maker's own width conversion, which no registry serves.
package tw.com.branenor.util;

/**
 * Full-width forms U+FF01 to U+FF5E and the ideographic space U+3000 against their ASCII forms.
 */
public enum WidthFormat {
  FULL_WIDTH, HALF_WIDTH;

  private static final int OFFSET = 0xFEE0;

  public String to(WidthFormat target, CharSequence text) {
    StringBuilder sb = new StringBuilder(text.length());
    text.chars().forEach(c -> {
      if (this == target) {
        sb.append((char) c);
      } else if (target == HALF_WIDTH) {
        sb.append(c == '\u3000' ? ' ' : (char) (c >= 0xFF01 && c <= 0xFF5E ? c - OFFSET : c));
      } else {
        sb.append(c == ' ' ? '\u3000' : (char) (c >= 0x21 && c <= 0x7E ? c + OFFSET : c));
      }
    });
    return sb.toString();
  }

}
