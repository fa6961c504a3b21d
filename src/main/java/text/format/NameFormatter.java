/*
 * Runs the name through Html.fromHtml and returns the resulting Spanned as a plain String.
 */
package text.format;

import android.text.Html;

/** Display text of a name stored with HTML markup (topic names): the markup is dropped. */
public class NameFormatter {
    public static String format(String name) {
        return Html.fromHtml(name).toString();
    }
}
