/*
 * Turns a date input into a Date for the requested target type.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Date;

public interface DateParser<T> {

    Date parseDate(DateInput input, Type targetType);
}
